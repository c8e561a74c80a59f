/*
 * Mutable holder of a logged type and two string lists, all nullable and null by default.
 */
package com.garrilin.models

data class ForgotPassResponse(
        var loggedType: String? = null,
        var userWithSocial: List<String>? = null,
        var userWithoutSocial: List<String>? = null
)
