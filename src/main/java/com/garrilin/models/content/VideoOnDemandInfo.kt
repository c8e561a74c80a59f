/*
 * Describes an on-demand video item with nullable text fields that all default to null.
 */
package com.garrilin.models.content

import java.io.Serializable

/**
 * Java serialization works here because every field is a nullable String, which is itself
 * serializable.
 */
data class VideoOnDemandInfo(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val shortDescription1: String? = null,
    val shortDescription2: String? = null,
    val shortDescription3: String? = null,
    val shortDescription4: String? = null,
    val languageCode: String? = null,
    val originCountry: String? = null,
    val infoMessage: String? = null
) : Serializable
