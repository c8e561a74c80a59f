/*
 * Describes one language option: every field may be null, and only the selection flag can change.
 */
package com.garrilin.models

data class Language(
    val id: String? = null,
    val name: String? = null,
    val cyrillicName: String? = null,
    val image: String? = null,
    val languageCode: String? = null,
    var isSelected: Boolean? = null,
)
