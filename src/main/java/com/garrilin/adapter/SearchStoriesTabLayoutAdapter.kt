/*
 * Supplies ViewPager2 pages for the search stories tabs, one page per SearchStoriesLayout in list
 * order. createFragment maps each layout's type to a new results fragment. FragmentStateAdapter
 * keeps those fragments tied to the given fragment manager and lifecycle.
 */
package com.garrilin.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garrilin.enums.SearchStoriesLayoutType
import com.garrilin.models.stories.SearchStoriesLayout
import com.garrilin.ui.fragments.search.stories.CategoriesSearchResultsFragment
import com.garrilin.ui.fragments.search.stories.HashtagsSearchResultsFragment
import com.garrilin.ui.fragments.search.stories.TrendingSearchResultsFragment

class SearchStoriesTabLayoutAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val storiesLayouts: List<SearchStoriesLayout>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return storiesLayouts.size
    }

    override fun createFragment(position: Int): Fragment {
        // Any type other than TRENDING, CATEGORIES or HASHTAGS throws IllegalArgumentException
        // naming that type.
        return when (storiesLayouts[position].type) {
            SearchStoriesLayoutType.TRENDING -> TrendingSearchResultsFragment()
            SearchStoriesLayoutType.CATEGORIES -> CategoriesSearchResultsFragment()
            SearchStoriesLayoutType.HASHTAGS -> HashtagsSearchResultsFragment()
            else -> throw IllegalArgumentException("Invalid layout type: ${storiesLayouts[position].type}")
        }
    }
}
