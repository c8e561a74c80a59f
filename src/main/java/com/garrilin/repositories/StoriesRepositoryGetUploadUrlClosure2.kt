/*
 * Suspend function object that posts a story's metadata to get upload URLs and stores analytics
 * parameters and duration on the repository. It then passes the returned story, thumbnail and
 * done-file URLs, with both files, to the repository's beginUpload. On failure it sends an
 * analytics error event and posts an empty string to the upload LiveData.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.api.RetrofitManager
import com.garrilin.models.analytics.AnalyticsStoryParams
import com.garrilin.models.stories.StoryUploadReq
import com.garrilin.models.stories.StoryUploadResponse
import com.garrilin.utils.Logger
import com.garrilin.utils.StoriesUtil
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class StoriesRepositoryGetUploadUrlClosure2(private val storyUploadBody: StoryUploadReq, private val repository: StoriesRepository, private val categoryName: String?, private val file: File, private val thumbnailFile: File?, private val successfullyUploaded: MutableLiveData<String>) : suspend (CoroutineScope) -> Result<StoryUploadResponse> {
    override suspend fun invoke(scope: CoroutineScope): Result<StoryUploadResponse> {
        val result = RetrofitManager.getInstance().apiAuthInterface.storyUpload(storyUploadBody)

        result.onSuccess {
            with(storyUploadBody) {
                // Only the first category id goes into analytics, and a null list gives null. Tags
                // are derived from the tags and the description.
                repository.analyticsParams = AnalyticsStoryParams(it.id, desc, categoryIds?.firstOrNull(), categoryName, StoriesUtil.getTags(tags, desc))
                // Set before beginUpload is called.
                repository.duration = duration
            }

            repository.beginUpload(it.storyUploadFileUrl, it.storyThumbnailUploadFileUrl, it.storyDoneFileUrl, file, thumbnailFile, it.id, successfullyUploaded)
            Logger.log(repository.TAG, "getUploadUrl onSuccess")
        }

        result.onFailure {
            // If the message is null, toString sends the text "null".
            SegmentEvents.storyErrorEvent("postMetadata", it.message.toString())
            // Observers get an empty string as the failure signal from this step.
            successfullyUploaded.postValue("")
            Logger.logError(repository.TAG, "getUploadUrl onFailure", it)
        }

        return result
    }

}
