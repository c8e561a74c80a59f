/*
 * One callback receiving a position and a duration, both as Long.
 */
package com.garrilin.interfaces

interface AudioServiceCallback {
    fun onPositionChanged(position: Long, duration: Long)
}
