/*
 * Coroutine body requesting live channel updates from the activity's view model.
 */
package com.garrilin.player

import kotlinx.coroutines.CoroutineScope

class PlayerActivityObserveLiveChannelUpdatesClosure2x1(private val activity: PlayerActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Missing params yield an empty id and false.
        activity.playerViewModel.getLiveChannelUpdates(activity.playerParams?.id ?: "", activity.playerParams?.isFromLiveChannels == true)
    }
}
