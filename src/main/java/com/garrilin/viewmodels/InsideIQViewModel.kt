/*
 * Routes GPT requests, history loads and history clearing: each public call launches a coroutine
 * in viewModelScope and hands InsideIQRepository a private SingleLiveEvent to fill. Observers read
 * those holders through gptMessages, gptHistory and clearedHistory. One repository serves every
 * call and is told to shut down in onCleared.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.data.SingleLiveEvent
import com.garrilin.models.open_ai.GPTModel
import com.garrilin.models.open_ai.HistoryMessage
import com.garrilin.repositories.InsideIQRepository
import kotlinx.coroutines.launch

class InsideIQViewModel: ViewModel() {

    private val insideIQRepository = InsideIQRepository()
    private val gptMessagesMutable = SingleLiveEvent<GPTModel?>()
    val gptMessages : LiveData<GPTModel?> = gptMessagesMutable

    private val gptHistoryMutable = SingleLiveEvent<List<HistoryMessage>?>()
    val gptHistory : LiveData<List<HistoryMessage>?> = gptHistoryMutable

    private val clearedHistoryMutable = SingleLiveEvent<Boolean?>()
    val clearedHistory : LiveData<Boolean?> = clearedHistoryMutable

    /**
     * Unlike the other state, this is public and mutable, so callers set it directly, and nothing
     * in this class writes it.
     */
    var expandBottomSheetFragment: MutableLiveData<Boolean> = MutableLiveData()

    fun getGPTResponse(body: GPTModel) {
        viewModelScope.launch {
            insideIQRepository.getGPTResponse(body, gptMessagesMutable)
        }
    }

    fun getGPTHistory(contentID: String) {
        viewModelScope.launch {
            insideIQRepository.getGPTHistory(contentID, gptHistoryMutable)
        }
    }

    /**
     * Calls the repository's clearHistory, and the outcome arrives through clearedHistory.
     */
    fun deleteHistory(contentID: String) {
        viewModelScope.launch {
            insideIQRepository.clearHistory(contentID, clearedHistoryMutable)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after super.onCleared(), at the point where viewModelScope is cancelled.
        insideIQRepository.onDestroy()
    }

}
