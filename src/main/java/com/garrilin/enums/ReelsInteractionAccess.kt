/*
 * One granted outcome and two denied outcomes a caller can branch on.
 */
package com.garrilin.enums

enum class ReelsInteractionAccess {
    GRANTED,
    DENIED_FOR_SKIP_USER,
    DENIED_MISSING_AVATAR,
}
