/*
 * Serializable wrapper pairing an access flag with a raw JSON content payload, its type and
 * analytics.
 */
package com.garrilin.models

import com.google.gson.JsonObject
import com.garrilin.models.analytics.Analytics
import java.io.Serializable

data class ContentResponse (
    val hasAccess : Boolean? = null,
    val content: JsonObject? = null,
    val type: String? = null,
    val analytics: Analytics? = null

): Serializable
