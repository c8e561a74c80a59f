/*
 * Asks the server whether a nickname is free, packaged as a suspend function object that yields
 * true, false or null.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import kotlinx.coroutines.CoroutineScope
import retrofit2.HttpException

internal class RegisterRepositoryIsNicknameAvailableClosure2(
    private val nickname: String
) : suspend (CoroutineScope) -> Boolean? {

    // a 404 from the validation endpoint means the nickname is still free
    override suspend fun invoke(scope: CoroutineScope): Boolean? {
        return try {
            // getOrThrow rethrows the exception of a failed Result, so every failure ends in the
            // catch block below.
            RetrofitManager.getInstance().apiBasicInterface.validateNickname(
                nickname,
                "YOUR_RESELLER_ID"
            ).getOrThrow()
            // Reached only on a successful response, which means the nickname is taken.
            false
        } catch (e: Exception) {
            when (e) {
                is HttpException -> {
                    if (e.code() == 404) {
                        true
                    } else {
                        // Any other HTTP status, like any non-HTTP exception, gives null, which
                        // keeps "unknown" apart from "taken".
                        null
                    }
                }
                else -> null
            }
        }
    }
}
