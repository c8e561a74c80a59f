/*
 * Pairs a nullable layout id with an integer layout position.
 */
package com.garrilin.models.tab_layout

data class TabLayoutAppLayout(
    val id: String?,
    val layoutPosition: Int,
)
