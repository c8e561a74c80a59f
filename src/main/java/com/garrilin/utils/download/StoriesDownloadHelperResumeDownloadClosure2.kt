package com.garrilin.utils.download

import androidx.media3.common.util.UnstableApi
import com.garrilin.application.AppController
import com.garrilin.utils.Logger
import kotlinx.coroutines.CoroutineScope

@UnstableApi
internal class StoriesDownloadHelperResumeDownloadClosure2(private val id: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        //clear stop reason on particular download
        val cursor = AppController.storiesDownloadManager.downloadIndex.getDownloads()

        // An empty index has nothing to resume, but the cursor must still be closed.
        if(!cursor.moveToFirst()){
            cursor.close()
            return
        }
        do {
            var currentDownload = cursor.download

            //for each download check if it's a download with the given id and with stop reason 1
            if (currentDownload.request.id == id && currentDownload.stopReason == 1) {
                Logger.log("StoriesDownloadService", "Remove download stop reason: downloadId: $id")
                //remove stop reason from download
                StoriesDownloadHelper.clearStopReasonForDownload(currentDownload.request.id)
            }
        } while (cursor.moveToNext())
        cursor.close()
    }
}
