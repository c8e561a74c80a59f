package com.garrilin.models

import java.io.Serializable

/**
 * Model responsible for storing the info for continue watching part.
 */
data class ContinueWatchingInfo (
    var lastWatchedIndex: Long? = null,
    var tempLastWatchIndex: Long? = null
): Serializable
