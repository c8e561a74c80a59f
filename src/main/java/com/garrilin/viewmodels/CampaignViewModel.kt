/*
 * Asks for a campaign matching a piece of content, a screen and a user's gender and birth date.
 * The repository is handed campaignMutable itself and fills it, so this class never posts to it;
 * observers read it through campaign.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.models.campaign.Campaign
import com.garrilin.repositories.CampaignRepository
import kotlinx.coroutines.launch

class CampaignViewModel : ViewModel() {

    private val campaignRepository = CampaignRepository()

    private val campaignMutable = MutableLiveData<Campaign?>()
    val campaign: LiveData<Campaign?>
        get() = campaignMutable

    fun getCampaign(dataType : String, dataId : String, screen : String, userId : String, gender : Int, dateOfBirth: Long){
        viewModelScope.launch {
            campaignRepository.getCampaign(dataType, dataId, screen, userId, gender, dateOfBirth, campaignMutable)
        }
    }
}
