/*
 * Watches one download by polling it every 200 ms on a java.util.Timer thread, and invoke returns
 * as soon as the timer is scheduled. Polling stops when the download can no longer be found,
 * fails, or completes. Once at least 1048576 bytes (1 MiB) have arrived, it asks
 * StoriesDownloadHelper to set the stop reason, which pauses the download, and then stops polling.
 */
package com.garrilin.utils.download

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.Download.STATE_COMPLETED
import androidx.media3.exoplayer.offline.Download.STATE_FAILED
import com.garrilin.utils.Logger
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@UnstableApi
internal class StoriesDownloadHelperTrackProgressClosure2(private val downloadId: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val downloadHelper: Timer
        val period = 200L // frequency in milliseconds

        // Create timer then schedule the task
        downloadHelper = Timer()
        // A delay of 0 runs the first check at once, and the next checks follow at fixed 200 ms
        // delays.
        downloadHelper.schedule(object : TimerTask() {

            override fun run() {
                // Check the download state and the bytes downloaded so far
                val currentDownload = StoriesDownloadHelper.getDownload(downloadId)
                // cancel only prevents future runs, so the return is needed to stop the current
                // check from going on.
                if (currentDownload == null || currentDownload.state == STATE_FAILED) {
                    //cancel timer
                    downloadHelper.cancel()
                    return
                }
                if(currentDownload.state == STATE_COMPLETED){
                    //cancel timer
                    Logger.log("StoriesDownloadService", "Download completed: downloadId: $downloadId")
                    downloadHelper.cancel()
                    return
                } else if (currentDownload.bytesDownloaded >= 1048576L) {
                    Logger.log("StoriesDownloadService", "Download paused: downloadId: $downloadId, bytesDownloaded: ${currentDownload.bytesDownloaded}")
                    // run is an ordinary timer callback rather than a coroutine, so the stop
                    // request is launched in a new IO scope. The timer is cancelled without
                    // waiting for that request to finish.
                    CoroutineScope(Dispatchers.IO).launch {
                        StoriesDownloadHelper.setStopReasonForDownload(downloadId)
                    }
                    //cancel timer
                    downloadHelper.cancel()
                }

            }

        }, 0, period)
    }
}
