/*
 * Links a poll id to layout and item positions, with a Poll that can be set later.
 */
package com.garrilin.models.polls

import java.io.Serializable

data class PollLayoutItem (
    val pollId: String? = null,
    val layoutPosition: Int = 0,
    val itemPosition: Int = 0,
    var poll: Poll? = null
) : Serializable
