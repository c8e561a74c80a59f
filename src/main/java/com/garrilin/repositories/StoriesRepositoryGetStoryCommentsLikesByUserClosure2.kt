/*
 * Suspend function object that asks the authenticated API which comments on a page the user liked,
 * marks each comment, sets the page's object id, and posts the page to the LiveData. On failure it
 * posts null instead.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.Comments
import com.garrilin.models.stories.StatsReq
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryGetStoryCommentsLikesByUserClosure2(private val comments: Comments, private val id: String, private val commentsMutable: MutableLiveData<Comments>) : suspend (CoroutineScope) -> Result<Map<String, Boolean>> {
    override suspend fun invoke(scope: CoroutineScope): Result<Map<String, Boolean>> {
        // One request covers every comment on the page, with the ids in page order.
        val statsReq = StatsReq(comments.content.mapTo(ArrayList()) { it.id })

        val result = RetrofitManager.getInstance().apiAuthInterface.getLikesByUser(statsReq)

        result.onSuccess { likesByUserResponse ->
            comments.content.forEach {
                // An id missing from the response map sets the flag to null.
                it.isLikedByUser = likesByUserResponse[it.id]
            }

            comments.objectId = id
            commentsMutable.postValue(comments)
        }

        result.exceptionOrNull()?.also {
            // Null tells observers the load failed. Because a Result is either success or failure,
            // each call posts exactly one value.
            commentsMutable.postValue(null)
        }

        return result
    }


}
