/*
 * Pairs a content identifier with a numeric index as an immutable value.
 */
package com.garrilin.models.vod

data class VodIndex(val contentId: String,
                    val index: Long)
