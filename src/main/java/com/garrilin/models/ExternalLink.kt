/*
 * Holds one optional URL, which is null when built without arguments.
 */
package com.garrilin.models

data class ExternalLink(
    val url: String? = null
)
