/*
 * Describes one stream by its language, URL and vod strings; it is Serializable so it can be
 * passed as one object.
 */
package com.garrilin.models

import java.io.Serializable

data class Streams(val id: String? = null,
                   val vods: List<String>? = null,
                   val languageCode: String? = null,
                   val streamURL: String? = null) : Serializable
