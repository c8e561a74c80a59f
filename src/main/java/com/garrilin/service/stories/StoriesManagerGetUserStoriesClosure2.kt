/*
 * Fetches one page of a single profile's stories and keeps only the PUBLISHED ones. A non-empty
 * set is posted with its page and direction to the manager's user-stories LiveData, and downloads
 * are prepared if StoriesUtil reports them missing. A success with no published stories posts
 * nothing, so observers keep their last value. A failure posts null. The unfiltered Result is
 * returned.
 */
package com.garrilin.service.stories

import com.garrilin.api.RetrofitManager
import com.garrilin.enums.PageDirection
import com.garrilin.enums.StoryStatus
import com.garrilin.models.stories.GetStoriesResponse
import com.garrilin.models.stories.UserStoriesInfo
import com.garrilin.utils.Logger
import com.garrilin.utils.StoriesUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Calls the user-stories endpoint via [RetrofitManager] and, on success,
 * posts published stories to `_usersStories` and prepares download jobs
 * for any stories not yet cached.
 */
internal class StoriesManagerGetUserStoriesClosure2(
    private val profileId: String,
    private val page: Int,
    private val size: Int,
    private val manager: StoriesManager,
    private val pageDirection: PageDirection,
    private val downloadPartially: Boolean,
) : suspend (CoroutineScope) -> Result<GetStoriesResponse> {
    override suspend fun invoke(scope: CoroutineScope): Result<GetStoriesResponse> {
        val result = RetrofitManager.getInstance().apiAuthInterface.getStoriesById(
            profileId = profileId,
            statuses = null,
            page = page,
            size = size,
        )

        result.onSuccess {
            Logger.log(manager.TAG, "get user stories on Success")
            val stories = it.content.orEmpty().filter { it.status == StoryStatus.PUBLISHED }
            // Unlike the feed and trending loaders, an empty result here posts nothing rather than
            // an empty list.
            if (stories.isNotEmpty()) {
                val info = UserStoriesInfo(stories, page, pageDirection)
                manager._usersStories.postValue(info)
                if (!StoriesUtil.areStoriesDownloaded(stories)) {
                    manager.prepareStoriesForDownload(stories, manager.getVideoQuality(), downloadPartially)
                }
            }
        }.onFailure {
            // Null lets observers tell a failed request apart from a page that simply had no
            // published story.
            manager._usersStories.postValue(null)
            Logger.log(manager.TAG, "get my stories on Failure")
        }

        return result
    }
}
