package com.garrilin.models.stories

/**
 * Holds a page of stories together with its page number
 */
data class StoriesInfo(
    val storiesList: List<StoryResponse>,
    val pageNumber: Int,
)
