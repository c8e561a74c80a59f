/*
 * Signs a user in by exchanging an email and password for a token, then turns the outcome into a
 * LoginResult. The public login calls the two-argument login, which wraps the network call in a
 * Result whose failure message carries a server error code. A failure is mapped to a matching
 * error result and logged to analytics. On success the token gets an absolute expiry and is
 * stored, the profile and services are fetched concurrently, and a missing profile removes the
 * stored token and user again.
 */
package com.garrilin.repositories

import com.garrilin.analytics.kochava.Kochava
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.api.RetrofitManager
import com.garrilin.application.AppController
import com.garrilin.models.LoginReq
import com.garrilin.models.LoginRequest
import com.garrilin.models.LoginResult
import com.garrilin.models.Token
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.RegisterUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import retrofit2.HttpException

class LoginRepository {

    private val userRepository = UserRepository
    private val plansRepository = PlansRepository()

    suspend fun login(loginRequest: LoginRequest): LoginResult = withContext(Dispatchers.IO) {
        val email = loginRequest.email
        val password = loginRequest.password
        val tokenResponse = login(email, password)
        val tokenException = tokenResponse.exceptionOrNull()
        if (tokenException != null) {
            // Matching is on the exact message text built by the two-argument login; any other
            // code, including a null message, falls through to the else branch.
            when(tokenException.message) {
                "UnknownError" -> {
                    SegmentEvents.loginError(loginRequest.loginType, "UnknownError")
                    return@withContext LoginResult.UnknownError()
                }
                "UserIsNotActive" -> {
                    SegmentEvents.loginError(loginRequest.loginType, "UserIsNotActive")
                    return@withContext LoginResult.UserNotActiveError()
                }

                "UserNotFound" -> {
                    SegmentEvents.loginError(loginRequest.loginType, "UserNotFound")
                    return@withContext LoginResult.WrongMailError()
                }

                "PasswordNotFound" -> {
                    SegmentEvents.loginError(loginRequest.loginType, "PasswordNotFound")
                    return@withContext LoginResult.PassNotFoundError()
                }
                "WrongPassword" -> {
                    SegmentEvents.loginError(loginRequest.loginType, "WrongPassword")
                    return@withContext LoginResult.WrongPasswordError()
                }
                else ->{
                    SegmentEvents.loginError(loginRequest.loginType, tokenException.message)
                    return@withContext LoginResult.GeneralError(tokenException.message)
                }
            }
        } else {
            val token = tokenResponse.getOrThrow()
            val expiresIn = token.expires_in
            if (expiresIn != null) {
                // expires_in is in seconds, so 3600 gives now plus 3,600,000 ms; when it is null,
                // expires_at is left as received.
                token.expires_at = System.currentTimeMillis() + (expiresIn * 1000)
            }
            PreferencesManager.putToken(token)
            if (loginRequest.loginType == "Skip Login") {
                PreferencesManager.putLoggedWithSkip(true)
            }
            // Fetch the user profile and the user's services in parallel
            val userProfile = async { userRepository.getUserResult() }
            val userPlans = async { plansRepository.getUserServices()}
            val userProfileResult = userProfile.await()
            // The services result is awaited only so both requests finish before returning; its
            // value is discarded and does not affect the result.
            userPlans.await()
            val user = userProfileResult.getOrNull()

            return@withContext if(user != null) {
                val inputs = loginRequest.userProfileInputs
                // The profile is updated only when at least one of nickname, month or year was
                // supplied.
                if (inputs != null && (inputs.nickname != null || inputs.month != null || inputs.year != null)) {
                    userRepository.updateAccountProfileWithInputs(user, inputs)
                }
                Kochava.sendLoginEvent(loginRequest.email)
                SegmentEvents.identifyUser(user)
                SegmentEvents.loginSuccess(loginRequest.loginType)
                LoginResult.Success(loginRequest.isFromRegister)
            } else {
                // Removing the stored token and user undoes the save above, so a login without a
                // profile leaves no partial session.
                PreferencesManager.deleteToken()
                PreferencesManager.deleteUser()
                SegmentEvents.loginError(loginRequest.loginType, "FailedToGetUser")
                // The message comes from the app's string map and is null if the key is absent.
                LoginResult.GeneralError(AppController.stringsMap["server_error"] as String?)
            }}
    }

    suspend fun login(email: String, password: String): Result<Token> {
        return try {
            val token = RetrofitManager.getInstance().apiInterface
                .login("YOUR_APP_ID", LoginReq(email, password, "android_ott_application"))
            Result.success(token)
        } catch (e: HttpException) {
            // The error body is parsed for a message; if parsing yields nothing, "UnknownError" is
            // used, which the caller maps to UnknownError.
            val flexError = RegisterUtil.convertErrorBody(e.response()?.errorBody())
            val errorMessage = flexError?.message ?: "UnknownError"
            Result.failure(Throwable(errorMessage))
        } catch (e: Exception) {
            // Other exceptions pass their own message, possibly null, which the caller turns into
            // a GeneralError.
            Result.failure(Throwable(e.message))
        }
    }
}
