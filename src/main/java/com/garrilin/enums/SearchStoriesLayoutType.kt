/*
 * Three constants; entries returns them as TRENDING, CATEGORIES, then HASHTAGS.
 */
package com.garrilin.enums

enum class SearchStoriesLayoutType {
    TRENDING,
    CATEGORIES,
    HASHTAGS,
}
