/*
 * Builds the query with Uri.Builder, so parameters already in the URL are kept and w and h are
 * appended after them.
 */
package com.garrilin.utils

import android.net.Uri

// image URLs sized for the screen through the CDN's w/h query parameters
object ImageUtil {
    fun getImageUrl(url: String?, width: Int, height: Int, downsize: Int): String? {
        // Null or empty URLs and non-positive sizes return the URL unchanged. A downsize of 0 or
        // less counts as 1, so 1080 by 1920 with downsize 2 gives w=540 and h=960 (integer
        // division).
        if (url.isNullOrEmpty() || width <= 0 || height <= 0) return url
        val factor = if (downsize > 0) downsize else 1
        return Uri.parse(url).buildUpon()
            .appendQueryParameter("w", (width / factor).toString())
            .appendQueryParameter("h", (height / factor).toString())
            .build().toString()
    }

    fun getStandardWidthImageUrl(newImageWidth: Int, tabletImageLink: String?): String? =
        if (tabletImageLink.isNullOrEmpty()) tabletImageLink
        else Uri.parse(tabletImageLink).buildUpon().appendQueryParameter("w", newImageWidth.toString()).build().toString()
}
