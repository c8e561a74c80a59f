/*
 * Sends an event request through the authenticated API and reduces the outcome to a Boolean.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.EventRequest
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositorySendEventClosure2(
    private val body: EventRequest
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        return try {
            RetrofitManager.getInstance().apiAuthInterface.sendEvent(body).isSuccessful
        } catch (e: Exception) {
            e.printStackTrace()
            // Any thrown exception yields false, so true means only a successful response status.
            false
        }
    }
}
