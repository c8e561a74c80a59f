/*
 * Callbacks for closing, and for a content link given by id and type.
 */
package com.garrilin.interfaces

interface InsideIqInteractor {
    fun onInsideIqCloseButtonClick()
    fun onInsideIqContentLinkClicked(id: String, type: String)
}
