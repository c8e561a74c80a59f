/*
 * Fetches one page of trending stories and always answers on the manager's trending LiveData. On
 * success it posts the PUBLISHED stories with the page number, or an empty list with the page
 * number if none remain. On failure it posts null. Download preparation runs only when the
 * published set is non-empty and StoriesUtil reports it not downloaded. The Result is returned
 * unfiltered.
 */
package com.garrilin.service.stories

import com.garrilin.api.RetrofitManager
import com.garrilin.enums.StoryStatus
import com.garrilin.models.stories.GetStoriesResponse
import com.garrilin.models.stories.StoriesInfo
import com.garrilin.utils.StoriesUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Calls the trending-stories endpoint via [RetrofitManager]. On failure
 * posts `null` to `_trendingStories`; on success posts published stories
 * and prepares downloads if not already cached.
 */
internal class StoriesManagerGetTrendingStoriesClosure3(
    private val page: Int,
    private val size: Int,
    private val manager: StoriesManager,
    private val downloadPartially: Boolean,
) : suspend (CoroutineScope) -> Result<GetStoriesResponse> {
    override suspend fun invoke(scope: CoroutineScope): Result<GetStoriesResponse> {
        val result = RetrofitManager.getInstance().apiAuthInterface.getStoriesTrendingFeed(
            page = page,
            size = size,
        )

        result.onSuccess {
            // A null content list is treated as empty, so it takes the empty-page branch.
            val stories = it.content.orEmpty().filter { it.status == StoryStatus.PUBLISHED }
            if (stories.isNotEmpty()) {
                val info = StoriesInfo(stories, page)
                manager._trendingStories.postValue(info)
                if (!StoriesUtil.areStoriesDownloaded(stories)) {
                    manager.prepareStoriesForDownload(stories, manager.getVideoQuality(), downloadPartially)
                }
            } else {
                // Posting an empty list rather than nothing tells observers that this page arrived
                // but held no published story.
                val info = StoriesInfo(mutableListOf(), page)
                manager._trendingStories.postValue(info)
            }
        }.onFailure {
            // Null marks a failed request, distinct from an empty but successful page.
            manager._trendingStories.postValue(null)
        }

        return result
    }
}
