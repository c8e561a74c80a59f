/*
 * Shows each string of the emoji list in its own cell and hands the tapped string to listener. The
 * list is fixed at construction and is only read here.
 */
package com.garrilin.adapter.stories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.databinding.ItemEmojiBinding

class EmojisAdapter(private val emojis: List<String>,  private val listener:(String) -> Unit):RecyclerView.Adapter<EmojisAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEmojiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = emojis[position]
        holder.binding.emojiTv.text = currentItem
        // The lambda captures this row's string, and it is replaced on each rebind, so a recycled
        // cell reports its current emoji.
        holder.binding.emojiTv.setOnClickListener {
            listener(currentItem)
        }
    }

    override fun getItemCount() = emojis.size

    inner class ViewHolder(val binding: ItemEmojiBinding): RecyclerView.ViewHolder(binding.root)
}
