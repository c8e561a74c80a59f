/*
 * Declares how a category and layout name are converted into an AnalyticsParams object for
 * analytics events.
 */
package com.garrilin.analytics

import com.garrilin.models.analytics.AnalyticsParams

interface AnalyticsParamConverter {
    fun toAnalyticsParam(category: String, layoutName: String): AnalyticsParams
}
