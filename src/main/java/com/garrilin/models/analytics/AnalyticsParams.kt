/*
 * Serializable analytics parameters for content, adding type, layout, category and a multiview
 * flag to the series and season fields; every field defaults to null, so callers pass only the
 * values they have.
 */
package com.garrilin.models.analytics

import java.io.Serializable

data class
AnalyticsParams(val contentId: String? = null,
                val title: String? = null,
                val type: String? = null,
                val layout: String? = null,
                val category: String? = null,
                val seriesName: String? = null,
                val seriesId: String? = null,
                val seasonName: String? = null,
                val seasonId: String? = null,
                val multiview: Boolean? = null): Serializable
