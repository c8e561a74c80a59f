/*
 * Holds an audio Bible's identifiers and names; every property may be null.
 */
package com.garrilin.models.bible

data class AudioBible(
    val dblId: String?,
    val name: String?,
    val id: String?,
    val nameLocal: String?
)
