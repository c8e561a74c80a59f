// Compile-only stand-in for the Kochava tracker SDK (com.kochava.tracker); never started at run time.
package com.kochava.tracker

import android.content.Context

class Tracker private constructor() {
    /**
     * Does nothing in this stub; the Kochava SDK starts tracking here.
     */
    fun startWithAppGuid(context: Context, appGuid: String) {}

    fun registerIdentityLink(name: String, value: String) {}

    companion object {
        fun getInstance() = Tracker()
    }
}
