/*
 * One page of hashtag entries, with a nullable list and a page number.
 */
package com.garrilin.models.stories

data class HashtagsResponseListInfo(val stories: List<HashtagsResponse>?, val page: Int)
