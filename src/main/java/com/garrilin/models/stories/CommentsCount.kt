package com.garrilin.models.stories

/**
 * Change of a story's comments counter: [increase] true adds [count], false removes it.
 */
data class CommentsCount(val storyId: String, val increase: Boolean, val count: Int = 1)
