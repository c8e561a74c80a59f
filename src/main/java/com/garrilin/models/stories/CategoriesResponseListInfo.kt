/*
 * Pairs a nullable list of categories with a page number.
 */
package com.garrilin.models.stories

data class CategoriesResponseListInfo(val stories: List<CategoriesResponse>?, val page: Int)
