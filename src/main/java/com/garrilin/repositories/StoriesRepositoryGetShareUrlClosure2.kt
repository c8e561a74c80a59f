/*
 * Requests a share link for the given body and posts only its url string to the LiveData, or null
 * when the call fails. Observers therefore never see the rest of the response. The full Result is
 * still returned to the caller.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.RequestModel
import com.garrilin.models.stories.ShareResponse
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryGetShareUrlClosure2(
    private val body: RequestModel,
    private val shareUrl: MutableLiveData<String>
) : suspend (CoroutineScope) -> Result<ShareResponse> {
    override suspend fun invoke(scope: CoroutineScope): Result<ShareResponse> {
        val result =
            RetrofitManager
                .instance
                .apiAuthInterface
                .getShareUrl(body)

        result.onSuccess {
            shareUrl.postValue(it.url)
        }

        result.onFailure {
            shareUrl.postValue(null)
        }

        return result
    }
}
