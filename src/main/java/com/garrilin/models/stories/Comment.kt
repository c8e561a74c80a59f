/*
 * Holds one comment with its author profile, text, status and reply count; the mutable fields for
 * likes, like state, loaded replies and expansion start as null or false and can change later.
 */
package com.garrilin.models.stories

data class Comment(val id: String,
                   val commentType: String,
                   val createdOn: String,
                   val userId: String,
                   val profileId: String,
                   val profileName: String,
                   val profileImage: String,
                   val value: String,
                   var replies: Int,
                   val status: String,
                   var likes: Int? = null,
                   var isLikedByUser: Boolean? = null,
                   var commentReplies: MutableList<Comment>? = null,
                   var isExpanded: Boolean? = false)
