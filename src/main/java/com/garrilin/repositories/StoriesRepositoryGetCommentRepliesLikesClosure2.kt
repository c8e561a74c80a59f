/*
 * Fetches like counts for a page of comments, writes them onto each comment, then hands the same
 * page to the repository's getCommentRepliesLikesByUser for the per-user like flags. An empty page
 * or a failed request posts null to the same LiveData instead.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.Comments
import com.garrilin.models.stories.RepliesInfo
import com.garrilin.models.stories.StatsReq
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryGetCommentRepliesLikesClosure2(
    private val comments: Comments,
    private val cm: MutableLiveData<RepliesInfo>,
    private val repository: StoriesRepository,
    private val id: String
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        // An empty page makes no request, and Unit fills the Any return type.
        if (comments.content.isEmpty()) {
            cm.postValue(null)
            return Unit
        }
        val commentIds = mutableListOf<String>()
        comments.content.forEach {
            commentIds.add(it.id)
        }
        val statsReq = StatsReq(commentIds)
        return RetrofitManager.getInstance().apiAuthInterface.getStatsLikes(
                statsReq
        ).onSuccess { likes ->
            comments.content.forEach {
                // A comment whose id is absent from the response map gets a null like count.
                it.likes = likes[it.id]
            }

            // Continues with the likes of the current user for the same comments
            repository.getCommentRepliesLikesByUser(comments, cm, id)

        }.onFailure {
            cm.postValue(null)
        }
    }
}
