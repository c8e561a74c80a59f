/*
 * Fetches load balancer info for a URL through the authenticated API. A JSON parse failure becomes
 * a response that carries the original URL.
 */
package com.garrilin.repositories

import com.google.gson.JsonSyntaxException
import com.garrilin.api.RetrofitManager
import com.garrilin.models.LoadbalancerResponse

object LoadbalancerRepository {

    suspend fun getLoadbalancerUrl(url: String): Result<LoadbalancerResponse> {
        return RetrofitManager
            .getInstance()
            .apiAuthInterface
            .getLoadbalancerUrl(url).recoverCatching {
                // A response that isn't valid JSON falls back to the given URL
                if (it.cause is JsonSyntaxException) {
                    LoadbalancerResponse(url, false)
                }else  {
                    // Other failures are rethrown, and recoverCatching keeps them as a failed
                    // Result.
                    throw it
                }
            }
    }
}
