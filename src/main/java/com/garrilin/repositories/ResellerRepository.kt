/*
 * Loads reseller configuration from the server and stores it in preferences. getFullReseller also
 * starts Banuba, with the reseller's API key when the fetch succeeds and without it when it fails.
 * getBasicReseller runs on the IO dispatcher and also keeps the result in memory.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.reseller.BasicReseller
import com.garrilin.utils.BanubaUtil
import com.garrilin.utils.PreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ResellerRepository {

    /**
     * Set only after a successful getBasicReseller. It stays null until then and keeps its old
     * value if a later fetch fails.
     */
    var cachedBasicReseller : BasicReseller? = null
        private set
    // call coroutine to get the FullReseller from the server
    suspend fun getFullReseller(): Boolean {
        val response = RetrofitManager.getInstance().apiAuthInterface.getResellerFull(
            "YOUR_RESELLER_ID", PreferencesManager.getCountryCode()
        )

        val reseller = response.getOrNull()

        // A success with a null body counts as a failure.
        if (response.isSuccess && reseller != null) {
            PreferencesManager.setFullReseller(reseller)

            val apiKey = reseller.banubaAPIKey?.apiKey

            BanubaUtil.initializeBanuba(apiKey)

            return true
        } else {
            // Banuba is still initialised on failure, so it starts whether or not the reseller
            // loads.
            BanubaUtil.initializeBanuba()
        }

        return false
    }

    // call coroutine to get the BasicReseller from the server
    suspend fun getBasicReseller() {
        withContext(Dispatchers.IO) {
            val response = RetrofitManager.getInstance().apiBasicInterface.getResellerBasic(
                "YOUR_RESELLER_ID", "YOUR_RESELLER_ID", PreferencesManager.getSelectedLanguage()
            )

            val reseller = response.getOrNull()

            // On failure nothing is stored, and the error is not reported to the caller.
            if (response.isSuccess && reseller != null) {
                cachedBasicReseller = reseller
                PreferencesManager.setBasicReseller(reseller)
            }
        }
    }
}
