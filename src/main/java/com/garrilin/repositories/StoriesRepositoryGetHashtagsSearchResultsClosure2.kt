/*
 * Wraps one authenticated hashtag search as a suspend function object: it asks for the given page,
 * sorted all-time, sixteen results per page, and returns null instead of throwing when the call
 * fails.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.enums.Sort
import com.garrilin.models.stories.HashtagsResponse
import com.garrilin.models.stories.StoriesSearchRequest
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryGetHashtagsSearchResultsClosure2(
    private val page: Int,
    private val searchRequest: StoriesSearchRequest
) : suspend (CoroutineScope) -> List<HashtagsResponse>? {
    override suspend fun invoke(scope: CoroutineScope): List<HashtagsResponse>? =
        RetrofitManager.instance.apiAuthInterface.getHashtagsSearchResults(Sort.ALL_TIME, page, 16, searchRequest).getOrNull()
}
