/*
 * Fetches one story by id. On success it clears the story's downloadPartially flag and hands that
 * same response object to the repository's getStoryStats. A failure is only logged, and in both
 * cases the Result is returned unchanged.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.StoryResponse
import com.garrilin.utils.Logger
import kotlinx.coroutines.CoroutineScope

// Loads a single story and then its stats.
internal class StoriesRepositoryGetStoryByIdClosure2(
    private val id: String,
    private val repository: StoriesRepository
) : suspend (CoroutineScope) -> Result<StoryResponse> {

    override suspend fun invoke(scope: CoroutineScope): Result<StoryResponse> {
        val result = RetrofitManager.getInstance().apiAuthInterface.getStoryById(id)
        if (result.isSuccess) {

            val response = result.getOrThrow()
            Logger.log(repository.TAG, "getStoryById onSuccess " + response.id)
            // This flag is cleared before getStoryStats runs, so that step receives the updated
            // object.
            response.downloadPartially = false
            repository.getStoryStats(response)
        }
        if (result.exceptionOrNull() != null) {
            // The !! cannot throw here, because the check just above found the exception non-null.
            Logger.logError(repository.TAG, "getStoryById onFailure", result.exceptionOrNull()!!)
        }
        return result
    }
}
