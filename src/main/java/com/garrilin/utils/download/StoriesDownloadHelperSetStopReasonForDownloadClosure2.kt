package com.garrilin.utils.download

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.DownloadService
import com.garrilin.application.AppController
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the stop reason for the download with [id]. It uses 1 as stop reason.
 * This is used to pause a download.
 */
@UnstableApi
internal class StoriesDownloadHelperSetStopReasonForDownloadClosure2(private val id: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        //send set stop reason on particular download
        if (!AppController.isAppInBackground()) {
            try {
                DownloadService.sendSetStopReason(
                    AppController.mInstance.applicationContext,
                    StoriesDownloadHelper.downloadService,
                    id,
                    1,
                    false
                )
            } catch (e: Exception) {
                // failures to reach the download service are ignored
            }
        }
    }
}
