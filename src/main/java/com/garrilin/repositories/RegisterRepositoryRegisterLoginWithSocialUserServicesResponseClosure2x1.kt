/*
 * Wraps the plans repository's user-services fetch as a suspend function object, so a coroutine
 * can run it and receive its Result unchanged.
 */
package com.garrilin.repositories

import com.garrilin.models.UserServices
import kotlinx.coroutines.CoroutineScope

internal class RegisterRepositoryRegisterLoginWithSocialUserServicesResponseClosure2x1(
    private val registerRepository: RegisterRepository
) : suspend (CoroutineScope) -> Result<UserServices> {

    override suspend fun invoke(scope: CoroutineScope): Result<UserServices> =
        registerRepository.plansRepository.getUserServices()
}
