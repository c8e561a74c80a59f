/*
 * Exposes a read-only events LiveData backed by a private MutableLiveData; getEvents launches a
 * coroutine that lets EventsRepository write into that private holder.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.models.events.Event
import com.garrilin.repositories.EventsRepository
import kotlinx.coroutines.launch

class EventsViewModel: ViewModel() {

    private var eventsRepository = EventsRepository()
    private val eventMutable = MutableLiveData<List<Event>>()
    val events : LiveData<List<Event>> = eventMutable


    fun getEvents() {
        viewModelScope.launch {
            // viewModelScope cancels this coroutine when the ViewModel is cleared.
            eventsRepository.getEvents(eventMutable)
        }
    }

}
