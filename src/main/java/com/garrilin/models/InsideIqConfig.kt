/*
 * Read-only chat display settings; every value must be passed, but each may be null.
 */
package com.garrilin.models

data class InsideIqConfig(
    val chatIcon: String?,
    val viewBackgroundColor: String?,
    val rightBubbleColor: String?,
    val leftBubbleColor: String?,
    val sendButtonColor: String?,
    val textColor: String?,
    val chatLimit: Int?
)
