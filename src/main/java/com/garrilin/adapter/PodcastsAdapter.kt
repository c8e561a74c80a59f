/*
 * Renders podcast rows with play, download, share, like and, on the downloads screen, delete
 * buttons, and passes each tap to the host through podcastPlayClick or actionClick with a fixed
 * action string. Rows whose podcast has a downloadId poll the download helper once per second on a
 * Timer owned by the ViewHolder. Each tick switches to the UI thread to show progress, a check
 * icon when the download is done, or the plain button again after a failure or stop. Timers are
 * cancelled on rebind and on recycle, so a reused holder does not keep polling for its previous
 * item. The list can be replaced with updateList or shrunk by id with removeItem.
 */
package com.garrilin.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.media3.exoplayer.offline.Download
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garrilin.R
import com.garrilin.databinding.PodcastItemBinding
import com.garrilin.models.Podcast
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.download.MyDownloadHelper
import com.garrilin.utils.download.MyPodcastDownloadHelper
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt

class PodcastsAdapter(
    val podcastList: MutableList<Podcast>,
    var context: Context,
    val glide: RequestManager,
    val fromDownloads: Boolean,
    val podcastPlayClick: (podcast: Podcast) -> Unit,
    val actionClick: (podcast: Podcast, action: String) -> Unit
) : RecyclerView.Adapter<PodcastsAdapter.ViewHolder>() {

    /**
     * Starts as the same list object passed in, so removeItem also changes the caller's
     * podcastList until updateList swaps in another list.
     */
    private var podcasts: MutableList<Podcast> = podcastList

    inner class ViewHolder(val binding: PodcastItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Current polling timer for this row; it is null when the item has no downloadId or the
         * holder was recycled.
         */
        var downloadTimer: Timer? = null
        /**
         * Captured once from the inflated layout so a rebind can undo the check icon set by
         * onDownloadComplete.
         */
        val defaultDownloadIcon = binding.podcastItemDownload.drawable
    }

    override fun onViewRecycled(holder: PodcastsAdapter.ViewHolder) {
        super.onViewRecycled(holder)
        // Stops polling for a holder leaving the screen; clearing the field also makes any tick
        // already queued on the UI thread return early.
        holder.downloadTimer?.cancel()
        holder.downloadTimer = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastsAdapter.ViewHolder {
        val binding = PodcastItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PodcastsAdapter.ViewHolder, position: Int) {
        val currentItem: Podcast = podcasts[position]
        val duration = DateTimeUtil.millisecondsToSeconds(currentItem.durationMillis)
        holder.binding.podcastItemTitle.text = currentItem.title
        holder.binding.podcastItemDuration.text = DateTimeUtil.parseDuration(duration)
        holder.binding.podcastItemDesc.text = currentItem.desc

        if (currentItem.image.isNotEmpty()) {
            glide.load(currentItem.image)
                .into(holder.binding.podcastIv)
        }

        setIsLiked(currentItem.isLiked, holder)
        setButtonsClicks(currentItem, holder)

        // Resets the download views and cancels any old timer, since the holder may still show
        // state from the item it was last bound to.
        holder.downloadTimer?.cancel()
        holder.downloadTimer = null
        holder.binding.podcastItemDownloadProgress.visibility = View.GONE
        holder.binding.podcastItemDownload.visibility = View.VISIBLE
        holder.binding.podcastItemDownload.setImageDrawable(holder.defaultDownloadIcon)

        if (!currentItem.downloadId.isNullOrEmpty()) {
            setDownloadTimer(holder, currentItem)
        }

        if (fromDownloads) {
            holder.binding.podcastItemDelete.visibility = View.VISIBLE
        }
    }

    private fun setIsLiked(isLiked: Boolean, holder: ViewHolder) {
        if (isLiked) {
            holder.binding.podcastItemLike.isSelected = true
            holder.binding.podcastItemLike.setImageResource(R.drawable.ic_baseline_favorite_24)
        } else {
            holder.binding.podcastItemLike.isSelected = false
            holder.binding.podcastItemLike.setImageResource(R.drawable.favorite_icon)
        }
    }

    private fun setButtonsClicks(current: Podcast, holder: ViewHolder) {
        holder.binding.podcastItemPlayBtn.setOnClickListener {
            podcastPlayClick.invoke(current)
        }

        holder.binding.podcastItemDownload.setOnClickListener {
            actionClick.invoke(current, "podcast_action_download")
        }

        holder.binding.podcastItemShare.setOnClickListener {
            actionClick.invoke(current, "podcast_action_share")
        }

        holder.binding.podcastItemLike.setOnClickListener {
            // The button's isSelected flag holds the like state. The tap reports like or unlike
            // and flips the icon at once, without waiting for the host and without changing
            // current.isLiked.
            if (!holder.binding.podcastItemLike.isSelected) {
                actionClick.invoke(current, "podcast_action_like")
                holder.binding.podcastItemLike.isSelected = true
                holder.binding.podcastItemLike
                    .setImageResource(R.drawable.ic_baseline_favorite_24)
            } else {
                actionClick.invoke(current, "podcast_action_unlike")
                holder.binding.podcastItemLike.isSelected = false
                holder.binding.podcastItemLike
                    .setImageResource(R.drawable.favorite_icon)
            }
        }

        holder.binding.podcastItemDelete.setOnClickListener {
            if (fromDownloads) {
                actionClick.invoke(current, "podcast_action_delete")
            }
        }
    }

    // Polls the download state every second until it completes, fails or is stopped
    private fun setDownloadTimer(holder: ViewHolder, currentItem: Podcast) {
        // java.util.Timer runs its task on a background thread, here with no initial delay and a
        // 1000 ms period. Each tick therefore posts to the UI thread through the Activity, so
        // context must be an Activity.
        val timer = Timer()
        holder.downloadTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                val activityInstance: Activity = context as Activity
                activityInstance.runOnUiThread {
                    // A tick queued before this timer was cancelled or replaced finds a different
                    // or null holder.downloadTimer and does nothing.
                    if (holder.downloadTimer !== timer) return@runOnUiThread
                    val download = MyDownloadHelper.getDownload(currentItem.downloadId!!)

                    // A null download, and any state not listed below, changes nothing, and
                    // polling continues.
                    download?.let {
                        when (it.state) {
                            Download.STATE_COMPLETED -> {
                                onDownloadComplete(holder)
                                timer.cancel()
                            }

                            Download.STATE_DOWNLOADING -> {
                                holder.binding.podcastItemDownload.visibility = View.GONE
                                holder.binding.podcastItemDownloadProgress.visibility = View.VISIBLE
                                // The percentage is rounded to the nearest int for the progress
                                // bar; for example, 42.6 becomes 43.
                                holder.binding.podcastItemDownloadProgress
                                    .progress = download.percentDownloaded.roundToInt()
                            }

                            Download.STATE_FAILED -> {
                                // Failed and stopped downloads are removed, and the row goes back
                                // to the plain download button.
                                removeDownload(holder, currentItem.downloadId!!)
                                timer.cancel()
                            }

                            Download.STATE_STOPPED -> {
                                removeDownload(holder, currentItem.downloadId!!)
                                timer.cancel()
                            }
                        }
                    }
                }
            }
        }, 0, 1000)
    }

    private fun removeDownload(
        holder: ViewHolder,
        id: String
    ) {
        MyPodcastDownloadHelper.removeDownload(id)
        holder.binding.podcastItemDownloadProgress.visibility = View.GONE
        holder.binding.podcastItemDownload.visibility = View.VISIBLE
    }

    /**
     * The download button stays visible but shows a check icon, which remains until the next bind
     * restores defaultDownloadIcon.
     */
    private fun onDownloadComplete(holder: ViewHolder) {
        holder.binding.podcastItemDownloadProgress.visibility = View.GONE
        holder.binding.podcastItemDownload.visibility = View.VISIBLE
        holder.binding.podcastItemDownload.setImageResource(R.drawable.ic_baseline_check_24)
    }

    override fun getItemCount(): Int {
        return podcasts.size
    }

    /**
     * Replaces the backing list by reference and rebinds every row.
     */
    fun updateList(podcastsNewList: MutableList<Podcast>) {
        podcasts = podcastsNewList
        notifyDataSetChanged()
    }

    fun removeItem(id: String) {
        // Removes only the first item with a matching id and animates that single removal; an
        // unknown id changes nothing.
        for ((position, item) in podcasts.withIndex()) {
            if (id == item.id) {
                podcasts.removeAt(position)
                notifyItemRemoved(position)
                break
            }
        }
    }
}
