/*
 * Holds user id, username, password and message, all required, non-null and reassignable.
 */
package com.garrilin.models

data class CheckPassResponse(
    var userId: String,
    var username: String,
    var password: String,
    var message: String,
) {

}
