/*
 * Sends a new comment through the authenticated API as a suspend function of a coroutine scope,
 * and reports the outcome through a LiveData. On success it builds the Comment locally from the
 * server-returned id, the request body's text, the current user's data and a UTC timestamp, then
 * posts it. On failure it posts null, so observers still get a value when the request fails.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.Comment
import com.garrilin.models.stories.NewCommentResponse
import com.garrilin.models.stories.PostComment
import com.garrilin.utils.Logger
import com.garrilin.utils.UserUtil
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class StoriesRepositoryAddCommentClosure2(
    private val body: PostComment,
    private val repository: StoriesRepository,
    private val commentAddedMutable: MutableLiveData<Comment>
) : suspend (CoroutineScope) -> Result<NewCommentResponse> {

    override suspend fun invoke(scope: CoroutineScope): Result<NewCommentResponse> =
        RetrofitManager.getInstance().apiAuthInterface.addComment(body)
            .onSuccess {
                Logger.log(repository.TAG, "addComment onSuccess")

                // The new comment is built locally, stamped with the current UTC time
                val fmt: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                // The pattern ends with a literal Z. Without this line the formatter would use the
                // default time zone, and local time would be labelled as UTC.
                fmt.timeZone = TimeZone.getTimeZone("UTC")
                val currentUtcTime: String = fmt.format(Date())

                // postValue allows posting from this coroutine. A new comment starts with zero
                // replies and likes and is marked as published text.
                commentAddedMutable.postValue(
                    Comment(
                        id = it.id,
                        commentType = "TEXT",
                        createdOn = currentUtcTime,
                        userId = UserUtil.getUserId(),
                        profileId = UserUtil.getUserProfileId(),
                        profileName = UserUtil.getUserName(),
                        profileImage = UserUtil.getUserImage(),
                        value = body.value,
                        replies = 0,
                        likes = 0,
                        status = "PUBLISHED"
                    )
                )
            }
            .onFailure {
                Logger.log(repository.TAG, "addComment onFailure")
                commentAddedMutable.postValue(null)
            }
}
