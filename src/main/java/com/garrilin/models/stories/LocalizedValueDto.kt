/*
 * Holds one text value tagged with its language, which ReportCategory matches against.
 */
package com.garrilin.models.stories

data class LocalizedValueDto(
    val lang: String,
    val value: String,
)
