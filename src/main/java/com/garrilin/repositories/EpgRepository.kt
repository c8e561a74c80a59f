/*
 * Wraps two authenticated API calls, a content list fetch and an access check, each run on the IO
 * dispatcher. Each call posts its success value to the given LiveData, posts null on failure, and
 * returns the Result to the caller.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.ContentResponse
import com.garrilin.models.content.Content
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpgRepository {

    suspend fun getEpg(epgMutable: MutableLiveData<List<Content>>) = withContext(Dispatchers.IO) {
        // The id is fixed here, so every call requests the same list.
        val result = RetrofitManager.instance.apiAuthInterface.getEpg("63588500e4b0a3efdffcd7ae")
        result.onSuccess {
            epgMutable.postValue(it)
        }
        result.onFailure {
            epgMutable.postValue(null)
        }
        result
    }

    suspend fun checkEpgAccess(
        dataId: String,
        dataType: String,
        accountProfileId: String?,
        isFromTabLayout: Boolean,
        contentResponseMutable: MutableLiveData<ContentResponse?>
    ) = withContext(Dispatchers.IO) {
        // The optional profile id and the tab-layout flag are passed through unchanged.
        val result = RetrofitManager.instance.apiAuthInterface.checkAccess(
            dataId,
            dataType,
            accountProfileId,
            isFromTabLayout
        )
        result.onSuccess {
            contentResponseMutable.postValue(it)
        }
        result.onFailure {
            contentResponseMutable.postValue(null)
        }
        result
    }
}
