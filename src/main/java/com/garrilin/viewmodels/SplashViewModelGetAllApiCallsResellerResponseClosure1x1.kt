package com.garrilin.viewmodels

import kotlinx.coroutines.CoroutineScope

/**
 * Suspending call that loads the basic reseller data; the result is not returned.
 */
internal class SplashViewModelGetAllApiCallsResellerResponseClosure1x1(
    private val viewModel: SplashViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any value this returns is dropped, so callers learn only that loading finished.
        viewModel.resellerRepository.getBasicReseller()
    }
}
