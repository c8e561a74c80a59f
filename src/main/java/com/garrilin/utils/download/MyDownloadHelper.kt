/*
 * Wraps the Media3 download stack for videos. It prepares a media item, stores the content as JSON
 * together with the current user profile id in each request's data, and sends add, remove,
 * stop-reason and pause/resume commands to VideosDownloadService. Reads go to the download index
 * of AppController.downloadManager: getDownloadedItems parses every stored request's data back
 * into DownloadedMedia, and isDownloaded filters that list by id and current user. A download id
 * is either a content id or a language id from DownloadUtil.getLangId, so a lookup must use the
 * same id form that was used when adding.
 */
package com.garrilin.utils.download

import android.annotation.SuppressLint
import android.net.Uri
import android.widget.Toast
import androidx.media3.common.MediaItem
import androidx.media3.common.util.Util
import com.garrilin.api.RetrofitManager
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadService
import com.garrilin.application.AppController
import com.garrilin.models.DownloadedMedia
import com.garrilin.models.content.ContentSimplified
import com.garrilin.service.VideosDownloadService
import com.garrilin.utils.DefaultGson
import com.garrilin.utils.Logger
import com.garrilin.utils.UserUtil
import org.json.JSONObject
import java.io.IOException

@SuppressLint("UnstableApi")
object MyDownloadHelper {

    /**
     * Preparation is asynchronous, and the request is added only once onPrepared runs. A failure
     * only shows a toast and logs, so the caller gets no result back.
     */
    fun downloadMedia(
        contentSimplified: ContentSimplified,
        uri: String,
        langId: String? = null
    ) {
        val dataSourceFactory = RetrofitManager.mediaDataSourceFactory()

        val item =
            MediaItem.Builder().setUri(Uri.parse(uri)).build()
        val downloadHelper =
            DownloadHelper.forMediaItem(
                AppController.mInstance.applicationContext,
                item,
                null /* renderersFactory */,
                dataSourceFactory
            )

        downloadHelper.prepare(object : DownloadHelper.Callback {
            override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {
                // The content is stored as a JSON string value under "vod", so getDownloadedItems
                // reads it back with toString() and parses it again with Gson.
                val vodStr = DefaultGson.getInstance().toJson(contentSimplified)
                val daObj = JSONObject()
                daObj.put("vod", vodStr)
                daObj.put("userId", UserUtil.getUserProfileId())
                // The language id is used only when the content has multiple language streams and
                // langId is non-empty. For example, content "abc" with langId "abces" is stored as
                // "abces" if it has several language streams, but as "abc" otherwise.
                val downloadRequest = if(contentSimplified.hasMultipleLanguageStreams() && !langId.isNullOrEmpty()) {
                    helper.getDownloadRequest(langId, Util.getUtf8Bytes(daObj.toString()))
                } else {
                    helper.getDownloadRequest(
                        contentSimplified.id,
                        Util.getUtf8Bytes(daObj.toString())
                    )
                }
                // The final false is the foreground flag, so the command goes out with a regular
                // service start.
                DownloadService.sendAddDownload(
                    AppController.mInstance.applicationContext,
                    VideosDownloadService::class.java,
                    downloadRequest,
                    false
                )
            }

            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                e.printStackTrace()
                // If the strings map has no such key, null.toString() makes the toast show the
                // text "null".
                Toast.makeText(
                    AppController.mInstance.applicationContext,
                    AppController.stringsMap["something_went_wrong"].toString(),
                    Toast.LENGTH_SHORT
                ).show()
                Logger.logError("DownloadService", "onPrepareError", e)
            }


        })
    }

    fun getDownloadedItems(): List<DownloadedMedia> {
        val downloadedList = ArrayList<DownloadedMedia>()
        // Called with no states, getDownloads returns every entry in the index, queued and
        // in-progress ones included, not only completed downloads.
        val downloads = AppController.downloadManager.downloadIndex.getDownloads()
        if (downloads.moveToFirst()) {
            do {
                val downloaded = Util.fromUtf8Bytes(downloads.download.request.data)

                // The request data must be the JSON written by downloadMedia; other data makes the
                // JSONObject constructor throw.
                val jObject = JSONObject(downloaded)

                // A missing key falls back to an empty user id or to no content, and entries
                // without content are left out of the result.
                var userId = ""
                if (jObject.has("userId")) {
                    userId = jObject.getString("userId")
                }

                var vodObj: Any? = null
                if (jObject.has("vod")) {
                    vodObj = jObject["vod"]
                }

                var contentSimplified: ContentSimplified? = null
                if (vodObj != null) {
                    contentSimplified = DefaultGson.getInstance()
                        .fromJson(vodObj.toString(), ContentSimplified::class.java)
                }

                val uri = downloads.download.request.uri
                val downloadId = downloads.download.request.id

                contentSimplified?.let {
                    downloadedList.add(DownloadedMedia(uri, it, downloadId, userId))
                }

            } while (downloads.moveToNext())
        }
        downloads.close()
        return downloadedList
    }

    /**
     * Matches both the id and the current profile id, so a download added under another profile
     * reports false. Since the index holds unfinished downloads too, a queued or in-progress entry
     * also counts.
     */
    fun isDownloaded(id: String): Boolean {
        val downloadedItems = getDownloadedItems()
        if (downloadedItems.isNotEmpty()) {
            for (download in downloadedItems) {
                if (download.downloadId == id && download.userId == UserUtil.getUserProfileId()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Unlike isDownloaded, this ignores the user and returns the first entry with the id, whatever
     * its state. use closes the cursor even on the early return.
     */
    fun getDownload(id: String): Download? {
        AppController.downloadManager.downloadIndex.getDownloads().use { downloads ->
            if (downloads.moveToFirst()) {
                do {
                    if (downloads.download.request.id == id) {
                        return downloads.download
                    }
                } while (downloads.moveToNext())
            }
        }
        return null
    }

    /**
     * The service handles the remove command asynchronously, so the index may still list the entry
     * right after this call.
     */
    fun removeDownload(id: String) {
        DownloadService.sendRemoveDownload(
            AppController.mInstance.applicationContext,
            VideosDownloadService::class.java,
            id,
            false
        )
    }

    fun removeAllDownloads() {
        DownloadService.sendRemoveAllDownloads(
            AppController.mInstance.applicationContext,
            VideosDownloadService::class.java,
            false
        )
    }

    /**
     * Any stop reason other than STOP_REASON_NONE keeps that download from running until the
     * reason is cleared.
     */
    fun setStopReasonForDownload(id: String, stopReason: Int) {
        DownloadService.sendSetStopReason(
            AppController.mInstance.applicationContext,
            VideosDownloadService::class.java,
            id,
            stopReason,
            false
        )
    }

    /**
     * Clearing the reason lets the download run again once the manager is not paused.
     */
    fun clearStopReasonForDownload(id: String) {
        DownloadService.sendSetStopReason(
            AppController.mInstance.applicationContext,
            VideosDownloadService::class.java,
            id,
            Download.STOP_REASON_NONE,
            false
        )
    }

    /**
     * Pausing applies to the whole manager. Per-download stop reasons are kept separately, and
     * resumeAllDownloads does not clear them.
     */
    fun pauseAllDownloads() {
        DownloadService.sendPauseDownloads(
            AppController.mInstance.applicationContext,
            VideosDownloadService::class.java,
            false
        )
    }

    fun resumeAllDownloads() {
        DownloadService.sendResumeDownloads(
            AppController.mInstance.applicationContext,
            VideosDownloadService::class.java,
            false
        )
    }
}
