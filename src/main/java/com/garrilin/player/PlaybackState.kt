/*
 * Names three playback states: playing, paused and idle.
 */
package com.garrilin.player

enum class PlaybackState {
    PLAYING,
    PAUSED,
    IDLE
}
