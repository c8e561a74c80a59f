/*
 * Queues story media for offline download with Media3 and reads stored downloads back as
 * DownloadedStory objects. A download starts in downloadStory or downloadSingleStory and goes to
 * downloadMedia. There a DownloadHelper prepares the stream asynchronously, and its callback
 * builds a request whose custom data is a JSON object holding the story and userId. That request
 * is sent to StoriesDownloadService. convertDownloadToStory parses the same JSON back, so the two
 * key names must stay matched. The lookups scan the download index of
 * AppController.storiesDownloadManager, and the service commands shown here are skipped while the
 * app is in the background.
 */
package com.garrilin.utils.download

import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadService
import com.garrilin.application.AppController
import com.garrilin.models.stories.DownloadedStory
import com.garrilin.models.stories.StoryResponse
import com.garrilin.service.stories.StoriesDownloadService
import com.garrilin.utils.DefaultGson
import com.garrilin.utils.Logger
import com.garrilin.utils.UserUtil
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object StoriesDownloadHelper {

    /**
     * Target service class passed to every DownloadService.send call in this object.
     */
    internal val downloadService = StoriesDownloadService::class.java

    /**
     * Unlike downloadStory, this does not check the index first, so an already downloaded story is
     * sent again. Nothing happens when downloadStream is null.
     */
    suspend fun downloadSingleStory(story: StoryResponse) {
        withContext(Dispatchers.IO) {
            story.downloadStream?.let { downloadMedia(story, it.url) }
        }
    }

    suspend fun downloadStory(story: StoryResponse) {
        withContext(Dispatchers.IO) {
            // A download is queued only if no request with this story id is in the index and a
            // stream exists. Otherwise the call only logs.
            if (!isDownloaded(story.id) && story.downloadStream != null) {
                Logger.log("StoryCatIdEmpty","StoriesDownloadHelper: download story 1 response = $story")
                downloadMedia(story, story.downloadStream!!.url)
            } else {
                Logger.log("StoryCatIdEmpty","StoriesDownloadHelper: download story 2 response = $story")
            }
        }
    }

    /**
     * prepare returns at once and the callback runs later, so this function finishes before the
     * request is built or queued. A prepare failure is never seen by the caller.
     */
    private suspend fun downloadMedia(story: StoryResponse, downloadStream: String?) {
        withContext(Dispatchers.IO) {
            val dataSourceFactory = DefaultHttpDataSource.Factory()
            val mediaItem = MediaItem.Builder().setUri(downloadStream).build()

            val downloadHelper: DownloadHelper = DownloadHelper.forMediaItem(
                AppController.mInstance.applicationContext,
                mediaItem,
                null,
                dataSourceFactory
            )

            Logger.log("StoryCatIdEmpty","StoriesDownloadHelper: download media story response = $story")

            downloadHelper.prepare(object : DownloadHelper.Callback {
                override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {

                    //Here passing both story and userId to the data as binary array which will be available when retrieving DownloadRequest
                    val gson = DefaultGson.instance
                    // The story is serialized to a string and stored as a string value, so the
                    // request data holds nested JSON text. convertDownloadToStory relies on this
                    // when it calls toString on that value.
                    val strStory = gson.toJson(story)
                    val requestFields = JSONObject().apply {
                        put("story", strStory)
                        put("userId", UserUtil.getUserProfileId())
                    }

                    // The story id becomes the download id, which isDownloaded, getDownload and
                    // the remove and stop-reason commands match against.
                    val downloadRequest = helper.getDownloadRequest(
                        story.id,
                        Util.getUtf8Bytes(requestFields.toString())
                    )

                    // While the app is in the background the request is dropped without a retry,
                    // yet the log line below still reports it as prepared. Any exception from
                    // sending the command is swallowed.
                    if (!AppController.isAppInBackground()) {
                        try {
                            DownloadService.sendAddDownload(
                                AppController.mInstance.applicationContext,
                                downloadService,
                                downloadRequest,
                                false
                            )
                        } catch (e: Exception) {

                        }
                    }

                    Logger.log(
                        "StoriesDownloadService",
                        "Download prepared: " + downloadRequest.id
                    )
                }

                // A preparation failure is only logged, and the story stays undownloaded until it
                // is requested again.
                override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                    e.printStackTrace()
                    Logger.logError("StoriesDownloadService", "onPrepareError", e)
                }
            })
        }
    }

    suspend fun trackProgress(downloadId: String) {
        withContext(Dispatchers.IO, StoriesDownloadHelperTrackProgressClosure2(downloadId))
    }

    suspend fun getDownloadedItems(): ArrayList<DownloadedStory> {
        return withContext(Dispatchers.IO, StoriesDownloadHelperGetDownloadedItemsClosure2())
    }

    suspend fun resumeDownload(id: String) {
        withContext(Dispatchers.IO, StoriesDownloadHelperResumeDownloadClosure2(id))
    }

    /**
     * Walks every download in the index in any state, so a queued, failed or stopped download also
     * counts as downloaded. The cursor is closed on both return paths.
     */
    fun isDownloaded(id: String): Boolean {
        val downloadIndex = AppController.storiesDownloadManager.downloadIndex
        val downloadsCursor = downloadIndex.getDownloads()

        if (downloadsCursor.moveToFirst()) {
            do {
                val download = downloadsCursor.download
                val downloadItem = download.request.id

                if (downloadItem == id) {
                    downloadsCursor.close()
                    return true // Download ID found
                }
            } while (downloadsCursor.moveToNext())
        }

        downloadsCursor.close()
        return false // Download ID not found
    }

    /**
     * Same linear scan as isDownloaded, but it returns the matching Download, or null when the id
     * is absent or the index is empty.
     */
    fun getDownload(id: String): Download? {
        val downloadIndex = AppController.storiesDownloadManager.downloadIndex
        val downloadsCursor = downloadIndex.getDownloads()

        if (downloadsCursor.moveToFirst()) {
            do {
                val download = downloadsCursor.download
                val downloadItem = download.request.id

                if (downloadItem == id) {
                    val downloadStory = downloadsCursor.download
                    downloadsCursor.close()
                    return downloadStory
                }
            } while (downloadsCursor.moveToNext())
        }

        downloadsCursor.close()
        return null
    }

    // Read from binary array data per download request the story and userId to the download
    fun convertDownloadToStory(download: Download): DownloadedStory? {
        var userId = ""
        var story: StoryResponse? = null
        // The request data must be a JSON object. An empty array gives an empty string, and the
        // JSONObject constructor then throws JSONException to the caller.
        val requestFieldsJsonData: String = Util.fromUtf8Bytes(download.request.data)
        val requestFieldsJson = JSONObject(requestFieldsJsonData)
        // If userId is missing, the result carries an empty userId.
        if (requestFieldsJson.has("userId")) {
            userId = requestFieldsJson.getString("userId")
        }
        var storyRaw: Any? = null
        if (requestFieldsJson.has("story")) {
            storyRaw = requestFieldsJson["story"]
        }
        // Without a story entry the method returns null, so the caller drops that download.
        if (storyRaw != null) {
            val gson = DefaultGson.instance
            story = gson.fromJson(storyRaw.toString(), StoryResponse::class.java)
        }

        // The URI comes from the stored request, not from the story's downloadStream.
        return if (story != null) DownloadedStory(
            download.request.uri,
            story,
            download.request.id, userId
        ) else null
    }

    /**
     * Sent without foreground start, and ignored while the app is in the background. Failures are
     * swallowed, so the caller cannot tell whether the removal was sent.
     */
    fun removeDownload(id: String) {
        if (!AppController.isAppInBackground()) {
            try {
                DownloadService.sendRemoveDownload(
                    AppController.mInstance.applicationContext,
                    downloadService,
                    id,
                    false
                )
            } catch (e: Exception) {

            }
        }
    }

    internal suspend fun setStopReasonForDownload(id: String) {
        withContext(Dispatchers.IO, StoriesDownloadHelperSetStopReasonForDownloadClosure2(id))
    }

    internal suspend fun clearStopReasonForDownload(id: String) {
        // A stop reason of 0 is Media3's STOP_REASON_NONE, which lets a stopped download resume.
        withContext(Dispatchers.IO) {
            if (!AppController.isAppInBackground()) {
                try {
                    DownloadService.sendSetStopReason(
                        AppController.mInstance.applicationContext,
                        downloadService,
                        id,
                        0,
                        false
                    )
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * Removes every download managed by StoriesDownloadService, under the same background check as
     * the other commands.
     */
    fun removeAllDownloads() {
        if (!AppController.isAppInBackground()) {
            try {
                DownloadService.sendRemoveAllDownloads(
                    AppController.mInstance.applicationContext,
                    downloadService,
                    false
                )
            } catch (e: Exception) {

            }
        }
    }

}
