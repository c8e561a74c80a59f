/*
 * Holds one poll option's text, voter count, percentageX and whether the user voted.
 */
package com.garrilin.models.polls

import java.io.Serializable

data class PollAnswer(
    val id: String,
    var answer: String? = null,
    var voters: Long = 0,
    var percentageX: Int = 0,
    var votedByUser: Boolean = false
): Serializable {
}
