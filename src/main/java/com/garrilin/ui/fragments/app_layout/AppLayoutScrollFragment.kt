/*
 * Shows one app layout as a vertical list of categories and keeps the shared LiveExoPlayer in step
 * with what the user can actually see. Data comes in through LiveData observers from two view
 * models. AppLayoutScrollViewModel supplies the layout, the background colour, channel-selection
 * updates and player errors. The activity-scoped MainViewModel supplies the overlay flags, the
 * navigation tab and tab switches. These feed the adapter and checkPlayer, which loads, plays or
 * pauses the player. Leaving the screen records whether playback was running, and returning
 * resumes only if it was. Player errors become dialogs, and each dialog's fragment tag stops
 * duplicates.
 */
package com.garrilin.ui.fragments.app_layout

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.adapter.app_layout.ScrollLayoutAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentAppLayoutScrollBinding
import com.garrilin.interfaces.LiveChannelInteractor
import com.garrilin.models.FlexError
import com.garrilin.models.LiveChannel
import com.garrilin.models.LiveChannelSelectionUpdate
import com.garrilin.models.LivePlayer
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.category.CategorySimplified
import com.garrilin.models.player.PlayerParams
import com.garrilin.player.PlayerActivity
import com.garrilin.player.liveplayer.LiveExoPlayer
import com.garrilin.ui.activity.SubscriptionActivity
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.ui.views.LivePlayerViewHolder
import com.garrilin.utils.AnalyticsUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.getAsColor
import com.garrilin.viewmodels.AppLayoutScrollViewModel
import com.garrilin.viewmodels.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppLayoutScrollFragment : BaseFragment() {

	/**
	 * Holds the binding only between onCreateView and onDestroyView. The binding getter throws
	 * outside that window, so any delayed coroutine that touches the view must run while the view
	 * exists.
	 */
	private var _binding: FragmentAppLayoutScrollBinding? = null
	private val binding get() = _binding!!
	private var scrollLayoutAdapter: ScrollLayoutAdapter? = null
	/**
	 * Assigned in onViewCreated. onPause reads it, which is safe in lifecycle order because
	 * onPause only runs after a view was created.
	 */
	internal lateinit var scrollViewModel: AppLayoutScrollViewModel
	internal lateinit var mainViewModel: MainViewModel
	private val TAG = AppLayoutScrollFragment::class.java.simpleName

	/**
	 * Passed to analytics and to the adapter. The adapter receives an empty string when this is
	 * null.
	 */
	private var layoutName: String? = null

	companion object {
		@JvmStatic
		fun newInstance(id: String, layoutNameForAnalytics: String) = AppLayoutScrollFragment().apply {
			val bundle = Bundle()
			bundle.putSerializable("app_layout_id", id)
			bundle.putString("layout_name", layoutNameForAnalytics)
			this.arguments = bundle
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = FragmentAppLayoutScrollBinding.inflate(inflater, container, false)

		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Scoped to the activity, so overlay, tab and blur state is shared with the activity and
		// with other fragments that use it.
		mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

		val appLayoutId = arguments?.getString("app_layout_id", "") ?: ""
		layoutName = arguments?.getString("layout_name", "")

		// The factory receives the layout id. The view model is scoped to this fragment, so it
		// outlives view recreation while each layout gets its own instance.
		scrollViewModel = ViewModelProvider(this, AppLayoutScrollViewModel.Factory(appLayoutId)).get(AppLayoutScrollViewModel::class.java)
		setupViewModel()

		checkStateOnResume()
	}

	private fun setupScrollLayout(layout: AppLayoutSimplified?) {
		// A null or empty category list leaves the list without an adapter and never adds the
		// scroll listener. In that case the delayed initial player preparation never runs.
		layout?.categories?.let { if (it.isNotEmpty()) layout.let { layoutSimplified ->
			setScrollLayoutAdapter(it, layoutSimplified.mainBackgroundColor, layoutSimplified.openAsSeries, layoutSimplified.categoryTitleColor)
			setScrollListener() }
		}
	}

	private fun setupBackgroundColor(color: String?) {
		// If the colour string is null, or converts to null, the current background is left
		// unchanged.
		color?.getAsColor()?.let { binding.appLayoutContentContainer.setBackgroundColor(it) }
	}

	private fun setupViewModel() {
		observeLiveChannelUpdates()

		observeScrollLayout()
		observeSearchDisplay()
		observeSettingsDisplay()
		observeNavigationSwitch()
		observeDetailsDisplay()
		observeTabSwitch()
		observeLayoutUpdate()
		observeLiveChannelSwitch()
		observeBackgroundColor()

		observePlayerErrors()
	}

	private fun checkStateOnResume() {
		// repeatOnLifecycle starts the block each time the view reaches RESUMED and cancels it
		// when the view drops below that state.
		viewLifecycleOwner.lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.RESUMED, AppLayoutScrollFragmentCheckStateOnResumeClosure1x1(this@AppLayoutScrollFragment))
		}
	}

	private fun observePlayerErrors() {
		scrollViewModel.livePlayerError.observe(viewLifecycleOwner, AppLayoutScrollFragmentSamAndroidxLifecycleObserverClosure0 { error: FlexError? ->
			error?.let {
				handlePlayerErrors(error)
			}
		})
	}

	private fun handlePlayerErrors(error: FlexError) {
		// Code 404 shows a not-found dialog. Code 670 shows an access dialog whose button opens
		// SubscriptionActivity. Any other code shows the generic channel-not-available dialog.
		when (error.code) {
			404 -> showNotFoundError()
			670 -> showUserAccessError()
			else -> showGeneralChannelNotAvailableError()
		}
	}

	private fun showNotFoundError() {
		// If a dialog with this tag is already attached, nothing is shown, so repeated error
		// emissions do not stack dialogs.
		val lpFragment = childFragmentManager.findFragmentByTag("LivePlayer404NotFound")

		if (lpFragment != null) return

		childFragmentManager.let {
			val dialog = CustomDialog.newInstance(AppController.stringsMap["content_not_found"], null, null,
					AppController.stringsMap["ok"], null, true,
					{
						(childFragmentManager.findFragmentByTag("LivePlayer404NotFound") as? DialogFragment)?.dismiss()
					}, null)
			dialog.show(it, "LivePlayer404NotFound")
		}
	}

	private fun showGeneralChannelNotAvailableError() {
		val lpFragment = childFragmentManager.findFragmentByTag("ChannelNotAvailableErrorTag")

		if (lpFragment != null) return

		childFragmentManager.let {
			val dialog = CustomDialog.newInstance(AppController.stringsMap["channel_not_available"], null, null,
					AppController.stringsMap["ok"], null, true,
					{
						(childFragmentManager.findFragmentByTag("ChannelNotAvailableErrorTag") as? DialogFragment)?.dismiss()
					}, null)
			dialog.show(it, "ChannelNotAvailableErrorTag")
		}
	}

	private fun showUserAccessError() {
		val lpFragment = childFragmentManager.findFragmentByTag("UserAccessTag")

		if (lpFragment != null) return

		childFragmentManager.let {
			val dialog = CustomDialog.newInstance(AppController.stringsMap["multiview_subsc_dialog_text"], null, null,
					AppController.stringsMap["ok"], null, true,
					{
						(childFragmentManager.findFragmentByTag("UserAccessTag") as? DialogFragment)?.dismiss()
						// Runs after the dialog is dismissed. It sends the user to the
						// subscription screen.
						val login = Intent(requireContext(), SubscriptionActivity::class.java)
						startActivity(login)
					}, null)
			dialog.show(it, "UserAccessTag")
		}
	}

	private fun observeLiveChannelUpdates() {
		viewLifecycleOwner.lifecycleScope.launch {
			// Collects while the view is at least STARTED, which is a wider window than the
			// RESUMED check above.
			repeatOnLifecycle(Lifecycle.State.STARTED, AppLayoutScrollFragmentObserveLiveChannelUpdatesClosure1x1(this@AppLayoutScrollFragment))
		}
	}

	/**
	 * A null flag counts as not displayed, so before any overlay flag has been set, the fragment
	 * counts as on top.
	 */
	internal fun isFragmentOnTop(): Boolean {
		val isSearchDisplayed = mainViewModel.isSearchDisplayed.value ?: false
		val isInfoDisplayed = mainViewModel.isDetailsDisplayed.value ?: false
		val isSettingsDisplayed = mainViewModel.isSettingsDisplayed.value ?: false

		return !isSearchDisplayed && !isInfoDisplayed && !isSettingsDisplayed
	}

	private fun observeSettingsDisplay() {
		mainViewModel.isSettingsDisplayed.observe(viewLifecycleOwner, AppLayoutScrollFragmentSamAndroidxLifecycleObserverClosure0 { isSettingsDisplayed: Boolean? ->
			handleNewFragmentOverlayChange(isSettingsDisplayed!!)
		})
	}

	private fun observeSearchDisplay() {
		mainViewModel.isSearchDisplayed.observe(viewLifecycleOwner, AppLayoutScrollFragmentSamAndroidxLifecycleObserverClosure0 { isSearchDisplayed: Boolean? ->
			lifecycleScope.launch(block = AppLayoutScrollFragmentObserveSearchDisplayClosure1x1(this, isSearchDisplayed!!))
		})
	}

	internal fun handleNewFragmentOverlayChange(isNewFragmentDisplayed: Boolean) {
		// Acts only if a live player exists, this layout is the last one entered, and the tab is
		// home or not yet set. Opening an overlay sends a watched event and clears the media.
		// Closing an overlay resumes a prepared player only if it was playing when the user left.
		// An unprepared player is prepared after 100 ms.
		lifecycleScope.launch {
			val currentMainMenuItem = mainViewModel.navigationTab.value ?: ""

			if (scrollViewModel.livePlayer != null) {
				if (scrollViewModel.isCurrentLayout(mainViewModel.tabSwitchEnter.value?.id) && (currentMainMenuItem == R.id.nav_action_home.toString() || currentMainMenuItem == "")) {
					if (isNewFragmentDisplayed) {
						LiveExoPlayer.sendWatchedEvent()
						clearMediaItems()
					} else if (LiveExoPlayer.isPlayerPrepared()) {
						if (isFragmentOnTop() && scrollViewModel.lastPlayerStateAfterNavigate) {
							LiveExoPlayer.safePlay()
						}
					} else {
						delay(100)
						checkPlayerAndPrepare()
					}
				}
			}
		}
	}

	private fun observeDetailsDisplay() {
		mainViewModel.isDetailsDisplayed.observe(viewLifecycleOwner, AppLayoutScrollFragmentSamAndroidxLifecycleObserverClosure0 { isInfoDisplayed: Boolean? ->
			if (scrollViewModel.livePlayer != null && (scrollViewModel.isCurrentLayout(mainViewModel.tabSwitchEnter.value?.id))) {
				if (isInfoDisplayed!!) {
					// Saves the playing state before pausing so that closing the details view can
					// resume only a player that was running. Unlike search and settings, details
					// pauses without clearing media.
					scrollViewModel.setLastPlayerSateAfterNavigate(LiveExoPlayer.isPlaying())
					Logger.log(TAG, "pause live player log 1")
					LiveExoPlayer.pause()
				} else if (LiveExoPlayer.isPlayerPrepared()) {
					if (isFragmentOnTop() && scrollViewModel.lastPlayerStateAfterNavigate) {
						LiveExoPlayer.safePlay()
					}
				} else {
					lifecycleScope.launch(Dispatchers.Main, block = AppLayoutScrollFragmentObserveDetailsDisplayClosure1x1(this))
				}
			}
		})
	}

	private fun observeNavigationSwitch() {
		mainViewModel.navigationTab.observe(viewLifecycleOwner, AppLayoutScrollFragmentSamAndroidxLifecycleObserverClosure0 { currentTab: String? ->
			if (scrollViewModel.livePlayer != null && (scrollViewModel.isCurrentLayout(mainViewModel.tabSwitchEnter.value?.id))) {
				// Tabs are compared as the string form of the menu resource id.
				if (currentTab == R.id.nav_action_home.toString()) {
					handleNavigateBackToHome()
				} else {
					handleNavigateAway()
				}
			}
		})
	}

	private fun handleNavigateBackToHome() {
		lifecycleScope.launch {
			// Re-checks tabSwitchEnter after the 10 ms delay, so a tab switch made in between
			// stops the resume.
			delay(10)
			if (scrollViewModel.isCurrentLayout(mainViewModel.tabSwitchEnter.value?.id)) {
				if (LiveExoPlayer.isPlayerPrepared()) {
					if (isFragmentOnTop() && scrollViewModel.lastPlayerStateAfterNavigate) {
						LiveExoPlayer.safePlay()
					}
				} else {
					lifecycleScope.launch(Dispatchers.Main, block = AppLayoutScrollFragmentHandleNavigateBackToHomeClosure1x1(this@AppLayoutScrollFragment))
				}
			}
		}
	}

	private fun handleNavigateAway() {
		// Uses the same leave sequence as onPause: watched event, saved playing state, cleared
		// media.
		if (scrollViewModel.livePlayer != null) {
			Logger.log(TAG, "navigate away")
			LiveExoPlayer.sendWatchedEvent()
			scrollViewModel.setLastPlayerSateAfterNavigate(LiveExoPlayer.isPlaying())
			clearMediaItems()
		}
	}

	private fun observeTabSwitch() {
		mainViewModel.tabSwitchEnter.observe(viewLifecycleOwner, AppLayoutScrollFragmentSamAndroidxLifecycleObserverClosure0 { tab: AppLayoutSimplified ->
			if (scrollViewModel.isCurrentLayout(tab.id)) {
				// Re-entering this layout scrolls to position 0. Playback resumes here from the
				// saved flag alone, without the isFragmentOnTop check.
				binding.appLayoutScrollRv.scrollToPosition(0)

				if (scrollViewModel.livePlayer != null) {
					if (scrollViewModel.lastPlayerStateAfterNavigate) {
						LiveExoPlayer.safePlay()
					}
				}
			}
		})
	}

	private fun observeBackgroundColor() {
		scrollViewModel.backgroundColor.observe(viewLifecycleOwner, AppLayoutScrollFragmentSamAndroidxLifecycleObserverClosure0 { color: String? ->
			setupBackgroundColor(color)
		})
	}

	private fun observeScrollLayout() {
		scrollViewModel.layout.observe(viewLifecycleOwner, AppLayoutScrollFragmentSamAndroidxLifecycleObserverClosure0 { layout: AppLayoutSimplified? ->
			setupScrollLayout(layout)
		})
	}

	private fun observeLayoutUpdate() {
		scrollViewModel.updateLive.observe(viewLifecycleOwner, AppLayoutScrollFragmentSamAndroidxLifecycleObserverClosure0 { update: LiveChannelSelectionUpdate? ->
			if (update != null) {
				updateScrollLayout(update)
			}
		})
	}

	private fun observeLiveChannelSwitch() {
		scrollViewModel.switchLiveChannel.observe(viewLifecycleOwner, AppLayoutScrollFragmentSamAndroidxLifecycleObserverClosure0 { update: LiveChannelSelectionUpdate? ->
			if (update != null) {
				updateScrollLayout(update)
			}
		})
	}

	private fun updateScrollLayout(liveChannelSelectionUpdate: LiveChannelSelectionUpdate) {
		// Clears the lock before the possible reload below.
		LiveExoPlayer.playbackLocked = false

		// An index of -1 means there is no row to refresh. For example, channelsIndex 3 with
		// playerIndex 1 redraws only the selection in row 3 through the payload. It then fully
		// rebinds row 1 and calls checkPlayer with prepare and force both set, which loads the new
		// URL and plays it.
		if (liveChannelSelectionUpdate.channelsIndex != -1) {
			scrollLayoutAdapter?.notifyItemChanged(liveChannelSelectionUpdate.channelsIndex, ScrollLayoutAdapter.Payloads.UPDATE_CHANNEL_SELECTION)
		}
		if (liveChannelSelectionUpdate.playerIndex != -1) {
			scrollLayoutAdapter?.notifyItemChanged(liveChannelSelectionUpdate.playerIndex)
			checkPlayer(true, true)
		}
	}

	private fun setScrollLayoutAdapter(categories: List<CategorySimplified>, backgroundColor: String?, openAsSeries: Boolean, categoryTitleColor: String?) {
		scrollLayoutAdapter = ScrollLayoutAdapter(requireContext(), categories.toMutableList(), Glide.with(this),
			mainViewModel.bottomNavVisible, mainViewModel.bottomNavHeight,
			backgroundColor, object : LiveChannelInteractor {
				override fun onLiveChannelClicked(liveChannel: LiveChannel) {
					// Sends the watched event for the outgoing channel before switching. The
					// switch result comes back through switchLiveChannel into updateScrollLayout.
					LiveExoPlayer.sendWatchedEvent()
					LiveExoPlayer.disposePolynet()
					scrollViewModel.switchChannel(liveChannel)
				}

			}, object : LivePlayerViewHolder.Interactor {
				override fun onFullscreenClick(livePlayer: LivePlayer) {
					// While an error from the last load is stored, fullscreen is refused and the
					// matching error dialog is shown instead.
					when (val error = scrollViewModel.lastLivePlayerError) {
						null -> openFullscreenPlayer(livePlayer)
						else -> handlePlayerErrors(error)
					}
				}
			}, openAsSeries, layoutName ?: "", categoryTitleColor)

		// no recycled views are kept for item view type 2
		binding.appLayoutScrollRv.recycledViewPool.setMaxRecycledViews(2, 0)
		binding.appLayoutScrollRv.adapter = scrollLayoutAdapter
		// Must stay a LinearLayoutManager because isPlayerVisible casts to it to read the visible
		// range.
		binding.appLayoutScrollRv.layoutManager = LinearLayoutManager(context)
	}

	private fun setScrollListener() {
		binding.appLayoutScrollRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			// Records whether blur was posted, so postValue(true) is sent once per downward scroll
			// rather than on every scroll frame. It is reset once the list is back at the top.
			var blured = false
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)

				// If the list cannot scroll up, it is at the top, so the tab bar blur is removed.
				if (!binding.appLayoutScrollRv.canScrollVertically(-1)) {
					mainViewModel.blurTabLayout.postValue(false)
					blured = false
				}

				// check if player is in visible range of recycler view
				// if not, pause without reset of playback
				// if yes - continue

				checkPlayer(false)
			}

			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)

				// check if scrolled down
				// if yes - blur tab bar
				if (dy > 0 && !blured) {
					mainViewModel.blurTabLayout.postValue(true)
					blured = true
				}
			}
		})

		// Prepares the player 100 ms after the list is set up, but only if it is not already
		// prepared.
		lifecycleScope.launch {
			delay(100)
			checkPlayerAndPrepare()
		}
	}

	private fun checkPlayer(prepare: Boolean, forcePlayback: Boolean = false) {
		val playerPosition = scrollViewModel.playerPosition
		// Does nothing until the view model knows which row holds the player.
		playerPosition?.let {
			val isVisible = isPlayerVisible(it)
			val livePlayer = scrollViewModel.livePlayer
			val resolvedUrl = livePlayer?.resolvedUrl

			// Visible and on top: the stream loads when prepare is requested or the player is
			// unprepared, then plays. Forced playback uses play, other cases use safePlay. Missing
			// data or another layout pauses instead. Off screen or covered, the player pauses. A
			// forced channel switch with a URL still loads the new stream first, so it is ready
			// when scrolled into view.
			if(isVisible && isFragmentOnTop()) {
				if(livePlayer != null && !resolvedUrl.isNullOrEmpty() && scrollViewModel.isCurrentLayout(mainViewModel.tabSwitchEnter.value?.id)) {
					if(prepare || !LiveExoPlayer.isPlayerPrepared()) {
						val analyticsParams = AnalyticsUtil.getProgramAnalyticsParams(livePlayer.program, layoutName, "Live Player", true)
						LiveExoPlayer.load(resolvedUrl, analyticsParams, livePlayer.program.system73, requireContext(), livePlayer.program.channelId)
					}
					if(forcePlayback) {
						LiveExoPlayer.play()
					} else {
						LiveExoPlayer.safePlay()
					}
				} else {
					Logger.log(TAG, "pause live player log 2")
					LiveExoPlayer.pause()
				}
			} else {
				if(prepare && forcePlayback && resolvedUrl != null) {
					livePlayer?.let { p ->
						val analyticsParams = AnalyticsUtil.getProgramAnalyticsParams(p.program, layoutName, "Live Player", true)
						LiveExoPlayer.load(resolvedUrl, analyticsParams, p.program.system73, requireContext(), p.program.channelId)
					}
				}
				Logger.log(TAG, "pause live player log 3")
				LiveExoPlayer.pause()
			}
		}
	}

	internal fun checkPlayerAndPrepare() {
		synchronized(this) {}
		// Skips loading when the player is already prepared, so repeated calls do not restart the
		// stream.
		if (!LiveExoPlayer.isPlayerPrepared()) {
			checkPlayer(prepare = true)
		}
	}

	private fun isPlayerVisible(playerPosition: Int?): Boolean {
		if (playerPosition != null) {
			val layoutManager = binding.appLayoutScrollRv.layoutManager as LinearLayoutManager
			val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
			val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

			// The range is inclusive and includes partly visible rows. For example, with rows 2 to
			// 5 visible, a player at position 5 counts as visible and position 6 does not.
			return playerPosition in firstVisibleItem..lastVisibleItem
		} else {
			return false
		}
	}

	private fun openFullscreenPlayer(livePlayer: LivePlayer) {
		// Sends a local broadcast with the action finish_player_activity before a new player is
		// started.
		val finishPlayerActivityIntent = Intent("finish_player_activity")
		LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(finishPlayerActivityIntent)

		val program = livePlayer.program
		val analyticsParams = AnalyticsUtil.getProgramAnalyticsParams(program, layoutName, "Live Player", false)
		val channelId = program.channelId
		// A missing URL or name becomes an empty string rather than null in the player params.
		val streamUrl = livePlayer.resolvedUrl ?: ""
		val title = program.dataInfo?.name ?: ""

		val params = PlayerParams(streamUrl, title, "channel", null, null, channelId, analyticsParams, false, true, null, null, null, null, true, null, ArrayList(), program.system73, null, null)

		// Starts the player activity after 1000 ms. If the fragment has lost its context by then,
		// the start is skipped.
		Handler(Looper.getMainLooper()).postDelayed({
			context?.let { it.startActivity(PlayerActivity.newInstance(it, params)) }
		}, 1000)
	}


	override fun populateTexts() {
		// Not needed in this fragment
	}

	override fun onPause() {
		super.onPause()
		// Pausing the fragment sends the watched event and saves whether the player was playing
		// for a later resume. It then clears the media.
		if (scrollViewModel.livePlayer != null) {
			Logger.log(TAG, "onPause")
			LiveExoPlayer.sendWatchedEvent()
			scrollViewModel.setLastPlayerSateAfterNavigate(LiveExoPlayer.isPlaying())
			clearMediaItems()
		}
	}

	private fun clearMediaItems() {
		LiveExoPlayer.clearMediaItems()
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// Drops the binding so the destroyed view hierarchy is not kept alive by the fragment.
		_binding = null
	}

}
