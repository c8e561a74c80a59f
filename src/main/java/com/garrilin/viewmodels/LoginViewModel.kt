/*
 * Runs a login request off the main thread and exposes the outcome and a loading flag as LiveData.
 * login raises the flag, waits for the repository, posts the result, then lowers the flag.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garrilin.data.SingleLiveEvent
import com.garrilin.models.LoginRequest
import com.garrilin.models.LoginResult
import com.garrilin.repositories.LoginRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {
    private var loginRepository = LoginRepository()
    val loginResult = MutableLiveData<LoginResult>()

    private val _isLoading = SingleLiveEvent<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    fun login(
        loginRequest: LoginRequest
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used instead of setValue because this block runs on an IO thread, not
            // the main thread.
            _isLoading.postValue(true)
            val result = loginRepository.login(loginRequest)
            loginResult.postValue(result)
            _isLoading.postValue(false)
        }
    }
}
