/*
 * Holds the state for a VOD screen: each public method launches a coroutine in viewModelScope that
 * calls VodRepository or MyListRepository, and the results reach the UI as LiveData. Access checks
 * and category content are posted by the repository itself into mutable fields passed to it. Tab
 * layouts are posted here as a Result, using the cache when it has an entry. Wishlist changes go
 * through top-level suspend functions that post a Boolean outcome, while like and dislike calls
 * expose no result.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonObject
import com.garrilin.data.SingleLiveEvent
import com.garrilin.models.CheckAccessResponse
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.content.Content
import com.garrilin.models.vod.VodTabLayout
import com.garrilin.repositories.MyListRepository
import com.garrilin.repositories.VodRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VodViewModel : ViewModel() {

    private var vodRepository = VodRepository

    private val checkAccessMutable = MutableLiveData<CheckAccessResponse>()
    val checkAccess: LiveData<CheckAccessResponse> = checkAccessMutable

    /**
     * The tab layout is wrapped in Result, so observers receive both successes and failures from
     * getVodTabLayout on one stream.
     */
    private val vodMutable = SingleLiveEvent<Result<VodTabLayout>>()
    val vod: LiveData<Result<VodTabLayout>> = vodMutable

    private val categoryMutable = MutableLiveData<List<Content>>()
    val content: LiveData<List<Content>> = categoryMutable

    private val categoryLayoutMutable = MutableLiveData<AppLayoutSimplified>()
    val contentLayout: LiveData<AppLayoutSimplified> = categoryLayoutMutable

    /**
     * Internal rather than private so the top-level wishlist functions below can post into it.
     */
    internal val removeFromListMutable = MutableLiveData<Boolean>()
    val removeFromList: LiveData<Boolean> = removeFromListMutable

    internal val addedToMyListMutable = MutableLiveData<Boolean>()
    val addedToMyList: LiveData<Boolean> = addedToMyListMutable

    val darkenScreen = MutableLiveData<Boolean>()

    fun checkAccess(
        dataId: String,
        dataType: String?,
        accountProfileId: String?,
        isFromTabLayout: Boolean,
        fromLayout: String,
        fromCategory: String
    ) {
        // The repository receives checkAccessMutable and posts the response into it, so this
        // method returns nothing and callers observe checkAccess.
        viewModelScope.launch {
            vodRepository.checkVodAccess(
                dataId, dataType, accountProfileId,
                isFromTabLayout, fromLayout, fromCategory,
                checkAccessMutable
            )
        }
    }

    fun findVodInTabLayout(
        dataId: String,
        deviceType: String,
        deviceId: String,
        accountProfileId: String?
    ) {
        viewModelScope.launch {
            val vodInCache =
                vodRepository.findVodTabLayoutInCache(dataId)

            // A cache hit is posted as a success with no fetch; a miss hands off to
            // vodInTabLayout, which starts its own coroutine.
            if (vodInCache != null) {
                vodMutable.postValue(Result.success(vodInCache))
            } else {
                vodInTabLayout(dataId, deviceType, deviceId, accountProfileId)
            }
        }
    }

    fun vodInTabLayout(
        dataId: String,
        deviceType: String,
        deviceId: String,
        accountProfileId: String?
    ) {
        viewModelScope.launch {
            val result = vodRepository.getVodTabLayout(dataId, deviceType, deviceId, accountProfileId)

            // Posted unchanged, so a failed fetch reaches observers as a failure Result instead of
            // being dropped.
            vodMutable.postValue(result)
        }
    }

    fun getCategoryContent(
        categoryId: String,
        accountProfileId: String?,
        categoryName: String? = null
    ) {
        viewModelScope.launch {
            // The repository fills both the content list and the layout; categoryName is passed on
            // as null unless the caller gives one.
            vodRepository.getContentByCategories(
                categoryId = categoryId,
                accountProfileId = accountProfileId,
                categoryMutable = categoryMutable,
                categoryName = categoryName,
                categoryLayoutMutable = categoryLayoutMutable
            )
        }
    }

    /**
     * Like the three reaction calls below, nothing is posted afterwards, so observers get no
     * confirmation.
     */
    fun likeVod(id: String) {
        viewModelScope.launch {
            vodRepository.likeVod(id)
        }
    }

    fun unlikeVod(id: String) {
        viewModelScope.launch {
            vodRepository.unlikeVod(id)
        }
    }

    fun dislikeVod(id: String) {
        viewModelScope.launch {
            vodRepository.dislikeVod(id)
        }
    }

    fun undislikeVod(id: String) {
        viewModelScope.launch {
            vodRepository.undislikeVod(id)
        }
    }

    fun addToWishlist(vod: JsonObject, accountProfileId: String) {
        viewModelScope.launch {
            // Passes this view model so the helper can post the outcome into addedToMyListMutable.
            addToWishlistSuspend(vod, accountProfileId, this@VodViewModel)
        }
    }

    fun removeFromWishlist(contentId: String, accountProfileId: String){
        // Unlike addToWishlist, this runs on Dispatchers.IO; the helper posts with postValue,
        // which may be called from a background thread.
        viewModelScope.launch (Dispatchers.IO){
            removeFromWishlistSuspend(contentId, accountProfileId, this@VodViewModel)
        }
    }

    fun darkenScreen(darken: Boolean) {
        // Either branch posts through postValue, so observers see the new value asynchronously on
        // the main thread.
        if (darken) {
            darkenScreen.postValue(true)
        } else {
            darkenScreen.postValue(false)
        }

    }
}

// Adds the VOD to the profile's wishlist and reports the outcome to the view model
suspend fun addToWishlistSuspend(vod: JsonObject, accountProfileId: String, viewModel: VodViewModel) {
    viewModel.addedToMyListMutable.postValue(MyListRepository.addToWishList(vod, accountProfileId))
}

// Removes the content from the profile's wishlist and reports the outcome to the view model
suspend fun removeFromWishlistSuspend(contentId: String, accountProfileId: String, viewModel: VodViewModel) {
    viewModel.removeFromListMutable.postValue(MyListRepository.removeFromWishList(contentId, accountProfileId))
}
