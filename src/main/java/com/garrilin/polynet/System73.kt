/*
 * Chooses once, at construction, between the supported and unsupported System73Behaviour
 * implementations according to isSupported. It then forwards connection setup, manifest lookup and
 * disposal to the chosen implementation. Callers should call setupConnection before
 * getManifestUrl, and dispose when they are finished.
 */
package com.garrilin.polynet

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

class System73 {

    companion object {

        const val TAG = "System73"

        // Supported only when an API key is configured; this build has none.
        val isSupported = "".isNotEmpty()
    }

    val system73: System73Behaviour = if (isSupported) {
        System73SupportedImpl()
    } else {
        System73UnsupportedImpl()
    }

    fun setupConnection(url: String, channelId: String, player: ExoPlayer, context: Context) {
        system73.setupConnection(url, channelId, player, context)
    }

    fun getManifestUrl(): String? {
        return system73.getManifestUrl()
    }

    fun dispose() {
        system73.dispose()
    }
}
