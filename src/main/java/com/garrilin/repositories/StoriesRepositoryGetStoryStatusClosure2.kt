/*
 * Suspend function object that fetches one story's status by id. It returns null when the call's
 * Result is a failure or when the call throws.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.StoryStatusResponse
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryGetStoryStatusClosure2(private val id: String) : suspend (CoroutineScope) -> StoryStatusResponse? {
    override suspend fun invoke(scope: CoroutineScope): StoryStatusResponse? {
        return try {
            RetrofitManager.getInstance().apiAuthInterface.getStoryStatus(id).getOrNull()
        }catch (e: Exception){
            // The exception is printed and swallowed, so callers only see null.
            e.printStackTrace()
            null
        }
    }

}
