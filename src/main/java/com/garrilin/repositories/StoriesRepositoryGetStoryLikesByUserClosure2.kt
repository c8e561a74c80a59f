/*
 * Suspend function object that fetches whether the user liked one story, stores that flag on the
 * story, and passes the story to StoriesManager's loadStory. The story is loaded after both
 * success and failure, so a failed like lookup does not stop it from loading. On failure the flag
 * is left unchanged.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.StatsReq
import com.garrilin.models.stories.StoryResponse
import com.garrilin.service.stories.StoriesManager
import com.garrilin.utils.Logger
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryGetStoryLikesByUserClosure2(private val statsReq: StatsReq, private val repository: StoriesRepository, private val story: StoryResponse) : suspend (CoroutineScope) -> Result<Map<String, Boolean>> {
    override suspend fun invoke(scope: CoroutineScope) : Result<Map<String, Boolean>>{
        val result = RetrofitManager.getInstance().apiAuthInterface.getLikesByUser(statsReq)

        result.onSuccess { likesByUserResponse ->
            Logger.log(repository.TAG, "getStoryLikesByUser onSuccess ${story.id}")
            // If the response has no entry for this story's id, the flag becomes null.
            story.isLikedByUser = likesByUserResponse[story.id]
            StoriesManager.getInstance().loadStory(story)
        }

        result.exceptionOrNull()?.also {
            Logger.logError(repository.TAG, "getStoryLikesByUser onFailure", it)
            // Same load as on success, only without a fresh like flag.
            StoriesManager.getInstance().loadStory(story)
        }

        return result
    }

}
