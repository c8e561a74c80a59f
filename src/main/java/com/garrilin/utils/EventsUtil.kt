/*
 * Turns API events into schedule items and orders them for a month-grouped list.
 * convertFromDTOToEvent prefers the translated info and the portrait image. transform sorts by
 * start time and sets month-boundary flags on the same ScheduledEvent objects, so the caller's
 * items are changed too.
 */
package com.garrilin.utils

import com.garrilin.models.events.Event
import com.garrilin.models.events.ScheduledEvent
import java.util.Calendar

/**
 * Prepares the events of the API for the schedule list
 */
object EventsUtil {

    fun convertFromDTOToEvent(events: List<Event>): List<ScheduledEvent> {
        return events.map { event ->
            val info = event.translatedInfo ?: event.info
            ScheduledEvent(
                id = event.id,
                startDate = event.eventStart,
                endDate = event.eventEnd,
                description = info?.description,
                title = info?.name,
                location = event.location,
                image = event.portraitImage ?: event.landscapeImages?.firstOrNull()
            )
        }
    }

    // Sorts the events by start date and marks the first and last event of each month
    fun transform(eventsList: List<ScheduledEvent>): List<ScheduledEvent> {
        val sortedEvents = eventsList.sortedBy { it.startDate }
        sortedEvents.forEachIndexed { index, event ->
            val month = monthOf(event.startDate)
            // For sorted months A, A, B the first/last flags become true/false, false/true and
            // true/true. A single event gets both; an empty list returns empty.
            event.isFirstEventInMonth = index == 0 || monthOf(sortedEvents[index - 1].startDate) != month
            event.isLastEventInMonth = index == sortedEvents.size - 1 || monthOf(sortedEvents[index + 1].startDate) != month
        }
        return sortedEvents
    }

    private fun monthOf(date: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date
        // Year times 12 plus month keeps the same month of different years apart, since they
        // differ by 12. Calendar.getInstance uses the default time zone and locale.
        return calendar[Calendar.YEAR] * 12 + calendar[Calendar.MONTH]
    }
}
