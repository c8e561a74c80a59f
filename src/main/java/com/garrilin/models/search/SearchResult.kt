/*
 * Describes one search hit with every field nullable: single name, description and image values
 * sit beside LocalizedValueDto lists of each, plus content id, type, keywords and language.
 */
package com.garrilin.models.search

import com.garrilin.models.stories.LocalizedValueDto

data class SearchResult(
    val contentId: String?,
    val contentName: String?,
    val contentDesc: String?,
    val contentType: String?,
    val contentImage: String?,
    val keywords: List<String>?,
    val lang: String?,
    val contentNames: List<LocalizedValueDto>?,
    val contentImages: List<LocalizedValueDto>?,
    val contentDescriptions: List<LocalizedValueDto>?
)
