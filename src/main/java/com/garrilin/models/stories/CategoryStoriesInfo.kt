/*
 * Bundles one page of a category's stories with its page number and optional direction.
 */
package com.garrilin.models.stories

import com.garrilin.enums.PageDirection

data class CategoryStoriesInfo(val storiesList: List<StoryResponse>,
                               val pageNumber: Int,
                               val categoryId: String,
                               val pageDirection: PageDirection?)
