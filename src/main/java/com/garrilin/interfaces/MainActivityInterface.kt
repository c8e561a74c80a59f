/*
 * Callbacks to open content: an item click that notes its origin, and a details screen with
 * fetchFromCache defaulting to false.
 */
package com.garrilin.interfaces

import com.garrilin.models.content.ContentSimplified

interface MainActivityInterface {
    fun onItemClickListener(
        content: ContentSimplified,
        isFromTabLayout: Boolean,
        fromLayout: String,
        fromCategory: String,
    )

    fun openVodDetailsBaseFragment(vod: ContentSimplified, fetchFromCache: Boolean = false)
}
