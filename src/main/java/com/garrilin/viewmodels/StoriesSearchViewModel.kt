/*
 * Backs a story search screen with three tabs (trending, categories, hashtags) and drill-down
 * lists by category or hashtag. Each fetch method launches a coroutine in viewModelScope, asks
 * StoriesRepository for one page, wraps the result together with that page number and posts it to
 * its own event for the UI to observe. Per-tab query strings and the clicked story are plain
 * fields, read and written synchronously through their getters and setters. The selected tab and
 * the clear flag use ordinary MutableLiveData, which holds on to the last posted value.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garrilin.data.SingleLiveEvent
import com.garrilin.enums.SearchStoriesLayoutType
import com.garrilin.enums.StoryStatus
import com.garrilin.models.stories.CategoriesResponseListInfo
import com.garrilin.models.stories.HashtagsResponseListInfo
import com.garrilin.models.stories.StoriesListInfo
import com.garrilin.models.stories.StoriesResponseListInfo
import com.garrilin.models.stories.StoriesSearchRequest
import com.garrilin.models.stories.StoryResponse
import com.garrilin.repositories.StoriesRepository

import kotlinx.coroutines.launch

class StoriesSearchViewModel : ViewModel() {
    /**
     * Stays null until setClickedStory is first called.
     */
    private var _clickedStory: StoryResponse? = null
    val clickedStory: StoryResponse? get() = _clickedStory

    internal val storiesRepository = StoriesRepository()

    private val _trendingResults = SingleLiveEvent<StoriesResponseListInfo>()
    var trendingResults: LiveData<StoriesResponseListInfo> = _trendingResults

    private val _categoriesResults = SingleLiveEvent<CategoriesResponseListInfo>()
    var categoriesResults: LiveData<CategoriesResponseListInfo> = _categoriesResults

    private val _hashtagsResults = SingleLiveEvent<HashtagsResponseListInfo>()
    var hashtagsResults: LiveData<HashtagsResponseListInfo> = _hashtagsResults

    internal val _storiesByCategoryResults = SingleLiveEvent<StoriesResponseListInfo>()
    var storiesByCategoryResults: LiveData<StoriesResponseListInfo> = _storiesByCategoryResults

    internal val _storiesByHashtagResults = SingleLiveEvent<StoriesResponseListInfo>()
    var storiesByHashtagResults: LiveData<StoriesResponseListInfo> = _storiesByHashtagResults

    private val _clearPreviousSearchResults = MutableLiveData<Boolean>()
    var clearPreviousSearchResults: LiveData<Boolean> = _clearPreviousSearchResults

    private val _storyStats = SingleLiveEvent<StoriesListInfo>()
    val storyStats: LiveData<StoriesListInfo> = _storyStats

    private val _selectedTab = MutableLiveData<SearchStoriesLayoutType>()
    var selectedTab: LiveData<SearchStoriesLayoutType> = _selectedTab

    private val _searchQuery = SingleLiveEvent<String>()
    /**
     * Exposes the same object typed as SingleLiveEvent rather than LiveData, so holders of this
     * property can also post to it.
     */
    var searchQuery: SingleLiveEvent<String> = _searchQuery

    // Current search queries for each tab
    private var _currentTrendingQuery: String = ""
    /**
     * Plain strings rather than LiveData, so changing them notifies no observer; each starts empty
     * until its setter runs.
     */
    private var _currentCategoriesQuery: String = ""
    private var _currentHashtagsQuery: String = ""

    val currentTrendingQuery: String get() = _currentTrendingQuery
    val currentCategoriesQuery: String get() = _currentCategoriesQuery
    val currentHashtagsQuery: String get() = _currentHashtagsQuery

    fun getTrendingSearchResults(req: StoriesSearchRequest, page: Int) {
        viewModelScope.launch {
            // Only PUBLISHED stories survive, so a page can come back shorter than fetched: for
            // example, 20 returned with 3 drafts posts 17. A null repository result stays null
            // through the safe call and is wrapped as is.
            val searchResults = storiesRepository.getStoriesSearchResults(req, page)?.filter { it.status == StoryStatus.PUBLISHED }

            // The page number travels with the list, so an observer receives both from one event.
            val listStoriesResponseInfo = StoriesResponseListInfo(searchResults, page)
            _trendingResults.postValue(listStoriesResponseInfo)
        }
    }

    fun getCategoriesSearchResults(req: StoriesSearchRequest, page: Int) {
        viewModelScope.launch {
            val searchResults = storiesRepository.getCategoriesSearchResults(req, page)
            val listCategoriesResponseInfo = CategoriesResponseListInfo(searchResults, page)
            _categoriesResults.postValue(listCategoriesResponseInfo)
        }
    }

    fun getHashtagsSearchResults(req: StoriesSearchRequest, page: Int) {
        viewModelScope.launch {
            val searchResults = storiesRepository.getHashtagsSearchResults(req, page)
            val listHashtagsResponseInfo = HashtagsResponseListInfo(searchResults, page)
            _hashtagsResults.postValue(listHashtagsResponseInfo)
        }
    }

    fun getStoriesByCategory(category: String, page: Int) {
        viewModelScope.launch {
            // Only the third constructor argument is set, to the category; the first two are null.
            // The same published-only filter as the trending search applies.
            val req = StoriesSearchRequest(null, null, category)
            val searchResults = storiesRepository.getStoriesSearchResults(req, page)?.filter { it.status == StoryStatus.PUBLISHED }

            val listStoriesResponseInfo = StoriesResponseListInfo(searchResults, page)
            _storiesByCategoryResults.postValue(listStoriesResponseInfo)
        }
    }

    fun getStoriesByHashtag(hashtag: String, page: Int) {
        // The coroutine body is a separate object built from the hashtag, this view model and the
        // page. storiesRepository and the by-hashtag event are internal rather than private, so
        // code elsewhere in the module can reach them.
        viewModelScope.launch(block = StoriesSearchViewModelGetStoriesByHashtagClosure(hashtag, this, page))
    }

    fun getStoriesStats(storyListInfo: StoriesListInfo) {
        viewModelScope.launch {
            // The event itself is handed to the repository instead of a returned value; nothing in
            // this class posts to _storyStats.
            storiesRepository.getStats(storyListInfo, _storyStats)
        }
    }

    fun clearSearchResults(clear: Boolean) {
        // postValue delivers later on the main thread, and if several posts arrive before
        // delivery, only the last value is kept; the same holds for the tab and query setters
        // below.
        _clearPreviousSearchResults.postValue(clear)
    }

    fun setSelectedTab(tab: SearchStoriesLayoutType) {
        _selectedTab.postValue(tab)
    }

    fun setCurrentTrendingQuery(query: String) {
        _currentTrendingQuery = query
    }

    fun setCurrentCategoriesQuery(query: String) {
        _currentCategoriesQuery = query
    }

    fun setCurrentHashtagsQuery(query: String) {
        _currentHashtagsQuery = query
    }

    fun setClickedStory(story: StoryResponse) {
        _clickedStory = story
    }

    fun setSearchQuery(query: String) {
        _searchQuery.postValue(query)
    }
}
