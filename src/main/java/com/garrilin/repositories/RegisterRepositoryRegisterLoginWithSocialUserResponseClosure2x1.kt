/*
 * Wraps the user repository's user fetch as a suspend function object, so a coroutine can run it
 * and get its Result unchanged.
 */
package com.garrilin.repositories

import com.garrilin.models.user.User
import kotlinx.coroutines.CoroutineScope

internal class RegisterRepositoryRegisterLoginWithSocialUserResponseClosure2x1(
    private val registerRepository: RegisterRepository
) : suspend (CoroutineScope) -> Result<User> {

    override suspend fun invoke(scope: CoroutineScope): Result<User> =
        registerRepository.userRepository.getUserResult()
}
