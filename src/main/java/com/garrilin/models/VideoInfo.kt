/*
 * Serializable video metadata with an id, optional text fields and a lazily cached, newline-free
 * description.
 */
package com.garrilin.models

import java.io.Serializable

data class VideoInfo(
    var id: String,
    var title: String? = null,
    var name: String? = null,
    var description: String? = null,
    var shortDescription: String? = null,
    var languageCode: String? = null,
    var originCountry: String? = null,
    var infoMessage: String? = null,
    var nextVodId: String? = null): Serializable {

    private var trimmedDescription: String? = null

    fun getTrimmedDesc(): String {
        return trimmedDescription ?: run {
            // Trims first, then removes newlines; a null description caches an empty string, and
            // later changes to description are not reflected once cached.
            trimmedDescription = description?.trim()?.replace("\n", "") ?: ""
            trimmedDescription!!
        }
    }
}
