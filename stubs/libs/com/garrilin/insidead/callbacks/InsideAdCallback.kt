// Stand-in for the InsideAd SDK's callback interface (com.garrilin.insidead.callbacks).
package com.garrilin.insidead.callbacks

import com.garrilin.insidead.models.InsideAd

interface InsideAdCallback {
    fun insideAdReceived(insideAd: InsideAd)
    fun insideAdSkipped()
    fun insideAdLoaded()
    fun insideAdPlay()
    fun insideAdStop()
    fun insideAdVolumeChanged(volume: Int)
    fun insideAdClicked()
    fun insideAdError(error: String)
}
