/*
 * Supplies a ViewPager2 with one AppLayoutSeasonsFragment per category, in list order. Each
 * fragment receives its category and the shared background color through its arguments bundle. The
 * fragment is created only when the pager first needs that page.
 */
package com.garrilin.adapter.tab_layout

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garrilin.models.category.CategorySimplified
import com.garrilin.ui.fragments.app_layout.AppLayoutSeasonsFragment

class TabLayoutCategoriesAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    category: List<CategorySimplified>,
    val backgroundColor: String
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Backs both getItemCount and createFragment, so pages map one-to-one onto list indices.
     */
    private val categories = category

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun createFragment(position: Int): Fragment {
        // ViewPager2 only asks for positions from 0 to getItemCount() - 1, so this index stays
        // within the list.
        val category = categories[position]
        return if (category.type == "season") {
            val fragment = AppLayoutSeasonsFragment()
            // Arguments go in a Bundle rather than the constructor so the FragmentManager can
            // recreate the fragment with the same data after a configuration change or process
            // restart.
            val bundle = Bundle()
            bundle.putSerializable("category_app_layout", category)
            bundle.putString("background_color", backgroundColor)
            fragment.arguments = bundle
            fragment
        } else {
            val fragment = AppLayoutSeasonsFragment()
            val bundle = Bundle()
            bundle.putSerializable("category_app_layout", category)
            bundle.putString("background_color", backgroundColor)
            fragment.arguments = bundle
            fragment
        }
    }
}
