/*
 * Holds one chat message and its author's profile details.
 */
package com.garrilin.models.chat

/**
 * Only id is required; every other field may be null.
 */
data class ChatMessages(val id: String,
                        val value: String?,
                        val createdOn: String?,
                        val userId: String?,
                        val profileId: String?,
                        val profileName: String?,
                        val profileImage: String?,
                        val moderator: Boolean?)
