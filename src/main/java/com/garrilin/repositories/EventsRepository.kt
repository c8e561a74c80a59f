/*
 * Loads all events on the IO dispatcher, posts the list to the given LiveData, and returns the
 * Result.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.events.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EventsRepository {

    suspend fun getEvents(eventsMutable: MutableLiveData<List<Event>>) = withContext(Dispatchers.IO) {
        val result = RetrofitManager.instance.apiAuthInterface.getAllEvents()
        result.onSuccess {
            eventsMutable.postValue(it)
        }
        // Null signals to observers that the load failed.
        result.onFailure {
            eventsMutable.postValue(null)
        }
        result
    }
}
