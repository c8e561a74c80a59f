/*
 * Sends a user registration to the server, packaged as a suspend function object, and turns the
 * Result into a RegisterResult with loginType "Email". The request adds the stored country code
 * and the reseller's confirm-mail flag. Each outcome is also reported to analytics, and only a
 * success goes to Kochava.
 */
package com.garrilin.repositories

import com.garrilin.analytics.kochava.Kochava
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.api.RetrofitManager
import com.garrilin.models.FlexError
import com.garrilin.models.RegisterResult
import com.garrilin.models.user.User
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.RegisterUtil
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException

internal class RegisterRepositoryRegisterUserClosure2(
    private val user: User
) : suspend (CoroutineScope) -> RegisterResult {

    override suspend fun invoke(scope: CoroutineScope): RegisterResult {
        var registerResult: RegisterResult

        val urlParams: MutableMap<String, Boolean> = HashMap()

        // The explicit comparison with false means a null hasUsername sends no query parameter,
        // the same as true.
        if (user.hasUsername == false) {
            // ask the server to create a temporary username
            urlParams["createTmpUsername"] = true
        }

        val response = RetrofitManager.getInstance().apiBasicInterface.registerUser(
            user,
            urlParams,
            PreferencesManager.getCountryCode(),
            PreferencesManager.getFullReseller()?.sendConfirmMail ?: false
        )

        // Three outcomes: success, an HTTP error with a body from the server, or any other failure
        // such as a network error.
        when (val e = response.exceptionOrNull()) {
            null -> {
                registerResult =
                    RegisterResult(user = response.getOrThrow(), success = true, error = null, loginType = "Email")
                SegmentEvents.registerSuccess("Email")
                // log the event in Kochava as well
                Kochava.sendRegisterEvent("Email")
            }
            is HttpException -> {
                // Reads the server's error body into a FlexError, which may be null, so the
                // analytics call gets a nullable message.
                val error = RegisterUtil.convertErrorBody(e.response()?.errorBody())
                registerResult =
                    RegisterResult(user = null, success = false, error = error, loginType = "Email")
                SegmentEvents.registerError(error?.message)
            }
            else -> {
                val error = FlexError(message = e.localizedMessage)
                // success is null rather than false here, so callers can tell a failure that never
                // reached the server apart from a server rejection.
                registerResult =
                    RegisterResult(user = null, success = null, error = error, loginType = "Email")
                SegmentEvents.registerError(error.message)
            }
        }

        return registerResult
    }
}
