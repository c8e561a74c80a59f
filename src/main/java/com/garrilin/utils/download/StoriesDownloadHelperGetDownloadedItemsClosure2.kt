/*
 * Builds the list of downloaded stories from every entry in the stories download index. For each
 * entry, the request's custom data bytes are decoded as UTF-8 JSON. The optional "userId" and the
 * "story" member are read from that JSON, and the story is mapped onto a StoryResponse with Gson.
 * Entries without parseable data or a story are left out of the result.
 */
package com.garrilin.utils.download

import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import com.garrilin.application.AppController
import com.garrilin.models.stories.DownloadedStory
import com.garrilin.models.stories.StoryResponse
import com.garrilin.utils.DefaultGson
import com.garrilin.utils.Logger
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Retrieves a list of downloaded stories from [AppController.storiesDownloadManager].
 *
 * @return a list of [DownloadedStory] objects representing the downloaded stories
 */
@UnstableApi
internal class StoriesDownloadHelperGetDownloadedItemsClosure2 : suspend (CoroutineScope) -> ArrayList<DownloadedStory> {

    override suspend fun invoke(scope: CoroutineScope): ArrayList<DownloadedStory> {
        val downloadedItems = ArrayList<DownloadedStory>()
        // Calling getDownloads with no state filter returns every download in the index, whether
        // it is queued, paused, failed or completed.
        val cursor = AppController.storiesDownloadManager.downloadIndex.getDownloads()

        // With an empty index, moveToFirst is false, so the loop is skipped and an empty list is
        // returned.
        if(cursor.moveToFirst()) {
            do {
                val customDataString: String =
                    Util.fromUtf8Bytes(cursor.download.request.data)

                var customDataObject: JSONObject? = null

                try {
                    // Malformed data throws here; the error is only logged and customDataObject
                    // stays null, so this entry gets no story and is skipped.
                    customDataObject = JSONObject(customDataString)
                } catch (e: Exception) {
                    Logger.logError("StoriesDownloadHelper", "getDownloadedItems", e)
                }

                var userId = ""
                var storyObject: Any? = null

                if (customDataObject != null) {
                    // A missing userId keeps the empty string instead of dropping the entry.
                    if(customDataObject.has("userId")){
                        userId = customDataObject.getString("userId")
                    }

                    if (customDataObject.has("story")) {
                        // The raw JSON value is kept and re-serialised with toString below, so
                        // Gson can map it onto StoryResponse.
                        storyObject = customDataObject.get("story")
                    }
                }

                var story: StoryResponse? = null

                if (storyObject != null) {
                    story = DefaultGson.getInstance().fromJson(
                        storyObject.toString(),
                        StoryResponse::class.java
                    )
                }

                Logger.log("StoryCatIdEmpty", "StoriesDownloadHelper: get downloaded items, story response = $story")

                val uri = cursor.download.request.uri
                val id = cursor.download.request.id

                // Only entries with a parsed story are added, each carrying the request's uri and
                // id.
                if (story != null) {
                    downloadedItems.add(DownloadedStory(uri, story, id, userId))
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
        return downloadedItems
    }
}
