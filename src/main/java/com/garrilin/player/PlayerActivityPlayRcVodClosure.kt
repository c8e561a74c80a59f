/*
 * Coroutine body that resolves a playback URL for a related VOD item and hands it to the activity
 * on the main thread.
 */
package com.garrilin.player

import com.garrilin.models.content.ContentSimplified
import com.garrilin.utils.ConnectivityHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerActivityPlayRcVodClosure(private val vod: ContentSimplified, private val languageCode: String, private val activity: PlayerActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A failed lookup or missing url gives null.
        val vodUrl = ConnectivityHelper.getVodURL(vod.id, languageCode, activity.applicationContext).getOrNull()?.url

        // Null skips playback entirely.
        vodUrl?.let {
            withContext(Dispatchers.Main) {
                activity.handleResult(vod, it)
            }
        }
    }
}
