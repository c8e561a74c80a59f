/*
 * Groups a user's service list, an expiration value and nullable feature flags, several of them
 * mutable, into one record.
 */
package com.garrilin.models

/**
 * Only reelLimit and gptOption lack defaults, so every constructor call must supply both.
 */
data class UserServices(
    val id: Int = 0,

    val services: List<Service>? = null,

    val expirationMilis: Long = 0L,

    var insideCastOption: Boolean? = null,
    var insideChatOption: Boolean? = null,
    var insideGameOption: Boolean? = null,
    var insidePollsOption: Boolean? = null,
    var selfieAdsOption: Boolean? = null,
    var accountProfilesOption: Boolean? = null,
    var downloadOfflineOption: Boolean? = null,
    var insideAdOption: Boolean? = null,
    val reelLimit: ReelLimit?,
    val gptOption: Boolean?
)
