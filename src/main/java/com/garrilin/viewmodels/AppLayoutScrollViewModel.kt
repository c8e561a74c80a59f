/*
 * Holds the screen state for one tab layout, found by id in the tab layout content stored in
 * PreferencesManager. Construction loads and simplifies the layout at once, then finds the
 * category with a live player off the main thread, resolves its stream URL and publishes
 * updateLive. switchChannel and observeLiveChannelPlayerUpdates later replace the player. They
 * write it both into _livePlayer and into the matching category of the simplified layout, so the
 * published layout object changes in place. Channel URL failures land in livePlayerError, and a
 * later success clears it.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garrilin.api.RetrofitManager
import com.garrilin.application.AppController
import com.garrilin.models.FlexError
import com.garrilin.models.LiveChannel
import com.garrilin.models.LiveChannelSelectionUpdate
import com.garrilin.models.LivePlayer
import com.garrilin.models.app_layout.AppLayout
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.utils.ConnectivityHelper
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.TransformModelUtil
import com.garrilin.utils.toFlexError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State of one scrollable tab layout, with its optional inline live player and live channels row.
 */
class AppLayoutScrollViewModel(private val appLayoutId: String) : ViewModel() {

    /**
     * Internal, so other code in the module can write it. livePlayer and playerPosition read the
     * current value without observing.
     */
    internal val _livePlayer = MutableLiveData<LivePlayer?>()
    val livePlayer: LivePlayer?
        get() = _livePlayer.value

    /**
     * Never written in this class. While it is null, switchChannel uses index -1 and updates no
     * category.
     */
    internal val _playerPosition = MutableLiveData<Int?>()
    val playerPosition: Int?
        get() = _playerPosition.value

    private val _livePlayerError = MutableLiveData<FlexError?>()
    val livePlayerError: LiveData<FlexError?> = _livePlayerError
    val lastLivePlayerError: FlexError?
        get() = _livePlayerError.value

    private val _backgroundColor = MutableLiveData<String?>()
    val backgroundColor: LiveData<String?> = _backgroundColor

    private val _layout = MutableLiveData<AppLayoutSimplified?>()
    val layout: LiveData<AppLayoutSimplified?> = _layout

    private val _updateLive = MutableLiveData<LiveChannelSelectionUpdate?>()
    val updateLive: LiveData<LiveChannelSelectionUpdate?> = _updateLive

    private val _switchLiveChannel = MutableLiveData<LiveChannelSelectionUpdate?>()
    val switchLiveChannel: LiveData<LiveChannelSelectionUpdate?> = _switchLiveChannel

    var lastPlayerStateAfterNavigate = true
        private set

    init {
        // init runs on the thread that creates the view model, and the setValue calls in
        // loadLayout require that to be the main thread.
        loadLayout()
    }

    fun isCurrentLayout(id: String?): Boolean = id == appLayoutId

    fun setLastPlayerSateAfterNavigate(isPlaying: Boolean) {
        lastPlayerStateAfterNavigate = isPlaying
    }

    private fun loadLayout() {
        // If no layout matches, nothing is published and layout stays null, so switchChannel and
        // observeLiveChannelPlayerUpdates return early.
        val appLayout = findAppLayout(PreferencesManager.getTabLayoutContent()?.layouts) ?: return
        val layoutSimplified = TransformModelUtil.simplifySingleAppLayout(appLayout)
        _backgroundColor.value = layoutSimplified.mainBackgroundColor
        _layout.value = layoutSimplified
        viewModelScope.launch {
            val livePlayerCategory = withContext(
                Dispatchers.Default,
                AppLayoutScrollViewModelFindLivePlayerCategoryClosure2(layoutSimplified, this@AppLayoutScrollViewModel)
            )
            // updateLive is set only after the URL lookup finishes, so observers see the player
            // with resolvedUrl, or the error, already set. playerIndex is -1 when the player has
            // no position.
            livePlayerCategory?.livePlayer?.let {
                resolveLivePlayerUrl(it)
                _updateLive.value = LiveChannelSelectionUpdate(layoutSimplified, playerIndex = it.position ?: -1)
            }
        }
    }

    // The layout of this tab, or a sub layout opened from one of the tab's items
    private fun findAppLayout(layouts: List<AppLayout>?): AppLayout? {
        // Depth-first: each layout is checked by id before the sub layouts of its own content and
        // of its categories' content. The first match in list order wins.
        layouts?.forEach { layout ->
            if (layout.id == appLayoutId) return layout
            val contents = layout.content.orEmpty() + layout.categories.orEmpty().flatMap { it.content.orEmpty() }
            findAppLayout(contents.mapNotNull { it.subAppLayoutX })?.let { return it }
        }
        return null
    }

    private suspend fun resolveLivePlayerUrl(livePlayer: LivePlayer) {
        // A program without channelId skips the lookup and leaves any earlier error in place.
        val channelId = livePlayer.program.channelId ?: return
        ConnectivityHelper.getChannelURL(channelId, AppController.mInstance)
            .onSuccess {
                livePlayer.resolvedUrl = it.url
                _livePlayerError.value = null
            }.onFailure {
                _livePlayerError.value = it.toFlexError()
            }
    }

    fun switchChannel(liveChannel: LiveChannel) {
        val layout = _layout.value ?: return
        val program = liveChannel.currentTvProgram ?: return
        viewModelScope.launch {
            var channelsIndex = -1
            // Every channel in every channel row gets isSelected by channel id. channelsIndex ends
            // as the index of the last category with non-null liveChannels, so for categories
            // [player, channels] it is 1.
            layout.categories?.forEachIndexed { index, category ->
                category.liveChannels?.let { channels ->
                    channels.forEach { it.isSelected = it.channelId == liveChannel.channelId }
                    channelsIndex = index
                }
            }
            val playerIndex = playerPosition ?: -1
            val newLivePlayer = LivePlayer(program, position = playerIndex)
            layout.categories?.getOrNull(playerIndex)?.livePlayer = newLivePlayer
            // Resolving before setting _livePlayer means observers get the new player with its URL
            // filled or the error set.
            resolveLivePlayerUrl(newLivePlayer)
            _livePlayer.value = newLivePlayer
            _switchLiveChannel.value = LiveChannelSelectionUpdate(layout, channelsIndex, playerIndex)
        }
    }

    // Refreshes the programme shown by the live player after a live update signal
    fun observeLiveChannelPlayerUpdates() {
        // No request is made until _livePlayer holds a player with a channel id.
        val layout = _layout.value ?: return
        val currentLivePlayer = livePlayer ?: return
        val channelId = currentLivePlayer.program.channelId ?: return
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                RetrofitManager.instance.apiAuthInterface.getCurrentProgramForChannelSuspended(
                    AppLayoutScrollViewModelCountryCodeClosure2(),
                    channelId,
                    PreferencesManager.getSelectedLanguage(),
                    "YOUR_APP_ID"
                )
            }
            // A failed request is ignored and the current player stays. On success the new
            // programme keeps the old resolvedUrl and position, so no new URL lookup happens.
            result.onSuccess { program ->
                val playerIndex = currentLivePlayer.position ?: -1
                val updatedLivePlayer = LivePlayer(program, currentLivePlayer.resolvedUrl, currentLivePlayer.position)
                layout.categories?.getOrNull(playerIndex)?.livePlayer = updatedLivePlayer
                _livePlayer.value = updatedLivePlayer
                _updateLive.value = LiveChannelSelectionUpdate(layout, playerIndex = playerIndex)
            }
        }
    }

    class Factory(private val appLayoutId: String) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked; the cast assumes the caller asked for
            // AppLayoutScrollViewModel.
            return AppLayoutScrollViewModel(appLayoutId) as T
        }
    }
}
