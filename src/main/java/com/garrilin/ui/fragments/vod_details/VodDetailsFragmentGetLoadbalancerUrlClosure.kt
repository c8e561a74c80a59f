/*
 * Fetches the playback URL for one VOD in the given language and, when one arrives, passes it with
 * the VOD to the fragment's two-argument handleResult on the main thread.
 */
package com.garrilin.ui.fragments.vod_details

import com.garrilin.models.content.ContentSimplified
import com.garrilin.utils.ConnectivityHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VodDetailsFragmentGetLoadbalancerUrlClosure(
    private val vod: ContentSimplified,
    private val languageCode: String,
    private val fragment: VodDetailsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // getOrNull turns a failed lookup into null, and requireContext throws if the fragment is
        // detached.
        val urlResponse = ConnectivityHelper.getVodURL(
            vod.id,
            languageCode,
            fragment.requireContext()
        ).getOrNull()

        urlResponse?.url?.let {
            // The result is handled on the main thread
            withContext(Dispatchers.Main) {
                fragment.handleResult(vod, it)
            }
        }
    }
}
