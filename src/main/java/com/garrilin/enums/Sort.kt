/*
 * Five constants; compareTo orders them LAST_HOUR lowest through ALL_TIME highest.
 */
package com.garrilin.enums

enum class Sort {
    LAST_HOUR, LAST_DAY, LAST_WEEK, LAST_MONTH, ALL_TIME
}
