/*
 * Shows hashtag names and sends the tapped item to hashtagOnClick. The constructor list is kept as
 * a mutable view of the same object, then edited in place by repopulateAdapter, clear and
 * addNewStories, so the caller's list changes as well. Each edit is followed by the matching
 * RecyclerView change notice.
 */
package com.garrilin.adapter.stories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.databinding.ItemHashtagLayoutBinding
import com.garrilin.models.stories.HashtagsResponse

class HashtagsAdapter(val content: List<HashtagsResponse>, var hashtagOnClick: (HashtagsResponse) -> Unit):RecyclerView.Adapter<HashtagsAdapter.ViewHolder>() {

    /**
     * On the JVM this cast succeeds for any List; a list that does not support clear or add throws
     * UnsupportedOperationException later, when those methods run.
     */
    private val hashtags: MutableList<HashtagsResponse> = content as MutableList<HashtagsResponse>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemHashtagLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = hashtags[position]
        holder.binding.hashtagName.text = currentItem.name
        holder.binding.hashtagWrapper.setOnClickListener {
            hashtagOnClick(currentItem)
        }
    }

    override fun getItemCount() = hashtags.size

    fun repopulateAdapter(list: List<HashtagsResponse>) {
        // Clears and refills the same list object rather than replacing it, then rebinds every
        // row.
        hashtags.clear()
        hashtags.addAll(list)
        notifyDataSetChanged()
    }

    fun clear() {
        // The size is read before clearing so the removed range covers the old count; with 5 items
        // this sends notifyItemRangeRemoved(0, 5).
        val size = hashtags.size
        hashtags.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun addNewStories(items: List<HashtagsResponse>) {
        // New items are appended at the end; with 5 present and 3 added, the inserted range starts
        // at 5 and spans 3.
        val size = hashtags.size
        hashtags.addAll(size, items)
        notifyItemRangeInserted(size, items.size)
    }

    inner class ViewHolder(val binding: ItemHashtagLayoutBinding):RecyclerView.ViewHolder(binding.root)
}
