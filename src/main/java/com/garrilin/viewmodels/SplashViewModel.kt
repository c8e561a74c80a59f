/*
 * Runs the startup loading for the splash screen. getAllApiCalls launches one coroutine that loads
 * server URLs first and then starts the remaining fetches in parallel. Fetches for user services,
 * profile and, optionally, terms start only when a user is stored. After waiting on them, it posts
 * the terms result and then a true completion flag. updateTermsDate is independent: it stores the
 * terms date and posts its result to termsUpdated.
 */
package com.garrilin.viewmodels

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.data.ResellerProvider
import com.garrilin.models.NewTermsResponse
import com.garrilin.models.UserServices
import com.garrilin.models.user.User
import com.garrilin.repositories.LocationRepository
import com.garrilin.repositories.PlansRepository
import com.garrilin.repositories.ResellerRepository
import com.garrilin.repositories.ServerRepository
import com.garrilin.repositories.StringsRepository
import com.garrilin.repositories.TermsRepository
import com.garrilin.repositories.UserRepository
import com.garrilin.utils.PreferencesManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SplashViewModel : ViewModel() {
    private var serverRepository = ServerRepository()
    internal var stringsRepository = StringsRepository()
    /**
     * ResellerRepository and UserRepository are used without a constructor call, so these fields
     * hold the same objects everywhere, not new instances.
     */
    internal var resellerRepository = ResellerRepository
    internal var locationRepository = LocationRepository()
    internal var plansRepository = PlansRepository()
    internal var termsRepository = TermsRepository()
    internal var userRepository = UserRepository

    /**
     * Set to true once at the end of each getAllApiCalls run, whichever branch the final when
     * takes; it is never set to false.
     */
    val allFinishedLiveData = MutableLiveData<Boolean>()
    private val _termsUpdated = MutableLiveData<Boolean?>()
    val termsUpdated: LiveData<Boolean?> = _termsUpdated
    private val _termsInfo = MutableLiveData<NewTermsResponse?>()
    val termsInfo: LiveData<NewTermsResponse?> = _termsInfo

    fun getAllApiCalls() {
        viewModelScope.launch {
            // Read once per run; this flag decides whether the terms fetch starts and which branch
            // the final when takes.
            val checkTermsAndPrivacy = ResellerProvider.checkTermsPrivacyUpdate()
            // Runs before any async job below is started.
            serverRepository.getServerUrls()
            var fetchUserDeferred: Deferred<Result<UserServices>>? = null
            var fetchTermsDeferred: Deferred<NewTermsResponse?>? = null
            var fetchMeDeferred: Deferred<User?>? = null
            // Without a stored user these three jobs stay null, and the later ?.await() calls skip
            // them.
            if (PreferencesManager.getUser() != null) {
                fetchUserDeferred = async { plansRepository.getUserServices() }
                fetchTermsDeferred =
                    if (checkTermsAndPrivacy) async { termsRepository.checkNewTerms() } else null
                fetchMeDeferred = async { userRepository.getUser() }
            }
            // Refresh the location when it is unknown or older than 12 hours
            val locationDeferred =
                if (PreferencesManager.getCountryCode().isEmpty() || PreferencesManager.getCountryName()
                        .isEmpty() || PreferencesManager.getLastGeoApiCallTime() + TimeUnit.HOURS.toMillis(
                        12
                    ) < SystemClock.elapsedRealtime()
                ) async(block = SplashViewModelGetAllApiCallsClosure1x4(this@SplashViewModel)) else null
            // These four jobs start on every run. The location job above starts only when it is
            // stale: with the last call at 1,000,000 ms, it starts again once elapsedRealtime
            // passes 44,200,000 ms.
            val englishFetchDeferred =
                async(block = SplashViewModelGetAllApiCallsStringsEnResponseClosure1x1(this@SplashViewModel))
            val spanishFetchDeferred =
                async(block = SplashViewModelGetAllApiCallsStringsEsResponseClosure1x1(this@SplashViewModel))
            val portugueseFetchDeferred =
                async(block = SplashViewModelGetAllApiCallsStringsPtResponseClosure1x1(this@SplashViewModel))
            val resellerFetchDeferred =
                async(block = SplashViewModelGetAllApiCallsResellerResponseClosure1x1(this@SplashViewModel))

            // All jobs are already running, so these sequential awaits only wait for the slowest.
            // The terms job is awaited only in the last branch below.
            englishFetchDeferred.await()
            spanishFetchDeferred.await()
            portugueseFetchDeferred.await()
            resellerFetchDeferred.await()
            fetchUserDeferred?.await()
            fetchMeDeferred?.await()
            locationDeferred?.await()

            when {
                // With the flag off, termsInfo is left untouched.
                !checkTermsAndPrivacy -> allFinishedLiveData.postValue(true)
                // The flag is on but no user is stored, so termsInfo is cleared to null.
                fetchTermsDeferred == null -> {
                    _termsInfo.postValue(null)
                    allFinishedLiveData.postValue(true)
                }
                else -> {
                    val response = fetchTermsDeferred.await()
                    _termsInfo.postValue(response)
                    allFinishedLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * The repository result, which may be null, is posted to termsUpdated.
     */
    fun updateTermsDate() {
        viewModelScope.launch {
            val response = termsRepository.updateTermsDate()
            _termsUpdated.postValue(response)
        }
    }
}
