package com.garrilin.models.stories

// a page of reels
data class GetStoriesResponse(
    val content: List<StoryResponse>? = null,
    val totalElements: Int = 0,
    val numberOfElements: Int = 0,
    val last: Boolean = true
)
