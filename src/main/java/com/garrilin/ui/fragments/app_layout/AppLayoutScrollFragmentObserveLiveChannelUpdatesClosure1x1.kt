/*
 * Collects the live channel layout updater for as long as the calling coroutine runs. It drops
 * null and idle signals, and any signal that arrives while the view model has no live player. Each
 * remaining signal first resets the updater, then makes the view model observe live channel player
 * updates.
 */
package com.garrilin.ui.fragments.app_layout

import com.garrilin.player.liveplayer.IdleSignal
import com.garrilin.player.liveplayer.LivePlayerSignalReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter

internal class AppLayoutScrollFragmentObserveLiveChannelUpdatesClosure1x1(
    private val fragment: AppLayoutScrollFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        LivePlayerSignalReceiver.getLiveChannelLayoutUpdater()
            .filter {
                it != null && it !is IdleSignal && fragment.scrollViewModel.livePlayer != null
            }
            .collect {
                LivePlayerSignalReceiver.resetLiveChannelLayoutUpdater()
                it ?: return@collect
                fragment.scrollViewModel.observeLiveChannelPlayerUpdates()
            }
    }
}
