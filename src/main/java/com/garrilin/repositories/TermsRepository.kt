/*
 * Wraps two terms-of-use API calls in suspend functions that run on the IO dispatcher and read the
 * API interface and the user id afresh on each call.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.NewTermsResponse
import com.garrilin.utils.UserUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TermsRepository {

    suspend fun checkNewTerms(): NewTermsResponse? = withContext(Dispatchers.IO) {
        val apiInterface = RetrofitManager.getInstance().apiAuthInterface
        val userId = UserUtil.getUserId()
        // Nothing is caught here, so a thrown error reaches the caller; getOrNull turns an absent
        // value into null.
        return@withContext apiInterface.shouldUpdateTerms("APP_ID_PLACEHOLDER", userId).getOrNull()
    }

    suspend fun updateTermsDate() = withContext(Dispatchers.IO) {
        // Any Exception is printed and mapped to false, so true means only that the response was
        // successful.
        return@withContext try {
            val apiAuthInterface = RetrofitManager.getInstance().apiAuthInterface
            val userId = UserUtil.getUserId()
            //update the user  last agree terms time date
            val response = apiAuthInterface.updateTermsDate(userId)
            response.isSuccessful
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
