/*
 * Loads one page of the stories feed, optionally limited to category ids, and routes the outcome
 * to one of two manager LiveData streams. The category stream is used when categoryIds is non-null
 * and non-empty; otherwise the For-You stream is used. A success always posts to the chosen
 * stream, with an empty list if no published story remains, and a failure posts null to it.
 * Downloads are prepared only for a non-empty published set that is not yet downloaded. The
 * unfiltered Result is returned.
 */
package com.garrilin.service.stories

import com.garrilin.api.RetrofitManager
import com.garrilin.enums.PageDirection
import com.garrilin.enums.StoryStatus
import com.garrilin.models.stories.CategoryStoriesInfo
import com.garrilin.models.stories.GetStoriesResponse
import com.garrilin.models.stories.StoriesInfo
import com.garrilin.utils.Logger
import com.garrilin.utils.StoriesUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Calls the stories-feed endpoint via [RetrofitManager] and, on success,
 * posts published stories into the appropriate LiveData (For-You or
 * category) and prepares any undownloaded stories.
 */
internal class StoriesManagerGetStoriesFeedClosure2(
    private val page: Int,
    private val size: Int,
    private val categoryIds: List<String>?,
    private val manager: StoriesManager,
    private val pageDirection: PageDirection?,
    private val downloadPartially: Boolean,
) : suspend (CoroutineScope) -> Result<GetStoriesResponse> {
    override suspend fun invoke(scope: CoroutineScope): Result<GetStoriesResponse> {
        val result = RetrofitManager.getInstance().apiAuthInterface.getStoriesFeed(
            page = page,
            size = size,
            categoryId = categoryIds,
        )

        result.onSuccess {
            Logger.log(manager.TAG, "get stories feed on Success")
            // A null content list counts as no stories, which leads to the empty-list branch
            // below.
            val stories = it.content.orEmpty().filter { it.status == StoryStatus.PUBLISHED }
            if (stories.isNotEmpty()) {
                if (!categoryIds.isNullOrEmpty()) {
                    // Only the first category id is recorded, so for ["a", "b"] the posted info
                    // carries "a".
                    val info = CategoryStoriesInfo(stories, page, categoryIds[0], pageDirection)
                    manager._categoryStories.postValue(info)
                } else {
                    val info = StoriesInfo(stories, page)
                    manager._forYouStories.postValue(info)
                }
                // Runs after posting, so observers get the page before any download work is
                // requested.
                if (!StoriesUtil.areStoriesDownloaded(stories)) {
                    manager.prepareStoriesForDownload(stories, manager.getVideoQuality(), downloadPartially)
                }
            } else {
                if (!categoryIds.isNullOrEmpty()) {
                    // The empty page still carries its page number and direction, so observers can
                    // tell which request came back with nothing.
                    val info = CategoryStoriesInfo(mutableListOf(), page, categoryIds[0], pageDirection)
                    manager._categoryStories.postValue(info)
                } else {
                    val info = StoriesInfo(mutableListOf(), page)
                    manager._forYouStories.postValue(info)
                }
            }
        }.onFailure {
            // Uses the same category-or-For-You choice as the success path, so the null lands in
            // the stream the caller observes.
            if (!categoryIds.isNullOrEmpty()) {
                manager._categoryStories.postValue(null)
            } else {
                manager._forYouStories.postValue(null)
            }
            // The throwable is logged alongside the message.
            Logger.logError(manager.TAG, "get stories feed on Failure ", it)
        }

        return result
    }
}
