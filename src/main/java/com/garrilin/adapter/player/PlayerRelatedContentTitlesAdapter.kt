/*
 * Lists layout names as tappable titles in the player's related content area, one row per entry of
 * content, showing getLayoutName(). A tap calls onClick with that row's item, but only if
 * isClickable was true when the adapter was built. Rows read content directly, so if content is
 * reassigned, a notify call is needed before the rows change.
 */
package com.garrilin.adapter.player

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.databinding.PlayerRcTitlesLayoutBinding
import com.garrilin.models.app_layout.AppLayoutSimplified

class PlayerRelatedContentTitlesAdapter(var content: List<AppLayoutSimplified>, var context: Context, val onClick: (AppLayoutSimplified) -> Unit, val isClickable: Boolean):
RecyclerView.Adapter<PlayerRelatedContentTitlesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PlayerRcTitlesLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = content[position]
        holder.binding.playerRcTitle.text = currentItem.getLayoutName()
        // When isClickable is false, no listener is attached, so taps on the title do nothing.
        if(isClickable){
        holder.binding.playerRcTitle.setOnClickListener {
            onClick(currentItem)
        }
        }
    }

    override fun getItemCount() = content.size

    inner class ViewHolder(val binding: PlayerRcTitlesLayoutBinding): RecyclerView.ViewHolder(binding.root)
}
