/*
 * Suspending callback that waits 500 ms. It then makes the avatar picker's dialog resume playback
 * when dismissed, but only if the video was playing before.
 */
package com.garrilin.player

import com.garrilin.ui.fragments.AvatarFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PlayerActivityShowAvatarPickerPromptClosure(
    private val fragment: AvatarFragment,
    private val isPlaying: Boolean,
    private val activity: PlayerActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the fragment's dialog is still null after this wait, no dismiss listener is set.
        delay(500)
        // Resume playback once the picker is dismissed, if it was playing before
        fragment.dialog?.setOnDismissListener { _ ->
            if(isPlaying) {
                activity.playVideo()
            }
        }
    }
}
