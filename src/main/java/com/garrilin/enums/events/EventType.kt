package com.garrilin.enums.events

/**
 * Five constants; entries returns them from CREATE through VIEW, in declaration order.
 */
enum class EventType {
    CREATE,
    LIKE,
    COMMENT,
    SHARE,
    VIEW,
}
