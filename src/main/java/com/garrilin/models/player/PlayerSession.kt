/*
 * Pairs a session id with its start time in seconds.
 */
package com.garrilin.models.player

data class PlayerSession(
    var id: String,
    var timeStartedSeconds: Int
)
