/*
 * Binds one home-screen category row: a title and a horizontal list of its items. bind sets the
 * title, then builds a new ItemsHomeAdapter with a horizontal LinearLayoutManager for the nested
 * RecyclerView, then adjusts bottom padding so the last row can clear the bottom navigation.
 */
package com.garrilin.ui.views

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garrilin.adapter.app_layout.ItemsHomeAdapter
import com.garrilin.databinding.ItemsHomeScrollLayoutBinding
import com.garrilin.models.category.CategorySimplified

class CategoryViewHolder(val binding: ItemsHomeScrollLayoutBinding):RecyclerView.ViewHolder(binding.root) {

    fun bind(
            content: CategorySimplified,
            context: Context,
            glide: RequestManager,
            position: Int,
            bottomNavPadding: Int,
            size: Int,
            showBottomNav: Boolean,
            openAsSeries: Boolean,
            layoutName:String,
            categoryTitleColor: String?

    ){
        setTitle(content, categoryTitleColor)
        setAdapter(content, context, glide, openAsSeries,layoutName)
        setPaddingForBottomNav(position, bottomNavPadding, size, showBottomNav)
    }

    private fun setTitle(currentItem: CategorySimplified, categoryTitleColor: String?){

        val finalTitleHeight = currentItem.titleHeightX
        binding.apply {
            // The title height comes precomputed on the item and is used as a pixel height, as
            // LayoutParams expects.
            itemHomeTitle.layoutParams.height = finalTitleHeight
            itemHomeTitle.text = currentItem.categoryName
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse; a null
            // or empty color leaves the current text color untouched.
            if(!categoryTitleColor.isNullOrEmpty())
                itemHomeTitle.setTextColor(Color.parseColor(categoryTitleColor))
        }
    }

    private fun setAdapter(currentItem: CategorySimplified, context: Context, glide: RequestManager, openAsSeries: Boolean,layoutName:String) {

        with(binding){
            // content must be non-null here or the !! throws. Only the first categoryInfos entry's
            // name is passed on, or null when the list is null or empty.
            itemHomeRv.adapter = ItemsHomeAdapter(context,currentItem.scrollable,currentItem.categoryImageType,currentItem.content!!, currentItem.calculatedImageHeight, currentItem.calculatedImageWidth, glide, openAsSeries = openAsSeries, layoutName = layoutName, currentItem.categoryInfos?.firstOrNull()?.name)
            itemHomeRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    private fun setPaddingForBottomNav(position: Int, bottomNavPadding: Int, size:Int, showBottomNav: Boolean){
        if (showBottomNav) {
            // Only the last row gets the extra bottom padding: with size 10, position 9 gets
            // bottomNavPadding and positions 0 to 8 get 0. The zero branch resets recycled views
            // that padded an earlier last row. With showBottomNav false, padding is not touched.
            if (position == size - 1) {
                binding.homeItemContentWrapper.setPadding(0, 0, 0, bottomNavPadding)
            } else {
                binding.homeItemContentWrapper.setPadding(0, 0, 0, 0)
            }
        }
    }
}
