/*
 * Holds one Bible's metadata, nesting its language, countries and audio Bibles; all properties are
 * nullable.
 */
package com.garrilin.models.bible

/**
 * As a data class, equality and hashCode compare every property, the nested lists included.
 */
data class Bible(
    val descriptionLocal: String?,
    val dblId: String?,
    val abbreviationLocal: String?,
    val description: String?,
    val language: BibleLanguage?,
    val countries: List<BibleCountry>?,
    val abbreviation: String?,
    val type: String?,
    val audioBibles: List<AudioBible>?,
    val name: String?,
    val id: String?,
    val relatedDbl: String?,
    val nameLocal: String?,
    val updatedAt: String?
)
