/*
 * Fills a list of stories with like, comment and share counts. It sends every story id in one
 * stats request and decodes each entry of the reply into a stats object. It then writes the counts
 * into the story models in place. The same request and list are passed to the repository's
 * user-likes lookup, which also gets the LiveData to publish into. On failure, the list is posted
 * as it was, without new counts.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.StatsReq
import com.garrilin.models.stories.StatsResponse
import com.garrilin.models.stories.StoriesListInfo
import com.garrilin.utils.DefaultGson
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryGetStatsClosure2(
    private val storiesListInfo: StoriesListInfo,
    private val repository: StoriesRepository,
    private val newStoryList: MutableLiveData<StoriesListInfo>
) : suspend (CoroutineScope) -> Result<JsonObject> {
    override suspend fun invoke(scope: CoroutineScope): Result<JsonObject> {
        val ids = mutableListOf<String>()
        storiesListInfo.storiesList.forEach { item ->
            ids.add(item.id)
        }
        val requestBody = StatsReq(ids)

        val result =
            RetrofitManager
                .instance
                .apiAuthInterface
                .getStats(requestBody)

        result.onSuccess {
            // Stats come back as a JSON object keyed by story id
            val mapOfStats: MutableMap<String, StatsResponse> = mutableMapOf()
            it.entrySet()?.forEach { entry ->
                mapOfStats[entry.key] =
                    DefaultGson.getInstance().fromJson(entry.value, StatsResponse::class.java)
            }

            storiesListInfo.storiesList.forEach { storyModel ->
                val stats = mapOfStats[storyModel.id]
                // Stories missing from the reply keep whatever counts they already had. For
                // example, ids [a, b] with a reply holding only a leave b untouched.
                stats?.let {
                    storyModel.storyLikes = it.likes
                    storyModel.storyComments = it.comments
                    storyModel.storyShares = it.shares
                }
            }
            repository.getStoriesLikesByUser(requestBody, storiesListInfo, newStoryList)
        }

        result.onFailure {
            newStoryList.postValue(storiesListInfo)
        }

        return result
    }
}
