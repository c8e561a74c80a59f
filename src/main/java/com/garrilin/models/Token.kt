/*
 * Holds token response fields, all nullable; expires_at and newUser default to null and stay
 * mutable for later assignment.
 */
package com.garrilin.models

data class Token(
    val id: String?,
    val chat_access_token: String?,
    val access_token: String?,
    val refresh_token: String?,
    val token_type: String?,
    val scope: String?,
    val jti: String?,
    val expires_in: Long?,
    val status: Int?,
    var expires_at: Long? = null,
    var newUser: Boolean? = null
)
