/*
 * Holds a book's identifiers and names plus its owning bibleId; all nullable.
 */
package com.garrilin.models.bible

data class BibleBook(
    val id: String?,
    val name: String?,
    val bibleId: String?,
    val nameLong: String?,
    val abbreviation: String?
)
