/*
 * Receives inside-ad lifecycle callbacks, mirrors each event into the activity's insideAdState and
 * forwards most of them to matching activity handlers. The ad delivered by insideAdReceived is
 * kept so the later loaded callback can report its name and type; if loaded arrives first, both
 * values are null.
 */
package com.garrilin.player

import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.enums.InsideAdState
import com.garrilin.insidead.callbacks.InsideAdCallback
import com.garrilin.insidead.models.InsideAd
import com.garrilin.utils.Logger

class PlayerActivityRequestAdClosure1x1(private val activity: PlayerActivity): InsideAdCallback {

    /**
     * Set only by insideAdReceived; read by insideAdLoaded.
     */
    var insideAdReceived: InsideAd? = null

    override fun insideAdReceived(insideAd: InsideAd) {
        Logger.log(activity.TAG, "insideAdReceived: $insideAd")
        insideAdReceived = insideAd
        activity.insideAdState = InsideAdState.FETCHED
        activity.handleInsideAdReceived(insideAd)
    }

    override fun insideAdSkipped() {
        // Skip, stop and error all reset the state to NONE.
        activity.insideAdState = InsideAdState.NONE
        Logger.log(activity.TAG, "insideAdSkipped")
        activity.handleInsideAdSkipped()
    }

    override fun insideAdLoaded() {
        activity.insideAdState = InsideAdState.LOADED
        Logger.log(activity.TAG, "insideAdLoaded")
        activity.handleInsideAdLoaded(insideAdReceived?.name, insideAdReceived?.adType)
    }

    override fun insideAdPlay() {
        activity.insideAdState = InsideAdState.PLAYING
        Logger.log(activity.TAG, "insideAdPlay")
    }

    override fun insideAdStop() {
        activity.insideAdState = InsideAdState.NONE
        Logger.log(activity.TAG, "insideAdStop")
        activity.handleInsideAdStop()
    }

    override fun insideAdVolumeChanged(volume: Int) {
        Logger.log(activity.TAG, "insideAdVolumeChanged: $volume")
        // A reported volume of 1 mutes the main player (0F); any other value restores full volume
        // (1F).
        if (volume == 1) {
            activity.exoPlayerSingleton.player?.volume = 0F
        } else {
            activity.exoPlayerSingleton.player?.volume = 1F
        }
    }

    override fun insideAdClicked() {
        Logger.log(activity.TAG, "insideAdClicked")
    }

    override fun insideAdError(error: String) {
        // The analytics event is sent before the state reset and the handler call.
        SegmentEvents.adEvent("Ad Failed", "Video Player", error)
        activity.insideAdState = InsideAdState.NONE
        Logger.log(activity.TAG, "insideAdError: $error")
        activity.handleInsideAdError()
    }


}
