/*
 * Receives watch progress, which PlayerActivity sends in seconds, and open-by-id requests.
 */
package com.garrilin.interfaces

interface PlayerInteractor {
    fun onCWProgressUpdated(id: String, progress: Long)
    fun openContentById(id: String, type: String)
}
