/*
 * Holds a language's id, names, script and scriptDirection, all as nullable strings.
 */
package com.garrilin.models.bible

data class BibleLanguage(
    val scriptDirection: String?,
    val name: String?,
    val id: String?,
    val nameLocal: String?,
    val script: String?
)
