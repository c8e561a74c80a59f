/*
 * Feeds carousel banners from a list of ContentSimplified into a RecyclerView and loads each image
 * with Glide. A tap goes to MainActivityInterface.onItemClickListener. Every bind also reports the
 * bound item through onBannerChanged, so that callback follows whatever the RecyclerView binds
 * rather than what the user selects.
 */
package com.garrilin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garrilin.databinding.CarouselItemLayoutBinding
import com.garrilin.interfaces.MainActivityInterface
import com.garrilin.models.content.ContentSimplified

class CarouselAdapter(
    var context: Context,
    var data: List<ContentSimplified>,
    val glide: RequestManager,
    private val mainActivityInterface: MainActivityInterface,
    val layoutName: String?,
    val onBannerChanged: (ContentSimplified) -> Unit,
) :
    RecyclerView.Adapter<CarouselAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: CarouselItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselAdapter.ViewHolder {
        val binding =
            CarouselItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = data[position]
        // Fires on every bind, including positions the RecyclerView binds ahead of time or rebinds
        // after recycling, so the caller may see the same banner several times.
        onBannerChanged(currentItem)
        // CENTER_CROP fills the image view and crops the overflow instead of letterboxing the
        // banner.
        holder.binding.carouselIv.scaleType = ImageView.ScaleType.CENTER_CROP
        if (!currentItem.image.isNullOrEmpty()) {
            glide
                .load(currentItem.image)
                .into(holder.binding.carouselIv)
        }
        holder.binding.carouselIv.setOnClickListener {
            // A null layoutName falls back to "Featured Content", and a null analyticsCategory
            // falls back to an empty string.
            mainActivityInterface.onItemClickListener(currentItem, true, layoutName ?: "Featured Content", currentItem.analyticsCategory ?: "")
        }

    }
}
