/*
 * Holds shared in-memory liked, my-list and watch-progress values, keyed by string.
 */
package com.garrilin.utils

object VideoStateManager {
    var isLiked: MutableMap<String, Boolean> = mutableMapOf()
    var isAddedToMyList: MutableMap<String, Boolean> = mutableMapOf()
    var continueWatchingProgress: MutableMap<String, Long> = mutableMapOf()
}
