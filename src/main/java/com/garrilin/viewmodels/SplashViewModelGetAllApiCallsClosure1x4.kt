package com.garrilin.viewmodels

import com.garrilin.models.GeoLocation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspending call that loads the geo location from the location repository.
 */
internal class SplashViewModelGetAllApiCallsClosure1x4(
    private val viewModel: SplashViewModel
) : suspend (CoroutineScope) -> Result<GeoLocation> {

    override suspend fun invoke(scope: CoroutineScope): Result<GeoLocation> {
        // Returns the repository Result as is; the scope argument is never used here.
        return viewModel.locationRepository.getLocation()
    }
}
