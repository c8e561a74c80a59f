/*
 * Holds a page number with a nullable list of story responses.
 */
package com.garrilin.models.stories

data class StoriesResponseListInfo(val stories: List<StoryResponse>?, val page: Int)
