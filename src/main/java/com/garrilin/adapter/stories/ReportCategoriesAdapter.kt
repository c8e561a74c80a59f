/*
 * Lists report categories by their getName() text and passes the tapped category to onClick. The
 * category list is set in the constructor and read at each bind.
 */
package com.garrilin.adapter.stories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.databinding.ItemReportCategoryBinding
import com.garrilin.models.stories.ReportCategory

class ReportCategoriesAdapter(private var categories: List<ReportCategory>, var onClick: (ReportCategory) -> Unit):RecyclerView.Adapter<ReportCategoriesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemReportCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = categories[position]
        holder.binding.categoryName.text = category.getName()
        // The listener reads the onClick property when tapped, so a lambda assigned after binding
        // is the one that runs.
        holder.binding.categoryWrapper.setOnClickListener { onClick(category) }
    }

    override fun getItemCount() = categories.size

    inner class ViewHolder(val binding: ItemReportCategoryBinding):RecyclerView.ViewHolder(binding.root)
}
