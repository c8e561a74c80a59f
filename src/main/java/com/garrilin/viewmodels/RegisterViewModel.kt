/*
 * Registers users and reads social sign-in accounts for a registration screen, with each result
 * exposed as read-only LiveData. Every public method launches a coroutine in viewModelScope,
 * awaits one RegisterRepository call and posts the result to its backing MutableLiveData or
 * SingleLiveEvent. The Facebook path is the exception: getFacebookUser passes the backing field to
 * the repository to fill. The calls share no state and need no order, so each stream can be used
 * on its own.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.garrilin.data.SingleLiveEvent
import com.garrilin.enums.NicknameState
import com.garrilin.models.LoginResult
import com.garrilin.models.RegisterResult
import com.garrilin.models.UserProfileInputForm
import com.garrilin.models.user.User
import com.garrilin.repositories.RegisterRepository
import kotlinx.coroutines.launch

class RegisterViewModel : ViewModel() {

    private val registerRepository = RegisterRepository()

    /**
     * Each backing field is written only by its matching method below; the UI observes the
     * read-only property paired with it.
     */
    private val _registerUser: MutableLiveData<RegisterResult> = MutableLiveData()
    val registerUser: LiveData<RegisterResult> = _registerUser

    private val _socialLoginRegister: MutableLiveData<LoginResult> = MutableLiveData()
    val socialLoginRegister: LiveData<LoginResult> = _socialLoginRegister

    private val _facebookUser: MutableLiveData<User> = MutableLiveData()
    val facebookUser: LiveData<User> = _facebookUser

    private val _googleUser: MutableLiveData<User> = MutableLiveData()
    val googleUser: LiveData<User> = _googleUser

    private val _nicknameState: SingleLiveEvent<NicknameState> = SingleLiveEvent()
    var nicknameState: LiveData<NicknameState> = _nicknameState

    fun registerUser(user: User) {
        // Because this runs in viewModelScope, clearing the ViewModel cancels a pending request
        // and nothing is posted.
        viewModelScope.launch {
            val registerResult = registerRepository.registerUser(user)
            // postValue can be called from any thread, but if two results arrive before the main
            // thread runs, observers get only the later one.
            _registerUser.postValue(registerResult)
        }
    }

    /**
     * A null userProfileInputs is passed through unchanged along with loginType.
     */
    fun socialLoginRegister(user: User, loginType: String, userProfileInputs: UserProfileInputForm?) {
        viewModelScope.launch {
            val socialLoginResult = registerRepository.registerLoginWithSocial(user, loginType, userProfileInputs)
            _socialLoginRegister.postValue(socialLoginResult)
        }
    }

    fun getFacebookUser(
        facebookAccessToken: AccessToken,
        country: String?,
        dob: Long?,
        gender: Int?,
        year: Int?
    ) {
        viewModelScope.launch {
            // The repository posts the resolved user straight into the live data
            registerRepository.getFacebookUser(facebookAccessToken, country, dob, gender, year, _facebookUser)
        }
    }

    fun getGoogleUser(completedTask: Task<GoogleSignInAccount>, country: String?, dob: Long?, gender: Int?, year: Int?) {
        viewModelScope.launch {
            val user: User? = registerRepository.getGoogleUser(completedTask, country, dob, gender, year)
            // A null user is posted as it is, so googleUser observers must handle null.
            _googleUser.postValue(user)
        }
    }

    fun validateNickname(nickname: String) {
        viewModelScope.launch {
            val nicknameState: NicknameState = registerRepository.checkNicknameValidity(nickname)
            // The state goes into a SingleLiveEvent rather than a plain MutableLiveData, unlike
            // the other results.
            _nicknameState.postValue(nicknameState)
        }
    }
}
