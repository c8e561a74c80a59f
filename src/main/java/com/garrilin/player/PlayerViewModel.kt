/*
 * View model for the player. It forwards stop requests to PlayerRepository and turns live-player
 * signals into program updates. getLiveChannelUpdates collects the shared signal flow and resets
 * it on each emission. It drops invalid signals, then fetches the channel's program and posts it
 * to programUpdate.
 */
package com.garrilin.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.garrilin.data.SingleLiveEvent
import com.garrilin.models.player.PlayerParams
import com.garrilin.player.liveplayer.IdleSignal
import com.garrilin.player.liveplayer.LivePlayerSignalReceiver
import com.garrilin.repositories.LivePlayerRepository
import com.garrilin.utils.Logger

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

class PlayerViewModel : ViewModel() {

    companion object {
        private const val TAG = "PlayerViewModel"
    }

    private var playerRepository: PlayerRepository = PlayerRepository

    private val _programUpdate = SingleLiveEvent<PlayerParams>()
    val programUpdate: LiveData<PlayerParams> = _programUpdate


    fun stopActivePlayer(
        accessToken: String,
        deviceType: String,
        stopIndex: Long,
        deviceId: String,
        accountProfileId: String?
    ) {
        playerRepository.sendStopPlayer(accessToken, deviceType, stopIndex, deviceId, accountProfileId)
    }

    /**
     * Suspends until the signal flow completes, so callers must run it inside a coroutine.
     */
    suspend fun getLiveChannelUpdates(channelId: String, isChannel: Boolean) {
        LivePlayerSignalReceiver.getPlayerUpdater()
            .onEach {
                // The reset runs for every emission, valid or not, because onEach comes before the
                // filter.
                LivePlayerSignalReceiver.resetPlayerUpdater()
                Logger.log(TAG, "received signal for player live channel update")
            }
            .filter {
                // A signal passes only if it is non-null, channelId is non-empty, isChannel is
                // true and it is not an IdleSignal. For example, an IdleSignal for channel "42" is
                // dropped.
                val result = it != null && channelId.isNotEmpty() && isChannel && it !is IdleSignal

                if (!result) {
                    Logger.log(TAG, "signal for player live channel update is not valid")
                }

                return@filter result
            }
            .collect {
                it?.let {
                    Logger.log(TAG, "signal for player live channel update is valid")
                    // Each accepted signal triggers one program lookup for channelId.
                    val playerParams =
                        LivePlayerRepository.getProgramUpdate(channelId)
                    // postValue lets the update be published from a background thread.
                    _programUpdate.postValue(playerParams)
                }
            }
    }

}
