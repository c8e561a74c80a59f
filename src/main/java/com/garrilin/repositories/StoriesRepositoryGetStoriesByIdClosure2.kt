/*
 * Sends one request for a page of stories filtered by id and optional statuses, then posts the
 * outcome to the given live data and logs it before returning the same Result. On success the
 * response is posted, and on failure null is posted, so observers can tell the two apart by
 * nullness.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.enums.StoryStatus
import com.garrilin.models.stories.GetStoriesResponse
import com.garrilin.utils.Logger
import kotlinx.coroutines.CoroutineScope

// Loads stories by id and publishes them (or null on failure) to the given live data.
internal class StoriesRepositoryGetStoriesByIdClosure2(
    private val statuses: List<StoryStatus>?,
    private val id: String,
    private val page: Int,
    private val size: Int,
    private val storiesByIdMutable: MutableLiveData<GetStoriesResponse>,
    private val repository: StoriesRepository
) : suspend (CoroutineScope) -> Result<GetStoriesResponse> {

    override suspend fun invoke(scope: CoroutineScope): Result<GetStoriesResponse> {
        // A null statuses list is passed on as a null array rather than an empty one.
        val result =  RetrofitManager.getInstance().apiAuthInterface.getStoriesById(id,statuses?.toTypedArray(), page, size)
        if (result.isSuccess) {
            storiesByIdMutable.postValue(result.getOrNull())
            Logger.log(repository.TAG, "get stories on Success")
        }

        // A Result is either success or failure, so exactly one of these two branches runs.
        if (result.exceptionOrNull() != null) {
            storiesByIdMutable.postValue(null)
            Logger.log(repository.TAG, "get stories on Failure")
        }
        return result
    }
}
