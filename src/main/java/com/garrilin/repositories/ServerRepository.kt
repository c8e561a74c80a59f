/*
 * Fetches the server URLs for a fixed app id and, on success, stores the core and load balancer
 * URLs in ServerUrlUtil before resetting RetrofitManager. The URLs must be stored before the reset
 * so the rebuilt clients read them. The Result is returned whether or not the request succeeded.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.ServerUrl
import com.garrilin.utils.ServerUrlUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServerRepository {
    suspend fun getServerUrls(): Result<ServerUrl> {
        return withContext(Dispatchers.IO) {
            val result = RetrofitManager.getInstance().apiBasicInterface.getServerUrl("YOUR_APP_ID")
            if (result.isSuccess) {
                // getOrThrow cannot throw here because isSuccess was checked just above.
                result.getOrThrow().apply {
                    ServerUrlUtil.setupBaseUrl(coreApiUrl)
                    ServerUrlUtil.setupLoadbalancerUrl(lbApiUrl)
                }
                // Rebuild the API clients so they use the new base URLs
                RetrofitManager.resetManager()

            }
            result.exceptionOrNull()
            result
        }
    }
}
