/*
 * Result of a registration attempt: optional user, success flag, error, plus login type.
 */
package com.garrilin.models

import com.garrilin.models.user.User

data class RegisterResult(val user: User?, val success: Boolean?, val error: FlexError?, val loginType: String)
