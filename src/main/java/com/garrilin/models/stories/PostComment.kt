/*
 * Comment payload: type and value, target object type and id, and the posting profile's id, name
 * and image.
 */
package com.garrilin.models.stories

data class PostComment(val type: String, val value: String, val objectType: String,
                       val objectId: String, val profileId: String, val profileName: String,
                       val profileImage: String)
