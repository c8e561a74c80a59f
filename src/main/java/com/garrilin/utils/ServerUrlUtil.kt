package com.garrilin.utils

// Base URLs of the backend: the bootstrap host until getServerUrl answers with the core and load-balancer URLs
object ServerUrlUtil {
    var baseUrl = "https://api.services.c1.platform.example/"
        private set
    @JvmField
    var loadbalancerUrl = "https://lb.services.c1.platform.example/"

    fun setupBaseUrl(coreApiUrl: String?) {
        if (!coreApiUrl.isNullOrEmpty()) baseUrl = if (coreApiUrl.endsWith("/")) coreApiUrl else "$coreApiUrl/"
    }

    fun getLoadbalancerUrl() = loadbalancerUrl

    fun setupLoadbalancerUrl(lbApiUrl: String?) {
        if (!lbApiUrl.isNullOrEmpty()) loadbalancerUrl = if (lbApiUrl.endsWith("/")) lbApiUrl else "$lbApiUrl/"
    }
}
