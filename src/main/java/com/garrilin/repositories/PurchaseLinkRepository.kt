/*
 * Fetches an external link for a vod id and link name through the shared Retrofit client, on the
 * IO dispatcher.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.ExternalLink
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseLinkRepository {
    /**
     * withContext moves the network call off the caller's thread; the result is null whenever
     * getOrNull yields no value.
     */
    suspend fun getExternalLink(vodId: String, linkName: String): ExternalLink? = withContext(Dispatchers.IO) {
        RetrofitManager.getInstance().apiAuthInterface.getExternalLink(vodId, linkName).getOrNull()
    }
}
