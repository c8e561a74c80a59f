/*
 * Four constants; PENDING and PENDING_REVIEW are separate entries with different ordinals.
 */
package com.garrilin.enums

enum class StoryStatus {
    PENDING,
    PENDING_REVIEW,
    PUBLISHED,
    UNLISTED,
}
