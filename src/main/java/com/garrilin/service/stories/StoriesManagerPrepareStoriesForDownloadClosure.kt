/*
 * Enqueues a download for each given story. The manager chooses the stream for the requested
 * quality, and each stream is marked with the partial-download flag. The collected ids only feed a
 * log line. An empty list enqueues nothing.
 */
package com.garrilin.service.stories

import com.garrilin.enums.VideoQuality
import com.garrilin.models.stories.StoryResponse
import com.garrilin.utils.Logger
import com.garrilin.utils.download.StoriesDownloadHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Body of [StoriesManager.prepareStoriesForDownload]: picks the download stream of each story and enqueues it.
 */
internal class StoriesManagerPrepareStoriesForDownloadClosure(
    private val content: List<StoryResponse>,
    private val manager: StoriesManager,
    private val downloadPartially: Boolean,
    private val videoQuality: VideoQuality,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val ids = StoriesManagerPrepareStoriesForDownloadIdsListClosure1x1(content).invoke(scope)
        Logger.log(manager.TAG, "prepareStoriesForDownload ids: $ids")
        content.forEach { story ->
            val storyToDownload = manager.pickDownloadStream(story, videoQuality)
            // The flag is set on the object that pickDownloadStream returns, before it is handed
            // to the download helper.
            storyToDownload.downloadPartially = downloadPartially
            StoriesDownloadHelper.downloadStory(storyToDownload)
        }
    }
}
