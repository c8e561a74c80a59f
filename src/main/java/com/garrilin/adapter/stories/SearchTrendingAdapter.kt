/*
 * Shows one RecyclerView list in one of two modes: recent-search suggestion rows (mode 0) or story
 * result cards (mode 1). layoutViewType holds the mode, and it decides the item count, the view
 * type of every row and which backing list each update method changes. The update methods do
 * nothing when the current mode doesn't match them, so setViewType must be called before data for
 * the other mode is pushed. Taps are not handled here; they are passed out through the two
 * optional callbacks.
 */
package com.garrilin.adapter.stories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.garrilin.databinding.ItemStoryLayoutBinding
import com.garrilin.databinding.SearchSuggestionsLayoutBinding
import com.garrilin.enums.RecentSearchesClickActions
import com.garrilin.models.stories.StoryResponse
import com.garrilin.utils.Logger

/**
 * The two lists are kept by reference, so the in-place changes below (addAll, clear) also change
 * the caller's list objects.
 */
class SearchTrendingAdapter(
    suggestionsList: MutableList<String>?,
    resultsList: MutableList<StoryResponse>?,
    val glide: RequestManager,
    private val suggestionOnClick: ((String, RecentSearchesClickActions) -> Unit)?,
    private val resultOnClick: ((StoryResponse, Int) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = "SearchTrendingAdapter"
    private var suggestions: MutableList<String>? = suggestionsList
    private var results: MutableList<StoryResponse>? = resultsList
    // 0 = suggestions, 1 = results
    private var layoutViewType: Int = 0

    fun getCurrentViewType() = layoutViewType

    /**
     * viewType always comes from getItemViewType, which returns layoutViewType, so any mode other
     * than 0 or 1 passed to setViewType throws here the first time a holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> ViewHolderSuggestions(SearchSuggestionsLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        1 -> ViewHolderResults(ItemStoryLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> throw IllegalArgumentException("Invalid view type: $viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is ViewHolderSuggestions -> {
                holder.binding.suggestionDelete.visibility = View.VISIBLE
                holder.binding.suggestionsClock.visibility = View.VISIBLE
                suggestions?.get(position)?.let {
                    if (it.isNotEmpty()) {
                        holder.binding.suggestionTv.text = it
                        // The callback gets the text currently shown in the TextView, not the
                        // string captured at bind time.
                        holder.binding.suggestionTv.setOnClickListener {
                            suggestionOnClick?.invoke(holder.binding.suggestionTv.text.toString(), RecentSearchesClickActions.SEARCH)
                        }
                        holder.binding.suggestionDelete.setOnClickListener {
                            suggestionOnClick?.invoke(holder.binding.suggestionTv.text.toString(), RecentSearchesClickActions.DELETE)
                        }
                    }
                }
            }
            // Results are bound only when the results list exists; if the list is null the guard
            // is false and the holder is left as it was.
            holder is ViewHolderResults && results?.get(position) != null -> {
                val item = results!![position]
                setImage(holder, item)
                setDuration(holder, item)
                setDescription(holder, item)
                setProfileName(holder, item)
                setProfileImage(holder, item)
                // A tap is forwarded only when the story has at least one stream, and it carries
                // the position this row had when it was bound.
                holder.binding.storyRoot.setOnClickListener {
                    if (item.streams.isNotEmpty()) {
                        resultOnClick?.invoke(item, position)
                    }
                }
            }
        }
    }

    /**
     * If there is no thumbnail or its url is empty, storyIv keeps whatever image it showed before.
     */
    private fun setImage(holder: ViewHolderResults, story: StoryResponse) {
        story.thumbnail?.let {
            if (it.url.isNotEmpty()) {
                glide.load(it.url).into(holder.binding.storyIv)
            }
        }
    }

    /**
     * The emptiness check runs before trim, so a description such as "  " makes the view visible
     * with blank text; only an empty string collapses it with GONE.
     */
    private fun setDescription(holder: ViewHolderResults, story: StoryResponse) {
        if (story.desc.isNotEmpty()) {
            holder.binding.storyDescription.visibility = View.VISIBLE
            holder.binding.storyDescription.text = story.desc.trim()
        } else {
            holder.binding.storyDescription.visibility = View.GONE
        }
    }

    private fun setProfileImage(holder: ViewHolderResults, story: StoryResponse) {
        story.profileImage?.let {
            if (it.isNotEmpty()) {
                glide.load(story.profileImage).into(holder.binding.storyUserImage)
            }
        }
    }

    private fun setProfileName(holder: ViewHolderResults, story: StoryResponse) {
        story.profileName?.let {
            if (it.isNotEmpty()) {
                holder.binding.storyUserName.text = story.profileName
            }
        }
    }

    /**
     * For example, a duration of 15 is shown as "15s".
     */
    private fun setDuration(holder: ViewHolderResults, story: StoryResponse) {
        holder.binding.storyDuration.text = "${story.duration}s"
    }

    /**
     * Appends after the current rows. With 10 results and 5 new items, the items land at indices
     * 10 to 14 and notifyItemRangeInserted(10, 5) is sent. Nothing happens when results is null.
     */
    fun addNewStories(items: List<StoryResponse>) {
        if (getCurrentViewType() == 1) {
            results?.let {
                val positionStart = it.size
                it.addAll(positionStart, items)
                notifyItemRangeInserted(positionStart, items.size)
            }
        }
    }

    /**
     * When there is no list yet, the caller's list itself is adopted. Otherwise its contents are
     * copied into the existing list, so that list object stays the same.
     */
    fun repopulateAdapter(list: MutableList<StoryResponse>) {
        if (getCurrentViewType() == 1) {
            Logger.log(TAG, "repopulateAdapter in adapter")
            if (results == null) {
                this.results = list
            } else {
                results!!.clear()
                results!!.addAll(list)
            }
            // The whole contents were replaced, so a full refresh is sent rather than a ranged
            // notification.
            notifyDataSetChanged()
        } else {
            Logger.log(TAG, "repopulateAdapter in adapter else")
        }

    }

    /**
     * Unlike repopulateAdapter, this replaces the reference instead of copying into the old list.
     */
    fun updateSuggestionsList(list: MutableList<String>) {
        if (getCurrentViewType() == 0) {
            this.suggestions = list
            notifyDataSetChanged()
        }
    }

    /**
     * The size is read before clearing, so the removal covers the old range; for example, 8 rows
     * give notifyItemRangeRemoved(0, 8). Only the list of the current mode is cleared.
     */
    fun clear() {
        if (getCurrentViewType() == 1) {
            results?.let {
                val size = it.size
                it.clear()
                notifyItemRangeRemoved(0, size)
            }
        }
        if (getCurrentViewType() == 0) {
            suggestions?.let {
                val size = it.size
                it.clear()
                notifyItemRangeRemoved(0, size)
            }
        }
    }

    /**
     * No check is made on the value. A full refresh is needed because the row count and every
     * row's type change together.
     */
    fun setViewType(viewType: Int) {
        this.layoutViewType = viewType
        notifyDataSetChanged()
    }

    /**
     * Returns 0 when the active list is null or when the mode is neither 0 nor 1.
     */
    override fun getItemCount(): Int {
        if (getCurrentViewType() == 0) {
            suggestions?.let {
                return it.size
            }
        }
        if (getCurrentViewType() == 1) {
            results?.let {
                return it.size
            }
        }
        return 0
    }

    /**
     * The position is ignored: every row has the current mode as its type.
     */
    override fun getItemViewType(position: Int) = layoutViewType

    inner class ViewHolderResults(val binding: ItemStoryLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    inner class ViewHolderSuggestions(val binding: SearchSuggestionsLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
