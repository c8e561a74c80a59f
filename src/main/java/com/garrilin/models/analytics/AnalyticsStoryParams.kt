/*
 * Mutable holder of one content item's id, title, category and tags, for analytics.
 */
package com.garrilin.models.analytics

data class AnalyticsStoryParams(
    var contentId: String? = null,
    var contentTitle: String? = null,
    var categoryId: String? = null,
    var categoryName: String? = null,
    var tags: List<String>? = null
)
