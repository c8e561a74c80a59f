package com.garrilin.enums

/**
 * Three constants; FOR_YOU is the one not found in SearchStoriesLayoutType.
 */
enum class StoriesLayoutType {
    TRENDING,
    CATEGORIES,
    FOR_YOU,
}
