/*
 * Wraps the English-strings repository call as a suspending function value that takes a
 * CoroutineScope.
 */
package com.garrilin.viewmodels

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending call that loads the English strings.
 */
internal class SplashViewModelGetAllApiCallsStringsEnResponseClosure1x1(
    private val viewModel: SplashViewModel
) : suspend (CoroutineScope) -> Result<Any> {

    /**
     * Ignores the scope and returns the repository's Result unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<Any> {
        return viewModel.stringsRepository.getStringsEn()
    }
}
