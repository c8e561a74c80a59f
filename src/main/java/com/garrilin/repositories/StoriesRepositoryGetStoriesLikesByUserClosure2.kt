/*
 * Asks the API which stories in req the user has liked, writes each answer onto the matching story
 * in info, and posts info. On failure info is posted unchanged, so observers always receive the
 * list.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.StatsReq
import com.garrilin.models.stories.StoriesListInfo
import kotlinx.coroutines.CoroutineScope

// Marks which stories the user liked; the list is published whether or not the request succeeds.
internal class StoriesRepositoryGetStoriesLikesByUserClosure2(
    private val req: StatsReq,
    private val info: StoriesListInfo,
    private val newStoryList: MutableLiveData<StoriesListInfo>
) : suspend (CoroutineScope) -> Result<Map<String, Boolean>> {

    override suspend fun invoke(scope: CoroutineScope): Result<Map<String, Boolean>> {
        val result = RetrofitManager.getInstance().apiAuthInterface.getLikesByUser(req)
        if (result.isSuccess){
                val map = result.getOrThrow()
                info.storiesList.forEach {
                    // A story whose id is missing from the map gets null, which replaces any value
                    // it had before.
                    it.isLikedByUser = map[it.id]
                }
                newStoryList.postValue(info)

        }
        if (result.exceptionOrNull() != null){
             newStoryList.postValue(info)
        }
        return result
    }
}
