/*
 * Suspend function object that requests stats for one story, copies its like, comment and share
 * counts onto the story, then calls the repository's like-by-user lookup with the same request.
 * The response is a JSON object keyed by story id, and each value is parsed into StatsResponse
 * before the counts are read. On failure it only logs, so the like lookup is skipped.
 */
package com.garrilin.repositories

import com.google.gson.JsonObject
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.StatsReq
import com.garrilin.models.stories.StatsResponse
import com.garrilin.models.stories.StoryResponse
import com.garrilin.utils.DefaultGson
import com.garrilin.utils.Logger
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryGetStoryStatsClosure2(private val story: StoryResponse, private val repository: StoriesRepository) : suspend (CoroutineScope) -> Result<JsonObject> {
    override suspend fun invoke(scope: CoroutineScope): Result<JsonObject>{
        val statsReq = StatsReq(arrayListOf(story.id))

        val result = RetrofitManager.getInstance().apiAuthInterface.getStats(statsReq)

        result.onSuccess { statsResponse ->
            Logger.log(repository.TAG, "getStoryStats onSuccess ${story.id}")
            // Each entry maps a story id to its stats object
            val statsResponseObject = hashMapOf<String, StatsResponse>().also {
                // Every entry is parsed, but only this story's id is read afterwards.
                statsResponse.entrySet().forEach { entry ->
                    val jsonObject =
                        DefaultGson.getInstance().fromJson(
                            entry.value,
                            StatsResponse::class.java
                        )
                    it[entry.key] = jsonObject
                }
            }
            val storyStats = statsResponseObject[story.id]
            // If the response has no entry for this id, the counts stay as they were, and the like
            // lookup below still runs.
            storyStats?.also {
                story.apply {
                    storyLikes = it.likes
                    storyComments = it.comments
                    storyShares = it.shares
                }
            }
            // Passes the same single-id request on, so the like lookup asks about the same story.
            repository.getStoryLikesByUser(statsReq, story)
        }

        result.exceptionOrNull()?.also {
            Logger.logError(repository.TAG, "getStats onFailure", it)
        }

        return result
    }

}
