/*
 * On player error, triggers back navigation first, then sends the playback-finished events.
 */
package com.garrilin.player

class PlayerActivitySetPlayerListenersOnPlayerErrorClosure1x1(private val activity: PlayerActivity) : () -> Unit {

    override fun invoke() {
        activity.onBackPressedDispatcher.onBackPressed()
        activity.sendSegmentPlaybackFinishedEvents()
    }
}
