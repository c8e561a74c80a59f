/*
 * Immutable event record giving an event type, the object it targets and its owner user; the tag,
 * category, hashtag and object-profile values may be null.
 */
package com.garrilin.models

import com.garrilin.enums.events.EventObjectType
import com.garrilin.enums.events.EventType

data class EventRequest(
    val type: EventType,
    val objectId: String,
    val objectType: EventObjectType,
    val objectTags: List<String>?,
    val objectCategoryIds: List<String>?,
    val objectHashtagIds: List<String>?,
    val objectProfileId: String?,
    val objectUserId: String,
    val profileId: String,
)
