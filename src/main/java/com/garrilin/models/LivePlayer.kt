/*
 * Ties a program to a nullable, mutable resolved URL and position.
 */
package com.garrilin.models

data class LivePlayer(
    val program: Program,
    var resolvedUrl: String? = null,
    var position: Int? = null
)
