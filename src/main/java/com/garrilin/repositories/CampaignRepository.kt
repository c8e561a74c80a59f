/*
 * Fetches the active campaign for a screen and user, tagged with the current epoch milliseconds,
 * the platform and the stored country code. The campaign is published through the caller's
 * LiveData, and the raw result is also returned.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.campaign.Campaign
import com.garrilin.utils.PreferencesManager
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CampaignRepository {

    suspend fun getCampaign(dataType: String,
                            dataId: String,
                            screen: String,
                            userId: String,
                            gender: Int,
                            dateOfBirth: Long,
                            data: MutableLiveData<Campaign?>) = withContext(Dispatchers.IO) {
        val result = RetrofitManager.getInstance().apiInterface
            .getActiveCampaign(dataType, dataId, screen, userId,
                "YOUR_PROJECT_ID", Date().time, "android", PreferencesManager.getCountryCode(),
                gender, dateOfBirth)

        // postValue is used because this block runs on an IO thread; on failure the LiveData is
        // set to null so observers do not keep a previous campaign.
        if(result.isSuccess) {
            data.postValue(result.getOrThrow())
        }
        if(result.isFailure) {
            data.postValue(null)
        }
        result
    }
}
