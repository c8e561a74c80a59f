/*
 * Groups a list of StoryResponse items with a page number and PageDirection.
 */
package com.garrilin.models.stories

import com.garrilin.enums.PageDirection

data class UserStoriesInfo(
    val storiesList: List<StoryResponse>,
    val pageNumber: Int,
    val pageDirection: PageDirection
)
