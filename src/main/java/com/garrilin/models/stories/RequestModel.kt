/*
 * Pairs an object's type and id with a profile's id, name and image.
 */
package com.garrilin.models.stories

data class RequestModel(
    val objectType: String,
    val objectId: String,
    val profileId: String,
    val profileName: String,
    val profileImage: String
)
