/*
 * Asks the auth API to reset one profile's PIN and returns the new PIN from the response's "pin"
 * field. It returns null when the call fails or no PIN comes back.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import kotlinx.coroutines.CoroutineScope

class UserRepositoryResetPinProfileClosure2(
    private val profileId: String,
) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? {
        val apiManager = RetrofitManager.getInstance().apiAuthInterface
        val result = apiManager.profileForgotPin(profileId)

        if (result.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked first; a null body or a
            // missing "pin" key gives null.
            val pinResult = result.getOrThrow()?.get("pin")?.asString
            if (pinResult != null) {
                // Refresh the cached user after the PIN was reset
                UserRepository.getUser()
                return pinResult
            }
        }
        return null
    }
}
