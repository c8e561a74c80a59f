/*
 * Runs as a suspending block that fetches one page of stories for a hashtag from the view model's
 * repository, keeps only published ones, and posts them with their page number to the view model's
 * hashtag results LiveData.
 */
package com.garrilin.viewmodels

import com.garrilin.enums.StoryStatus
import com.garrilin.models.stories.StoriesResponseListInfo
import com.garrilin.models.stories.StoriesSearchRequest
import kotlinx.coroutines.CoroutineScope

internal class StoriesSearchViewModelGetStoriesByHashtagClosure(
    private val hashtag: String,
    private val viewModel: StoriesSearchViewModel,
    private val page: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the hashtag is set; the other two search fields are passed as null.
        val searchRequest = StoriesSearchRequest(
            null,
            hashtagId = hashtag,
            null)

        val response = viewModel.storiesRepository.getStoriesSearchResults(searchRequest, page)
        // Only published stories are passed on
        val content = response?.filter { storiesModel -> storiesModel.status == StoryStatus.PUBLISHED }

        val storyResponse = StoriesResponseListInfo(
            content,
            page
        )
        // postValue allows this to run off the main thread; a null response is still posted, as
        // null content.
        viewModel._storiesByHashtagResults.postValue(storyResponse)
    }
}
