/*
 * Fetches an external link for a video by id and link name, and exposes it with a loading flag as
 * read-only LiveData.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.data.SingleLiveEvent
import com.garrilin.models.ExternalLink
import com.garrilin.repositories.PurchaseLinkRepository
import kotlinx.coroutines.launch

class PurchaseLinkViewModel : ViewModel() {

    private val purchaseLinkRepository = PurchaseLinkRepository()

    private val externalLinkMutableData = SingleLiveEvent<ExternalLink>()
    private val externalLinkLiveData: LiveData<ExternalLink> = externalLinkMutableData
    fun getExternalLinkLiveData(): LiveData<ExternalLink> {
        return externalLinkLiveData
    }

    private val isLoadingMutable = SingleLiveEvent<Boolean>()
    private val isLoadingLive: LiveData<Boolean> = isLoadingMutable
    fun isLoading(): LiveData<Boolean> = isLoadingLive

    /**
     * isLoading is posted true before the repository call and false only after the link has been
     * posted, so observers receive the link before loading ends.
     */
    fun getExternalLink(vodId: String, linkName: String) {
        viewModelScope.launch {
            isLoadingMutable.postValue(true)
            val externalLink = purchaseLinkRepository.getExternalLink(vodId, linkName)
            externalLinkMutableData.postValue(externalLink)
            isLoadingMutable.postValue(false)
        }
    }
}
