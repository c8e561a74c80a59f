/*
 * Ticket type holding total and reserved counts, a price and optional info; every field has a
 * default.
 */
package com.garrilin.models.events

data class TicketType(
    val id: String? = null,
    val info: DataInfo? = null,
    val infos: List<DataInfo>? = null,
    val totalTickets: Long = 0L,
    val reservedTickets: Long = 0L,
    val price: Long = 0L,
    val image: String? = null
)
