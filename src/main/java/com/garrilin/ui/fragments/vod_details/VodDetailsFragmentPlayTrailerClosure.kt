/*
 * Looks up a VOD's trailer URL, then starts the fragment's video player with it on the main
 * thread.
 */
package com.garrilin.ui.fragments.vod_details

import android.net.Uri
import com.garrilin.models.content.ContentSimplified
import com.garrilin.utils.ConnectivityHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VodDetailsFragmentPlayTrailerClosure(
    private val vod: ContentSimplified,
    private val fragment: VodDetailsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A failed request becomes null through getOrNull, yet the main-thread switch below still
        // runs.
        val trailerResponse = ConnectivityHelper.getTrailerURL(vod.id, fragment.requireContext()).getOrNull()
        val url = trailerResponse?.url

        // The player is started on the main thread
        withContext(Dispatchers.Main) {
            // A null or empty URL skips playback silently.
            if (!url.isNullOrEmpty())
                fragment.startVideoPlayer(Uri.parse(url))
        }
    }
}
