/*
 * Requests one page of category search results for the given search request, sorted by all time,
 * with a fixed page size of 20.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.enums.Sort
import com.garrilin.models.stories.CategoriesResponse
import com.garrilin.models.stories.StoriesSearchRequest
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryGetCategoriesSearchResultsClosure2(
    private val page: Int,
    private val searchRequest: StoriesSearchRequest,
) : suspend (CoroutineScope) -> List<CategoriesResponse>? {

    /**
     * getOrNull makes a failed request return null instead of throwing. A successful request
     * returns its list.
     */
    override suspend fun invoke(scope: CoroutineScope): List<CategoriesResponse>? =
            RetrofitManager.getInstance().apiAuthInterface.getCategoriesSearchResults(
                    Sort.ALL_TIME,
                    page,
                    20,
                    searchRequest
            ).getOrNull()
}
