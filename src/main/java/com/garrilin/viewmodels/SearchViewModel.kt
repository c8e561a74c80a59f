/*
 * Loads search results and search suggestions from SearchRepository for the UI. Each request
 * launches a coroutine in viewModelScope and passes the backing MutableLiveData for the repository
 * to fill. Suggestion requests keep a handle to their job, so a newer one replaces an older one.
 * Result requests keep no such handle.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.models.search.SearchParams
import com.garrilin.models.search.SearchResult
import com.garrilin.repositories.SearchRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {
    private val searchRepository = SearchRepository()
    /**
     * This holds the most recent suggestion job and is null before the first suggestion request.
     */
    var searchSuggestionJob: Job? = null

    private val searchResultsMutable = MutableLiveData<List<SearchResult>?>()
    val searchResults: LiveData<List<SearchResult>?> = searchResultsMutable

    private val searchSuggestionsMutable = MutableLiveData<List<String>?>()
    val searchSuggestions: LiveData<List<String>?> = searchSuggestionsMutable

    fun getSearchResults(searchParams: SearchParams) {
        // These jobs are never cancelled here, so overlapping searches may each write to
        // searchResults in turn.
        viewModelScope.launch {
            searchRepository.getSearchResults(searchParams, searchResultsMutable)
        }
    }

    fun getSearchSuggestions(searchParams: SearchParams) {
        // Only the latest suggestion request is kept running
        searchSuggestionJob?.cancel()
        searchSuggestionJob = viewModelScope.launch {
            searchRepository.getSearchSuggestions(searchParams, searchSuggestionsMutable)
        }
    }
}
