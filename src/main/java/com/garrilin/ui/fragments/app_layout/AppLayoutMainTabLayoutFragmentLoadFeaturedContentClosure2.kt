/*
 * Implements a ContentSimplified callback as a singleton that accepts each item and does nothing
 * with it.
 */
package com.garrilin.ui.fragments.app_layout

import com.garrilin.models.content.ContentSimplified

internal object AppLayoutMainTabLayoutFragmentLoadFeaturedContentClosure2 : (ContentSimplified) -> Unit {
    override fun invoke(item: ContentSimplified) {
        //do nothing
    }
}
