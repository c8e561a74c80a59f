/*
 * A mutable podcast record in which only downloadId may be null.
 */
package com.garrilin.models

data class Podcast(
    var id: String,
    var title: String,
    var durationMillis: Long,
    var desc: String,
    var image: String,
    var url: String,
    var isLiked: Boolean,
    var downloadId: String?
)
