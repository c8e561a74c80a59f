/*
 * Exception whose message always puts "Login Error " before the given text.
 */
package com.garrilin.models.exceptions

class LoginErrorException(private val customMessage: String) : Exception() {
    override val message: String
        get() = "Login Error $customMessage"
}
