/*
 * Checks whether the device has a usable network and resolves stream addresses for channels,
 * radios, vods, trailers and arbitrary URLs through the load balancer repository. Each resolver
 * builds a request URL, adds token, device, time zone and profile query parameters via
 * generateAuthURL, and runs the repository call on the IO dispatcher, returning its Result
 * unchanged. Query values are read from stored preferences at call time.
 */
package com.garrilin.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.garrilin.models.AccountProfile
import com.garrilin.models.LoadbalancerResponse
import com.garrilin.models.Token
import java.util.TimeZone
import kotlin.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ConnectivityHelper {

    /**
     * Repository object used for every load balancer lookup in this helper.
     */
    internal val loadbalancerRepository = com.garrilin.repositories.LoadbalancerRepository

    /**
     * Returns false when there is no active network or its capabilities are unavailable; true only
     * for Wi-Fi, cellular or Ethernet transport.
     */
    fun isConnectedToNetwork(context: Activity): Boolean {
        val connectivityManager = context
            .getSystemService(Activity.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities = connectivityManager.activeNetwork ?: return false
        val activeNetwork =
            connectivityManager.getNetworkCapabilities(networkCapabilities) ?: return false

        return when {
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    }

    /**
     * Runs a block built from the id, language code and context on the IO dispatcher.
     */
    suspend fun getVodURL(id: String, languageCode: String, context: Context): Result<LoadbalancerResponse> =
        withContext(Dispatchers.IO, ConnectivityHelperGetVodURLClosure2(id, languageCode, context))

    suspend fun getChannelURL(id: String, context: Context): Result<LoadbalancerResponse> = withContext(Dispatchers.IO) {
        // For id "42" this yields base + "services/v1/channels-secure/42/playlist.m3u8" before
        // query parameters are added.
        val url = ServerUrlUtil.getLoadbalancerUrl() + LOADBALANCER_CHANNELS + id + LOADBALANCER_PLAYLIST
        loadbalancerRepository.getLoadbalancerUrl(generateAuthURL(url, "", context))
    }

    suspend fun getTrailerURL(id: String, context: Context): Result<LoadbalancerResponse> =
        withContext(Dispatchers.IO, ConnectivityHelperGetTrailerURLClosure2(id, context))

    suspend fun getRadioURL(id: String, context: Context): Result<LoadbalancerResponse> = withContext(Dispatchers.IO) {
        val url = ServerUrlUtil.getLoadbalancerUrl() + LOADBALANCER_RADIOS + id + LOADBALANCER_PLAYLIST
        loadbalancerRepository.getLoadbalancerUrl(generateAuthURL(url, "", context))
    }

    /**
     * Takes a ready URL and only adds the query parameters, with no language code.
     */
    suspend fun generateURL(context: Context, url: String): Result<LoadbalancerResponse> = withContext(Dispatchers.IO) {
        loadbalancerRepository.getLoadbalancerUrl(generateAuthURL(url, "", context))
    }

    /**
     * Builds the query string by plain concatenation, so values other than spaces are appended
     * unencoded.
     */
    internal fun generateAuthURL(uri: String, langCode: String, context: Context): String {
        var uri: String? = uri
        val lastLoggedInAccountProfile: AccountProfile? = PreferencesManager.getLastLoggedInAccountProfile()
        val token: Token? = PreferencesManager.getToken()
        val accessToken = token?.access_token
        // Only a non-empty token adds the "?" that starts the query.
        if (!accessToken.isNullOrEmpty()) uri += "?access_token=" + accessToken.replace(" ", "%20")
        uri += "&device-type=" + DeviceUtil.getDeviceKind(context) + "&device-id=" + PreferencesManager.getDeviceId()
        // The display name of the default zone can contain spaces, which the final replace turns
        // into %20.
        uri += "&time-zone=" + TimeZone.getDefault().displayName
        val countryCode = PreferencesManager.getCountryCode()
        if (countryCode.isNotEmpty()) uri += "&country_code=$countryCode"
        if (langCode.isNotEmpty()) uri += "&langCode=" + langCode
        if (lastLoggedInAccountProfile != null) uri += "&accountProfileId=" + lastLoggedInAccountProfile.id
        uri += "&doNotUseRedirect=true"
        // Trims characters up to and including space from both ends, then encodes any remaining
        // spaces.
        return uri!!.trim { it <= ' ' }.replace(" ", "%20")
    }

    private const val LOADBALANCER_VODS = "services/v1/vods-secure/"
    private const val LOADBALANCER_CHANNELS = "services/v1/channels-secure/"
    private const val LOADBALANCER_RADIOS = "services/v1/radios-secure/"
    private const val LOADBALANCER_PLAYLIST = "/playlist.m3u8"
    private const val LOADBALANCER_TRAILER = "/trailer"
}
