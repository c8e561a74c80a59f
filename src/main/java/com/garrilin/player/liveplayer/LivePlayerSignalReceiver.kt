/*
 * Keeps three state flows, each starting at null, that hold the latest Signal for separate
 * consumers; send pushes one signal into all three, and each reset puts an IdleSignal into one
 * flow. Only the live-channel layout and player flows have getters.
 */
package com.garrilin.player.liveplayer

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object LivePlayerSignalReceiver {

    private val liveChannelUpdater: MutableStateFlow<Signal?> = MutableStateFlow(null)
    private val playerUpdaterFlow: MutableStateFlow<Signal?> = MutableStateFlow(null)
    private val epgUpdater: MutableStateFlow<Signal?> = MutableStateFlow(null)

    fun getLiveChannelLayoutUpdater(): MutableStateFlow<Signal?> {
        return liveChannelUpdater
    }

    fun getPlayerUpdater(): MutableStateFlow<Signal?> {
        return playerUpdaterFlow
    }

    suspend fun send(signal: Signal) {
        liveChannelUpdater.emit(signal)
        playerUpdaterFlow.emit(signal)
        epgUpdater.emit(signal)
    }

    suspend fun resetLiveChannelLayoutUpdater() {
        liveChannelUpdater.emit(IdleSignal())
    }

    suspend fun resetPlayerUpdater() {
        playerUpdaterFlow.emit(IdleSignal())
    }

    suspend fun resetEpgUpdater() {
        epgUpdater.emit(IdleSignal())
    }

    /**
     * Returns as soon as the coroutine is launched, so the flows may not be idle yet when the
     * caller continues.
     */
    fun resetALl() {
        GlobalScope.launch {
            resetLiveChannelLayoutUpdater()
            resetPlayerUpdater()
            resetEpgUpdater()
        }
    }
}
