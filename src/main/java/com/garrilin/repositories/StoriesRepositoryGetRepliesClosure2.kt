/*
 * Fetches one page of replies to a comment, nine per page. A successful page goes to the
 * repository's reply-likes lookup, together with the comment id and the LiveData it should fill.
 * On failure, null is posted so observers see that the request ended without data. The raw Result
 * is returned either way.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.Comments
import com.garrilin.models.stories.RepliesInfo
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryGetRepliesClosure2(
    private val commentId: String,
    private val page: Int,
    private val repository: StoriesRepository,
    private val replies: MutableLiveData<RepliesInfo>
) : suspend (CoroutineScope) -> Result<Comments> {
    override suspend fun invoke(scope: CoroutineScope): Result<Comments> {
        val result =
            RetrofitManager
                .instance
                .apiAuthInterface
                .getCommentReplies(commentId, page, 9)

        result.onSuccess {
            repository.getCommentRepliesLikes(it, commentId, replies)
        }

        result.onFailure {
            replies.postValue(null)
        }

        return result
    }
}
