/*
 * Binds a list of content items into episode rows, each showing a thumbnail, a title, a
 * description and either a duration with a delete icon or a date with a download control,
 * depending on which screen string the adapter was built with. onBindViewHolder runs every row
 * through the same sequence of setters, and each setter reads one item and writes into the
 * holder's binding. When a row's item has a download id, a per-holder Timer polls the download
 * helper once a second on the UI thread, drives a progress bar and reports a finished download
 * once. The adapter tracks each live timer so recycling a row or detaching the adapter can cancel
 * them.
 */
package com.garrilin.adapter

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.media3.exoplayer.offline.Download
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.garrilin.R
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.EpisodesItemLayoutBinding
import com.garrilin.interfaces.MainActivityInterface
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.analytics.AnalyticsParams
import com.garrilin.repositories.ResellerRepository
import com.garrilin.utils.AnalyticsUtil
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.applyFade
import com.garrilin.utils.download.MyDownloadHelper
import com.garrilin.utils.makeTextViewResizable
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt

/**
 * The Context must be an Activity that also implements MainActivityInterface, because the download
 * poller and onViewAttachedToWindow cast it to both.
 */
class EpisodesLayoutAdapter(
    var content: MutableList<ContentSimplified>,
    var context: Context,
    var thumbnailShape: String?,
    var showDescriptionOnSide: Boolean?,
    var fromScreen: String,
    val glide: RequestManager,
    var onIconClick: (ContentSimplified) -> Unit,
    var onItemClick: ((ContentSimplified, Boolean) -> Unit)?,
    var downloadComplete: MutableLiveData<Boolean>?,
    var isAddedToBottomNav: Boolean,
    var bottomNavPadding: Int,
    var topBarHeight: Int
) : RecyclerView.Adapter<EpisodesLayoutAdapter.ViewHolder>() {

    private var mainActivityInterface: MainActivityInterface? = null
    /**
     * Holds the same list object as content, so removeItem and clear also change the caller's list
     * until updateList swaps in another one.
     */
    private var featuredContent: MutableList<ContentSimplified> = content
    /**
     * Every timer started by setDownloadTimer is added here, so onDetachedFromRecyclerView can
     * cancel timers whose holders were never rebound or recycled.
     */
    private val downloadTimers = mutableSetOf<Timer>()
    /**
     * Download ids seen in any state other than completed; onDownloadComplete removes an id when
     * it fires, which limits the completion event to once per id.
     */
    private val pendingDownloads = mutableSetOf<String>()
    val glideRequestOptions: RequestOptions by lazy { RequestOptions() }
    /**
     * For example, a 1080 px wide screen gives 1080 / 3.4 = 317.6, truncated to 317.
     */
    var imageWidth: Int = (Resources.getSystem().displayMetrics.widthPixels / 3.4).toInt()
    var imageHeight: Int = 0

    /**
     * Sizes every thumbnail from the first item's aspect ratio. A first item of height 720 and
     * width 1280 gives 317 * 720 / 1280 = 178.3, so imageHeight is 178. If the list is empty or
     * either dimension is zero, imageHeight stays 0 and setImage keeps the layout's own height.
     */
    init {
        val firstContent = content.firstOrNull()
        val contentHeight = (firstContent?.height ?: 0f)
        val contentWidth = (firstContent?.width ?: 0f)

        if (contentHeight != 0f && contentWidth != 0f) {
            imageHeight = ((imageWidth * contentHeight) / contentWidth).toInt()
        }
    }

    inner class ViewHolder(val binding: EpisodesItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Captures the info column's inflated layout params, so setFullDescription can undo the
         * weighted params that setText installs on a recycled row.
         */
        val defaultInfoParams: ViewGroup.LayoutParams? = binding.episodesInfoLl.layoutParams
        /**
         * The timer currently polling for this row; the poller compares against it to drop ticks
         * that belong to an earlier binding.
         */
        var downloadTimer: Timer? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = EpisodesItemLayoutBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Holders are reused, so the previous binding's timer is cancelled and the progress bar hidden
     * before anything is drawn. Otherwise an old poller could keep writing another item's progress
     * into this row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = featuredContent[position]
        cancelDownloadTimer(holder)
        holder.binding.episodesItemDownloadProgress.visibility = View.GONE
        Logger.log(
            "onBindViewHolder",
            "onBindViewHolder content size ${content.size}"
        )
        setupPaddingForBottomNav(holder, position)
        setImage(holder, currentItem)
        setTitle(holder, currentItem)
        setDescription(holder, currentItem)
        setupPlayIcon(holder, currentItem)
        setupMainClick(holder, currentItem)


        // The seasons screen gets a download button and a publish date, and every other screen
        // gets a duration and a delete icon. Both branches use the same episodesItemDownload and
        // episodesItemDate views.
        if (fromScreen != "from_screen_app_layout_seasons") {
            setDuration(holder, currentItem)
            setDeleteIcon(holder, currentItem)
        } else {
            setupDownload(holder, currentItem)
            setDate(holder, currentItem)
        }


        // Only items that carry a download id are polled, and both branches can reach this step.
        if (!currentItem.downloadId.isNullOrEmpty()) {
            setDownloadTimer(holder, currentItem)
        }
    }

    /**
     * Padding is applied only when the list sits above the bottom navigation, and only on the
     * my-list and downloads screens. On my list, the first row is pushed below the status bar plus
     * topBarHeight. On both screens, the last row gets bottomNavPadding, but only when the list
     * has more than one item. A single-item my-list therefore gets the top padding only, and a
     * single-item downloads list gets none.
     */
    private fun setupPaddingForBottomNav(holder: ViewHolder, position: Int) {
        if (isAddedToBottomNav) {
            if (fromScreen == "from_screen_my_list") {
                if (position == 0) {
                    with(holder.binding.episodesLl) {
                        setPadding(
                            0,
                            DeviceUtil.getStatusBarHeight(this@EpisodesLayoutAdapter.context) + topBarHeight,
                            0,
                            0
                        )
                    }
                } else if (position == featuredContent.size - 1 && featuredContent.size > 1) {
                    with(holder.binding.episodesLl) {
                        setPadding(0, 0, 0, bottomNavPadding)
                    }
                } else {
                    with(holder.binding.episodesLl) {
                        setPadding(0, 0, 0, 0)
                    }
                }
            } else if (fromScreen == "from_screen_downloads") {
                if (position == featuredContent.size - 1 && featuredContent.size > 1) {
                    with(holder.binding.episodesLl) {
                        setPadding(0, 0, 0, bottomNavPadding)
                    }
                } else {
                    with(holder.binding.episodesLl) {
                        setPadding(0, 0, 0, 0)
                    }
                }
            }
        }
    }

    /**
     * If onItemClick is null, no listeners are set. The image and the info column both report the
     * item with false.
     */
    private fun setupMainClick(holder: ViewHolder, currentItem: ContentSimplified) {
        onItemClick?.let { onItemClick ->
            with(holder.binding) {
                episodesItemImage.setOnClickListener {
                    onItemClick(currentItem, false)
                }
                episodesInfoLl.setOnClickListener {
                    onItemClick(currentItem, false)
                }
            }
        }
    }

    /**
     * On the seasons screen the icon follows the item's showPlayerIcon, where null counts as
     * hidden. It is always shown on the downloads screen and always hidden elsewhere.
     */
    private fun setupPlayIcon(holder: ViewHolder, currentItem: ContentSimplified) {
        if (fromScreen == "from_screen_app_layout_seasons") {
            if (currentItem.showPlayerIcon == true)
                with(holder.binding) { episodesItemPlayIcon.visibility = View.VISIBLE }
            else with(holder.binding) { episodesItemPlayIcon.visibility = View.GONE }
        } else if (fromScreen == "from_screen_downloads") {
            holder.binding.episodesItemPlayIcon.visibility = View.VISIBLE
        } else {
            holder.binding.episodesItemPlayIcon.visibility = View.GONE
        }
    }


    private fun setImage(holder: ViewHolder, currentItem: ContentSimplified) {
        with(holder.binding) {
            with(episodesItemImage) {
                // A zero width or height is left at whatever the inflated layout already
                // specifies.
                val layoutParams = layoutParams
                if (imageWidth != 0)
                    layoutParams.width = imageWidth
                if (imageHeight != 0)
                    layoutParams.height = imageHeight
                this.layoutParams = layoutParams
            }

            // clipToOutline clips the thumbnail to the outline of the rounded background drawable
            // set just before it.
            if (thumbnailShape?.isNotEmpty() == true && thumbnailShape.equals("rounded")) {
                episodesItemImage.setBackgroundResource(R.drawable.rounded_episodes_image_bg)
                episodesItemImage.clipToOutline = true
            }

            // Requests a URL sized to the same width and height the view was given, so the loaded
            // image matches the laid-out box.
            val image = currentItem.findTransformedImageUrl(
                "landscape",
                imageWidth,
                imageHeight,
                80
            )

            image.let { imageString ->
                if (!imageString.isNullOrEmpty()) {
                    val glideRequest =
                        glide.applyDefaultRequestOptions(glideRequestOptions).load(imageString)
                    glideRequest.applyFade()
                        .into(episodesItemImage)
                } else {
                    // An item with no usable image URL shows the launcher icon instead.
                    val bitmap = BitmapFactory.decodeResource(
                        context.resources,
                        R.mipmap.ic_launcher
                    )
                    episodesItemImage.setImageBitmap(bitmap)
                }
            }
        }
    }

    /**
     * Downloaded items take their name from the first entry of infos, and others take it from the
     * featured content info. When no non-empty name is found, the title view is left as the layout
     * or an earlier binding set it.
     */
    private fun setTitle(holder: ViewHolder, currentItem: ContentSimplified) {

        var title: String?

        with(holder.binding) {
            if (fromScreen == "from_screen_downloads") {
                title = currentItem.infos?.firstOrNull()?.name
                title?.let {
                    if (it.isNotEmpty()) {
                        episodesItemTitle.visibility = View.VISIBLE
                        episodesItemTitle.text = it.trim()
                    }
                }

            } else {
                val feature = currentItem.findFeatureContentInfo()
                if (feature != null) {
                    title = feature.name
                    if (!title.isNullOrEmpty()) {
                        episodesItemTitle.visibility = View.VISIBLE
                        episodesItemTitle.text = title!!.trim()
                    }
                }
            }
        }
    }

    private fun setDescription(holder: ViewHolder, currentItem: ContentSimplified) {
        if (showDescriptionOnSide == true) {
            setSideDesc(holder, currentItem)
        } else {
            setFullDescription(holder, currentItem)
        }
    }

    /**
     * The view is hidden first and only made visible again when a non-empty trimmed description
     * exists. Downloaded items read it from the first info entry, and others read it from the
     * featured info.
     */
    private fun setSideDesc(holder: ViewHolder, currentItem: ContentSimplified) {
        holder.binding.episodesItemDescription.visibility = View.GONE
        if (fromScreen == "from_screen_downloads") {
            currentItem.infos?.firstOrNull()?.getTrimmedDesc()?.let {
                if (!it.isNullOrEmpty()) {
                    with(holder.binding.episodesItemDescription) {
                        visibility = View.VISIBLE
                        text = it
                    }
                }
            }
        } else {
            currentItem.findFeatureContentInfo()?.let { ft ->
                ft.getTrimmedDesc().let { desc ->
                    if (desc.isNotEmpty()) {
                        with(holder.binding.episodesItemDescription) {
                            visibility = View.VISIBLE
                            text = ft.getTrimmedDesc()
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides the full description and restores the info column's original params before deciding,
     * so an item without a description doesn't inherit the previous item's weighted layout.
     */
    private fun setFullDescription(holder: ViewHolder, currentItem: ContentSimplified) {
        with(holder.binding) {
            episodesItemFullDesc.visibility = View.GONE
            holder.defaultInfoParams?.let { episodesInfoLl.layoutParams = it }
        }
        var description: String?
        if (fromScreen == "from_screen_downloads") {
            currentItem.infos?.firstOrNull()?.let {
                description = it.description
                if (!description.isNullOrEmpty()) {
                    setText(description, holder)
                }
            }

        } else {
            currentItem.findFeatureContentInfo()?.let {
                description = it.description
                setText(description, holder)
            }
        }
    }

    /**
     * Only a non-empty description changes anything. The info column then gets zero width with
     * weight 2 and centered gravity, so it divides the row's width with its siblings by weight.
     */
    private fun setText(description: String?, holder: ViewHolder) {
        if (!description.isNullOrEmpty()) {
            makeDescResizable(description, holder)
            with(holder.binding.episodesItemFullDesc) {
                visibility = View.VISIBLE
                text = description.trim()
            }

            val param = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            param.weight = 2f
            param.gravity = Gravity.CENTER
            with(holder.binding.episodesInfoLl) {
                layoutParams = param
            }
        }
    }

    private fun makeDescResizable(description: String, holder: ViewHolder) {
        // Uses the reseller's detail expand color when it is set and non-empty, otherwise a fixed
        // fallback color.
        val expandColor = PreferencesManager.getBasicReseller()?.detailScreenColors
            ?.detailsExpandColor.let {
                if (it.isNullOrEmpty()) "#EDA128"
                else PreferencesManager.getBasicReseller()!!.detailScreenColors!!
                    .detailsExpandColor
            }

        with(holder.binding) {
            // Collapses the text to 3 lines, with "..." plus the localized "more" and "less"
            // strings as the toggle labels.
            episodesItemFullDesc.makeTextViewResizable(
                description,
                3,
                "..." + AppController.stringsMap["more"],
                "..." + AppController.stringsMap["less"],
                true,
                expandColor!!
            )
        }
    }

    private fun setDate(holder: ViewHolder, currentItem: ContentSimplified) {
        // The date is shown only when hideTheDate is exactly false, so a null flag hides it. If
        // externalApiCreatedDate is null or formats to an empty string, the date view is left
        // untouched.
        if (currentItem.hideTheDate == false) {
            val creationDate = currentItem.externalApiCreatedDate
            val date = if (creationDate != null) {
                DateTimeUtil.formatDate(currentItem.externalApiCreatedDate)
            } else ""

            if (date.isNotEmpty())
                with(holder.binding.episodesItemDate) {
                    visibility = View.VISIBLE
                    text = date
                }
        }
    }

    private fun setDuration(holder: ViewHolder, currentItem: ContentSimplified) {
        // Durations below 60 hide the date view. Otherwise the value is multiplied by 1000 into a
        // Long before formatting, so for example 90 becomes 90000.
        if (currentItem.duration != null && currentItem.duration.toInt() >= 60) {
            val time = DateTimeUtil.convertTimeForMovie(currentItem.duration.toInt() * 1000L)

            time?.let { duration ->
                if (duration.isNotEmpty()) {
                    with(holder.binding.episodesItemDate) {
                        visibility = View.VISIBLE
                        text = duration.trim()
                    }
                }
            }
        } else {
            holder.binding.episodesItemDate.visibility = View.GONE
        }
    }

    /**
     * Screens other than seasons reuse the download button as a delete icon that hands the item to
     * onIconClick.
     */
    private fun setDeleteIcon(holder: ViewHolder, currentItem: ContentSimplified) {
        with(holder.binding.episodesItemDownload) {
            setImageResource(R.drawable.delete_icon)
            visibility = View.VISIBLE

            setOnClickListener {
                onIconClick(currentItem)
            }
        }
    }

    /**
     * The button is shown only when all four checks pass: the item allows download, the offline
     * download feature is on, the item is already published, and the cached reseller allows
     * downloads. When hidden, its listener is cleared so a recycled row can't fire for the
     * previous item.
     */
    private fun setupDownload(holder: ViewHolder, currentItem: ContentSimplified) {
        val downloadOptionsOffline =
            PreferencesManager.getAvailableFeatures()?.downloadOfflineOption == true
        val hasDownloadOption =
            ResellerRepository.cachedBasicReseller?.hasDownloadOption == true

        if (currentItem.hasDownloadOption == true
            && downloadOptionsOffline
            && DateTimeUtil.isContentPublished(currentItem.publishStartDate)
            && hasDownloadOption
        ) {
            with(holder.binding.episodesItemDownload) {
                visibility = View.VISIBLE
                setOnClickListener {
                    onIconClick(currentItem)
                }
            }
        } else {
            with(holder.binding.episodesItemDownload) {
                visibility = View.GONE
                setOnClickListener(null)
            }
        }
    }

    // Polls the download state every second until it completes, stops or fails; a download seen unfinished
    // reports its completion once
    private fun setDownloadTimer(holder: ViewHolder, currentItem: ContentSimplified) {
        val timer = Timer()
        holder.downloadTimer = timer
        downloadTimers.add(timer)
        // The first run starts immediately and later runs follow every 1000 ms. Each tick is
        // posted to the UI thread because it touches views.
        timer.schedule(object : TimerTask() {
            override fun run() {
                (context as Activity).runOnUiThread {
                    // The holder may have been rebound and given a new timer since this tick was
                    // queued, so a stale tick does nothing.
                    if (holder.downloadTimer !== timer) return@runOnUiThread
                    // A null download also counts as not completed and is marked pending, but
                    // nothing else happens for it and polling continues. Queued and other states
                    // likewise leave the row unchanged.
                    MyDownloadHelper.getDownload(currentItem.downloadId!!)
                        .also { if (it?.state != Download.STATE_COMPLETED) pendingDownloads.add(currentItem.downloadId!!) }?.let { download ->
                        when (download.state) {
                            Download.STATE_STOPPED -> {
                                removeDownload(holder, currentItem.downloadId!!)
                                timer.cancel()
                            }
                            Download.STATE_FAILED -> {
                                removeDownload(holder, currentItem.downloadId!!)
                                timer.cancel()
                            }
                            Download.STATE_COMPLETED -> {
                                onDownloadComplete(holder, currentItem)
                                timer.cancel()
                            }
                            Download.STATE_DOWNLOADING -> {
                                with(holder.binding) {
                                    episodesItemDownload.visibility = View.GONE
                                    episodesItemDownloadProgress.visibility = View.VISIBLE
                                    episodesItemDownloadProgress.progress =
                                        download.percentDownloaded.roundToInt()
                                }
                            }
                        }
                    }
                }
            }
        }, 0, 1000)

    }

    /**
     * Removes the download through the helper and swaps the progress bar back to the download
     * button.
     */
    private fun removeDownload(holder: ViewHolder, downloadId: String) {

        MyDownloadHelper.removeDownload(downloadId)
        with(holder.binding) {
            episodesItemDownloadProgress.visibility = View.GONE
            episodesItemDownload.visibility = View.VISIBLE
        }
    }

    /**
     * The check icon is set on every completed poll. The analytics event and the downloadComplete
     * post happen only if this id was seen unfinished earlier, so a download already complete at
     * the first tick reports nothing. postValue is used because callers may sit on any thread.
     */
    private fun onDownloadComplete(holder: ViewHolder, content: ContentSimplified) {
        with(holder.binding) {
            episodesItemDownloadProgress.visibility = View.GONE
            episodesItemDownload.visibility = View.VISIBLE
            episodesItemDownload.setImageResource(R.drawable.ic_baseline_check_24)
        }
        if (pendingDownloads.remove(content.downloadId)) {
            SegmentEvents.contentEvent("Content Download Completed", getAnalyticsParams(content))
            downloadComplete?.postValue(true)
        }
    }

    /**
     * The third field is the fixed type "vod", and the layout name is derived from fromScreen.
     */
    private fun getAnalyticsParams(content: ContentSimplified): AnalyticsParams {
        val featured = content.findFeatureContentInfo()

        return AnalyticsParams(
            content.id,
            featured?.name,
            "vod",
            AnalyticsUtil.getLayoutName(fromScreen),
            content.analyticsCategory
        )
    }


    override fun getItemCount(): Int {
        return featuredContent.size
    }

    /**
     * Keeps a reference to the new list rather than a copy, and redraws every row.
     */
    fun updateList(featuredContentSimplified: MutableList<ContentSimplified>) {
        featuredContent = featuredContentSimplified
        notifyDataSetChanged()
    }

    /**
     * Removes only the first row whose id matches. The loop breaks right after removeAt, so no
     * shifted index is read afterward. An unknown id changes nothing.
     */
    fun removeItem(id: String) {
        val size = featuredContent.size
        for (i in 0 until size) {
            if (id == featuredContent[i].id) {
                featuredContent.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
    }

    fun clear() {
        // The size is read before clearing, because notifyItemRangeRemoved needs the count of rows
        // that existed.
        val size = featuredContent.size
        featuredContent.clear()
        notifyItemRangeRemoved(0, size)
    }


    /**
     * Cancelling stops future ticks. A tick already posted to the UI thread is dropped by the
     * identity check in the poller, because downloadTimer is set to null here.
     */
    private fun cancelDownloadTimer(holder: ViewHolder) {
        holder.downloadTimer?.let {
            it.cancel()
            downloadTimers.remove(it)
        }
        holder.downloadTimer = null
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        cancelDownloadTimer(holder)
    }

    /**
     * Cancels every remaining timer once the adapter leaves its RecyclerView, since detaching
     * doesn't recycle bound rows.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        downloadTimers.forEach { it.cancel() }
        downloadTimers.clear()
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // Throws ClassCastException if the context doesn't implement MainActivityInterface.
        mainActivityInterface = context as MainActivityInterface
    }

}
