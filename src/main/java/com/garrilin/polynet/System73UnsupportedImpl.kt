/*
 * Implements System73Behaviour without any PolyNet session: each method only logs why the action
 * cannot happen. getManifestUrl always returns null and isSupported returns false, so callers must
 * cope with having no local manifest.
 */
package com.garrilin.polynet

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import com.garrilin.utils.Logger

class System73UnsupportedImpl: System73Behaviour {

    companion object {
        /**
         * Appended to every log message this class writes.
         */
        const val UNSUPPORTED_MSG = "System73 is not supported by this reseller"
    }
    override fun setupConnection(
        url: String,
        channelId: String,
        player: ExoPlayer,
        context: Context,
    ) {
        Logger.log(
            System73.TAG,
            "Unable to setup connection - $UNSUPPORTED_MSG",
        )
    }

    override fun getManifestUrl(): String? {
        Logger.log(
            System73.TAG,
            "Manifest Url could not be fetched  - $UNSUPPORTED_MSG",
        )

        return null
    }

    override fun dispose() {
        Logger.log(
            System73.TAG,
            "Can't dispose instance that does not exist  - $UNSUPPORTED_MSG",
        )
    }

    override fun isSupported(): Boolean {
        return false
    }

}
