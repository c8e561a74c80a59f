/*
 * Groups a reseller id and a message list with optional content, user and profile details.
 */
package com.garrilin.models.open_ai

data class GPTModel(
    val resellerId: String,
    val messages: List<Message>,
    val contentId: String?,
    val userId: String?,
    val accountProfileId: String?,
    val contentTitle: String?
)
