/*
 * Pairs a channel id with its current program; only selection is mutable.
 */
package com.garrilin.models

data class LiveChannel(
    val channelId: String? = null,
    val currentTvProgram: Program? = null,
    var isSelected: Boolean? = null
)
