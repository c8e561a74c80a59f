/*
 * Immutable limit settings: whether a limit applies, its size and period, each nullable.
 */
package com.garrilin.models

data class CreateLimit(
        val hasLimit: Boolean?,
        val limit: Int?,
        val period: Int?
)
