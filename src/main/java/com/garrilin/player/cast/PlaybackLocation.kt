package com.garrilin.player.cast

/**
 * Possible playback locations.
 */
enum class PlaybackLocation {
    /** Playback happens on the device.  */
    LOCAL,

    /** Playback happens on a remote device.  */
    REMOTE
}
