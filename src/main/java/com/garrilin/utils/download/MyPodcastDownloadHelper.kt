/*
 * Mirrors the video download helper for podcasts, using AppController.podcastDownloadManager and
 * PodcastDownloadService instead of the video ones. downloadPodcast prepares the podcast URL and
 * then adds a request whose id is the podcast id. Its data is JSON holding the Gson-serialized
 * podcast under "podcast" and the current user profile id. getDownloadedItems turns that data back
 * into DownloadedPodcast entries, and isDownloaded matches on both id and user, so both keys must
 * stay in step with what downloadPodcast writes.
 */
package com.garrilin.utils.download

import android.net.Uri
import android.widget.Toast
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import com.garrilin.api.RetrofitManager
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadService
import com.garrilin.application.AppController
import com.garrilin.models.DownloadedPodcast
import com.garrilin.models.Podcast
import com.garrilin.service.PodcastDownloadService
import com.garrilin.utils.DefaultGson
import com.garrilin.utils.Logger
import com.garrilin.utils.UserUtil
import org.json.JSONObject
import java.io.IOException

@OptIn(UnstableApi::class) object MyPodcastDownloadHelper {

    @OptIn(UnstableApi::class)
    fun downloadPodcast(podcast: Podcast) {
        // Preparation failures arrive later in onPrepareError rather than as an exception from
        // this call.
        val dataSourceFactory = RetrofitManager.mediaDataSourceFactory()

        val item =
            MediaItem.Builder().setUri(Uri.parse(podcast.url)).build()
        val downloadHelper =
            DownloadHelper.forMediaItem(
                AppController.mInstance.applicationContext,
                item,
                null /* renderersFactory */,
                dataSourceFactory
            )


        downloadHelper.prepare(object : DownloadHelper.Callback {
            // The request id is always podcast.id, with no language variant, so adding the same
            // podcast again targets the same index entry.
            override fun onPrepared(helper: DownloadHelper, tracksInfoAvailable: Boolean) {
                val podcastStr = DefaultGson.getInstance().toJson(podcast)
                val daObj = JSONObject()
                daObj.put("podcast", podcastStr)
                daObj.put("userId", UserUtil.getUserProfileId())
                val downloadRequest = helper.getDownloadRequest(podcast.id, Util.getUtf8Bytes(daObj.toString()))
                DownloadService.sendAddDownload(
                    AppController.mInstance.applicationContext,
                    PodcastDownloadService::class.java,
                    downloadRequest,
                    false
                )

                Logger.log("DownloadService", "onPrepared podcast uri " + podcast.url)

            }

            override fun onPrepareError(helper: DownloadHelper, e: IOException) {
                // As in the video helper, a failure only shows a toast and logs; the caller is not
                // notified.
                e.printStackTrace()
                Toast.makeText(
                    AppController.mInstance.applicationContext,
                    AppController.stringsMap["something_went_wrong"].toString(),
                    Toast.LENGTH_SHORT
                ).show()
                Logger.logError("DownloadService", "onPrepareError", e)
            }


        })
    }

    /**
     * Reads the current profile id for each entry and re-reads the whole podcast index on every
     * call. Entries in any state count, because getDownloadedItems lists all of them.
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

    fun getDownloadedItems(): List<DownloadedPodcast> {
        val downloadedList = ArrayList<DownloadedPodcast>()
        // Called with no states, getDownloads returns every podcast entry, whatever its state.
        val downloads = AppController.podcastDownloadManager.downloadIndex.getDownloads()
        if (downloads.moveToFirst()) {
            do {
                val downloaded = Util.fromUtf8Bytes(downloads.download.request.data)

                val jObject = JSONObject(downloaded)

                // A missing user id becomes empty, so such an entry never matches a profile whose
                // id is non-empty.
                var userId = ""
                if (jObject.has("userId")) {
                    userId = jObject.getString("userId")
                }

                // The value under "podcast" is the JSON string stored by downloadPodcast and is
                // parsed a second time with Gson. Entries without it are skipped.
                var vodObj: Any? = null
                if (jObject.has("podcast")) {
                    vodObj = jObject["podcast"]
                }

                var podcast: Podcast? = null
                if (vodObj != null) {
                    podcast = DefaultGson.getInstance()
                        .fromJson(vodObj.toString(), Podcast::class.java)

                }
                val uri = downloads.download.request.uri
                val downloadId = downloads.download.request.id

                podcast?.let {
                    downloadedList.add(DownloadedPodcast(uri, it, downloadId, userId))
                }

            } while (downloads.moveToNext())
        }
        downloads.close()
        return downloadedList
    }


    /**
     * PodcastDownloadService handles the remove command asynchronously, so the podcast index is
     * updated later, not during this call.
     */
    fun removeDownload(id: String) {
        DownloadService.sendRemoveDownload(
            AppController.mInstance.applicationContext,
            PodcastDownloadService::class.java,
            id,
            false
        )
    }


}
