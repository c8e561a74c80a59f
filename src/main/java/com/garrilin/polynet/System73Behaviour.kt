/*
 * Contract shared by the supported and unsupported implementations, so System73 can hold either
 * one behind the same calls.
 */
package com.garrilin.polynet

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

interface System73Behaviour {

    fun setupConnection(url: String, channelId: String, player: ExoPlayer, context: Context)
    fun getManifestUrl(): String?
    fun dispose()
    fun isSupported(): Boolean
}
