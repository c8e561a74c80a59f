/*
 * Pairs a comment id with its reply count.
 */
package com.garrilin.models.stories

data class CommentInfo(val id: String, val replies: Int)
