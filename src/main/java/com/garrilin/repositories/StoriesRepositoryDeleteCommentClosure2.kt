/*
 * Deletes a comment through the API, then notifies the LiveData that matches the kind of comment
 * removed. A reply goes to the reply LiveData together with its parent id. A top-level comment
 * goes to the comment LiveData together with its reply count.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.CommentInfo
import com.garrilin.models.stories.ReplyInfo
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryDeleteCommentClosure2(
    private val id: String,
    private val parentId: String?,
    private val replyDeleted: MutableLiveData<ReplyInfo>,
    private val replies: Int,
    private val commentDeletedMutable: MutableLiveData<CommentInfo>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Observers are notified only after this suspend call returns. An exception thrown here
        // would skip both posts.
        RetrofitManager.getInstance().apiAuthInterface.deleteComment(id)
        // A parent id means the deleted comment was a reply
        if (parentId != null) {
            val replyInfo = ReplyInfo(parentId, id, null)
            replyDeleted.postValue(replyInfo)
        } else {
            val commentInfo = CommentInfo(id, replies)
            commentDeletedMutable.postValue(commentInfo)
        }
    }
}
