/*
 * Two outcomes: either GRANTED or a single denied case, DENIED_MISSING_AVATAR.
 */
package com.garrilin.enums

enum class InsideChatAccess {
    GRANTED,
    DENIED_MISSING_AVATAR,
}
