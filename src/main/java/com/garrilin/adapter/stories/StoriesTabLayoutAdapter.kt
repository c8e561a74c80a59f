/*
 * Supplies ViewPager2 pages for the stories tabs, one per StoriesLayout in the given list and in
 * the same order. createFragment chooses the fragment class from the layout's type, and any type
 * other than FOR_YOU, TRENDING or CATEGORIES throws IllegalArgumentException.
 */
package com.garrilin.adapter.stories

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garrilin.enums.StoriesLayoutType
import com.garrilin.models.stories.StoriesLayout
import com.garrilin.ui.fragments.stories.categories_tab.CategoriesStoriesBaseFragment
import com.garrilin.ui.fragments.stories.for_you_tab.ForYouStoriesBaseFragment
import com.garrilin.ui.fragments.stories.trending_tab.TrendingStoriesBaseFragment

class StoriesTabLayoutAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    layouts: List<StoriesLayout>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    val storiesLayouts = layouts

    override fun getItemCount(): Int = storiesLayouts.size

    override fun createFragment(position: Int): Fragment {
        // Only the type is read; for layouts [TRENDING, FOR_YOU], page 0 is a
        // TrendingStoriesBaseFragment and page 1 a ForYouStoriesBaseFragment.
        return when (storiesLayouts[position].type) {
            StoriesLayoutType.FOR_YOU -> ForYouStoriesBaseFragment()
            StoriesLayoutType.TRENDING -> TrendingStoriesBaseFragment()
            StoriesLayoutType.CATEGORIES -> CategoriesStoriesBaseFragment()
            else -> throw IllegalArgumentException("Invalid layout type: ${storiesLayouts[position].type}")
        }
    }
}
