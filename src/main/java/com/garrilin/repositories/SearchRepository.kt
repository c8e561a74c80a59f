/*
 * Runs search and suggestion requests on the IO dispatcher, posts each outcome into a LiveData the
 * caller supplies and also returns the raw Result. A successful request posts its list and a
 * failed one posts null, so observers can clear stale data. postValue is used because these blocks
 * run off the main thread.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.search.SearchParams
import com.garrilin.models.search.SearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class SearchRepository {

    private val TAG = SearchRepository::class.java.simpleName

    suspend fun getSearchResults(searchParams: SearchParams, resultsMutable: MutableLiveData<List<SearchResult>?>): Result<List<SearchResult?>> {
        return withContext(Dispatchers.IO) {
            val result = RetrofitManager.getInstance().apiAuthInterface.getSearchResults(searchParams)
            if (result.isSuccess) {
                // A Result is either a success or a failure, so exactly one of the two postValue
                // calls runs per request.
                resultsMutable.postValue(result.getOrNull())
            }
            if (result.exceptionOrNull() != null) {
                resultsMutable.postValue(null)
            }
            result
        }
    }

    suspend fun getSearchSuggestions(searchParams: SearchParams, suggestionsMutable: MutableLiveData<List<String>?>): Result<List<String>?> {
        return withContext(Dispatchers.IO) {

            val result = RetrofitManager.getInstance().apiAuthInterface.getSearchSuggestions(searchParams)
            if (result.isSuccess) {
                // If the calling coroutine was cancelled while the request ran, nothing is posted,
                // so stale suggestions do not overwrite newer ones.
                if (isActive) {
                    suggestionsMutable.postValue(result.getOrNull())
                }
            }
            if (result.exceptionOrNull() != null) {
                if (isActive) {
                    suggestionsMutable.postValue(null)
                }
            }
            result
        }
    }


}
