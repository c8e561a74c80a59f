/*
 * Carries three optional search filters: query text, hashtag id, and category id.
 */
package com.garrilin.models.stories

data class StoriesSearchRequest(val query: String?, val hashtagId: String?, val categoryId: String?)
