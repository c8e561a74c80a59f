/*
 * Describes a channel; all fields default to null, so any may be omitted.
 */
package com.garrilin.models.content

data class ChannelInfo(
    val id: String? = null,
    val infoMessage: String? = null,
    val languageCode: String? = null,
    val name: String? = null
)
