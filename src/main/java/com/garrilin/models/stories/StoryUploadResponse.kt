/*
 * Immutable result carrying a story id plus three separate URL strings.
 */
package com.garrilin.models.stories

data class StoryUploadResponse(
    val id: String,
    val storyUploadFileUrl: String,
    val storyThumbnailUploadFileUrl: String,
    val storyDoneFileUrl: String
)
