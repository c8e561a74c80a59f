/*
 * Four constants, with ordinals from FEED at zero through TRENDING at three.
 */
package com.garrilin.enums

enum class StoriesType {
    FEED,
    USER,
    SEARCH,
    TRENDING,
}
