/*
 * Fetches the avatar list from the API on the IO dispatcher and publishes every result, null
 * included, to a shared flow for observers; clear sets that flow back to null.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.Avatars
import com.garrilin.utils.AvatarsUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

object AvatarsRepository {
    private val DEFAULT_AVATARS_VALUE = null
    /**
     * Backed by a StateFlow, so tryEmit never drops a value and each new collector first receives
     * the latest list or null.
     */
    val avatars: MutableSharedFlow<List<Avatars>?> = MutableStateFlow(DEFAULT_AVATARS_VALUE)

    suspend fun getAvatars(): List<Avatars>? {
        return withContext(Dispatchers.IO) {
            val list = RetrofitManager.getInstance().apiAuthInterface.getAvatars().getOrNull()
            avatars.tryEmit(list)
            list
        }
    }

    suspend fun getAvatarsForTag(
        tag: String?,
    ): List<Avatars>? {
        return withContext(Dispatchers.IO) {
            // getAvatars has already emitted the unfiltered list; a copy is filtered, and a null
            // or empty tag returns the full list unchanged.
            getAvatars()?.let { if(!tag.isNullOrEmpty()) AvatarsUtil.filterAvatars(it.toMutableList(), tag) else it }
        }
    }

    fun clear(){
        avatars.tryEmit(DEFAULT_AVATARS_VALUE)
    }
}
