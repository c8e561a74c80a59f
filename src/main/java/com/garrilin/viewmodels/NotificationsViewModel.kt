/*
 * Starts each notification action in viewModelScope and passes the matching MutableLiveData to
 * NotificationsRepository, which fills it. The view model never sets a value itself. Each action
 * has its own LiveData, so a read, read-all, delete or delete-all result reaches only that
 * action's observers. Running coroutines are cancelled when the view model is cleared.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.models.Notification
import com.garrilin.repositories.NotificationsRepository
import kotlinx.coroutines.launch

class NotificationsViewModel : ViewModel() {

    /**
     * One repository per view model instance, created along with it.
     */
    private val notificationsRepository = NotificationsRepository()

    private val notificationsMutable = MutableLiveData<ArrayList<Notification>>()
    val notifications: LiveData<ArrayList<Notification>> = notificationsMutable

    private val readNotificationMutable = MutableLiveData<Notification>()
    val readNotification: LiveData<Notification> = readNotificationMutable

    private val readAllNotificationsMutable = MutableLiveData<ArrayList<Notification>>()
    val readAllNotifications: LiveData<ArrayList<Notification>> = readAllNotificationsMutable

    private val deletedNotificationMutable = MutableLiveData<Boolean>()
    val deletedNotification: LiveData<Boolean> = deletedNotificationMutable

    private val deleteAllNotificationsMutable = MutableLiveData<Boolean>()
    val deleteAllNotifications: LiveData<Boolean> = deleteAllNotificationsMutable

    fun getUserNotifications() {
        viewModelScope.launch {
            // Repeated calls start separate coroutines; nothing here cancels an earlier one or
            // orders their results.
            notificationsRepository.getUserNotifications(notificationsMutable)
        }
    }

    fun readUserNotification(id: String) {
        viewModelScope.launch {
            notificationsRepository.readNotification(id, readNotificationMutable)
        }
    }

    fun readAllUserNotifications() {
        viewModelScope.launch {
            notificationsRepository.readAllNotifications(readAllNotificationsMutable)
        }
    }

    fun deleteUserNotification(id: String) {
        viewModelScope.launch {
            notificationsRepository.deleteNotification(id, deletedNotificationMutable)
        }
    }

    fun deleteAllUserNotifications() {
        viewModelScope.launch {
            notificationsRepository.deleteAllNotifications(deleteAllNotificationsMutable)
        }
    }
}
