/*
 * Requests a password reset for an email and username off the main thread, posting the response or
 * null into the caller's LiveData and returning the same Result.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.ForgotPassResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForgotPasswordRepository {
    suspend fun resetPassword(email:String, username:String, resetPasswordMutable:MutableLiveData<ForgotPassResponse?>): Result<ForgotPassResponse> {
        return withContext(Dispatchers.IO){
            val response = RetrofitManager.instance.apiBasicInterface.forgotPassword(email, username, "YOUR_APP_ID")
            response.onSuccess {
                resetPasswordMutable.postValue(it)
            }
            response.onFailure {
                resetPasswordMutable.postValue(null)
            }
            // Returning the Result as well lets callers branch on it directly instead of observing
            // the LiveData.
            response

        }
    }
}
