/*
 * Suspend block that fetches a playable URL for a VOD item in one language, then passes the item,
 * the language code and the URL to the seasons fragment on the main thread.
 */
package com.garrilin.ui.fragments.app_layout

import com.garrilin.models.content.ContentSimplified
import com.garrilin.utils.ConnectivityHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppLayoutSeasonsFragmentSendForDownloadClosure(
    private val vod: ContentSimplified,
    private val languageCode: String,
    private val fragment: AppLayoutSeasonsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val getVodUrlResponse = ConnectivityHelper.getVodURL(
            vod.id,
            languageCode,
            fragment.requireContext()
        ).getOrNull()
        val playableUrl = getVodUrlResponse?.url ?: return
        // The fragment is called on the main dispatcher, and only when the lookup succeeded and
        // returned a URL.
        withContext(Dispatchers.Main) {
            fragment.handleResult(vod, languageCode, playableUrl)
        }
    }

}
