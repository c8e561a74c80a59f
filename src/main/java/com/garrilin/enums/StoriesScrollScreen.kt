package com.garrilin.enums

/**
 * StoriesLayoutType's three constants plus SEARCH, which comes last in ordinal order.
 */
enum class StoriesScrollScreen {
    TRENDING,
    CATEGORIES,
    FOR_YOU,
    SEARCH,
}
