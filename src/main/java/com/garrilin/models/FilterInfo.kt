/*
 * Pairs a mutable name with an Int image value, neither nullable.
 */
package com.garrilin.models

data class FilterInfo(
    var name: String,
    var image: Int
)
