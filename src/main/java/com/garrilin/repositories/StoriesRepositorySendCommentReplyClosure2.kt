/*
 * Posts a reply to a comment through the authenticated API and reports the outcome on a LiveData:
 * a locally built ReplyInfo on success, null on failure. As a suspend function of a CoroutineScope
 * it can be handed to a coroutine builder, and it returns the API Result unchanged.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.Comment
import com.garrilin.models.stories.NewCommentResponse
import com.garrilin.models.stories.PostComment
import com.garrilin.models.stories.ReplyInfo
import com.garrilin.utils.UserUtil
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class StoriesRepositorySendCommentReplyClosure2(
    private val commentId: String,
    private val body: PostComment,
    private val replyAddedMutable: MutableLiveData<ReplyInfo>
) : suspend (CoroutineScope) -> Result<NewCommentResponse> {

    override suspend fun invoke(scope: CoroutineScope): Result<NewCommentResponse> {
        val result = RetrofitManager.getInstance().apiAuthInterface.addCommentReply(commentId, body)
        if (result.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was just checked; only the new id is
            // taken from the response.
            val newComment = result.getOrThrow()
            // The reply is built locally from the current user and posted right away
            val dateNow = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).apply {
                // The zone is set before format, so the time is UTC; the Z in the pattern is only
                // literal text.
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(Date())
            // ReplyInfo carries both the parent id and the new reply id; the text comes from the
            // request body.
            val replyInfo = ReplyInfo(
                commentId, newComment.id,
                Comment(
                    newComment.id, "TEXT", dateNow,
                    UserUtil.getUserId(), UserUtil.getUserProfileId(), UserUtil.getUserName(), UserUtil.getUserImage(),
                    body.value, 0, "PUBLISHED"
                )
            )
            // postValue allows this to run off the main thread; if several posts land before
            // dispatch, observers see only the latest.
            replyAddedMutable.postValue(replyInfo)
        }
        if (result.isFailure) {
            // Observers must treat null as the failure signal.
            replyAddedMutable.postValue(null)
        }
        return result
    }
}
