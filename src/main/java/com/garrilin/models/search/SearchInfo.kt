/*
 * Pairs a search type and nullable query with a mutable open flag.
 */
package com.garrilin.models.search

import com.garrilin.enums.SearchType

data class SearchInfo (
    var open: Boolean,
    val searchType: SearchType,
    val query: String?
)
