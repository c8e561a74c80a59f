/*
 * Keeps one shared, cached wishlist in a state flow that starts as null. Add and remove refetch
 * the list only after the server call succeeds, so collectors of the flow see the updated list.
 * Clear resets it to null, blocking the calling thread until the emit finishes.
 */
package com.garrilin.repositories

import com.google.gson.JsonObject
import com.garrilin.api.RetrofitManager
import com.garrilin.models.content.Content
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

object MyListRepository {
    private var wishlistFlow = MutableStateFlow<List<Content>?>(null)

    suspend fun addToWishList(vod: JsonObject, accountProfileId: String): Boolean {

        val success = RetrofitManager.instance.apiAuthInterface.addToWishList(vod, accountProfileId)
        // The returned flag reflects only the add call, not whether the following refetch
        // succeeded.
        if (success.isSuccess) {
            getWishlist(accountProfileId)
        }
        return success.isSuccess
    }

    suspend fun removeFromWishList(contentId: String, accountProfileId: String): Boolean {

        val success = RetrofitManager.instance.apiAuthInterface.removeFromWishList(contentId, accountProfileId)
        if (success.isSuccess) {
            getWishlist(accountProfileId)
        }
        return success.isSuccess
    }

    // On failure the last known wishlist is kept and emitted again
    suspend fun getWishlist(userId: String): List<Content>? {
        val response = RetrofitManager.instance.apiAuthInterface.getWishListSuspended(
            userId,"YOUR_RESELLER_ID",null)
        // Before any successful fetch, this fallback is null, so a failed first call yields null.
        val wishlist = response.getOrDefault(wishlistFlow.value)
        wishlistFlow.emit(wishlist)
        return wishlist
    }

    fun getWishlist(): MutableSharedFlow<List<Content>?> {
        return wishlistFlow
    }

    fun clear() {
        runBlocking {
            wishlistFlow.emit(null)
        }

    }
}
