// Stand-in for the InsideAd SDK (com.garrilin.insidead): an ad service with no ad to give, so every
// request is answered with insideAdError.
package com.garrilin.insidead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.garrilin.insidead.callbacks.InsideAdCallback

object InsideAdSdk {
    @JvmField var insideAdCallback: InsideAdCallback? = null

    fun setInsideAdCallback(callback: InsideAdCallback) {
        insideAdCallback = callback
    }

    fun getIntervalForReels(): Int? = null
}

class InsideAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun requestAd(placement: String, isNative: Boolean) {
        InsideAdSdk.insideAdCallback?.insideAdError("No ad available for $placement")
    }

    fun stopAd() {}
}
