package com.garrilin.models.stories

import com.garrilin.enums.PageDirection

/**
 * Holds a page of searched stories together with its page direction
 */
data class SearchStoriesInfo(
    val pageDirection: PageDirection,
    val storiesList: List<StoryResponse>
)
