/*
 * Fetches the device's geolocation on the IO dispatcher. When the call succeeds with both a
 * country code and a country name, it stores the location, the code, the sentence-cased name and
 * the elapsed-realtime time of the call in preferences. The Result is returned unchanged either
 * way.
 */
package com.garrilin.repositories

import android.os.SystemClock
import com.garrilin.api.RetrofitManager
import com.garrilin.models.GeoLocation
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.makeSentenceCased
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationRepository {

    suspend fun getLocation(): Result<GeoLocation> = withContext(Dispatchers.IO) {

        val result = RetrofitManager.getInstance().apiBasicInterface.getGeoLocation()

        if (result.isSuccess) {
            result.getOrThrow().let {
                // A response missing either field leaves every stored value untouched.
                if (!it.countryCode.isNullOrEmpty() && !it.country.isNullOrEmpty()) {
                    PreferencesManager.putLocationInfo(it)
                    PreferencesManager.putCountryCode(it.countryCode)
                    PreferencesManager.putCountryName(it.country?.makeSentenceCased()!!)
                    PreferencesManager.putLastGeoApiCallTime(SystemClock.elapsedRealtime())
                }
            }
        }

        result.exceptionOrNull()

        return@withContext result
    }

}
