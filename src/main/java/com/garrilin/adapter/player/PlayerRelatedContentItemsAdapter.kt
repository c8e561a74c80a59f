/*
 * Shows related content cards in the player, each with an image, title and description, and passes
 * the tapped item to onClick. onBindViewHolder runs the image, title and description setters in
 * turn, then attaches the click listener. Binding and counting read contentList, which starts as
 * the constructor list and is replaced whole by updateData; content itself is never reassigned
 * here, so it keeps the first list.
 */
package com.garrilin.adapter.player

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garrilin.R
import com.garrilin.databinding.PlayerRcItemsLayoutBinding
import com.garrilin.models.content.ContentSimplified

class PlayerRelatedContentItemsAdapter(var content: List<ContentSimplified>, var context: Context, val glide: RequestManager, val onClick: (ContentSimplified) -> Unit):
RecyclerView.Adapter<PlayerRelatedContentItemsAdapter.ViewHolder>() {

    /**
     * Holds the list the adapter actually shows, separate from the content property.
     */
    private var contentList: List<ContentSimplified> = content

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PlayerRcItemsLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = contentList[position]
        setImage(holder, currentItem)
        setTitle(holder, currentItem)
        setDescription(holder, currentItem)
        holder.binding.relatedContentItemWrapper.setOnClickListener { onClick(currentItem)}
    }

    private fun setImage(holder: ViewHolder, currentItem: ContentSimplified) {
        // The background drawable gives the outline that the clip below rounds the image to.
        holder.binding.relatedContentItemImage.setBackgroundResource(R.drawable.rounded_episodes_image_bg)
        //Make view respect corner size attribute
        holder.binding.relatedContentItemImage.setClipToOutline(true)

        // A null or empty image URL falls back to the launcher icon, decoded from resources on
        // each bind; otherwise Glide loads the URL into the view.
        if(currentItem.image ==null || currentItem.image!!.isEmpty()){
            val bmp = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
            holder.binding.relatedContentItemImage.setImageBitmap(bmp)
        } else {
            glide.load(currentItem.image).into(holder.binding.relatedContentItemImage)
        }
    }

    private fun setTitle(holder: ViewHolder, currentItem: ContentSimplified) {
        val videoInfo = currentItem.findFeatureContentInfo()
        // Only switches the title to VISIBLE when findFeatureContentInfo gives a non-empty name;
        // nothing in this adapter hides it.
        if (videoInfo?.name != null && videoInfo.name!!.isNotEmpty()) {
            holder.binding.relatedContentItemTitle.visibility = View.VISIBLE
            holder.binding.relatedContentItemTitle.text = videoInfo.name
        }
    }

    private fun setDescription(holder: ViewHolder, currentItem: ContentSimplified) {
        val videoInfo = currentItem.findFeatureContentInfo()
        // Same rule as the title: the description is shown and filled only when it is non-null and
        // non-empty.
        if (videoInfo?.description != null && videoInfo.description!!.isNotEmpty()) {
            holder.binding.relatedContentItemDescription.visibility = View.VISIBLE
            holder.binding.relatedContentItemDescription.text = videoInfo.description
        }
    }

    fun updateData(newContent: List<ContentSimplified>) {
        this.contentList = newContent
        // Without a diff, every row is rebound after a swap.
        notifyDataSetChanged()
    }

    override fun getItemCount() = contentList.size

    inner class ViewHolder(val binding: PlayerRcItemsLayoutBinding): RecyclerView.ViewHolder(binding.root)
}
