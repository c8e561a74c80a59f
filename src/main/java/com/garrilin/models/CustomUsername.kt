/*
 * Carries one new username, defaulting to empty for no-argument construction.
 */
package com.garrilin.models

data class CustomUsername (
    val newUsername: String = ""
)
