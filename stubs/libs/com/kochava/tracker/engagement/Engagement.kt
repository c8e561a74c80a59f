// Compile-only stand-in for the Kochava engagement API (com.kochava.tracker.engagement).
package com.kochava.tracker.engagement

class Engagement private constructor() {
    /**
     * Does nothing here; the Kochava SDK registers this push token.
     */
    fun registerPushToken(token: String) {}

    companion object {
        fun getInstance() = Engagement()
    }
}
