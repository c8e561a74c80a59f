/*
 * Runs each notification request through the authenticated API interface on the IO dispatcher and
 * reports the outcome by posting to a MutableLiveData passed in by the caller. postValue is used
 * because the work runs off the main thread. Fetch and read-all post the returned list, or null on
 * failure. Reading one notification is delegated to a closure object. The delete calls post true
 * or false depending on whether the call throws.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.Notification
import com.garrilin.utils.PreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationsRepository {

    suspend fun getUserNotifications(notificationMutable: MutableLiveData<ArrayList<Notification>>): Result<ArrayList<Notification>> {
        return withContext(Dispatchers.IO){
            RetrofitManager.getInstance().apiAuthInterface.getUserNotifications()
                .onSuccess {
                    notificationMutable.postValue(it)
                    // Runs only on success, after the list has been posted.
                    PreferencesManager.setUnreadNotifications(it)
                }
                .onFailure {
                    // Observers see null, while the caller still gets the failed Result returned
                    // below.
                    notificationMutable.postValue(null)
                }
        }
    }

    suspend fun readNotification(notificationId:String, readNotificationMutable: MutableLiveData<Notification>) {
        try {
            // An exception thrown anywhere inside the closure is caught below and posts null.
            withContext(Dispatchers.IO, NotificationsRepositoryReadNotificationClosure2(notificationId, readNotificationMutable))
        }catch (ex: Exception) {
            readNotificationMutable.postValue(null)
        }
    }

    suspend fun readAllNotifications(readAllNotificationsMutable: MutableLiveData<ArrayList<Notification>>) {
        // Has no try/catch, so an exception thrown here reaches the caller instead of posting
        // null.
        withContext(Dispatchers.IO) {
            RetrofitManager.getInstance().apiAuthInterface.readAllNotifications()
                .onSuccess {
                    readAllNotificationsMutable.postValue(it)
                }
                .onFailure {
                    readAllNotificationsMutable.postValue(null)
                }
        }
    }

    suspend fun deleteNotification(notificationId: String, deletedNotificationMutable: MutableLiveData<Boolean>) {
        try {
            withContext(Dispatchers.IO){
                RetrofitManager.getInstance().apiAuthInterface.deleteNotification(notificationId)
                // Reached only if the call returns without throwing, and the call's return value
                // is not checked.
                deletedNotificationMutable.postValue(true)
            }
        }catch (ex: Exception) {
            deletedNotificationMutable.postValue(false)
        }
    }

    suspend fun deleteAllNotifications(deleteAllNotificationsMutable: MutableLiveData<Boolean>) {
        try {
            withContext(Dispatchers.IO) {
                RetrofitManager.getInstance().apiAuthInterface.deleteAllNotifications()
                // An exception from the call skips this line and posts false from the catch block.
                deleteAllNotificationsMutable.postValue(true)
            }
        }catch (ex: Exception) {
            deleteAllNotificationsMutable.postValue(false)
        }
    }

}
