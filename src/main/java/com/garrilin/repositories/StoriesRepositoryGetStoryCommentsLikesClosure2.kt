/*
 * Collects the ids of the page's comments, asks the API for their like counts, and stores each
 * count on its comment. It then passes the same Comments object, live data and story id to
 * getStoryCommentsLikesByUser. An empty page or a failed request ends the chain by posting null.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.Comments
import com.garrilin.models.stories.StatsReq
import kotlinx.coroutines.CoroutineScope

// Fills in like counts for the comments, then continues with the user's own likes.
internal class StoriesRepositoryGetStoryCommentsLikesClosure2(
    private val comments: Comments,
    private val commentsMutable: MutableLiveData<Comments>,
    private val repository: StoriesRepository,
    private val id: String
) : suspend (CoroutineScope) -> Any {

    override suspend fun invoke(scope: CoroutineScope): Any {
        // An empty page skips the request and returns Unit instead of a Result, which is why the
        // return type is Any.
        return if (comments.content.isEmpty()) {
            commentsMutable.postValue(null)
            Unit
        } else {
            val ids = ArrayList<String>()
            comments.content.forEach {
                ids.add(it.id)
            }

            val req = StatsReq(ids)
            val result = RetrofitManager.getInstance().apiAuthInterface.getStatsLikes(req)
            if (result.isSuccess) {

                val map = result.getOrThrow()
                comments.content.forEach {
                    // For example, with comments a and b and the map {a=3}, a.likes becomes 3 and
                    // b.likes becomes null.
                    it.likes = map[it.id]
                }
                repository.getStoryCommentsLikesByUser(comments, commentsMutable, id)
            }
            if (result.exceptionOrNull() != null){
                commentsMutable.postValue(null)
            }
            result
        }
    }
}
