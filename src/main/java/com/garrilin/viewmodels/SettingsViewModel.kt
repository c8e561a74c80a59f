/*
 * Removes the user's account through SettingsRepository and posts the outcome to removedAccount.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.data.SingleLiveEvent
import com.garrilin.models.ReportResult
import com.garrilin.repositories.SettingsRepository
import kotlinx.coroutines.launch

class SettingsViewModel : ViewModel() {
    private var settingsRepository = SettingsRepository()

    private val removedAccountMutable = SingleLiveEvent<ReportResult?>()
    val removedAccount: LiveData<ReportResult?> = removedAccountMutable

    fun removeAccount() {
        viewModelScope.launch {
            val result = settingsRepository.removeMyAccount()
            removedAccountMutable.postValue(result)
        }
    }

    /**
     * Clearing the ViewModel also cancels viewModelScope, so a pending removeAccount never posts
     * its result; the repository's onDestroy is then called.
     */
    override fun onCleared() {
        super.onCleared()
        settingsRepository.onDestroy()
    }
}
