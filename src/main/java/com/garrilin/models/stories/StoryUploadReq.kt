/*
 * Mutable story request: text, duration, profile fields, nested Metadata and Thumbnail, tags; only
 * categoryIds may be null.
 */
package com.garrilin.models.stories

data class StoryUploadReq(
    var desc: String,
    var duration: Int,
    var profileId: String,
    var profileName: String,
    var profileImage: String,
    var metadata: Metadata,
    var thumbnail: Thumbnail,
    var categoryIds: List<String>?,
    var tags: List<String>
)
