/*
 * Sends the user to the auth API's update call. On failure it emits null to the shared user flow
 * and returns null; otherwise it returns UserRepository.getUser().
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.user.User
import kotlinx.coroutines.CoroutineScope

class UserRepositoryUpdateUserClosure2(
    private val user: User,
) : suspend (CoroutineScope) -> User? {
    override suspend fun invoke(scope: CoroutineScope): User? {
        val apiManager = RetrofitManager.getInstance().apiAuthInterface
        apiManager.updateUser(user)
            .onFailure {
                UserRepository._userFlow.emit(null)
                // This return leaves invoke itself, because onFailure is inline, so getUser is
                // skipped after a failure.
                return null
            }
        return UserRepository.getUser()
    }
}
