/*
 * Fetches one page of the story feed, twelve stories per page, limited to the given categories,
 * and returns null instead of throwing if the call fails.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.GetStoriesResponse
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryGetStoriesByCategoryClosure2(
    private val page: Int,
    private val categories: List<String>
) : suspend (CoroutineScope) -> GetStoriesResponse? {
    override suspend fun invoke(scope: CoroutineScope): GetStoriesResponse? =
        RetrofitManager.instance.apiAuthInterface.getStoriesFeed(page, 12, categories).getOrNull()
}
