/*
 * Serializable analytics payload naming content by title and id, with optional series and season
 * names and ids; every field defaults to null.
 */
package com.garrilin.models.analytics

import java.io.Serializable

data class Analytics(val title: String? = null,
                     val contentId: String? = null,
                     val seriesId: String? = null,
                     val seasonId: String? = null,
                     val series: String? = null,
                     val season: String? = null
): Serializable
