/*
 * Two constants, VODS_SEARCH and STORIES_SEARCH; compareTo orders by declaration.
 */
package com.garrilin.enums

enum class SearchType {
    VODS_SEARCH, STORIES_SEARCH
}
