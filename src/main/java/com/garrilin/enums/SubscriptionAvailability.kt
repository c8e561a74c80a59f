package com.garrilin.enums

/**
 * One available outcome and two distinct reasons for it being unavailable.
 */
enum class SubscriptionAvailability {
    AVAILABLE,
    NOT_AVAILABLE_ALREADY_HAS_SUBSC,
    NOT_AVAILABLE_SERVER_ERROR,
}
