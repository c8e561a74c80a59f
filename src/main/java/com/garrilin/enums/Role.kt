/*
 * Names are lowercase, so name and valueOf use exactly lowercase text.
 */
package com.garrilin.enums

enum class Role {
    director,
    cast,
    audio,
    subtitles,
}
