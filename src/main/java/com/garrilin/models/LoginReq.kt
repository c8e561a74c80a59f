/*
 * Bundles username, password and client id, all required and non-null.
 */
package com.garrilin.models

data class LoginReq(
    val username: String,
    val password: String,
    val clientId: String
)
