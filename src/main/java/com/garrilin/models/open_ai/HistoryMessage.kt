/*
 * One stored message with its id, role, text and a date held as a Long.
 */
package com.garrilin.models.open_ai

data class HistoryMessage(
    val id: String,
    val date: Long,
    val message: String,
    val role: String
)
