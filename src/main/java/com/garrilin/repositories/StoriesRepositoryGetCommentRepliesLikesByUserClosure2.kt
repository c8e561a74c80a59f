/*
 * Asks the API which comments on a page the current user has liked, and marks each comment with
 * that flag. It then posts the page wrapped with the given id. If the request fails, it posts null
 * instead.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.Comments
import com.garrilin.models.stories.RepliesInfo
import com.garrilin.models.stories.StatsReq
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryGetCommentRepliesLikesByUserClosure2(
    private val comments: Comments,
    private val id: String,
    private val commentsMutable: MutableLiveData<RepliesInfo>
) : suspend (CoroutineScope) -> Result<Map<String, Boolean>> {

    override suspend fun invoke(scope: CoroutineScope): Result<Map<String, Boolean>> {
        // Ids are collected in content order. An empty page sends an empty id list.
        val commentIds = mutableListOf<String>()
        comments.content.forEach {
            commentIds.add(it.id)
        }
        val statsReq = StatsReq(commentIds)
        return RetrofitManager.getInstance().apiAuthInterface.getLikesByUser(
                statsReq
        ).onSuccess { likedByUser ->
            comments.content.forEach {
                // An id missing from the response map leaves the flag as null rather than false.
                it.isLikedByUser = likedByUser[it.id]
            }

            // The page is tagged with the same id that goes into RepliesInfo before it is posted.
            comments.objectId = id

            commentsMutable.postValue(RepliesInfo(id, comments))

        }.onFailure {
            commentsMutable.postValue(null)
        }
    }
}
