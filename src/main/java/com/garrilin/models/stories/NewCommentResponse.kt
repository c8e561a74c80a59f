/*
 * Wraps a single non-null id string and nothing else.
 */
package com.garrilin.models.stories

data class NewCommentResponse(val id: String)
