/*
 * Carries optional nickname, month and year input, each defaulting to null.
 */
package com.garrilin.models

data class UserProfileInputForm(
    val nickname: String? = null,
    val month: Int? = null,
    val year: Int? = null
)
