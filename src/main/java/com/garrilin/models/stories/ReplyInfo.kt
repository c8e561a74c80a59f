/*
 * Identifies one reply under a comment; reply is nullable, so it may be absent.
 */
package com.garrilin.models.stories

data class ReplyInfo(val commentId: String, val replyId: String, val reply: Comment?)
