/*
 * Reports a failed login call to Crashlytics. It logs the message, attaches the call name, email,
 * backend username and any user id, message, converted error and HTTP status as custom keys, then
 * records a LoginErrorException.
 */
package com.garrilin.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garrilin.models.LoginRequest
import com.garrilin.models.exceptions.LoginErrorException
import retrofit2.HttpException

object Debugger {
    fun recordLoginError(apiCall: String, loginRequest: LoginRequest, backendUsername: String, userId: String? = null, throwable: Throwable? = null, message: String? = null) {
        // The throwable's stack trace takes priority over message, and with neither, the recorded
        // exception text falls back to Unknown.
        val errorMessage = if (throwable != null) throwable.stackTraceToString().takeIf { it.isNotEmpty() } else message
        val parsedError = throwable?.let { it.toFlexError().toString() }
        Logger.log("loginErrorException", errorMessage)
        // Only a retrofit HttpException supplies a status code, and other throwables leave
        // error_code unset.
        val errorCode = (throwable as? HttpException)?.code()
        FirebaseCrashlytics.getInstance().setCustomKey("api_call", apiCall)
        FirebaseCrashlytics.getInstance().setCustomKey("email", loginRequest.email)
        FirebaseCrashlytics.getInstance().setCustomKey("backend_username", backendUsername)
        userId?.let { FirebaseCrashlytics.getInstance().setCustomKey("user_id", it) }
        errorMessage?.let { FirebaseCrashlytics.getInstance().setCustomKey("error_message", it) }
        parsedError?.let { FirebaseCrashlytics.getInstance().setCustomKey("parsed_error", it) }
        errorCode?.let { FirebaseCrashlytics.getInstance().setCustomKey("error_code", it) }
        FirebaseCrashlytics.getInstance().recordException(LoginErrorException(errorMessage ?: "Unknown"))
    }
}
