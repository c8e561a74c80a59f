/*
 * Signs users up or in through Facebook or Google and checks proposed nicknames against the
 * backend. A social sign-in builds a User from the provider's account, posts it to get a Token,
 * stores that token, then runs two follow-up jobs at once before returning a LoginResult. Every
 * failure is reported as a typed result or null, not thrown. Network work is moved onto
 * Dispatchers.IO, and both nickname checks run one after the other.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.facebook.AccessToken
import com.facebook.GraphRequestAsyncTask
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.garrilin.analytics.kochava.Kochava
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.api.RetrofitManager
import com.garrilin.application.AppController
import com.garrilin.enums.NicknameState
import com.garrilin.models.LoginResult
import com.garrilin.models.RegisterResult
import com.garrilin.models.Token
import com.garrilin.models.UserProfileInputForm
import com.garrilin.models.user.User
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.RegisterUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class RegisterRepository {
    /**
     * Refers to the UserRepository object directly rather than creating a new instance, so every
     * RegisterRepository shares the same one.
     */
    internal val userRepository = UserRepository
    internal val plansRepository = PlansRepository()

    suspend fun registerUser(user: User): RegisterResult {
        return withContext(Dispatchers.IO, RegisterRepositoryRegisterUserClosure2(user))
    }

    suspend fun registerLoginWithSocial(
        user: User,
        loginType: String,
        userProfileInputs: UserProfileInputForm?
    ): LoginResult {
        // Steps run in a fixed order: get the token, store it, run the follow-up jobs, check the
        // user, apply the profile inputs, then send the analytics events.
        return withContext(Dispatchers.IO) {
            //See if user is new
            var isNewUser = false
            //API call using social login
            val socialRegisterLoginResult: Result<Token> = socialLoginRegister(loginType, user)
            if (socialRegisterLoginResult.isFailure) {
                val errorMessage = socialRegisterLoginResult.exceptionOrNull()?.message
                // Turns the message string carried by the failed Result into a typed result and
                // logs a matching error event. "UserNotFound" becomes WrongMailError. Any other
                // message, including null from a non-HTTP exception with no message, is passed
                // through as GeneralError.
                val result = when (errorMessage) {
                    "UserIsNotActive" -> {
                        SegmentEvents.loginError(loginType, "UserIsNotActive")
                        LoginResult.UserNotActiveError()
                    }
                    "UnknownError" -> {
                        SegmentEvents.loginError(loginType, "UnknownError")
                        LoginResult.UnknownError()
                    }
                    "WrongPassword" -> {
                        SegmentEvents.loginError(loginType, "WrongPassword")
                        LoginResult.WrongPasswordError()
                    }
                    "UserNotFound" -> {
                        SegmentEvents.loginError(loginType, "UserNotFound")
                        LoginResult.WrongMailError()
                    }
                    "PasswordNotFound" -> {
                        SegmentEvents.loginError(loginType, "PasswordNotFound")
                        LoginResult.PassNotFoundError()
                    }
                    else -> {
                        SegmentEvents.loginError(loginType, errorMessage)
                        LoginResult.GeneralError(errorMessage)
                    }
                }
                return@withContext result
            }

            // This cannot throw, because every failure has already returned above.
            val token = socialRegisterLoginResult.getOrThrow()
            //set expires
            token.expires_in?.let {
                // expires_in is in seconds and is stored as an absolute epoch time in
                // milliseconds. For example, 3600 at a current time T gives T + 3,600,000.
                token.expires_at = System.currentTimeMillis() + (it * 1000)
            }
            // The token is stored before the follow-up jobs are started, so it is already saved
            // when they run.
            PreferencesManager.putToken(token)
            // A null newUser counts as an existing user, so no registration events are sent for
            // it.
            if (token.newUser == true) {
                isNewUser = true
                SegmentEvents.registerSuccess(loginType)
                Kochava.sendRegisterEvent(loginType)
            }
            // Both jobs are children of this withContext scope and run at the same time. Only the
            // first job's result is used, but the second is still awaited so the call does not
            // return before it finishes.
            val jobUser = async(block = RegisterRepositoryRegisterLoginWithSocialUserResponseClosure2x1(this@RegisterRepository))
            val jobServices = async(block = RegisterRepositoryRegisterLoginWithSocialUserServicesResponseClosure2x1(this@RegisterRepository))
            val userResponse = jobUser.await()
            jobServices.await()

            val userResponseData: User
            // validate that user data was received
            if (userResponse.isSuccess) {
                userResponseData = userResponse.getOrThrow()
            } else {
                // Clearing the stored token and user means a failed user fetch leaves no
                // half-finished session behind. The server_error string may be null if the map
                // lacks that key.
                PreferencesManager.deleteToken()
                PreferencesManager.deleteUser()
                SegmentEvents.loginError(loginType, "FailedToGetUser")
                val errorMsg = AppController.stringsMap["server_error"]

                return@withContext LoginResult.GeneralError(errorMsg)
            }
            //Update user
            if (isNewUser && (userProfileInputs?.nickname != null || userProfileInputs?.month != null || userProfileInputs?.year != null) &&
                userProfileInputs != null) {
                userRepository.updateAccountProfileWithInputs(
                    userResponseData, userProfileInputs)
            }
            val loginSuccessResult = LoginResult.Success(isNewUser)
            // The login event uses the first email of the user passed in, not the one returned by
            // the server.
            val userEmail = user.emails
            if (userEmail?.isNotEmpty() == true) {
                Kochava.sendLoginEvent(userEmail[0])
            }
            SegmentEvents.identifyUser(userResponseData)
            SegmentEvents.loginSuccess(loginType)
            return@withContext loginSuccessResult
        }
    }

    suspend fun getFacebookUser(
        facebookAccessToken: AccessToken,
        country: String?,
        dob: Long?,
        gender: Int?,
        year: Int?,
        facebookUserMutable: MutableLiveData<User>
    ): GraphRequestAsyncTask {
        return withContext(
            Dispatchers.IO,
            RegisterRepositoryGetFacebookUserClosure2(facebookAccessToken, dob, year, gender, country, facebookUserMutable)
        )
    }

    suspend fun getGoogleUser(
        completedTask: Task<GoogleSignInAccount>,
        country: String?,
        dob: Long?,
        gender: Int?,
        year: Int?
    ): User? {
        // getResult throws ApiException when the sign-in task failed. That case is logged and the
        // method returns null instead of a User.
        return withContext(Dispatchers.IO) {
            var user: User? = null
            try {
                val account = completedTask.getResult(ApiException::class.java)
                Logger.log("Google sign in", "Login successful")
                val emails: MutableList<String> = ArrayList()
                // The email is added only when the account has one, so the list may be empty.
                account.email?.let { emails.add(it) }
                user = User(
                    firstname = account.givenName,
                    lastname = account.familyName,
                    image = account.photoUrl.toString(),
                    dateOfBirth = dob,
                    yearOfBirth = year,
                    gender = gender,
                    country = country,
                    emails = emails,
                    resellerId = "YOUR_TENANT_ID",
                    externalGoogleId = account.id
                )
            } catch (e: ApiException) {
                Logger.logError("Google sign in", "ApiException", e)
            }

            return@withContext user
        }
    }

    /**
     * The availability check runs first, and the bad-word check runs only for an available name. A
     * null from either call gives SERVER_ERROR. For example, a free name flagged as a bad word
     * gives BADWORD, and a taken name gives USED without the second request.
     */
    suspend fun checkNicknameValidity(nickname: String): NicknameState {
        val isNicknameAvailable: Boolean?
        val isNicknameBadWord: Boolean?
        val isNickNameAvailableAPICall = isNicknameAvailable(nickname)
        if (isNickNameAvailableAPICall != null) {
            isNicknameAvailable = isNickNameAvailableAPICall
        } else {
            return NicknameState.SERVER_ERROR
        }
        if (!isNicknameAvailable) {
            return NicknameState.USED
        } else {
            val isNickNameBadWordAPICall = checkForBadWords(nickname)
            if (isNickNameBadWordAPICall != null) {
                isNicknameBadWord = isNickNameBadWordAPICall
            } else {
                return NicknameState.SERVER_ERROR
            }
            return if (isNicknameBadWord) {
                NicknameState.BADWORD
            } else {
                NicknameState.VALID
            }
        }
    }


    /**
     * This methods calls API to check if nickname is available
     * @return true if nickname is available, false if nickname is already used by another user
     */
    internal suspend fun isNicknameAvailable(nickname: String): Boolean? {
        return withContext(Dispatchers.IO, RegisterRepositoryIsNicknameAvailableClosure2(nickname))
    }

    /**
     * This method calls API to check if profile nickname contains bad words
     * @return true if profile contains bad words, false otherwise
     */
    internal suspend fun checkForBadWords(text: String): Boolean? {
        return withContext(Dispatchers.IO) {
            val checkBadwordResult =
                RetrofitManager.getInstance().apiBasicInterface.checkForBadWords(
                    "YOUR_TENANT_ID",
                    text
                )
            // Returns null when the request failed or gave no body. A present body whose badword
            // field is null also returns null, which the caller treats as a server error.
            if (checkBadwordResult.getOrNull() != null) {
                val returnBoolean =
                    checkBadwordResult.getOrNull()?.badword
                return@withContext returnBoolean
            } else {
                return@withContext null
            }
        }
    }

    /**
     * This method calls API to create new account or login an existing one
     * @param loginType this can be "Facebook" or "Google" depending on what you login with
     * @return token
     */
    internal suspend fun socialLoginRegister(loginType: String, user: User): Result<Token> {
        return try {
            // Turns the display login type into the lowercase device value the endpoint expects.
            val device = when (loginType) {
                "Facebook" -> "facebook"
                "Google" -> "google"
                else -> ""
            }
            Logger.log("socialLoginRegister", "$device, $loginType")
            val apiBasicInterface = RetrofitManager.getInstance().apiBasicInterface
            Result.success(
                apiBasicInterface.socialRegisterLogin(
                    device,
                    user,
                    "YOUR_TENANT_ID"
                )
            )
        } catch (e: HttpException) {
            // For HTTP errors, the error body is parsed so its message can reach the mapping in
            // registerLoginWithSocial. When it has no message, "UnknownError" is used, which maps
            // to LoginResult.UnknownError.
            val errorBody = e.response()?.errorBody()
            val exception = RegisterUtil.convertErrorBody(errorBody)
            Result.failure(Throwable(exception?.message ?: "UnknownError"))
        } catch (e: Exception) {
            // Any other exception keeps its own message, which may be null and then ends up as
            // GeneralError(null).
            Result.failure(Throwable(e.message))
        }
    }
}
