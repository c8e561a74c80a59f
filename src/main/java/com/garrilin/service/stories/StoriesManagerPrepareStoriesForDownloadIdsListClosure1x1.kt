/*
 * Maps a page of stories to their ids in the same order, giving one entry per story and an empty
 * list for empty content.
 */
package com.garrilin.service.stories

import com.garrilin.models.stories.StoryResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Collects story ids from a page of [StoryResponse].
 */
internal class StoriesManagerPrepareStoriesForDownloadIdsListClosure1x1(
    private val content: List<StoryResponse>,
) : suspend (CoroutineScope) -> List<String> {
    override suspend fun invoke(scope: CoroutineScope): List<String> {
        val ids = mutableListOf<String>()
        // Duplicate ids are kept, since every story adds its own entry.
        content.forEach { story ->
            ids.add(story.id)
        }
        return ids
    }
}
