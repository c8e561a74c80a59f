/*
 * Downloads English, Spanish and Portuguese string tables through apiInterface and stores each raw
 * body in preferences under its language code. Each fetch runs on the IO dispatcher, passes the id
 * from getResellerPath with the current time in milliseconds, and returns the API Result to the
 * caller.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.utils.PreferencesManager
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StringsRepository {
    private val TAG = StringsRepository::class.java.simpleName
    /**
     * Computed on first use, then reused by all three requests.
     */
    private val id: String by lazy { getResellerPath() }

    suspend fun getStringsEn(): Result<Any> {
        return withContext(Dispatchers.IO) {
            // A fresh millisecond value is passed on every call, so repeated requests never send
            // the same pair.
            val result = RetrofitManager.getInstance().apiInterface.getLangEn(id, Date().time)
            if (result.isSuccess) {
                result.onSuccess {
                    // string() reads the whole body as text, which is stored under the code en.
                    PreferencesManager.putStringsForLanguage("en", it.string())
                }
            }
            result.exceptionOrNull()
            // On failure nothing is stored and the failed Result goes back as is.
            result
        }
    }

    suspend fun getStringsEs(): Result<Any> {
        return withContext(Dispatchers.IO) {
            val result = RetrofitManager.getInstance().apiInterface.getLangEs(id, Date().time)
            if (result.isSuccess) {
                result.onSuccess {
                    // Same flow as English, stored under es.
                    PreferencesManager.putStringsForLanguage("es", it.string())
                }
            }
            result.exceptionOrNull()
            result
        }
    }

    suspend fun getStringsPt(): Result<Any> {
        return withContext(Dispatchers.IO) {
            val result = RetrofitManager.getInstance().apiInterface.getLangPt(id, Date().time)
            if (result.isSuccess) {
                result.onSuccess {
                    // Same flow as English, stored under pt.
                    PreferencesManager.putStringsForLanguage("pt", it.string())
                }
            }
            result.exceptionOrNull()
            result
        }
    }

    private fun getResellerPath(): String {
        return "RESELLER_ID_PLACEHOLDER"
    }
}
