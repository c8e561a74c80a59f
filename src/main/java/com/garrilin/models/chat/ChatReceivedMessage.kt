/*
 * Pairs an action with an optional chat message; both may be null.
 */
package com.garrilin.models.chat

data class ChatReceivedMessage (val action: String?, val message: ChatMessages?)
