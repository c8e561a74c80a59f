/*
 * One no-argument close callback; PlayerActivity answers it by removing its chat fragment.
 */
package com.garrilin.interfaces

interface ChatFragmentInteractor {
    fun onCloseButtonClick()
}
