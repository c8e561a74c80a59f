/*
 * Receives ad lifecycle callbacks for one InsideAdView and turns a loaded ad into a ReelAd
 * registered with the manager. The callbacks must arrive in order: insideAdReceived stores the
 * InsideAd, and insideAdLoaded wraps that stored ad, doing nothing if none was received. Each load
 * gets a fresh random UUID as its id, so repeated loads add new map entries instead of replacing
 * old ones. All other callbacks only log under the "NativeAd" tag.
 */
package com.garrilin.service.stories

import com.garrilin.insidead.InsideAdView
import com.garrilin.insidead.callbacks.InsideAdCallback
import com.garrilin.insidead.models.InsideAd
import com.garrilin.models.nativeads.ReelAd
import com.garrilin.utils.Logger
import java.util.UUID

/**
 * Listener for [InsideAdView] callbacks. On [insideAdLoaded] creates a
 * [ReelAd], stores it in [StoriesManager.allNativeAds], and posts it to
 * [StoriesManager.nativeAdMutable]. Other callbacks log through the
 * shared `"NativeAd"` channel.
 */
class StoriesManagerLoadNativeAdClosure internal constructor(
    private val insideAdView: InsideAdView,
    private val manager: StoriesManager,
) : InsideAdCallback {

    /**
     * Holds the most recently received ad; each insideAdReceived call overwrites it.
     */
    var nativeAd: InsideAd? = null

    override fun insideAdReceived(insideAd: InsideAd) {
        Logger.log("NativeAd", "insideAdReceived: $insideAd")
        this.nativeAd = insideAd
    }

    override fun insideAdSkipped() {
        Logger.log("NativeAd", "insideAdSkipped")
    }

    override fun insideAdLoaded() {
        Logger.log("NativeAd", "insideAdLoaded")
        nativeAd?.let {
            // Pairs the view given at construction with the stored ad's type under a new unique
            // id.
            val reelAd = ReelAd(UUID.randomUUID().toString(), insideAdView, it.adType)
            // Registered in the map before posting, so an observer that gets the ReelAd can
            // already look it up by its id.
            manager.allNativeAds[reelAd.id] = reelAd
            manager.nativeAdMutable.postValue(reelAd)
        }
    }

    override fun insideAdPlay() {
        Logger.log("NativeAd", "insideAdPlay")
    }

    override fun insideAdStop() {
        Logger.log("NativeAd", "insideAdStop")
    }

    override fun insideAdVolumeChanged(volume: Int) {
        Logger.log("NativeAd", "insideAdVolumeChanged: $volume")
    }

    override fun insideAdClicked() {
        Logger.log("NativeAd", "insideAdClicked")
    }

    override fun insideAdError(message: String) {
        Logger.log("NativeAd", "insideAdError: $message")
    }
}
