/*
 * One no-argument callback; PlayerActivity answers it by closing its Bible panel.
 */
package com.garrilin.interfaces

interface BibleInteractor {
    fun onBibleCloseButtonClick()
}
