/*
 * Parses API error bodies into FlexError, yielding null on any failure. Also copies the cached
 * reseller's sports into a new list, which is empty when nothing is cached.
 */
package com.garrilin.utils

import com.garrilin.models.FlexError
import com.garrilin.repositories.ResellerRepository
import okhttp3.ResponseBody

object RegisterUtil {

    fun convertErrorBody(errorBody: ResponseBody?): FlexError? = try {
        DefaultGson.getInstance().fromJson(errorBody?.charStream(), FlexError::class.java)
    } catch (e: Exception) {
        null
    }

    fun getSportsList(): ArrayList<String> = ArrayList(ResellerRepository.cachedBasicReseller?.sports.orEmpty())
}
