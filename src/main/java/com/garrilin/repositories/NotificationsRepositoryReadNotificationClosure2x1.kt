package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.models.Notification
import kotlinx.coroutines.CoroutineScope

// Posts the outcome of a read request to the LiveData and hands the result back.
internal class NotificationsRepositoryReadNotificationClosure2x1(
    private val result: Result<Notification>,
    private val readNotificationMutable: MutableLiveData<Notification>
) : suspend (CoroutineScope) -> Result<Notification> {

    override suspend fun invoke(scope: CoroutineScope): Result<Notification> {
        result.onSuccess {
            readNotificationMutable.postValue(it)
        }
        // Null signals failure to observers; the unchanged result is returned either way so the
        // caller can inspect it too.
        return result.onFailure {
            readNotificationMutable.postValue(null)
        }
    }
}
