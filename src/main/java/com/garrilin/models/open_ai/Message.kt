/*
 * Role and content pair whose fields are both mutable vars.
 */
package com.garrilin.models.open_ai

data class Message(
    var role: String,
    var content: String
)
