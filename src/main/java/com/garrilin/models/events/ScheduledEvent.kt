/*
 * Mutable record of one scheduled event; the two flags mark whether it is first or last within its
 * month.
 */
package com.garrilin.models.events

data class ScheduledEvent(
    var id: String? = null,
    var startDate: Long = 0,
    var endDate: Long = 0,
    var description: String? = null,
    var title: String? = null,
    var location: String? = null,
    var image: String? = null,
    var isLastEventInMonth: Boolean = false,
    var isFirstEventInMonth: Boolean = false
)
