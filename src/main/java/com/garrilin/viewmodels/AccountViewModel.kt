/*
 * Holds account screen state: the user's image and whether the last profile update succeeded, both
 * exposed as LiveData and fed by postValue from coroutines in viewModelScope. fetchUserImage
 * follows the repository's image flow, updateUserImage overrides the image locally, and updateUser
 * saves through the repository.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.models.user.User
import com.garrilin.repositories.UserRepository

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class AccountViewModel : ViewModel() {
    private val _userUpdateState = MutableLiveData<Boolean>()
    val userUpdateState: LiveData<Boolean> = _userUpdateState

    private val _image = MutableLiveData<String?>()
    val image: LiveData<String?> = _image

    fun fetchUserImage() {
        // Collection runs until the view model is cleared.
        UserRepository.userImage.onEach {
            // An empty or null emission reposts the current value, so observers are notified but
            // keep the last non-empty image.
            if (!it.isNullOrEmpty()) _image.postValue(it)
            else _image.postValue(_image.value)
        }.launchIn(viewModelScope)
    }

    fun updateUserImage(image: String) {
        _image.postValue(image)
    }

    fun updateUser(user: User) {
        viewModelScope.launch {
            val updatedUser: User? = UserRepository.updateUser(user)

            if (updatedUser != null) {
                SegmentEvents.identifyUser(updatedUser)
            }

            // The user is identified to analytics before the result is posted, and true is posted
            // only when the repository returned a user.
            _userUpdateState.postValue(updatedUser != null)
        }
    }
}
