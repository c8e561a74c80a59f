/*
 * Wraps a PolyNet peer-to-peer session around an ExoPlayer. setupConnection builds the session
 * from the trimmed manifest URL and channel id, turns on P2P with sharing set to ALWAYS, and
 * attaches the player and an analytics listener that logs metrics and errors. getManifestUrl
 * returns the session's local manifest URL, which stays null until a setup succeeds. dispose tears
 * the session down and clears it.
 */
package com.garrilin.polynet

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import com.garrilin.utils.Logger
import com.system73.polynet.android.sdk.PolyNet
import com.system73.polynet.android.sdk.PolyNetAnalyticsListener
import com.system73.polynet.android.sdk.PolyNetConfiguration
import com.system73.polynet.android.sdk.PolyNetExoPlayerMedia3Wrapper
import com.system73.polynet.android.sdk.SharingContent
import com.system73.polynet.android.sdk.core.metrics.PolyNetMetrics
import com.system73.polynet.android.sdk.exception.PolyNetException

class System73SupportedImpl : System73Behaviour {

    var polyNet: PolyNet? = null

    private val polyNetAnalyticsListener = object : PolyNetAnalyticsListener {
        override fun onMetrics(polyNetMetrics: PolyNetMetrics) {
            val connectionStatus = polyNetMetrics.connectionStatus
            val isConnected = polyNetMetrics.connected
            Logger.log(System73.TAG, "polyNet connection status: $connectionStatus, isConnected: $isConnected}")
        }

        override fun onError(polyNet: PolyNet, e: PolyNetException) {
            Logger.logError(System73.TAG, "PolyNet error", e)
        }
    }

    override fun setupConnection(url: String, channelId: String, player: ExoPlayer, context: Context) {
        try {
            val net = PolyNet(
                PolyNetConfiguration.builder()
                    .setManifestUrl(url.trim())
                    .setChannelId(channelId.trim())
                    // No API key is configured in this build
                    .setApiKey("".trim())
                    .setContext(context)
                    .build(),
            )

            net.apply {
                enableP2P(true)
                sharingContent(SharingContent.ALWAYS)
                setPlayer(PolyNetExoPlayerMedia3Wrapper(player))
                setAnalyticsListener(polyNetAnalyticsListener)
            }
            // Assigned only after every configuration step has succeeded, so an exception inside
            // the try leaves polyNet as it was rather than half-configured.
            polyNet = net
        } catch (e: Exception) {
            Logger.logError(System73.TAG, "Error while setting connection", e)
        }
    }

    override fun getManifestUrl(): String? {
        var localManifestUrl: String? = null

        polyNet?.let {
            localManifestUrl = it.localManifestUrl
        }

        Logger.log(System73.TAG, "System73 manifest url: $localManifestUrl")
        return localManifestUrl
    }

    override fun dispose() {
        polyNet?.dispose()
        // Clearing the field makes a second dispose do nothing and makes later getManifestUrl
        // calls return null.
        polyNet = null
    }

    override fun isSupported(): Boolean {
        return true
    }
}
