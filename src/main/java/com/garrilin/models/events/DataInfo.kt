/*
 * Text for an event in one language; every field is optional and defaults to null.
 */
package com.garrilin.models.events

data class DataInfo(
    val name: String? = null,
    val description: String? = null,
    val languageCode: String? = null,
    val confirmationDescription: String? = null
)
