/*
 * Requests one page of search results, five items sorted over all time, for the given request
 * body. If the call succeeds with a non-empty page, it keeps only PUBLISHED stories and posts
 * them, tagged with the page direction, to the manager's search LiveData. It then asks the manager
 * to prepare downloads for them when StoriesUtil reports them not yet downloaded. A failure posts
 * nothing, and the caller always receives the raw Result.
 */
package com.garrilin.service.stories

import com.garrilin.api.RetrofitManager
import com.garrilin.enums.PageDirection
import com.garrilin.enums.Sort
import com.garrilin.enums.StoryStatus
import com.garrilin.models.stories.SearchStoriesInfo
import com.garrilin.models.stories.StoriesSearchRequest
import com.garrilin.models.stories.StoryResponse
import com.garrilin.utils.StoriesUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Calls the search endpoint via [RetrofitManager] and, on success, posts
 * published stories to [StoriesManager._searchStories] (if the page is
 * non-empty) and prepares download jobs for any stories not yet cached.
 */
internal class StoriesManagerGetSearchStoriesClosure2(
    private val page: Int,
    private val body: StoriesSearchRequest,
    private val pageDirection: PageDirection,
    private val manager: StoriesManager,
    private val downloadPartially: Boolean,
) : suspend (CoroutineScope) -> Result<List<StoryResponse>> {
    override suspend fun invoke(scope: CoroutineScope): Result<List<StoryResponse>> {
        val result = RetrofitManager.getInstance().apiAuthInterface.getStoriesSearchResults(
            sort = Sort.ALL_TIME,
            page = page,
            size = 5,
            body = body,
        )

        // isSuccess is checked first, so getOrThrow cannot throw here; an empty page posts
        // nothing, and observers keep their previous value.
        if (result.isSuccess && result.getOrThrow().isNotEmpty()) {
            // Filtering happens after the emptiness check, so a page whose stories are all
            // unpublished still posts an empty list.
            val stories = result.getOrThrow().filter { it.status == StoryStatus.PUBLISHED }
            manager._searchStories.postValue(SearchStoriesInfo(pageDirection, stories))
            if (!StoriesUtil.areStoriesDownloaded(stories)) {
                manager.prepareStoriesForDownload(stories, manager.getVideoQuality(), downloadPartially)
            }
        }

        // Returns the unfiltered result, so callers still see unpublished stories and any failure.
        return result
    }
}
