/*
 * Full-screen playback screen that reads PlayerParams from its launch Intent, may run a pre-roll
 * ad, and then plays through the shared ExoPlayerSingleton. Its own control overlay takes the
 * place of the PlayerView's built-in controller. onCreate wires the overlay, view models, local
 * broadcasts and features in order and ends with requestAd. Ad skip, stop and error all meet in
 * finishAd, which starts or resumes content. playerParams is the state most features read; play
 * swaps it for a related item or an EPG pick after reporting the outgoing item's watched time and
 * progress. A main-thread handler refreshes the time bar each second, and onDestroy stops it,
 * reports, and releases the player.
 */
package com.garrilin.player

import android.app.Dialog
import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.ui.TimeBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.adapter.DetailsPlayButtonsAdapter
import com.garrilin.adapter.player.PlayerRelatedContentItemsAdapter
import com.garrilin.adapter.player.PlayerRelatedContentTitlesAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.ActivityPlayerBinding
import com.garrilin.databinding.ExoplayerControlsBinding
import com.garrilin.databinding.PlayerRcLanguagesPopupBinding
import com.garrilin.databinding.PlayerRelatedContentLayoutBinding
import com.garrilin.databinding.SubtitlesDialogBinding
import com.garrilin.enums.AvatarPickerType
import com.garrilin.enums.InsideAdState
import com.garrilin.enums.InsideChatAccess
import com.garrilin.insidead.InsideAdSdk
import com.garrilin.insidead.InsideAdView
import com.garrilin.insidead.models.InsideAd
import com.garrilin.interfaces.BibleInteractor
import com.garrilin.interfaces.ChatFragmentInteractor
import com.garrilin.interfaces.PlayerInteractor
import com.garrilin.interfaces.epg.EpgFragmentInteractor
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.player.PlayerParams
import com.garrilin.ui.activity.BaseActivity
import com.garrilin.ui.fragments.AvatarFragment
import com.garrilin.ui.fragments.ChatFragment
import com.garrilin.ui.fragments.EpgFragment
import com.garrilin.ui.fragments.bible.BibleFragment
import com.garrilin.utils.AnalyticsUtil
import com.garrilin.utils.ContentUtil
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.EpgUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.UserUtil
import com.garrilin.viewmodels.VodViewModel
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerActivity : BaseActivity(), ChatFragmentInteractor, EpgFragmentInteractor, BibleInteractor {

    val TAG: String = PlayerActivity::class.java.simpleName

    lateinit var binding: ActivityPlayerBinding
    private lateinit var controlsBinding: ExoplayerControlsBinding
    lateinit var playerViewModel: PlayerViewModel
    private lateinit var vodViewModel: VodViewModel
    /**
     * Resolved once per activity on first access and reused after that; every player call in this
     * class goes through it.
     */
    val exoPlayerSingleton: ExoPlayerSingleton by lazy { ExoPlayerSingleton.getInstance(this) }

    /**
     * Null only until onCreate reads the Intent; onCreate finishes at once when none was supplied,
     * so later code treats null as nothing to do.
     */
    var playerParams: PlayerParams? = null
    /**
     * playVideo starts the player only while this is NONE.
     */
    var insideAdState = InsideAdState.NONE
    /**
     * Kept so onDestroy can dismiss a related-content popup that is still open.
     */
    var rcPopupWindow: PopupWindow? = null
    /**
     * Tracks whether the overlay is visible; within this class only showControls and hideControls
     * change it.
     */
    var controlsVisible = true
        private set

    private var insideAdView: InsideAdView? = null
    /**
     * Set true by initializePlayer. It decides whether finishAd resumes or creates the player, and
     * it gates the end-of-playback report and release in onDestroy.
     */
    private var contentStarted = false
    /**
     * Prevents the watched event from being sent twice for one item; reset each time
     * initializePlayer starts new content.
     */
    private var playbackFinishedSent = false
    /**
     * The related item waiting on an access check; the checkAccess observer consumes it once and
     * clears it, so responses with no pending item are ignored.
     */
    private var selectedRcVod: ContentSimplified? = null
    private val progressHandler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself every 1000 ms on the main looper. initializePlayer removes any pending copy
     * before posting, so only one loop runs at a time.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            updateProgress()
            progressHandler.postDelayed(this, 1000)
        }
    }

    /**
     * Handles the two local actions registered in onCreate: one closes the screen, the other
     * pauses playback without closing it.
     */
    private val playerBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                FINISH_PLAYER_ACTION -> finish()
                PAUSE_PLAYER_ACTION -> exoPlayerSingleton.pausePlayer()
            }
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            controlsBinding.exoPlayPause.setImageResource(if (isPlaying) R.drawable.ic_baseline_pause_24 else R.drawable.play_icon)
        }

        override fun onTracksChanged(tracks: Tracks) {
            // The subtitles button shows only when the current tracks include a text track;
            // setupControls hides it until then.
            controlsBinding.exoSubtitles.visibility = if (tracks.containsType(C.TRACK_TYPE_TEXT)) View.VISIBLE else View.GONE
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // On a natural end the watched event is sent before finish; the call in onDestroy then
            // sees playbackFinishedSent and sends nothing.
            if (playbackState == Player.STATE_ENDED) {
                sendSegmentPlaybackFinishedEvents()
                finish()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            Logger.log(TAG, "player error: ${error.message}")
            // Any playback error becomes a dialog with a single OK button; what happens after it
            // is closed depends on the callback passed last.
            showCustomDialog(
                AppController.stringsMap["something_went_wrong"],
                error.message,
                R.drawable.error_dialog_icon,
                AppController.stringsMap["ok"],
                null,
                false,
                PlayerActivitySetPlayerListenersOnPlayerErrorClosure1x1(this@PlayerActivity)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // From API 33 the typed getSerializableExtra is used; older versions use the deprecated
        // untyped call with a cast.
        playerParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(PLAYER_PARAMS, PlayerParams::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(PLAYER_PARAMS) as PlayerParams?
        }
        // Without parameters there is nothing to play, so the activity closes before any view or
        // player setup.
        if (playerParams == null) {
            finish()
            return
        }

        // The custom overlay is added to the PlayerView's overlay frame while the built-in
        // controller is switched off; if overlayFrameLayout is null, the overlay is not added.
        controlsBinding = ExoplayerControlsBinding.inflate(layoutInflater)
        binding.playerView.useController = false
        binding.playerView.overlayFrameLayout?.addView(controlsBinding.root)

        val filter = IntentFilter()
        filter.addAction(FINISH_PLAYER_ACTION)
        filter.addAction(PAUSE_PLAYER_ACTION)
        // Registered locally for the two actions above; onDestroy unregisters the same receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(playerBroadcastReceiver, filter)

        // The view models must exist before the like, wishlist and live-update setup use them.
        // requestAd comes last because for offline videos it starts playback at once.
        setUpViewModels()
        setupControls()
        setupSwipeTouchListeners()
        setupLikeFeature()
        setupWishlistFeature()
        observeLiveChannelUpdates()
        setupTitle()
        requestAd()
    }

    private fun setUpViewModels() {
        playerViewModel = ViewModelProvider(this)[PlayerViewModel::class.java]
        vodViewModel = ViewModelProvider(this)[VodViewModel::class.java]

        // Answers a related-content access check. With access, the item moves on to language
        // choice; otherwise a background coroutine runs with the item.
        vodViewModel.checkAccess.observe(this) { response ->
            val vod = selectedRcVod ?: return@observe
            selectedRcVod = null
            if (response.contentResponse?.hasAccess == true) {
                openRcLanguagesPopup(vod)
            } else {
                lifecycleScope.launch(Dispatchers.IO, block = PlayerActivitySetUpViewModelsClosure4x1(vod, this))
            }
        }
    }

    private fun observeLiveChannelUpdates() {
        // A non-null update replaces playerParams, rebuilds the title and restarts the player on
        // the new stream; null values are ignored.
        playerViewModel.programUpdate.observe(this, PlayerActivitySamAndroidxLifecycleObserverClosure0<PlayerParams?> { params ->
            if (params != null) {
                Logger.log(TAG, "live programme updated")
                playerParams = params
                setupTitle()
                initializePlayer()
            }
        })
        lifecycleScope.launch(block = PlayerActivityObserveLiveChannelUpdatesClosure2x1(this))
    }

    private fun setupTitle() {
        controlsBinding.exoTitle.text = playerParams?.title
        val image = playerParams?.previewImage
        // A null or empty preview leaves the earlier image in place, since nothing here clears it.
        if (!image.isNullOrEmpty()) {
            Glide.with(this).load(image).into(controlsBinding.contentImage)
        }
        // These checks depend on the current params, so this runs again whenever playerParams
        // changes, from play and from live updates.
        controlsBinding.exoRelatedContentWrapper.visibility =
            if (playerParams?.vodInTabList.isNullOrEmpty()) View.GONE else View.VISIBLE
        controlsBinding.exoEpg.visibility = if (playerParams?.showEpg == true) View.VISIBLE else View.GONE
        // Sharing needs a vod with an id: type "vod" with an empty id still hides the button.
        controlsBinding.exoShare.visibility = if (playerParams?.type == "vod" && !playerParams?.id.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    private fun setupControls() {
        controlsBinding.exoClose.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        controlsBinding.exoPlayPause.setOnClickListener {
            // Toggles on isPlaying; while no player exists, a tap goes to playVideo.
            if (exoPlayerSingleton.player?.isPlaying == true) exoPlayerSingleton.pausePlayer() else playVideo()
        }
        // Each step is 10 s, and seekBy clamps backward seeks at 0.
        controlsBinding.exoForwardButton.setOnClickListener { seekBy(SEEK_STEP_MS) }
        controlsBinding.exoRewindButton.setOnClickListener { seekBy(-SEEK_STEP_MS) }
        controlsBinding.exoVolume.setOnCheckedChangeListener { _, muted ->
            exoPlayerSingleton.player?.volume = if (muted) 0F else 1F
        }
        controlsBinding.exoRotate.setOnClickListener {
            requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
        controlsBinding.exoChat.setOnClickListener { openChat() }
        controlsBinding.exoRelatedContentWrapper.setOnClickListener { openRelatedContentPopUpWindow() }
        controlsBinding.skipIntroButton.setOnClickListener {
            // skipToSeconds is converted to milliseconds before seeking. The button hides either
            // way, and updateProgress may show it again if the target lies inside the window.
            playerParams?.skipToSeconds?.let { exoPlayerSingleton.player?.seekTo(DateTimeUtil.secondsToMilliseconds(it.toLong())) }
            controlsBinding.skipIntroButton.visibility = View.GONE
        }
        // Dragging only updates the position label; the player seeks once, on release, unless the
        // scrub was cancelled.
        controlsBinding.exoProgress.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {}

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                controlsBinding.exoPosition.text = DateTimeUtil.parseTimehhmmss(position)
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                if (!canceled) exoPlayerSingleton.player?.seekTo(position)
            }
        })
        // Panels share openFragment, which replaces whatever fragment the container held.
        controlsBinding.exoEpg.setOnClickListener { openFragment(binding.epgFragmentContainer, EpgFragment.newInstance(EpgUtil.getEpgType(PreferencesManager.getBasicReseller()?.epgType), null, "EPG")) }
        controlsBinding.exoBible.setOnClickListener { openFragment(binding.bibleFragmentContainer, BibleFragment.newInstance("from_screen_player")) }
        controlsBinding.exoSubtitles.setOnClickListener { openSubtitlesDialog() }
        controlsBinding.exoShare.setOnClickListener { shareContent() }
        // Controls are hidden before entering picture-in-picture so they are not drawn in the
        // small window.
        controlsBinding.exoPip.setOnClickListener {
            hideControls()
            enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        }
        // Skip-intro and subtitles start hidden; updateProgress and onTracksChanged show them when
        // they apply.
        controlsBinding.skipIntroButton.visibility = View.GONE
        controlsBinding.exoBible.visibility =
            if (PreferencesManager.getFullReseller()?.appSettings?.any { it.tag == "bible" } == true) View.VISIBLE else View.GONE
        controlsBinding.exoPip.visibility =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) View.VISIBLE else View.GONE
        controlsBinding.exoSubtitles.visibility = View.GONE
        binding.mainPollView.visibility = View.GONE
        binding.chatFragmentContainer.visibility = View.GONE
        binding.epgFragmentContainer.visibility = View.GONE
        binding.playerPrerollVideoWrapper.visibility = View.GONE
    }

    private fun setupSwipeTouchListeners() {
        binding.playerView.setOnTouchListener(PlayerActivitySetupSwipeTouchListenersClosure(this))
    }

    private fun setupLikeFeature() {
        // Called again from play, so the selected state, icon and click handler are reset for each
        // new item.
        val params = playerParams ?: return
        if (params.type != "vod" || params.id.isNullOrEmpty()) {
            controlsBinding.exoLike.visibility = View.GONE
            return
        }
        // The selected state is seeded from params, and a null likedByUser counts as not liked.
        controlsBinding.exoLike.isSelected = params.likedByUser == true
        updateLikeIcon()
        controlsBinding.exoLike.setOnClickListener {
            val id = playerParams?.id ?: return@setOnClickListener
            // Users who skipped login get a register prompt instead of a toggle.
            if (PreferencesManager.getLoggedWithSkip()) {
                showCustomDialog(
                    null,
                    AppController.stringsMap["you_need_to_register_to_rate"],
                    null,
                    AppController.stringsMap["register"],
                    AppController.stringsMap["cancel"],
                    true,
                    PlayerActivitySetupLikeFeatureClosure1x1(this)
                )
            } else if (controlsBinding.exoLike.isSelected) {
                // The UI flips at once, without waiting on the view model's request.
                controlsBinding.exoLike.isSelected = false
                vodViewModel.unlikeVod(id)
                updateLikeIcon()
            } else {
                controlsBinding.exoLike.isSelected = true
                vodViewModel.likeVod(id)
                updateLikeIcon()
                // Only liking sends an analytics event; unliking sends none.
                playerParams?.let { SegmentEvents.contentEvent("Content Liked", it.analytics) }
            }
        }
    }

    private fun updateLikeIcon() {
        controlsBinding.exoLike.setImageResource(
            if (controlsBinding.exoLike.isSelected) R.drawable.ic_baseline_favorite_24 else R.drawable.favorite_icon
        )
    }

    private fun setupWishlistFeature() {
        val params = playerParams ?: return
        if (params.type != "vod" || params.id.isNullOrEmpty()) {
            controlsBinding.exoMyList.visibility = View.GONE
            return
        }
        // Seeded from params, where a null hasInWishlist counts as not in the list.
        controlsBinding.exoMyList.isSelected = params.hasInWishlist == true
        updateWishlistIcon()
        controlsBinding.exoMyList.setOnClickListener {
            val id = playerParams?.id ?: return@setOnClickListener
            if (PreferencesManager.getLoggedWithSkip()) {
                showCustomDialog(
                    null,
                    AppController.stringsMap["you_need_register_to_use_favorites"],
                    null,
                    AppController.stringsMap["register"],
                    AppController.stringsMap["cancel"],
                    true,
                    PlayerActivitySetupWishlistFeatureClosure1x1(this)
                )
            } else if (controlsBinding.exoMyList.isSelected) {
                controlsBinding.exoMyList.isSelected = false
                // Removal is keyed by the content id and the user profile id.
                vodViewModel.removeFromWishlist(id, UserUtil.getUserProfileId())
                updateWishlistIcon()
                playerParams?.let { SegmentEvents.contentEvent("Content Removed from Wishlist", it.analytics) }
            } else {
                controlsBinding.exoMyList.isSelected = true
                // The added item is sent as a JSON object, e.g. {"type":"vod","contentId":"42"}
                // for id "42".
                val item = JsonObject()
                item.addProperty("type", "vod")
                item.addProperty("contentId", id)
                vodViewModel.addToWishlist(item, UserUtil.getUserProfileId())
                updateWishlistIcon()
                playerParams?.let { SegmentEvents.contentEvent("Content Added to Wishlist", it.analytics) }
            }
        }
    }

    private fun updateWishlistIcon() {
        controlsBinding.exoMyList.setImageResource(
            if (controlsBinding.exoMyList.isSelected) R.drawable.ic_baseline_playlist_add_check_24 else R.drawable.add_icon
        )
    }

    private fun requestAd() {
        // Offline videos skip the ad and start straight away.
        if (playerParams?.offlineVideo == true) {
            initializePlayer()
            return
        }
        val adView = InsideAdView(this)
        insideAdView = adView
        binding.insideAdContainerRight.addView(adView)
        // The global SDK callback is pointed at this activity; onDestroy clears it only while it
        // is still of the type set here.
        InsideAdSdk.insideAdCallback = PlayerActivityRequestAdClosure1x1(this)
        adView.requestAd("Video Player", false)
    }

    /**
     * Shows the ad container as soon as an ad arrives, before it has loaded.
     */
    fun handleInsideAdReceived(insideAd: InsideAd) {
        Logger.log(TAG, "ad ${insideAd.name} received, waiting for it to load")
        binding.insideAdContainerRight.visibility = View.VISIBLE
    }

    /**
     * Logs the displayed ad under the same placement name used in the request.
     */
    fun handleInsideAdLoaded(name: String?, adType: String?) {
        SegmentEvents.adDisplayedEvent("Video Player", name, adType)
        binding.insideAdContainerRight.visibility = View.VISIBLE
    }

    /**
     * Skip, stop and error all end the ad the same way, through finishAd.
     */
    fun handleInsideAdSkipped() {
        finishAd()
    }

    fun handleInsideAdStop() {
        finishAd()
    }

    fun handleInsideAdError() {
        finishAd()
    }

    // The content starts (or resumes) once the pre-roll ad is over or unavailable
    private fun finishAd() {
        insideAdView?.stopAd()
        binding.insideAdContainerRight.removeAllViews()
        binding.insideAdContainerRight.visibility = View.GONE
        insideAdView = null
        // If content already began, it only resumes, and playVideo still depends on insideAdState;
        // otherwise this is the first start and the player is built.
        if (contentStarted) playVideo() else initializePlayer()
    }

    private fun initializePlayer() {
        val params = playerParams ?: return
        // Per-item reset: the content counts as started, and a fresh watched event may be sent for
        // it.
        contentStarted = true
        playbackFinishedSent = false
        exoPlayerSingleton.createPlayer()
        val player = exoPlayerSingleton.player ?: return
        // Removing first keeps a single listener attached when this runs again on the same player,
        // as after a live update or play.
        player.removeListener(playerListener)
        player.addListener(playerListener)
        binding.playerView.player = player
        // Offline playback reads from the download cache with HTTP behind it; a null write-sink
        // factory means nothing new is written to the cache.
        val cacheDataSourceFactory = if (params.offlineVideo) {
            CacheDataSource.Factory()
                .setCache(AppController.videosDownloadCache)
                .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
                .setCacheWriteDataSinkFactory(null)
        } else {
            null
        }
        exoPlayerSingleton.play(params.url, cacheDataSourceFactory)
        val cwInfo = params.continueWatchingInfo
        // A temporary resume point wins over the saved one: with temp null and saved 120000, this
        // calls seekTo(120000), while null or 0 starts from the beginning.
        val startPosition = cwInfo?.tempLastWatchIndex ?: cwInfo?.lastWatchedIndex
        if (startPosition != null && startPosition > 0) {
            player.seekTo(startPosition)
        }
        // Restarts the once-a-second progress loop after dropping any pending tick.
        progressHandler.removeCallbacks(progressRunnable)
        progressHandler.post(progressRunnable)
    }

    fun playVideo() {
        // Starts or resumes only while no ad state is active; otherwise the call does nothing.
        if (insideAdState == InsideAdState.NONE) {
            exoPlayerSingleton.startPlayer()
        }
    }

    private fun seekBy(offsetMs: Long) {
        val player = exoPlayerSingleton.player ?: return
        // Clamped only at 0: at 4000 ms, a 10000 rewind seeks to 0, and forward seeks past the end
        // are left to the player.
        player.seekTo((player.currentPosition + offsetMs).coerceAtLeast(0))
    }

    private fun updateProgress() {
        val player = exoPlayerSingleton.player ?: return
        val position = player.currentPosition
        // Until the duration is known, the player reports C.TIME_UNSET, which is negative, so it
        // is floored to 0 for the bar and label.
        val duration = player.duration.coerceAtLeast(0)
        controlsBinding.exoProgress.setDuration(duration)
        controlsBinding.exoProgress.setPosition(position)
        controlsBinding.exoPosition.text = DateTimeUtil.parseTimehhmmss(position)
        controlsBinding.exoDuration.text = DateTimeUtil.parseTimehhmmss(duration)

        val params = playerParams ?: return
        val skipAt = params.showSkipIntroButtonAtSeconds
        val skipFor = params.showSkipIntroButtonForSeconds
        // The skip window needs all three values; if any is missing, the button keeps its current
        // visibility.
        if (skipAt != null && skipFor != null && params.skipToSeconds != null) {
            val seconds = DateTimeUtil.millisecondsToSeconds(position)
            // With skipAt 30 and skipFor 10, the button shows while seconds is at least 30 and
            // below 40.
            controlsBinding.skipIntroButton.visibility =
                if (seconds >= skipAt && seconds < skipAt + skipFor) View.VISIBLE else View.GONE
        }
    }

    /**
     * Both this and hideControls return the new visibility state so callers can use the result
     * directly.
     */
    fun showControls(): Boolean {
        controlsBinding.root.visibility = View.VISIBLE
        controlsVisible = true
        return controlsVisible
    }

    fun hideControls(): Boolean {
        controlsBinding.root.visibility = View.GONE
        controlsVisible = false
        return controlsVisible
    }

    fun openRelatedContentPopUpWindow() {
        val layouts = playerParams?.vodInTabList
        // Nothing opens when there are no related layouts.
        if (layouts.isNullOrEmpty()) return
        val popupBinding = PlayerRelatedContentLayoutBinding.inflate(layoutInflater)
        val popup = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        rcPopupWindow = popup

        // Picking an item closes the popup and starts an access check; the answer comes back
        // through the checkAccess observer, which reads selectedRcVod.
        val onItemClick = { vod: ContentSimplified ->
            popup.dismiss()
            selectedRcVod = vod
            vodViewModel.checkAccess(vod.id, "vod", UserUtil.getAccountProfileId(), true, "", "")
        }
        popupBinding.playerRcRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The first layout's items show first; tapping a title swaps in that layout's items with
        // the same click handler.
        popupBinding.playerRcRv.adapter =
            PlayerRelatedContentItemsAdapter(layouts[0].content.orEmpty(), this, Glide.with(this), onItemClick)
        popupBinding.playerRcTitleRv.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        popupBinding.playerRcTitleRv.adapter = PlayerRelatedContentTitlesAdapter(layouts, this, { layout ->
            popupBinding.playerRcRv.adapter =
                PlayerRelatedContentItemsAdapter(layout.content.orEmpty(), this, Glide.with(this), onItemClick)
        }, layouts.size > 1)
        popupBinding.playerRcDropdown.visibility = View.GONE

        popup.showAtLocation(binding.root, Gravity.BOTTOM, 0, 0)
    }

    private fun openRcLanguagesPopup(vod: ContentSimplified) {
        val streams = vod.streams.orEmpty()
        // With zero or one stream there is no choice: one stream plays in its language, and none
        // plays with an empty language code.
        if (streams.size <= 1) {
            playRcVod(vod, streams.firstOrNull()?.languageCode ?: "")
            return
        }
        val popupBinding = PlayerRcLanguagesPopupBinding.inflate(layoutInflater)
        val popup = PopupWindow(
            popupBinding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        popupBinding.rcLanguagesRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        popupBinding.rcLanguagesRv.adapter = DetailsPlayButtonsAdapter(
            streams, false, this, false, true, vod.id,
            { langCode: String ->
                popup.dismiss()
                playRcVod(vod, langCode)
            },
            null
        )
        popup.showAtLocation(binding.root, Gravity.CENTER, 0, 0)
    }

    private fun playRcVod(vod: ContentSimplified, languageCode: String) {
        // Runs on the IO dispatcher with the item and the chosen language code.
        lifecycleScope.launch(Dispatchers.IO, block = PlayerActivityPlayRcVodClosure(vod, languageCode, this))
    }

    /**
     * Builds new params for the picked related item, keeping the current related list so the popup
     * still works, and plays it in place of the current one.
     */
    fun handleResult(vod: ContentSimplified, url: String) {
        play(PlayerParams(
            url,
            vod.findVideoOnDemandInfo().title,
            "vod",
            null,
            playerParams?.vodInTabList,
            vod.id,
            AnalyticsUtil.getAnalyticsParams(vod),
            showSkipIntroButtonAtSeconds = vod.showSkipIntroButtonAtSeconds,
            showSkipIntroButtonForSeconds = vod.showSkipIntroButtonForSeconds,
            skipToSeconds = vod.skipToSeconds,
            previewImage = vod.image,
            contentProvider = vod.contentProvider,
            categoriesMetadata = null,
            likedByUser = vod.likedByUser,
            hasInWishlist = vod.hasInWishlist
        ))
    }

    // Other content plays here, in place of the current one
    private fun play(params: PlayerParams) {
        // The watched event and progress report must use the outgoing params and player position,
        // so they run before playerParams is replaced.
        sendSegmentPlaybackFinishedEvents()
        reportContinueWatching()
        playerParams = params
        setupTitle()
        setupLikeFeature()
        setupWishlistFeature()
        // initializePlayer resets the per-item flags, so the new item can send its own watched
        // event.
        initializePlayer()
    }

    private fun openFragment(container: ViewGroup, fragment: Fragment) {
        // The container is made visible first; replace leaves at most one fragment in it.
        container.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
    }

    private fun closeFragment(container: ViewGroup) {
        // Removes whatever fragment the container holds, if any, and hides the container either
        // way.
        supportFragmentManager.findFragmentById(container.id)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        container.visibility = View.GONE
    }

    // The player's text tracks, by language; the one tapped becomes the shown subtitles
    private fun openSubtitlesDialog() {
        val languages = exoPlayerSingleton.getAvailableSubtitles()
        val dialogBinding = SubtitlesDialogBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(dialogBinding.root)
        dialogBinding.subtitlesDialogTitle.text = AppController.stringsMap["subtitles"]
        dialogBinding.subtitlesList.adapter = ArrayAdapter(this, R.layout.dropdown_item_player, languages)
        // The tapped position indexes the same languages list the adapter shows, so both stay in
        // step.
        dialogBinding.subtitlesList.setOnItemClickListener { _, _, position, _ ->
            exoPlayerSingleton.setSubtitles(languages[position])
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun shareContent() {
        val params = playerParams ?: return
        SegmentEvents.contentEvent("Share Content", params.analytics)
        // getShareMessage yields a pair: first becomes the subject, second the body text.
        val shareMessage = ContentUtil.getShareMessage(PreferencesManager.getFullReseller(), params.title, params.id)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareMessage.first)
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage.second)
        startActivity(Intent.createChooser(shareIntent, AppController.stringsMap["share_via"]))
    }

    private fun openChat() {
        val params = playerParams ?: return
        val contentId = params.id ?: return
        // Chat needs an avatar; an empty user image opens the avatar prompt instead.
        val access = if (UserUtil.getUserImage().isEmpty()) InsideChatAccess.DENIED_MISSING_AVATAR else InsideChatAccess.GRANTED
        if (access == InsideChatAccess.DENIED_MISSING_AVATAR) {
            showAvatarPickerPrompt()
            return
        }
        // The poll view is hidden while chat opens.
        binding.mainPollView.visibility = View.GONE
        openFragment(binding.chatFragmentContainer, ChatFragment.newInstance(contentId, params.analytics))
        SegmentEvents.insideChatEvent("Inside Chat Opened", params.analytics)
    }

    private fun showAvatarPickerPrompt() {
        // The playing state is read before pausing, so the coroutine below receives the state from
        // before the prompt.
        val isPlaying = exoPlayerSingleton.player?.isPlaying == true
        exoPlayerSingleton.pausePlayer()
        val fragment = AvatarFragment.newInstance(AvatarPickerType.PROMPT_TO_CONTINUE)
        fragment.show(supportFragmentManager, "avatar_picker")
        lifecycleScope.launch(block = PlayerActivityShowAvatarPickerPromptClosure(fragment, isPlaying, this))
    }

    fun hideAndRemoveFullChat() = closeFragment(binding.chatFragmentContainer)

    fun restoreChat() {
        // Shows the chat container again only if a fragment is still attached to it.
        if (supportFragmentManager.findFragmentById(R.id.chat_fragment_container) != null) {
            binding.chatFragmentContainer.visibility = View.VISIBLE
        }
    }

    fun hideEpgFragment() = closeFragment(binding.epgFragmentContainer)

    fun sendSegmentPlaybackFinishedEvents() {
        // Sent at most once per item and only after content started; the position is reported in
        // seconds, or 0 when no player exists.
        if (playbackFinishedSent || !contentStarted) return
        val params = playerParams ?: return
        val position = exoPlayerSingleton.player?.currentPosition ?: 0
        SegmentEvents.videoContentWatched(params.analytics, DateTimeUtil.millisecondsToSeconds(position).toInt())
        playbackFinishedSent = true
    }

    private fun reportContinueWatching() {
        // Only vod items with an id and a live player report, and the position is converted to
        // seconds before it reaches the interactor.
        val id = playerParams?.id ?: return
        if (playerParams?.type != "vod") return
        val position = exoPlayerSingleton.player?.currentPosition ?: return
        playerInteractor?.onCWProgressUpdated(id, DateTimeUtil.millisecondsToSeconds(position))
    }

    override fun onCloseButtonClick() {
        hideAndRemoveFullChat()
    }

    // A programme picked in the EPG panel plays here, in place of the current content
    override fun onProgramClicked(playerParams: PlayerParams) {
        hideEpgFragment()
        play(playerParams)
    }

    override fun onBibleCloseButtonClick() = closeFragment(binding.bibleFragmentContainer)

    override fun populateTexts() {
        // Skipped until controlsBinding has been set, since these labels live on the overlay.
        if (!::controlsBinding.isInitialized) return
        controlsBinding.exoRelatedContentText.text = AppController.stringsMap["related_content"]
        controlsBinding.skipIntroButton.text = AppController.stringsMap["skip_intro"]
    }

    override fun onPause() {
        super.onPause()
        // Playback continues in picture-in-picture; otherwise leaving the screen pauses it.
        if (!isInPictureInPictureMode) exoPlayerSingleton.pausePlayer()
    }

    override fun onDestroy() {
        // The progress loop stops first so no tick reads the player during release.
        progressHandler.removeCallbacks(progressRunnable)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerBroadcastReceiver)
        rcPopupWindow?.dismiss()
        // Reports and release run only once content has started; a screen closed during the ad
        // skips them.
        if (contentStarted) {
            sendSegmentPlaybackFinishedEvents()
            reportContinueWatching()
            exoPlayerSingleton.player?.removeListener(playerListener)
            exoPlayerSingleton.releasePlayer()
        }
        // The global ad callback is cleared only while it is still the type set by requestAd.
        if (InsideAdSdk.insideAdCallback is PlayerActivityRequestAdClosure1x1) {
            InsideAdSdk.insideAdCallback = null
        }
        // playerInteractor is static, so it is cleared here, and a later screen must call
        // setPlayerInteractor again.
        playerInteractor = null
        super.onDestroy()
    }

    companion object {
        private const val PLAYER_PARAMS = "player_params"
        private const val FINISH_PLAYER_ACTION = "finish_player_activity"
        private const val PAUSE_PLAYER_ACTION = "pause_player"
        private const val SEEK_STEP_MS = 10_000L

        /**
         * Shared across all instances; set through setPlayerInteractor and read by
         * reportContinueWatching.
         */
        private var playerInteractor: PlayerInteractor? = null

        fun newInstance(context: Context, playerParams: PlayerParams): Intent {
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra(PLAYER_PARAMS, playerParams)
            // NEW_TASK allows the Intent to be started from a Context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }

        fun setPlayerInteractor(interactor: PlayerInteractor) {
            playerInteractor = interactor
        }
    }
}
