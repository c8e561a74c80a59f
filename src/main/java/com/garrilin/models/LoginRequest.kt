/*
 * Carries email, password, login type and register flag; profile inputs are optional.
 */
package com.garrilin.models

data class LoginRequest(
    val email: String,
    val password: String,
    val isFromRegister: Boolean,
    val loginType: String,
    val userProfileInputs: UserProfileInputForm? = null
)
