/*
 * Describes whether a watch limit applies, plus its limit and period, all nullable.
 */
package com.garrilin.models

data class WatchLimit(
    val hasLimit: Boolean?,
    val limit: Int?,
    val period: Int?,
)
