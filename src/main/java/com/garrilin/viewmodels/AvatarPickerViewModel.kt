/*
 * Drives an avatar picker. On creation it posts a heading chosen by picker type and loads the
 * avatars for the optional tag. chooseAvatar posts the picked URL. For the prompt-to-continue
 * type, it first saves the URL to the stored user and posts null if that fails. The Factory passes
 * the constructor arguments through.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.garrilin.application.AppController
import com.garrilin.enums.AvatarPickerType
import com.garrilin.models.Avatars
import com.garrilin.repositories.AvatarsRepository
import com.garrilin.repositories.UserRepository
import com.garrilin.utils.PreferencesManager

import kotlinx.coroutines.launch

class AvatarPickerViewModel(val type: AvatarPickerType, val filterTag: String? = null) :
    ViewModel() {
    private val _heading = MutableLiveData<String?>()
    val heading: LiveData<String?> = _heading

    private val _pickedAvatar = MutableLiveData<String?>()
    val pickedAvatar: LiveData<String?> = _pickedAvatar

    private val _avatars = MutableLiveData<List<Avatars>>()
    val avatars: LiveData<List<Avatars>> = _avatars

    init {
        getAvatarPickerHeading()
        loadAvatars()
    }

    private fun getAvatarPickerHeading() {
        val headingText = when (type) {
            // A missing key in the strings map yields a null heading.
            AvatarPickerType.STANDARD -> AppController.getStringsMap()["choose_avatar"] as String?
            AvatarPickerType.PROMPT_TO_CONTINUE -> AppController.getStringsMap()["choose_avatar_first"] as String?
        }
        _heading.postValue(headingText)
    }

    private fun loadAvatars() {
        viewModelScope.launch {
            _avatars.postValue(AvatarsRepository.getAvatarsForTag(filterTag))
        }
    }

    fun chooseAvatar(url: String) {
        viewModelScope.launch {
            when (type) {
                AvatarPickerType.STANDARD -> _pickedAvatar.postValue(url)
                AvatarPickerType.PROMPT_TO_CONTINUE -> {
                    val userUpdated = updateUserAvatar(url)
                    // Posting null tells observers the avatar could not be saved to the user.
                    _pickedAvatar.postValue(if (userUpdated) url else null)
                }
            }
        }
    }

    private suspend fun updateUserAvatar(url: String): Boolean {
        val user = PreferencesManager.getUser()
        // With no stored user nothing is sent and the function returns false.
        user?.image = url

        // Success means the repository returned a non-null user.
        return user?.let {
            UserRepository.updateUser(it)
        } != null
    }

    override fun onCleared() {
        super.onCleared()

        // Repository state is released when the picker's view model goes away.
        AvatarsRepository.clear()
    }

    class Factory(
        val type: AvatarPickerType,
        val filterTag: String?
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AvatarPickerViewModel(type, filterTag) as T
        }

    }
}
