/*
 * Coroutine body that fetches a trailer URL for the given content and passes it to the activity's
 * result handler on the main thread.
 */
package com.garrilin.player

import com.garrilin.models.content.ContentSimplified
import com.garrilin.utils.ConnectivityHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerActivitySetUpViewModelsClosure4x1(
    private val contentSimplified: ContentSimplified,
    private val activity: PlayerActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val trailerUrl = ConnectivityHelper.getTrailerURL(contentSimplified.id, activity.applicationContext).getOrNull()?.url

        // Unlike the VOD path, this switches to Main even when no URL was found.
        withContext(Dispatchers.Main) {
            trailerUrl?.let {
                activity.handleResult(contentSimplified, it)
            }
        }
    }
}
