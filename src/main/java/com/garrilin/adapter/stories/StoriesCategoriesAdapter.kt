/*
 * Shows category images in a RecyclerView and marks the tapped one with a white border of width 5,
 * while the others get width 0. selectedItemPosition (−1 means none) records the selection. A tap
 * stores the tapped position, reports the category and requests a full rebind, so the check at the
 * end of onBindViewHolder redraws the border of each row.
 */
package com.garrilin.adapter.stories

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.garrilin.databinding.BrandsItemBinding
import com.garrilin.models.stories.CategoriesResponse

class StoriesCategoriesAdapter(
    private val categories: List<CategoriesResponse>,
    val glide: RequestManager,
    var itemOnClick: (categoryClicked: CategoriesResponse) -> Unit
) : RecyclerView.Adapter<StoriesCategoriesAdapter.ViewHolder>() {
    private var selectedItemPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(BrandsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]

        // An empty image string skips loading, so the view keeps its previous image.
        if (category.getImage().length > 0) {
            glide.load(category.getImage()).into(holder.binding.image)
        }
        holder.binding.image.setOnClickListener {
            itemOnClick.invoke(category)
            holder.binding.image.borderWidth = 5
            holder.binding.image.setBorderColor(Color.WHITE)
            selectedItemPosition = position
            notifyDataSetChanged()

            (0..categories.size-1).forEach { index ->
                if(index != selectedItemPosition)
                    holder.binding.image.borderWidth = 0
            }
        }

        // This check runs on every bind, so the border stays correct when holders are recycled.
        if (position == selectedItemPosition) {
            holder.binding.image.borderWidth = 5
            holder.binding.image.setBorderColor(Color.WHITE)
        } else {
            holder.binding.image.borderWidth = 0
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    inner class ViewHolder(val binding: BrandsItemBinding) : RecyclerView.ViewHolder(binding.root)
}
