/*
 * Holds a returned URL and whether IP filtering is active, defaulting false.
 */
package com.garrilin.models

data class LoadbalancerResponse(
    var url: String? = null,
    var ipFilterActive: Boolean = false
)
