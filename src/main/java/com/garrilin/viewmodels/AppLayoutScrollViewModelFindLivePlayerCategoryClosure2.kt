package com.garrilin.viewmodels

import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.category.CategorySimplified

import kotlinx.coroutines.CoroutineScope

/**
 * Searches for a livePlayer object, if any, nested within one of the [AppLayoutSimplified.categories] objects. For
 * each one found, the [AppLayoutScrollViewModel._playerPosition] and [AppLayoutScrollViewModel._livePlayer] values
 * are posted and the category index is stored as the livePlayer's position.
 *
 * @param layout The AppLayoutSimplified object representing the layout in which to search.
 * @return [CategorySimplified] The last livePlayer-related category, or null if there is none.
 */
internal class AppLayoutScrollViewModelFindLivePlayerCategoryClosure2(
    private val layout: AppLayoutSimplified,
    private val viewModel: AppLayoutScrollViewModel
) : suspend (CoroutineScope) -> CategorySimplified? {
    override suspend fun invoke(scope: CoroutineScope): CategorySimplified? {
        var livePlayerCategory: CategorySimplified? = null
        // If categories is null, nothing is posted and null is returned.
        layout.categories?.forEachIndexed { index, category ->
            category.livePlayer?.let {
                // Every matching category posts. postValue keeps only the latest pending value, so
                // observers usually see the last match.
                viewModel._playerPosition.postValue(index)
                viewModel._livePlayer.postValue(it)

                // Stores the category's index, e.g. a livePlayer in the third category gets
                // position 2.
                it.position = index
                category.livePlayer = it
                livePlayerCategory = category
            }
        }
        return livePlayerCategory
    }
}
