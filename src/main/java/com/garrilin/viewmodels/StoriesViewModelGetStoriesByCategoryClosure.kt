/*
 * Suspending block that loads one page of stories for a single category through the view model's
 * repository and posts that page's content, tagged with its page number, to the category results
 * LiveData.
 */
package com.garrilin.viewmodels

import com.garrilin.models.stories.StoriesResponseListInfo
import kotlinx.coroutines.CoroutineScope

internal class StoriesViewModelGetStoriesByCategoryClosure(
    private val categoryId: String,
    private val viewModel: StoriesViewModel,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val categoryIds = arrayListOf<String>()
        categoryIds.add(categoryId)

        // A null response is still posted, with null content.
        val response = viewModel.storiesRepository.getStoriesByCategory(page, categoryIds)
        val storyResponse = StoriesResponseListInfo(
            response?.content,
            page,
        )
        viewModel._storiesByCategoryResults.postValue(storyResponse)
    }
}
