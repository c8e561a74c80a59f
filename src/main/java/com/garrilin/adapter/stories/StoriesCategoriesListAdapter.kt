/*
 * Shows story categories in a RecyclerView, each row with a name and, when an image URL is
 * present, a Glide-loaded picture, and passes the tapped category to itemOnClick. The backing list
 * is changed in place by repopulateAdapter, clear and addNewStories, and each follows its change
 * with the matching RecyclerView notification.
 */
package com.garrilin.adapter.stories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garrilin.databinding.ItemReelCategoryBinding
import com.garrilin.models.stories.CategoriesResponse

class StoriesCategoriesListAdapter (
    val categoriesList: List<CategoriesResponse>,
    val glide: RequestManager,
    var itemOnClick: (response: CategoriesResponse) -> Unit
) : RecyclerView.Adapter<StoriesCategoriesListAdapter.ViewHolder>() {

    // Shares the caller's list instead of copying it
    val categories = categoriesList as MutableList<CategoriesResponse>

    inner class ViewHolder(val binding: ItemReelCategoryBinding):RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemReelCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val response = categories[position]

        holder.binding.categoryText.text = response.getName()
        if (response.getImage().isNotEmpty()) glide.load(response.getImage()).into(holder.binding.categoryImage)
        // The listener captures the category bound at this moment, so rebinding the holder to
        // another position replaces it.
        holder.binding.categoryWrapper.setOnClickListener {
            itemOnClick(response)
        }

    }

    fun repopulateAdapter(list: List<CategoriesResponse>){
        this.categories.clear()
        this.categories.addAll(list)
        // A full replace can change the length arbitrarily, so every row is invalidated instead of
        // computing a range.
        notifyDataSetChanged()
    }

    fun clear(){
        // The size must be read before clearing, since it is 0 afterwards; with 5 items this
        // reports positions 0 to 4 removed.
        val size = categories.size
        categories.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun addNewStories(items: List<CategoriesResponse>) {
        val oldSize = categories.size
        // Items go on the end, so with 3 existing and 2 new the inserted range is positions 3 and
        // 4.
        categories.addAll(oldSize, items)
        notifyItemRangeInserted(oldSize, items.size)
    }

    override fun getItemCount(): Int = categories.size
}
