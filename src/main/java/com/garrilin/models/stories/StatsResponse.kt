/*
 * Holds like, comment and share counts as plain Int values.
 */
package com.garrilin.models.stories

data class StatsResponse(
    val likes: Int,
    val comments: Int,
    val shares: Int
)
