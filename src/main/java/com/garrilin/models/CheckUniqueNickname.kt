/*
 * Mutable record of a user's account state, flags and balances.
 */
package com.garrilin.models

/**
 * Boolean flags default to null when unset, while coupon status and balances default to zero, so
 * no arguments are needed.
 */
data class CheckUniqueNickname(
    var id: String? = null,
    var newUser: Boolean? = null,
    var tester: Boolean? = null,
    var couponCodeStatus: Int = 0,
    var balance: Int = 0,
    var balanceInsideGame: Int = 0,
    var acceptedSelfieAdsTerms: Boolean? = null,
    var acceptedInsideChatTerms: Boolean? = null,
    var acceptedInsideGameTerms: Boolean? = null,
    var allowNotifications: Boolean? = null,
    var insideChatModerator: Boolean? = null
)
