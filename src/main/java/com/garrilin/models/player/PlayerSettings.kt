/*
 * Optional display fields for a player item; every property defaults to null.
 */
package com.garrilin.models.player

data class PlayerSettings(
    val id: String? = null,
    val image: String? = null,
    val alternateImage: String? = null,
    val tag: String? = null,
)
