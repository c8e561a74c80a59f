/*
 * Holds a country's id and names, as listed in Bible.countries; all nullable.
 */
package com.garrilin.models.bible

data class BibleCountry(
    val name: String?,
    val id: String?,
    val nameLocal: String?
)
