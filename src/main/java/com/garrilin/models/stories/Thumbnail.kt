/*
 * File name and content type for a thumbnail; only filename can be reassigned after construction.
 */
package com.garrilin.models.stories

data class Thumbnail(
    var filename: String,
    val contentType: String
)
