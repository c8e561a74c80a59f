/*
 * Brings live playback back when the scroll layout fragment resumes. It acts only if the fragment
 * has a live player, is the current layout, sits on top, and the home tab or no tab is active. In
 * that case the shared LiveExoPlayer goes live if it is prepared; otherwise preparation is retried
 * later.
 */
package com.garrilin.ui.fragments.app_layout

import com.garrilin.R
import com.garrilin.player.liveplayer.LiveExoPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AppLayoutScrollFragmentCheckStateOnResumeClosure1x1(
    private val fragment: AppLayoutScrollFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null tab becomes empty, which the check below treats the same as the home tab.
        val activeNavigation = fragment.mainViewModel.navigationTab.value ?: ""
        fragment.scrollViewModel.livePlayer?.let {
            if (fragment.scrollViewModel.isCurrentLayout(fragment.mainViewModel.tabSwitchEnter.value?.id)
                && fragment.isFragmentOnTop()
                && (activeNavigation == R.id.nav_action_home.toString() || activeNavigation == "")
            ) {
                if (LiveExoPlayer.isPlayerPrepared()) {
                    LiveExoPlayer.live()
                    // Playback resumes only when the view model's flag saved after navigation is
                    // true.
                    if (fragment.scrollViewModel.lastPlayerStateAfterNavigate) {
                        LiveExoPlayer.safePlay()
                    }
                } else {
                    // Player not ready yet: retry preparation shortly on the main thread
                    scope.launch(Dispatchers.Main) {
                        delay(100)
                        fragment.checkPlayerAndPrepare()
                    }

                }
            }
        }
    }
}
