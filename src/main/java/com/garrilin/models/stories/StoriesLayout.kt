/*
 * Holds a story layout's optional name and its required type, both mutable.
 */
package com.garrilin.models.stories

import com.garrilin.enums.StoriesLayoutType

data class StoriesLayout(
    var name: String?,
    var type: StoriesLayoutType
)
