/*
 * Runs stories downloads as a media3 DownloadService backed by the shared manager from
 * AppController, with no scheduler and no foreground notification. On creation it attaches a
 * listener, once per process because of AppController.isListenerRegistered, that logs each state
 * change and removes failed downloads through StoriesDownloadHelper. For queued downloads it reads
 * the story JSON carried in the request data. If that story asks for partial download and less
 * than 1 MiB has arrived, progress tracking for that id starts on a background coroutine.
 */
package com.garrilin.service.stories

import android.app.Notification
import androidx.media3.common.util.Util
import com.garrilin.R
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import com.garrilin.application.AppController
import com.garrilin.models.stories.StoryResponse
import com.garrilin.utils.DefaultGson
import com.garrilin.utils.Logger
import com.garrilin.utils.download.StoriesDownloadHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Passes FOREGROUND_NOTIFICATION_ID_NONE so the service runs without a foreground notification, a
 * 1000 ms update interval, the download_channel id with its name resource, and 0 for the channel
 * description resource.
 */
class StoriesDownloadService : DownloadService(
    FOREGROUND_NOTIFICATION_ID_NONE,
    1000,
    "download_channel",
    R.string.exo_download_notification_channel_name, 0
) {

    private val TAG = StoriesDownloadService::class.java.simpleName

    override fun onCreate() {
        super.onCreate()

        // The flag lives in AppController rather than in this instance, so recreating the service
        // does not stack a second state listener on the shared manager; the flag is set even when
        // the manager is null.
        if (!AppController.isListenerRegistered) {
            AppController.getStoriesDownloadManager()
                ?.let { setDownloadListeners(it) }
            AppController.isListenerRegistered = true
        }
    }

    override fun getDownloadManager(): DownloadManager {
        // The manager must already exist in AppController or the !! throws; the listener added
        // here only logs removals and a switch to paused.
        return AppController.getStoriesDownloadManager()!!.apply {
            addListener(
                object: DownloadManager.Listener {
                    override fun onDownloadRemoved(
                        downloadManager: DownloadManager,
                        download: Download
                    ) {
                        Logger.log(TAG, "onDownloadRemoved")
                    }

                    override fun onDownloadsPausedChanged(
                        downloadManager: DownloadManager,
                        downloadsPaused: Boolean
                    ) {
                        if (downloadsPaused) {
                            Logger.log(TAG, "downloadsPaused")
                        }
                    }
                }
            )
        }
    }

    /**
     * With null, no Scheduler restarts downloads when their requirements become met while the
     * service is stopped.
     */
    override fun getScheduler(): Scheduler? {
        return null
    }

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification
    {
        // With no foreground notification id, this empty Notification is not posted.
        return Notification()
    }

    private fun setDownloadListeners(downloadManager: DownloadManager) {
        downloadManager.addListener(object : DownloadManager.Listener {
            override fun onDownloadChanged(downloadManager: DownloadManager, download: Download, finalException: Exception?) {
                super.onDownloadChanged(downloadManager, download, finalException)
                when (download.state) {
                    Download.STATE_QUEUED -> {
                        Logger.log(TAG, "STATE_QUEUED ${download.request.id}")
                        trackProgress(download)
                    }
                    Download.STATE_DOWNLOADING -> {
                        Logger.log(TAG, "STATE_DOWNLOADING ${download.request.id}")
                    }
                    Download.STATE_COMPLETED -> {
                        Logger.log(TAG, "STATE_COMPLETED ${download.request.id}")
                    }
                    Download.STATE_FAILED -> {
                        Logger.log(TAG, "STATE_FAILED ${download.request.id}")
                        StoriesDownloadHelper.removeDownload(download.request.id)
                    }
                    Download.STATE_RESTARTING -> {
                        Logger.log(TAG, "STATE_RESTARTING ${download.request.id}")
                    }
                    Download.STATE_STOPPED -> {
                        Logger.log(TAG, "STATE_STOPPED ${download.request.id}")
                    }
                    Download.STATE_REMOVING -> {
                        Logger.log(TAG, "STATE_REMOVING ${download.request.id}")
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * The request data must be UTF-8 JSON, because JSONObject throws on anything else. For
     * example, a story with downloadPartially true and 0 bytes downloaded launches tracking. At
     * 1,048,576 bytes or more, with a false or missing flag, or with no story key, nothing is
     * launched.
     */
    private fun trackProgress(download: Download) {
        val data = download.request.data
        val info = Util.fromUtf8Bytes(data)
        val metaData = JSONObject(info)

        var response: StoryResponse? = null
        if (metaData.has("story")) {
            val obj = metaData.get("story")

            obj.let {
                response = DefaultGson.getInstance().fromJson(obj.toString(), StoryResponse::class.java)
            }
        }

        if (response?.downloadPartially == true && download.bytesDownloaded < 1024 * 1024) {
            // A new scope on Dispatchers.Default keeps the helper call off the listener's thread,
            // and the job is not tied to the service lifecycle.
            CoroutineScope(Dispatchers.Default).launch {
                StoriesDownloadHelper.trackProgress(download.request.id)
            }
        }
    }
}
