/*
 * Holds an error reply; code and messages are never null, unlike action and instanceId.
 */
package com.garrilin.models.chat

data class ChatReceivedErrorMessage (val action: String?,
                                     val instanceId: String?,
                                     val code: Int,
                                     val messages: String)
