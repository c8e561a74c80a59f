/*
 * Holds a subscription's feature flags; each defaults to null, so an absent value stays distinct
 * from false.
 */
package com.garrilin.models.subscription

import com.garrilin.models.ReelLimit

/**
 * Only the first five flags are var and can change after construction.
 */
data class AvailableFeatures(
    var insideCastOption: Boolean? = null,
    var insideChatOption: Boolean? = null,
    var insideGameOption: Boolean? = null,
    var insidePollsOption: Boolean? = null,
    var selfieAdsOption: Boolean? = null,
    val accountProfilesOption: Boolean? = null,
    val downloadOfflineOption: Boolean? = null,
    val reelLimit: ReelLimit? = null,
    val gptOption: Boolean? = null,
    val insideAdOption: Boolean? = null
)
