/*
 * Wraps an ad view with an id and type; each new instance starts PENDING.
 */
package com.garrilin.models.nativeads

import com.garrilin.insidead.InsideAdView

class ReelAd(
    val id: String,
    val nativeAd: InsideAdView,
    val adType: String?
) {
    var state = ReelAdState.PENDING
}
