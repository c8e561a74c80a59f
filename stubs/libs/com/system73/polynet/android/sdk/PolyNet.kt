// Compile-only stand-in for the System73 PolyNet SDK (com.system73.polynet.android.sdk); never started at run time.
package com.system73.polynet.android.sdk

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import com.system73.polynet.android.sdk.core.metrics.PolyNetMetrics
import com.system73.polynet.android.sdk.exception.PolyNetException

enum class SharingContent { ALWAYS }

interface PolyNetAnalyticsListener {
    fun onMetrics(polyNetMetrics: PolyNetMetrics)
    fun onError(polyNet: PolyNet, e: PolyNetException)
}

class PolyNetExoPlayerMedia3Wrapper(player: ExoPlayer)

class PolyNetConfiguration private constructor() {
    class Builder internal constructor() {
        fun setManifestUrl(url: String) = this
        fun setChannelId(channelId: String) = this
        fun setApiKey(apiKey: String) = this
        fun setContext(context: Context) = this
        fun build() = PolyNetConfiguration()
    }

    companion object {
        fun builder() = Builder()
    }
}

class PolyNet(configuration: PolyNetConfiguration) {
    /**
     * Always null in this stub, whereas the real SDK supplies a local manifest URL for the player.
     */
    val localManifestUrl: String? = null

    fun enableP2P(enabled: Boolean) {}
    fun sharingContent(sharingContent: SharingContent) {}
    fun setPlayer(player: PolyNetExoPlayerMedia3Wrapper) {}
    fun setAnalyticsListener(listener: PolyNetAnalyticsListener) {}
    fun dispose() {}
}
