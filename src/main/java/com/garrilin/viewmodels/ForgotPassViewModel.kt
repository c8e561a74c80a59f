/*
 * Sends a password reset request: resetPassword launches a coroutine and passes the email,
 * username and a private holder to ForgotPasswordRepository, which writes the result there.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.models.ForgotPassResponse
import com.garrilin.repositories.ForgotPasswordRepository
import kotlinx.coroutines.launch

class ForgotPassViewModel : ViewModel() {

    private var forgotPasswordRepository = ForgotPasswordRepository()
    /**
     * The nullable type lets the holder carry a null response.
     */
    private val resetPasswordMutable = MutableLiveData<ForgotPassResponse?>()
    /**
     * This property shares its name with the function below, which Kotlin allows because one is a
     * property and the other a function.
     */
    val resetPassword : LiveData<ForgotPassResponse?> = resetPasswordMutable

    fun resetPassword(email: String, username: String) {
        viewModelScope.launch {
            forgotPasswordRepository.resetPassword(email, username, resetPasswordMutable)
        }
    }

}
