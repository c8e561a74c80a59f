/*
 * Pairs a nullable category id and image type with two integer positions.
 */
package com.garrilin.models.tab_layout

data class TabLayoutCategory(
    val layoutPosition: Int,
    val categoryPosition: Int,
    val imageType: String?,
    val categoryId: String?
)
