/*
 * Search request input: required query and language, plus optional keyword and parental-control
 * lists.
 */
package com.garrilin.models.search

data class SearchParams(
    val query: String,
    val lang: String,
    val keywords: List<String>? = null,
    val parentalControl: List<String>? = null
)
