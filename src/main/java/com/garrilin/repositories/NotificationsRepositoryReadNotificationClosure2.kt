/*
 * Calls the authenticated API's readNotification with a notification id and the stored device id,
 * then switches to the main dispatcher, where a second function object gets the response and the
 * LiveData passed to this one's constructor.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.Notification
import com.garrilin.utils.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NotificationsRepositoryReadNotificationClosure2(
    private val notificationId: String,
    private val readNotificationMutable: MutableLiveData<Notification>
) : suspend (CoroutineScope) -> Result<Notification> {

    override suspend fun invoke(scope: CoroutineScope): Result<Notification> {

        // A missing device id becomes an empty string through orEmpty, so the request is still
        // sent instead of failing on null.
        val response = RetrofitManager.getInstance().apiAuthInterface.readNotification(notificationId, PreferencesManager.getDeviceId().orEmpty())

        // Hand the API result over to the main thread for delivery to the LiveData
        return withContext(Dispatchers.Main, NotificationsRepositoryReadNotificationClosure2x1(response, readNotificationMutable))

    }

}
