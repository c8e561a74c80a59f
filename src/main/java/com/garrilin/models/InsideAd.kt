/*
 * Mutable holder for one inside ad's settings: content and click URLs, timing in seconds, ad unit
 * IDs and a load-balancing weight.
 */
package com.garrilin.models

/**
 * Every property has a default, so an instance can be built empty and filled later; full-screen
 * and mute start true, counts start at zero.
 */
data class InsideAd (

    var id:String? = null,
    var name:String? = null,
    var type:String? = null,
    var url:String? = null,
    var forAll:Boolean? = null,
    var preloadImage:String? = null,

    var showInsideAdsInFullScreen:Boolean = true,
    var startAfterSeconds: Int? = 0,
    var showCloseButtonAfterSeconds: Int? = 0,
    var durationInSeconds:Int = 0,

    var clickActionURL: String? = null,
    var clientIp: String? = null,

    var bannerAdUnitId: String? = null,
        var admobAppID: String? = null,

        var adLoadbalancingWeight: Int = 0,
        var muteInsideAd: Boolean = true,

        var is_ad_preroll: Boolean = false

)
