/*
 * Wraps authenticated API calls for the current user, account profiles, avatars, PINs, nickname
 * checks and password changes in suspend functions that switch to Dispatchers.IO. Fetching the
 * user is the hub: a successful fetch stores the user in PreferencesManager, posts it to an
 * optional LiveData and emits it on a replaying shared flow. Deleting a profile refetches the user
 * on success, and saving one can, so observers see the change. Two image flows are derived from
 * that shared flow.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.enums.NicknameState
import com.garrilin.enums.PasswordState
import com.garrilin.models.AccountProfile
import com.garrilin.models.Avatars
import com.garrilin.models.UserProfileInputForm
import com.garrilin.models.user.User
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.RegisterUtil
import com.garrilin.utils.ifNotNullOrEmptyOrZero
import kotlinx.coroutines.CoroutineScope
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.HttpException

object UserRepository {

    private val TAG = UserRepository::class.java.simpleName

    /**
     * replay = 1 keeps the latest user, so a collector that starts after a fetch still gets it at
     * once; within this object only fetchUserResultOnIo emits to it.
     */
    val _userFlow: MutableSharedFlow<User?> = MutableSharedFlow(replay = 1)

    /**
     * Maps every emitted user, including null, to its image passed through ifNotNullOrEmptyOrZero
     * with URLFormatter.sanitizePath.
     */
    val userImage: Flow<String> =
        _userFlow.map { user ->
            val userPic = user?.image
            val userImage = userPic.ifNotNullOrEmptyOrZero { URLFormatter.sanitizePath(it) }
            return@map userImage
        }
    /**
     * Uses the emitted user only as a trigger: each emission rereads the last logged-in account
     * profile from PreferencesManager, so this image follows that stored profile rather than the
     * emitted value.
     */
    @get:JvmName("userAccountProfileImageFlow")
    val userAccountProfileImage: Flow<String> = _userFlow.map { user ->
        val userPic = PreferencesManager.getLastLoggedInAccountProfile()?.image
        val userImage = userPic.ifNotNullOrEmptyOrZero { URLFormatter.sanitizePath(it) }
        return@map userImage
    }

    fun getUserAccountProfileImage() = userAccountProfileImage

    /**
     * The API result may hold a null user; only a non-null one is stored, posted with postValue
     * because this runs off the main thread, and emitted. mapCatching then turns a successful null
     * into an IllegalStateException failure, so callers get either a user or a failure.
     */
    private suspend fun fetchUserResultOnIo(user: MutableLiveData<User>?): Result<User> {
        val result = RetrofitManager.getInstance().apiAuthInterface.getUser(true)
        result.getOrNull()?.let {
            // The write happens before the emit, so collectors that react to this emission and
            // read PreferencesManager see the stored user.
            PreferencesManager.putUser(it)
            user?.postValue(it)
            _userFlow.emit(it)
        }
        return result.mapCatching { it ?: throw IllegalStateException("no user") }
    }

    /**
     * Collapses any failure, including the "no user" one, to null.
     */
    private suspend fun fetchUserOnIo(user: MutableLiveData<User>?): User? = fetchUserResultOnIo(user).getOrNull()

    private suspend fun CoroutineScope.updateUserOnIo(user: User) = UserRepositoryUpdateUserClosure2(user)(this)

    private suspend fun createUpdateAccountProfileOnIo(accountProfile: AccountProfile, refetchUser: Boolean): Boolean {
        val result = RetrofitManager.getInstance().apiAuthInterface.createUpdateAccountProfile(accountProfile)
        // The refetch runs only when the save succeeded and refetchUser is true; its outcome is
        // ignored, so true is returned even if the refetch fails.
        if (result.isSuccess && refetchUser) fetchUserOnIo(null)
        return result.isSuccess
    }

    private suspend fun CoroutineScope.updateAccountProfileWithInputsOnIo(user: User, userProfileInputForm: UserProfileInputForm) =
        UserRepositoryUpdateAccountProfileWithInputsClosure2(user, userProfileInputForm)(this)

    private suspend fun deleteAccountProfileOnIo(accountProfileId: String, deleteAccountMutable: MutableLiveData<Boolean>): Result<Any> {
        val result = RetrofitManager.getInstance().apiAuthInterface.deleteAccountProfile(accountProfileId)
        // The user is refetched before the LiveData is posted, so deleteAccountMutable observers
        // are notified after any new user has been emitted.
        if (result.isSuccess) fetchUserOnIo(null)
        // Posts false on failure as well, so the observer hears both outcomes.
        deleteAccountMutable.postValue(result.isSuccess)
        return result
    }

    private suspend fun fetchAvatarsOnIo(avatarsMutable: MutableLiveData<List<Avatars>>?): Result<List<Avatars>> {
        // Null entries are dropped; on failure nothing is posted and the failure is returned
        // unchanged.
        val result = RetrofitManager.getInstance().apiAuthInterface.getAvatars().map { it.filterNotNull() }
        result.onSuccess { avatarsMutable?.postValue(it) }
        return result
    }

    private suspend fun CoroutineScope.resetPinProfileOnIo(profileId: String) = UserRepositoryResetPinProfileClosure2(profileId)(this)

    private suspend fun CoroutineScope.resetPinForCurrentProfileOnIo(profile: AccountProfile) =
        profile.id?.let { resetPinProfileOnIo(it) }

    private suspend fun CoroutineScope.isNicknameAvailableOnIo(nickname: String) = RegisterRepositoryIsNicknameAvailableClosure2(nickname)(this)

    /**
     * Like the other public functions here, switches to Dispatchers.IO before the network call, so
     * it can be called from the main thread.
     */
    suspend fun getUserResult(user: MutableLiveData<User>? = null): Result<User> =
        withContext(Dispatchers.IO){
            fetchUserResultOnIo(user)
        }

    suspend fun getUser(user: MutableLiveData<User>? = null): User? =
        withContext(Dispatchers.IO){
            fetchUserOnIo(user)
        }

    suspend fun updateUser(user: User): User? =
        withContext(Dispatchers.IO){
            updateUserOnIo(user)
        }

    suspend fun createUpdateAccountProfile(
        accountProfile: AccountProfile,
        refetchUser: Boolean = true
    ): Boolean = withContext(Dispatchers.IO) {
        createUpdateAccountProfileOnIo(accountProfile, refetchUser)
    }

    suspend fun updateAccountProfileWithInputs(
        user: User,
        userProfileInputForm: UserProfileInputForm
    ) {
        withContext(Dispatchers.IO) {
            updateAccountProfileWithInputsOnIo(user, userProfileInputForm)
        }
    }

    suspend fun deleteAccountProfile(
        accountProfileId: String,
        deleteAccountMutable: MutableLiveData<Boolean>
    ): kotlin.Result<Any> =
        withContext(Dispatchers.IO) {
            deleteAccountProfileOnIo(accountProfileId, deleteAccountMutable)
        }

    suspend fun getAvatars(
        avatarsMutable: MutableLiveData<List<Avatars>>?
    ): Result<List<Avatars>> =
        withContext(Dispatchers.IO) {
            fetchAvatarsOnIo(avatarsMutable)
        }

    suspend fun resetPinProfile(
       profileId:String
    ) = withContext(Dispatchers.IO) {
        resetPinProfileOnIo(profileId)
    }

    /**
     * Launch coroutine on IO
     */
     suspend fun resetPinForCurrentProfile(profile: AccountProfile): String? =
        withContext(Dispatchers.IO) {
            resetPinForCurrentProfileOnIo(profile)
        }


    /**
     * Availability null gives SERVER_ERROR; false gives USED without the bad-word call; true then
     * a null bad-word result gives SERVER_ERROR; true then true gives BADWORD; true then false
     * gives VALID.
     */
    suspend fun checkNicknameValidity(nickname: String): NicknameState {
        isNicknameAvailable(nickname)?.let { isAvailable ->
            if (isAvailable) {
                checkForBadWords(nickname)?.let { isBadword ->
                    if (isBadword) {
                        return NicknameState.BADWORD
                    } else {
                        return NicknameState.VALID
                    }
                } ?: return NicknameState.SERVER_ERROR
            } else {
                return NicknameState.USED
            }
        } ?: return NicknameState.SERVER_ERROR

    }

    /**
     * Check if nick name is available API call
     * Launch coroutine on IO
     */
    private suspend fun isNicknameAvailable(nickname: String) =
       withContext(Dispatchers.IO) {
            isNicknameAvailableOnIo(nickname)
        }


    private suspend fun checkForBadWords(text: String): Boolean? =
        withContext(Dispatchers.IO) {
            // A failed call or a response without a badword value gives null, which
            // checkNicknameValidity reports as SERVER_ERROR.
            RetrofitManager.instance.apiAuthInterface.checkForBadWords(text).getOrNull()?.badword
        }

    suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): PasswordState = withContext(Dispatchers.IO) {
        return@withContext try {
            RetrofitManager.instance.apiAuthInterface.changePassword(
                oldPassword,
                newPassword
            ).getOrThrow()
            PasswordState.UPDATED
        } catch (e: Exception) {
            // Only an HttpException has an error body to inspect: a converted body with code 630
            // becomes DOES_NOT_MATCH, while any other code, a null converted body or a non-HTTP
            // exception becomes SERVER_ERROR.
            if (e is HttpException) {
                val errorResponseModel = RegisterUtil.convertErrorBody(e.response()?.errorBody())
                if (errorResponseModel?.code == 630) {
                    PasswordState.DOES_NOT_MATCH
                } else {
                    PasswordState.SERVER_ERROR
                }
            } else {
                PasswordState.SERVER_ERROR
            }

        }
    }
}
