/*
 * Immutable holder pairing a story id with its StoryStatus and two timestamps kept as strings.
 */
package com.garrilin.models.stories

import com.garrilin.enums.StoryStatus

data class StoryStatusResponse(
    val id: String,
    val status: StoryStatus,
    val createdOn: String,
    val modifiedOn: String
)
