/*
 * Pairs a comment id with the Comments value holding its replies.
 */
package com.garrilin.models.stories

data class RepliesInfo(val commentId: String, val replies: Comments)
