/*
 * Four states, whose ordinals follow declaration order from NONE to PLAYING.
 */
package com.garrilin.enums

enum class InsideAdState {
    NONE,
    FETCHED,
    LOADED,
    PLAYING
}
