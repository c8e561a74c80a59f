/*
 * Holds a file's name, content type and size as mutable fields.
 */
package com.garrilin.models.stories

data class Metadata(var filename: String,
                    var contentType: String,
                    var fileSize: Int)
