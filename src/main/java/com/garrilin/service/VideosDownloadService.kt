/*
 * Runs video downloads as a foreground media3 DownloadService over the app-wide downloadManager,
 * following the same pattern as the podcast service with its own notification id and channel.
 * onCreate attaches a listener that posts a completed or failed notification for each finished
 * download and, on failure, passes the request id to MyDownloadHelper.removeDownload; unlike the
 * podcast version it logs nothing per state. The listener reference is kept so onDestroy can
 * detach it from the shared manager.
 */
package com.garrilin.service

import android.app.Notification
import androidx.media3.common.util.NotificationUtil
import androidx.media3.exoplayer.R
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadNotificationHelper
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import com.garrilin.application.AppController
import com.garrilin.utils.Logger
import com.garrilin.utils.download.MyDownloadHelper
import java.util.UUID

/**
 * Notification id 1 and channel download_channel keep this foreground notification apart from the
 * podcast one; progress refreshes every 1000 ms and 0 means no channel description.
 */
class VideosDownloadService : DownloadService(
    1,
    1000,
    "download_channel",
    R.string.exo_download_notification_channel_name,
    0
) {

    private lateinit var notificationHelper: DownloadNotificationHelper

    private var downloadListener: DownloadManager.Listener? = null

    override fun onCreate() {
        super.onCreate()
        // Must match the channel id passed to the base constructor.
        notificationHelper = DownloadNotificationHelper(this, "download_channel")
        setDownloadListeners(AppController.downloadManager)
    }

    override fun onDestroy() {
        // Detaches from the longer-lived shared manager so no callback reaches this service after
        // it is gone.
        downloadListener?.let { AppController.downloadManager.removeListener(it) }
        downloadListener = null
        super.onDestroy()
    }

    /**
     * Returns the shared manager after attaching a listener that only logs removals and pause
     * changes.
     */
    override fun getDownloadManager() = AppController.downloadManager.also { manager ->
        manager.addListener(object :DownloadManager.Listener{
            override fun onDownloadRemoved(downloadManager: DownloadManager, download: Download) {
                Logger.log("DownloadService", "onDownloadRemoved")
            }

            override fun onDownloadsPausedChanged(
                downloadManager: DownloadManager,
                downloadsPaused: Boolean
            ) {
                if (downloadsPaused){
                    Logger.log("DownloadService", "downloadsPaused")
                } else{
                    Logger.log("DownloadService", "downloadsPaused false")
                }
            }
        })
    }

    override fun getForegroundNotification(
        downloads: MutableList<Download>,
        notMetRequirements: Int
    ): Notification {
        // Built with no content intent, an empty message, and 0 in place of notMetRequirements.
        return notificationHelper.buildProgressNotification(
            this,
            com.garrilin.R.drawable.download_icon,
            null,
            "",
            downloads,
            0
        )
    }

    /**
     * Without a Scheduler, nothing restarts the service when unmet download requirements later
     * become met.
     */
    override fun getScheduler(): Scheduler? {
        return null
    }

    private fun setDownloadListeners(downloadManager: DownloadManager) {
        // The listener object is stored in downloadListener through also before it is registered,
        // so onDestroy can remove the same instance.
        downloadManager.addListener(object : DownloadManager.Listener {
            override fun onDownloadChanged(
                downloadManager: DownloadManager,
                download: Download,
                finalException: Exception?
            ) {
                super.onDownloadChanged(downloadManager, download, finalException)
                when (download.state) {
                    Download.STATE_FAILED -> {
                        val notification = notificationHelper.buildDownloadFailedNotification(
                            AppController.mInstance.applicationContext,
                            com.garrilin.R.drawable.error_dialog_icon,
                            null,
                            ""
                        )
                        NotificationUtil.setNotification(
                            AppController.mInstance.applicationContext,
                            UUID.randomUUID().hashCode(),
                            notification
                        )
                        // Holds the download request id, which MyDownloadHelper receives for
                        // cleanup.
                        val channelId = download.request.id
                        MyDownloadHelper.removeDownload(channelId)
                    }
                    Download.STATE_COMPLETED -> {
                        val notification = notificationHelper.buildDownloadCompletedNotification(
                            AppController.mInstance.applicationContext,
                            com.garrilin.R.drawable.ic_baseline_check_24,
                            null,
                            ""
                        )
                        NotificationUtil.setNotification(
                            AppController.mInstance.applicationContext,
                            UUID.randomUUID().hashCode(),
                            notification
                        )
                    }
                }
            }
        }.also { downloadListener = it })
    }
}
