/*
 * Holds state that the app's main screens share. Fragments observe its LiveData to switch screens,
 * refresh lists or play podcasts, while plain layout sizes, the background colour and flags are
 * set and read directly through setters and getters. Remote data arrives in two ways: the tab
 * layout comes through an RxJava subscription held in a CompositeDisposable that onCleared
 * disposes, and the reseller flag and profile image come through coroutines in viewModelScope. The
 * podcast and its offline flag are merged into one LiveData so that observers get both values
 * together. Every LiveData write uses postValue, so these methods can be called from any thread.
 */
package com.garrilin.viewmodels

import android.content.Context
import android.graphics.Color

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garrilin.data.SingleLiveEvent
import com.garrilin.enums.BottomNavItems
import com.garrilin.models.Notification
import com.garrilin.models.Podcast
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.search.SearchInfo
import com.garrilin.models.stories.StoryResponse
import com.garrilin.models.tab_layout.TabLayoutContent
import com.garrilin.repositories.ResellerRepository
import com.garrilin.repositories.TabLayoutRepository
import com.garrilin.repositories.UserRepository
import com.garrilin.utils.Logger

import io.reactivex.rxjava3.disposables.CompositeDisposable

import kotlin.Pair

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MainViewModel : ViewModel() {

    private val resellerRepository = ResellerRepository
    private val tabLayoutRepository = TabLayoutRepository

    val tabLayout: MutableLiveData<TabLayoutContent> = MutableLiveData()
    val showProgressBar: MutableLiveData<Boolean> = MutableLiveData()
    val resellerResult: MutableLiveData<Boolean> = MutableLiveData()
    val blurTabLayout: MutableLiveData<Boolean> = MutableLiveData()
    val myListUpdated: MutableLiveData<Boolean> = MutableLiveData()
    val downloadsUpdated: MutableLiveData<Boolean> = MutableLiveData()
    val openSearchFragment: MutableLiveData<SearchInfo> = MutableLiveData()
    val openSettingsFragment: MutableLiveData<Boolean> = MutableLiveData()
    val enableBottomNavigation: MutableLiveData<Boolean> = MutableLiveData()
    val profileUpdated: MutableLiveData<Boolean> = MutableLiveData()
    val openMyStories = MutableLiveData<StoryResponse>()
    var homeIsSelectedFragment = false
    var shouldResetStories = true
    val showBackNavigation = MutableLiveData<Boolean>()
    val moveToHomeFragment = SingleLiveEvent<Boolean>()
    val updateNotificationsBadge = MutableLiveData<Boolean>()

    val bottomNavItems = mutableListOf<BottomNavItems>()
    val tabSwitchEnter = MutableLiveData<AppLayoutSimplified>()
    val navigationTab = MutableLiveData<String>()
    val isDetailsDisplayed = MutableLiveData<Boolean>()
    val isSearchDisplayed = MutableLiveData<Boolean>()
    val isSettingsDisplayed = MutableLiveData<Boolean>()

    /**
     * Each backing field is paired with a read-only getter so that only this class's setters
     * change it. The heights, the colour and the podcast flag below follow the same pattern.
     */
    private var bottomNavVisibleMutable = false
    val bottomNavVisible: Boolean
        get() = bottomNavVisibleMutable

    private var bottomNavHeightMutable = 0
    val bottomNavHeight: Int
        get() = bottomNavHeightMutable

    private var tabLayHeightMutable = 0
    val tabLayHeight: Int
        get() = tabLayHeightMutable

    private var topBarHeightMutable = 0
    val topBarHeight: Int
        get() = topBarHeightMutable

    /**
     * Stays 0 until setDefaultBgColor receives a colour string it can parse, for example the tab
     * layout's topBarColor.
     */
    private var defaultBgColorMutable = 0
    val defaultBgColor: Int
        get() = defaultBgColorMutable

    private var showPodcastsMutable = false
    val showPodcasts: Boolean
        get() = showPodcastsMutable

    internal val playPodcast = MutableLiveData<Podcast>()
    internal val offlinePodcast = MutableLiveData<Boolean>()

    var firstFragment: String? = ""

    /**
     * Emits again when either source changes, pairing the new value with the other source's
     * current value, which may still be null.
     */
    val podcastInfo: MediatorLiveData<Pair<Podcast?, Boolean?>> = MediatorLiveData<Pair<Podcast?, Boolean?>>().apply {
        addSource(playPodcast) { podcast ->
            value = podcast to offlinePodcast.value
        }
        addSource(offlinePodcast) { offlinePodcast ->
            value = playPodcast.value to offlinePodcast
        }
    }

    private var compositeDisposable = CompositeDisposable()

    /**
     * Collects the profile image flow for as long as the ViewModel lives. A null or empty URI
     * re-posts the current image, so observers are notified again without losing the last good
     * value.
     */
    private fun fetchUserImage() {
        UserRepository.getUserAccountProfileImage().onEach { imageUri ->
            if (!imageUri.isNullOrEmpty()) {
                _image.postValue(imageUri)
            } else {
                _image.postValue(_image.value)
            }
        }.launchIn(viewModelScope)
    }

    private val _image = MutableLiveData<String>()
    val image: LiveData<String> = _image

    private val _notificationClicked = SingleLiveEvent<Notification>()
    val notificationClicked: LiveData<Notification> = _notificationClicked

    private val _gptContentLinkClicked = SingleLiveEvent<Pair<String, String>>()
    val gptContentLinkClicked: LiveData<Pair<String, String>> = _gptContentLinkClicked

    // Runs after all properties above are initialized
    init {
        fetchUserImage()
    }

    /**
     * On success, publishes the content and takes its topBarColor as the default background. On
     * error, posts null, so observers must handle a missing layout. The subscription is kept until
     * onCleared.
     */
    fun getTabLayout(context: Context, screenHeight: Int, screenWidth: Int) {
        val subscription = tabLayoutRepository.getTabLayout(context, screenHeight, screenWidth)
                .subscribe({ tabLayoutResult ->
                    tabLayout.postValue(tabLayoutResult)
                    setDefaultBgColor(tabLayoutResult.topBarColor)
                    Logger.log("Tab Layout", "content received")
                }) { throwable ->
                    tabLayout.postValue(null)
                    Logger.logError("Tab Layout", "content error", throwable)
                }


        compositeDisposable.add(subscription)
    }

    /**
     * Runs the reseller lookup on the IO dispatcher and posts the boolean it returns.
     */
    fun getFullReseller() {
        viewModelScope.launch(Dispatchers.IO) {
            val isFullReseller = resellerRepository.getFullReseller()
            resellerResult.postValue(isFullReseller)
        }
    }

    fun showProgressBar(showProgress: Boolean) {
        if (showProgress)
            showProgressBar.postValue(true)
        else
            showProgressBar.postValue(false)
    }

    fun setBottomNavVisibility(visible: Boolean) {
        bottomNavVisibleMutable = visible
    }

    fun setBottomNavHeight(height: Int) {
        bottomNavHeightMutable = height
    }

    fun setTabLayHeight(height: Int) {
        tabLayHeightMutable = height
    }

    fun setTopBarHeight(height: Int) {
        topBarHeightMutable = height
    }

    fun playPodcast(podcast: Podcast, offlineVideo: Boolean) {
        // The two values are posted separately, so podcastInfo can first emit the new podcast with
        // the previous offline flag, then a second pair that holds both new values.
        playPodcast.postValue(podcast)
        offlinePodcast.postValue(offlineVideo)
    }

    fun setPodcastsVisibility(visible: Boolean) {
        showPodcastsMutable = visible
    }

    /**
     * Null or empty strings, and any string Color.parseColor rejects, leave the previous colour in
     * place. For example, "#FF0000" stores the packed int 0xFFFF0000, while "not-a-colour" throws
     * and the exception is swallowed.
     */
    fun setDefaultBgColor(color: String?) {
        if (!color.isNullOrEmpty()) {
            try {
                // This resolves to the private Int overload, not a recursive call, because the
                // argument is an Int.
                setDefaultBgColor(Color.parseColor(color))
            } catch (e: Exception) {
            }
        }
    }

    private fun setDefaultBgColor(color: Int) {
        defaultBgColorMutable = color
    }

    fun openNotificationWithContent(notification: Notification) {
        _notificationClicked.postValue(notification)
    }

    fun openVodFromInsideIQ(id: String, type: String) {
        // The id and type are sent as one pair, so an observer receives both in a single event.
        _gptContentLinkClicked.postValue(id to type)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the tab layout subscription so that a late result cannot post to this cleared
        // ViewModel. Coroutines in viewModelScope are cancelled by the framework.
        compositeDisposable.dispose()
    }
}
