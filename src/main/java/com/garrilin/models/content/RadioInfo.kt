/*
 * Holds ChannelInfo's four nullable fields, but positional arguments and destructuring follow this
 * different order.
 */
package com.garrilin.models.content

data class RadioInfo(
    val id: String? = null,
    val name: String? = null,
    val infoMessage: String? = null,
    val languageCode: String? = null
)
