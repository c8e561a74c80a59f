package com.garrilin.models.stories

import com.garrilin.enums.SearchStoriesLayoutType

/**
 * Holds the name and layout type of search stories content
 */
data class SearchStoriesLayout(
    var name: String?,
    var type: SearchStoriesLayoutType
)
