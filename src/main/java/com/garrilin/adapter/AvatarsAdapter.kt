/*
 * Binds a list of avatar items to a RecyclerView and loads each image with Glide. A tap on an
 * unlocked avatar reports its URL through avatarOnClick. Locked items show a lock icon and get a
 * click listener that does nothing.
 */
package com.garrilin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garrilin.databinding.ItemAvatarBinding
import com.garrilin.models.Avatars

class AvatarsAdapter(
    private var avatars: List<Avatars>,
    val glide: RequestManager,
    var avatarOnClick: (String) -> Unit
) :
    RecyclerView.Adapter<AvatarsAdapter.ViewHolder>() {


    inner class ViewHolder(val binding: ItemAvatarBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarsAdapter.ViewHolder {
        val binding =
            ItemAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AvatarsAdapter.ViewHolder, position: Int) {
        // The name label is hidden on every bind, so this adapter never shows it.
        holder.binding.itemAvatarNameTv.visibility = View.GONE

        val currentItem = avatars[position]
        // Only an explicit true locks the item; a null locked flag falls into the unlocked branch.
        if (currentItem.locked == true) {
            holder.binding.itemAvatarLockIv.visibility = View.VISIBLE
            // A listener is set in both branches so that a recycled holder does not keep the click
            // action of the avatar it showed before.
            holder.binding.itemAvatarIv.setOnClickListener {
                // Locked avatars ignore clicks
            }
        } else {
            holder.binding.itemAvatarLockIv.visibility = View.GONE
            holder.binding.itemAvatarIv.setOnClickListener {
                avatarOnClick(currentItem.url!!)
            }
        }

        if (!currentItem.url.isNullOrEmpty()) {
            glide
                .load(currentItem.url)
                .into(holder.binding.itemAvatarIv)
        }
    }

    override fun getItemCount(): Int {
        return avatars.size
    }
}
