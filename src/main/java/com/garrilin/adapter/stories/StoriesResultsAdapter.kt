/*
 * Shows story cards with thumbnail, duration, description, author name and picture, and a status
 * badge, and forwards taps to storyOnClick only for published stories that have streams. All cards
 * share one image height: the first bound story with a thumbnail gets a global-layout listener
 * that posts the image view's first nonzero height to the height LiveData. The observer registered
 * in init copies it into finalHeight and rebinds every row, so each wrapper is then sized to that
 * height instead of WRAP_CONTENT. The list methods edit the shared list in place and send matching
 * notifications.
 */
package com.garrilin.adapter.stories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.garrilin.application.AppController
import com.garrilin.databinding.ItemStoryLayoutBinding
import com.garrilin.enums.StoryStatus
import com.garrilin.models.stories.StoryResponse
import com.garrilin.utils.Logger

class StoriesResultsAdapter(
    val content: List<StoryResponse>,
    val glide: RequestManager,
    var storyOnClick: (story: StoryResponse, position: Int) -> Unit
) : RecyclerView.Adapter<StoriesResultsAdapter.ViewHolder>() {

    // Shares the caller's list instead of copying it
    val stories = content as MutableList<StoryResponse>
    /**
     * Set once the layout listener is attached, so only the first thumbnail bound is ever
     * measured.
     */
    var listenerSet = false
    /**
     * Carries the measured pixel height from the layout listener to the observer set up in init.
     */
    var height: MutableLiveData<Int> = MutableLiveData()
    /**
     * Height given to every card wrapper; stays WRAP_CONTENT until a nonzero measurement arrives.
     */
    var finalHeight = LayoutParams.WRAP_CONTENT


    /**
     * Built on first use: caches all disk variants and requests high priority for thumbnail loads.
     */
    private val glideRequestOptions by lazy {
        RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority (Priority.HIGH)
    }


    /**
     * The observer has to exist before any measurement is posted; observeForever is not tied to a
     * lifecycle owner.
     */
    init {
        setListener()
    }

    inner class ViewHolder(val binding: ItemStoryLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemStoryLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val story = stories[position]
        Logger.log("StoriesResultsAdapter", "story is ${story.id}")
        setImage(holder, story)
        setDuration(holder, story)
        setDescription(holder, story)
        setProfileName(holder, story)
        setProfileImage(holder, story)
        setStatus(holder, story)

        holder.binding.storyRoot.setOnClickListener {
            // Taps on stories without streams or not in PUBLISHED status do nothing.
            if (story.streams.isNotEmpty() && story.status == StoryStatus.PUBLISHED) {
                // The position passed is the one captured when this row was bound.
                storyOnClick(story, position)
            }
        }
    }

    private fun setImage(holder: ViewHolder, story: StoryResponse){
        if (story.thumbnail != null && story.thumbnail.url.isNotEmpty()){
            // The thumbnail URL gets the query suffix appended, so a URL u is loaded as
            // u?format=jpg.
            val url = story.thumbnail.url.plus("?format=jpg")
            // applyDefaultRequestOptions sets the defaults on the shared RequestManager itself, so
            // later loads through glide, such as profile images, use them too.
            glide.applyDefaultRequestOptions(glideRequestOptions)
                .load(url)
                .into(holder.binding.storyIv)

            // Re-applied on every bind so rows bound before the measurement pick up finalHeight
            // once the rebind runs.
            holder.binding.wrapper.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, finalHeight)
            if (!listenerSet){
                // The flag is set before any rebind happens, so the rebind triggered by the
                // observer does not attach a second listener.
                setupLayoutListener(holder)
                listenerSet = true
            }

        } else {
            // Clearing the image keeps a recycled view from showing the previous story's
            // thumbnail.
            holder.binding.storyIv.setImageDrawable(null)
            holder.binding.wrapper.layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, finalHeight)
        }
    }

    // Measures the first laid-out image once and publishes its height for all items
    private fun setupLayoutListener(holder: ViewHolder){
        holder.binding.storyIv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The height reads 0 until the image view has been laid out, so the listener stays
                // attached until a real value appears.
                val measuredHeight = holder.binding.storyIv.height
                if (measuredHeight != 0){
                    holder.binding.storyIv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // postValue hands the value to the main thread asynchronously, where the
                    // observer stores it and rebinds all rows.
                    height.postValue(measuredHeight)
                }
            }
        })
    }

    private fun setListener(){
        height.observeForever { values ->
            if (values != 0){
                this.finalHeight = values!!
                // Rebinds every row so each wrapper is recreated with the new finalHeight.
                notifyDataSetChanged()
            }
        }
    }

    private fun setDescription(holder: ViewHolder, story: StoryResponse){
        if (story.desc.isNotEmpty()){
            holder.binding.storyDescription.visibility = View.VISIBLE
            // Surrounding whitespace is trimmed before display.
            holder.binding.storyDescription.text = story.desc.trim()
        } else {
            holder.binding.storyDescription.visibility = View.GONE
        }
    }

    private fun setProfileImage(holder: ViewHolder, story: StoryResponse){
        if (!story.profileImage.isNullOrEmpty()){
            glide.load(story.profileImage).into(holder.binding.storyUserImage)
        }
    }

    private fun setProfileName(holder: ViewHolder, story: StoryResponse){
        if (!story.profileName.isNullOrEmpty()){
            holder.binding.storyUserName.text = story.profileName
        }
    }

    private fun setDuration(holder: ViewHolder, story: StoryResponse){
        // Duration is shown with an s suffix, so 15 displays as 15s.
        holder.binding.storyDuration.text = "${story.duration}s"
    }

    private fun setStatus(holder: ViewHolder, story: StoryResponse){
        // Each branch sets both badges, so a recycled view never keeps the other status's badge
        // visible.
        when(story.status){
            StoryStatus.UNLISTED -> {
                holder.binding.storyPending.visibility = View.GONE
                holder.binding.unlistedStoryWrapper.visibility = View.VISIBLE
                // Labels come from AppController.stringsMap under the keys unlisted and pending.
                holder.binding.unlistedTv.text = AppController.stringsMap["unlisted"]
            }
            StoryStatus.PENDING_REVIEW, StoryStatus.PENDING -> {
                holder.binding.unlistedStoryWrapper.visibility = View.GONE
                holder.binding.storyPending.visibility = View.VISIBLE
                holder.binding.storyPending.text = "\uD83D\uDFE1 ${AppController.stringsMap["pending"]}"
            }
            else -> {
                holder.binding.storyPending.visibility = View.GONE
                holder.binding.unlistedStoryWrapper.visibility = View.GONE
            }
        }
    }

    fun addNewStories(items : List<StoryResponse>){
        val oldSize = stories.size
        // Appending at oldSize is the end of the list, so the notified range starts where the old
        // items stopped.
        stories.addAll(oldSize, items)
        notifyItemRangeInserted(oldSize, items.size)
    }

    fun repopulateAdapter(list: List<StoryResponse>){
        this.stories.clear()
        this.stories.addAll(list)
        notifyDataSetChanged()
    }

    fun clear(){
        val size = stories.size
        stories.clear()
        // Size is read before clearing for the same reason as the removed range needing the old
        // count.
        notifyItemRangeRemoved(0, size)
    }

    /**
     * Returns the adapter's live list, which reflects every later add, clear or repopulate.
     */
    fun getAddedStories() = stories

    override fun getItemCount(): Int = stories.size
}
