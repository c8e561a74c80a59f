/*
 * Holds three boolean flags for a sort state: empty, sorted and unsorted.
 */
package com.garrilin.models.stories

data class Sort(
    val empty: Boolean,
    val sorted: Boolean,
    val unsorted: Boolean
)
