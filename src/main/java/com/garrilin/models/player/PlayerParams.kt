/*
 * Carries the inputs for playing one item: stream URL, display text, optional skip-intro timings,
 * flags and analytics. Java serialization works only if every referenced object and list is
 * serializable too.
 */
package com.garrilin.models.player

import com.garrilin.models.ContinueWatchingInfo
import com.garrilin.models.analytics.AnalyticsParams
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.category.CategoryMetadata
import java.io.Serializable

/**
 * The url, title, type, id, analytics and categoriesMetadata parameters have no defaults and must
 * be passed; named arguments let callers skip the defaulted ones between them.
 */
data class PlayerParams(
    var url: String,
    var title: String?,
    var type: String?,
    val continueWatchingInfo: ContinueWatchingInfo? = null,
    var vodInTabList: MutableList<AppLayoutSimplified>? = null,
    var id: String?,
    var analytics: AnalyticsParams,
    var offlineVideo: Boolean = false,
    var showEpg: Boolean? = null,
    var showSkipIntroButtonAtSeconds: Int? = null,
    var showSkipIntroButtonForSeconds: Int? = null,
    var skipToSeconds: Int? = null,
    var previewImage: String? = null,
    var isFromLiveChannels: Boolean = false,
    var contentProvider: String? = null,
    var categoriesMetadata: MutableList<CategoryMetadata>?,
    var system73: Boolean? = null,
    var likedByUser: Boolean? = null,
    var hasInWishlist: Boolean? = null
) : Serializable
