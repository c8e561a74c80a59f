/*
 * Bundles a list of story responses with an optional page direction.
 */
package com.garrilin.models.stories

import com.garrilin.enums.PageDirection

data class StoriesListInfo(
    val storiesList: List<StoryResponse>,
    val pageDirection: PageDirection?
)
