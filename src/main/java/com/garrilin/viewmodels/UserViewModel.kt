/*
 * Runs user and account-profile operations for the UI and reports their results through LiveData.
 * Each public method launches a repository call in viewModelScope and returns at once. When the
 * call finishes, its result is posted to the matching LiveData for observers. The coroutines end
 * when the ViewModel is cleared. Only updateUserAndProfile chains calls; the other methods are
 * independent single calls.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.garrilin.data.SingleLiveEvent
import com.garrilin.enums.NicknameState
import com.garrilin.enums.PasswordState
import com.garrilin.models.AccountProfile
import com.garrilin.models.Avatars
import com.garrilin.models.user.User
import com.garrilin.repositories.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserViewModel : ViewModel() {
    private var userRepository = UserRepository

    private val userUpdateMutable = MutableLiveData<User?>()
    /**
     * Mirrors the repository's _userFlow rather than the value posted by updateUser. The flow is
     * collected on Dispatchers.Default while this LiveData has active observers.
     */
    val userUpdate : LiveData<User?> = UserRepository._userFlow.asLiveData(Dispatchers.Default)

    val userProfileMutable = MutableLiveData<Boolean>()
    val userProfile : LiveData<Boolean> = userProfileMutable

    private val avatarsMutable = MutableLiveData<List<Avatars?>>()
    val avatars : LiveData<List<Avatars?>> = avatarsMutable

    /**
     * Both forgotProfilePin and resetPinCurrentUser post here. An observer of pin therefore cannot
     * tell which of the two calls produced a value.
     */
    private val resetPinMutable = SingleLiveEvent<String?>()
    val pin : LiveData<String?> = resetPinMutable

    private val deleteAccountMutable = MutableLiveData<Boolean>()
    val deleteAccount : LiveData<Boolean> = deleteAccountMutable

    private val _nicknameState = SingleLiveEvent<NicknameState>()
    var nicknameState : LiveData<NicknameState> = _nicknameState

    private val _passwordChanged = SingleLiveEvent<PasswordState>()
    var passwordChanged : LiveData<PasswordState> = _passwordChanged

    fun updateUser(user: User) {
        viewModelScope.launch {
            val result = userRepository.updateUser(user)
            // postValue hands the result to the main thread asynchronously, so observers see it
            // after this coroutine step.
            userUpdateMutable.postValue(result)
        }
    }

    fun createUpdateUserProfile(accountProfile: AccountProfile) {
        viewModelScope.launch {
            val result = userRepository.createUpdateAccountProfile(accountProfile)
            userProfileMutable.postValue(result)
        }
    }

    fun updateUserAndProfile(accountProfile: AccountProfile, user: User) {
        viewModelScope.launch {
            // The profile is saved first, with the second argument false, and the user update runs
            // only if that save succeeds. For example, if the profile save succeeds but updateUser
            // returns null, userProfile receives false.
            val result = userRepository.createUpdateAccountProfile(accountProfile, false)
            if (!result) {
                userProfileMutable.postValue(false)
            } else {
                val resultUpdateUser = userRepository.updateUser(user)
                userProfileMutable.postValue(resultUpdateUser != null)
            }
        }
    }

    fun deleteUserProfile(accountProfileId: String) {
        viewModelScope.launch {
            // Nothing is posted here. The repository is handed deleteAccountMutable and delivers
            // the outcome into it directly.
            userRepository.deleteAccountProfile(accountProfileId, deleteAccountMutable)
        }
    }

    fun forgotProfilePin(accountProfileId: String) {
        viewModelScope.launch {
            val resetPin = userRepository.resetPinProfile(accountProfileId)
            resetPinMutable.postValue(resetPin)
        }
    }

    fun resetPinCurrentUser(accountProfile: AccountProfile) {
        viewModelScope.launch {
            val resetPin = userRepository.resetPinForCurrentProfile(accountProfile)
            resetPinMutable.postValue(resetPin)
        }
    }

    fun validateNickname(nickname: String) {
        viewModelScope.launch {
            val result = userRepository.checkNicknameValidity(nickname)
            _nicknameState.postValue(result)
        }
    }

    fun changePassword(oldPassword: String, newPassword: String) {
        viewModelScope.launch {
            val result = userRepository.changePassword(oldPassword, newPassword)
            _passwordChanged.postValue(result)
        }
    }
}
