/*
 * Request body carrying a possibly null list of video ids.
 */
package com.garrilin.models

data class VodIdsRequest(
    val vodIds: List<String>?
)
