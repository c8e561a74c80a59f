package com.garrilin.models.stories

/**
 * Holds request parameters for stats requests
 */
data class StatsReq(
    val objectIds: List<String>
)
