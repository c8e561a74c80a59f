/*
 * Runs VOD network calls on the IO dispatcher. Access checks and category content are also pushed
 * to LiveData supplied by the caller. Tab layouts are kept in an in-memory map for later lookup
 * without a call. Like and dislike calls hand their Result back. The map lives as long as the
 * process, since the repository is an object.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.CheckAccessResponse
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.content.Content
import com.garrilin.models.vod.VodTabLayout
import com.garrilin.utils.Logger
import com.garrilin.utils.toFlexError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object VodRepository {

    const val TAG = "VodRepository"

    // VOD tab layouts already fetched, by vod id
    private val vodTabLayoutCache = HashMap<String, VodTabLayout>()

    suspend fun checkVodAccess(
        dataId: String,
        dataType: String?,
        accountProfileId: String?,
        isFromTabLayout: Boolean,
        fromLayout: String,
        fromCategory: String,
        checkAccessMutable: MutableLiveData<CheckAccessResponse>
    ) = withContext(Dispatchers.IO) {
        // A null dataType is sent as an empty string.
        val result = RetrofitManager.instance.apiAuthInterface.checkAccess(
            dataId,
            dataType.orEmpty(),
            accountProfileId,
            isFromTabLayout
        )
        result.onSuccess {
            checkAccessMutable.postValue(
                CheckAccessResponse(true, it, fromLayout = fromLayout, fromCategory = fromCategory)
            )
        }
        // A failure still posts a response, with hasAccess false and the code from toFlexError, so
        // observers hear back in both cases; the Result is also returned to the caller.
        result.onFailure {
            Logger.log(tag = TAG, message = "checkVodAccess onFailure")
            checkAccessMutable.postValue(
                CheckAccessResponse(false, errorCode = it.toFlexError().code, fromLayout = fromLayout, fromCategory = fromCategory)
            )
        }
        result
    }

    /**
     * Returns null for ids that were never fetched successfully; it makes no network call.
     */
    fun findVodTabLayoutInCache(dataId: String): VodTabLayout? = vodTabLayoutCache[dataId]

    suspend fun getVodTabLayout(
        dataId: String,
        deviceType: String,
        deviceId: String,
        accountProfileId: String?
    ): Result<VodTabLayout> = withContext(Dispatchers.IO) {
        // The last argument is always false here; the Result is returned unchanged after its value
        // is cached.
        RetrofitManager.instance.apiAuthInterface.getMovieTabLayout(
            dataId, deviceType, deviceId, accountProfileId, false
        ).onSuccess {
            vodTabLayoutCache[dataId] = it
        }
    }

    suspend fun getContentByCategories(
        categoryId: String,
        accountProfileId: String?,
        categoryMutable: MutableLiveData<List<Content>>,
        categoryName: String?,
        categoryLayoutMutable: MutableLiveData<AppLayoutSimplified>?
    ) = withContext(
        Dispatchers.IO,
        VodRepositoryGetContentByCategoriesClosure2(
            categoryId, accountProfileId, categoryName, categoryLayoutMutable, categoryMutable
        )
    )

    suspend fun likeVod(id: String) = withContext(Dispatchers.IO, VodRepositoryLikeVodClosure2(id))

    suspend fun unlikeVod(id: String) = withContext(Dispatchers.IO, VodRepositoryUnlikeVodClosure2(id))

    /**
     * The outcome is only logged; the caller gets the Result from the chain.
     */
    suspend fun dislikeVod(id: String) = withContext(Dispatchers.IO) {
        RetrofitManager.instance.apiAuthInterface.dislike(id).onSuccess {
            Logger.log(tag = TAG, message = "dislikeVod onResponse")
        }.onFailure {
            Logger.log(tag = TAG, message = "dislikeVod onFailure")
        }
    }

    suspend fun undislikeVod(id: String) = withContext(Dispatchers.IO, VodRepositoryUndislikeVodClosure2(id))
}
