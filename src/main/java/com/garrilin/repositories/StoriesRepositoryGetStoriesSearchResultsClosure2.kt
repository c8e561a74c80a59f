/*
 * Fetches one page of search results, always sorted by the all-time sort with twelve items per
 * page, using the filters in req.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.enums.Sort
import com.garrilin.models.stories.StoriesSearchRequest
import com.garrilin.models.stories.StoryResponse
import kotlinx.coroutines.CoroutineScope

// Returns the search results for the page, or null when the request fails.
internal class StoriesRepositoryGetStoriesSearchResultsClosure2(
    private val page: Int,
    private val req: StoriesSearchRequest
) : suspend (CoroutineScope) -> List<StoryResponse>? {

    override suspend fun invoke(scope: CoroutineScope): List<StoryResponse>? {
        val result = RetrofitManager.getInstance().apiAuthInterface.getStoriesSearchResults(Sort.ALL_TIME, page, 12, req)
        // Because getOrNull drops the exception, callers see only null on failure and cannot tell
        // which error occurred.
        return result.getOrNull()
    }
}
