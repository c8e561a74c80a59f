/*
 * Loads one page of a story's comments and starts a chain. On success the comments, the same live
 * data and the story id go to the repository's getStoryCommentsLikes. On failure null is posted at
 * once.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.Comments
import kotlinx.coroutines.CoroutineScope

// Loads a page of comments, then continues with their like counts.
internal class StoriesRepositoryGetStoryCommentsClosure2(
    private val id: String,
    private val page: Int,
    private val size: Int,
    private val repository: StoriesRepository,
    private val commentsLiveData: MutableLiveData<Comments>
) : suspend (CoroutineScope) -> Result<Comments> {

    override suspend fun invoke(scope: CoroutineScope): Result<Comments> {
        val result = RetrofitManager.getInstance().apiAuthInterface.getStoryComments(id, page, size)
        if (result.isSuccess) {

            val comments =  result.getOrThrow()
            // Nothing is posted here on success; the live data is handed on to the likes step
            // instead.
            repository.getStoryCommentsLikes(comments, commentsLiveData, id)
        }
        if (result.exceptionOrNull() != null) {
            commentsLiveData.postValue(null)
        }
        return result
    }
}
