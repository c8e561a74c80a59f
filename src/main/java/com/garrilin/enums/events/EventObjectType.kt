/*
 * Declares one constant, STORY, so entries holds exactly one value.
 */
package com.garrilin.enums.events

enum class EventObjectType {
    STORY,
}
