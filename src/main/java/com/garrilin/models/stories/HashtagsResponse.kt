/*
 * A hashtag entry made of an id and a name, both non-null.
 */
package com.garrilin.models.stories

data class HashtagsResponse(val id: String, val name: String)
