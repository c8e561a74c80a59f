/*
 * Two actions, so a when over them needs only two branches.
 */
package com.garrilin.enums

enum class RecentSearchesClickActions {
    DELETE, SEARCH
}
