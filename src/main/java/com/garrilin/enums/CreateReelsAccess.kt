/*
 * One granted outcome and four distinct denied outcomes a caller can branch on.
 */
package com.garrilin.enums

enum class CreateReelsAccess {
    GRANTED,
    DENIED_FOR_SKIP_USER,
    DENIED_DAILY_LIMIT_REACHED,
    DENIED_FEATURE_NOT_SUPPORTED,
    DENIED_MISSING_AVATAR,
}
