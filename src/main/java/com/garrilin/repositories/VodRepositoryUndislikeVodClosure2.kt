/*
 * Removes an earlier dislike for one video through the authenticated API, logs success or failure
 * under the VodRepository tag, and returns the API Result to the caller unchanged.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.utils.Logger
import kotlinx.coroutines.CoroutineScope

internal class VodRepositoryUndislikeVodClosure2(
    private val vodId: String
) : suspend (CoroutineScope) -> Result<Any?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Any?> =
        RetrofitManager.instance.apiAuthInterface.undislike(vodId).onSuccess{
            Logger.log(tag = VodRepository.TAG, message = "undislikeVod onResponse")
        }.onFailure {
            Logger.log(tag = VodRepository.TAG, message = "undislikeVod onFailure")
        }
}
