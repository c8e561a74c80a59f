/*
 * Shows the detail screen for one on-demand title and drives everything on it: metadata text,
 * artwork, a trailer player, like, dislike, wishlist and share buttons, play or purchase actions,
 * and offline downloads. onViewCreated takes the content from the arguments or the saved state and
 * hands it to loadScreen, which fills each part of the screen and wires its click handlers.
 * Network work runs in lifecycleScope coroutines on the IO dispatcher, and the results come back
 * through the two public handleResult overloads, one to launch the player and one to start a
 * download. Two java.util.Timer instances poll state once a second: the trailer seek bar, and the
 * download progress until the download reaches a final state. Lifecycle callbacks release the
 * trailer player, and onResume re-applies like, wishlist and watch-progress state cached in
 * VideoStateManager.
 */
package com.garrilin.ui.fragments.vod_details

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.offline.Download
import androidx.media3.ui.TimeBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonObject
import com.garrilin.R
import com.garrilin.adapter.DetailsPlayButtonsAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentVodDetailsBinding
import com.garrilin.databinding.TrailersPlayerControlsBinding
import com.garrilin.enums.BottomNavItems
import com.garrilin.interfaces.PlayerInteractor
import com.garrilin.models.ContinueWatchingInfo
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.player.PlayerParams
import com.garrilin.models.reseller.BasicReseller
import com.garrilin.models.reseller.Reseller
import com.garrilin.player.PlayerActivity
import com.garrilin.repositories.ResellerRepository
import com.garrilin.ui.activity.SubscriptionActivity
import com.garrilin.ui.dialogs.BuyVodDialog
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.dialogs.LoadingDialog
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.ui.fragments.purchase_links.PurchaseLinksBottomSheetFragment
import com.garrilin.utils.AnalyticsUtil
import com.garrilin.utils.ContentUtil
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.ImageUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.UserUtil
import com.garrilin.utils.VideoStateManager
import com.garrilin.utils.applyDefaultForegroundResellerColor
import com.garrilin.utils.applyDefaultResellerColor
import com.garrilin.utils.applyFade
import com.garrilin.utils.getAsColor
import com.garrilin.utils.makeTextViewResizable
import com.garrilin.utils.download.DownloadUtil
import com.garrilin.utils.download.MyDownloadHelper
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.PurchaseLinkViewModel
import com.garrilin.viewmodels.VodViewModel
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements PlayerInteractor and registers itself with PlayerActivity just before starting it, so
 * progress and open-content callbacks from the player arrive at onCWProgressUpdated and
 * openContentById.
 */
class VodDetailsFragment : BaseFragment(), PlayerInteractor {

    private val TAG: String = VodDetailsFragment::class.java.simpleName

    private var _binding: FragmentVodDetailsBinding? = null
    /**
     * Non-null view over _binding, which is set in onCreateView; reading it before that throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Reseller branding read once in onViewCreated; it supplies every screen colour, and when it
     * is null setDetailsColors leaves the layout colours as they are.
     */
    private var basicReseller: BasicReseller? = null
    /**
     * Full reseller read once in onViewCreated; it controls whether like and dislike are shown and
     * is passed to the share message builder.
     */
    private var reseller: Reseller? = null

    /**
     * The title shown on this screen; onResume, the player progress callback and
     * onSaveInstanceState all read it, and it is the only thing written to the saved state.
     */
    private var content: ContentSimplified? = null

    /**
     * Position and media index stored by releasePlayer and read by startVideoPlayer's seekTo, so a
     * trailer player rebuilt on the same fragment resumes where the previous one was released.
     */
    private var playbackPosition: Long = 0
    private var currentItem: Int = 0
    private var player: ExoPlayer? = null
    /**
     * True after pausePlayer and false after startPlayer; the play/pause button reads it to decide
     * which of the two to call.
     */
    private var playerPaused: Boolean = false
    /**
     * Set when a player is built and cleared on its first STATE_READY, so the image-to-video swap,
     * the seek-bar timer and the first display of the controls run once per player rather than
     * after every rebuffer.
     */
    private var playerStarting: Boolean = false

    /**
     * Inflated in onViewCreated without attaching it, then added to the video view by
     * startVideoPlayer, because the built-in controller is turned off.
     */
    private lateinit var controlsBinding: TrailersPlayerControlsBinding
    /**
     * Tracks whether the custom controls wrapper is shown; tapping the video toggles it, and the
     * delayed auto-hide checks it.
     */
    private var controlsVisible = false

    /**
     * Last state seen by the download polling timer; the download click handler uses it to tell
     * whether a click while disabled should cancel a running download.
     */
    private var lastDownloadState: Int? = null
    /**
     * Drives the trailer seek bar. A cancelled java.util.Timer rejects new tasks, so every cancel
     * in this class is followed by assigning a new Timer before startTimer can schedule again.
     */
    private var timer = Timer()

    /**
     * Kept so downloadVod can dismiss the language chooser once a language is picked.
     */
    private var languagesPopupWindow: PopupWindow? = null

    /**
     * The activity-scoped instance, shared with the host activity; only darkenScreen is called on
     * it, around the language popup.
     */
    private lateinit var vodViewModelActivity: VodViewModel
    /**
     * The fragment-scoped instance, used for like, dislike and wishlist requests.
     */
    private lateinit var vodViewModel: VodViewModel
    private lateinit var purchaseLinkViewModel: PurchaseLinkViewModel
    private lateinit var mainViewModel: MainViewModel

    /**
     * Other titles of the tab this screen was opened from, copied into the PlayerParams passed to
     * the player.
     */
    private var vodInTabList: List<AppLayoutSimplified>? = null

    /**
     * Permits the delayed auto-hide to close the controls; it is false while paused or while the
     * seek bar is being dragged, so the controls stay up then.
     */
    private var shouldHideControls = true
    /**
     * True means a click on the download button may start a download; false means the title is
     * downloading or fully downloaded, and a click can then only cancel a running download.
     */
    var isDownloadClickEnabled = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching to the container, as Fragment.onCreateView requires; the
        // returned root becomes the fragment view.
        _binding = FragmentVodDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.log(TAG, "onViewCreated")
        // The controls take the video view as parent for layout parameters but are not attached
        // here; startVideoPlayer adds them.
        controlsBinding = TrailersPlayerControlsBinding.inflate(layoutInflater, binding.detailsVideoView, false)

        // VodViewModel is fetched twice on purpose: here it is scoped to this fragment, and on the
        // next line to the activity, giving two separate instances.
        vodViewModel = ViewModelProvider(this)[VodViewModel::class.java]
        vodViewModelActivity = ViewModelProvider(requireActivity())[VodViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        purchaseLinkViewModel = ViewModelProvider(this)[PurchaseLinkViewModel::class.java]
        // Branding and reseller flags are read before loadScreen, because setLike, setDislike and
        // the share action depend on reseller.
        basicReseller = PreferencesManager.getBasicReseller()
        reseller = PreferencesManager.getFullReseller()

        val arguments = arguments
        if (arguments != null) {
            // Content from the arguments takes precedence. The saved-state branch runs only when
            // arguments exist but lack this key and the field is still null; when arguments is
            // null nothing is restored here.
            if (arguments.containsKey("video_on_demand")) {
                val featured: ContentSimplified? = arguments.serializable("video_on_demand", ContentSimplified::class.java)
                content = featured
            } else if (content == null) {
                content = savedInstanceState?.serializable("video_on_demand", ContentSimplified::class.java)
            }
            // The screen is filled only when both the content and its hasAccess flag are non-null;
            // with hasAccess null every view keeps its layout defaults.
            content?.let { vod -> vod.hasAccess?.let { loadScreen(vod, it) } }

            if (arguments.containsKey("vod_in_tab")) {
                // The array arrives as a Serializable and is cast unchecked to
                // Array<AppLayoutSimplified>; any other type would throw a ClassCastException
                // here.
                val vodArray = arguments.getSerializable("vod_in_tab") as Array<AppLayoutSimplified>
                vodInTabList = vodArray.toList()
            }

            // Clearing the arguments means a later onViewCreated on this same instance finds no
            // keys, so it keeps the content already in the field, or takes it from the saved
            // state.
            arguments.clear()
        }

        // Both observers use viewLifecycleOwner, so they stop with the view and are registered
        // again if the view is recreated.
        setupViewModels()
        setDetailsColors()
    }

    /**
     * Chooses the play area by three cases. An unpublished title hides all play buttons and shows
     * a "coming" date. A title the user can access gets one button per language stream, or a
     * single Watch button. Without access a single button is shown that either opens the in-app
     * purchase flow or shows a buy-on-web dialog. The rest of the screen is filled the same way in
     * every case.
     */
    private fun loadScreen(vod: ContentSimplified, hasAccess: Boolean) {
        Logger.log(TAG, "loadScreen ${vod.id}")
        SegmentEvents.screenVisited("Content Details", AnalyticsUtil.getAnalyticsParams(vod))
        SegmentEvents.contentEvent("Content Viewed", AnalyticsUtil.getAnalyticsParams(vod))

        if (!DateTimeUtil.isContentPublished(vod.publishStartDate)) {
            hideAllPlayButtons()
            showVodNotPublishedText(vod.publishStartDate!!)
        } else if (hasAccess) {
            if (vod.hasMultipleLanguageStreams()) {
                setPlayButtonsAdapter(vod)
            } else {
                showOnlyOnePlayButton()
                setSinglePlayButtonListener(vod)
            }
        } else {
            showOnlyOnePlayButton()
            if (ResellerProvider.usesInAppPurchase()) {
                lockButton(vod)
                setLockedButtonClick(vod)
            } else {
                setInaccessibleContentButtonClick()
            }
        }
        setImage(vod)

        // A null hasTrailer counts as no trailer, and the artwork from setImage stays visible.
        if (vod.hasTrailer == true) {
            playTrailer(vod)
            // Controls are wired after playback has been requested; the player they act on is
            // created later, by startVideoPlayer, so their handlers use player?. and do nothing
            // until it exists.
            setupPlayerControls()
        }

        // The buy button appears only when purchase links exist; otherwise its visibility is left
        // as the layout defines it.
        if(!vod.purchaseLinks.isNullOrEmpty()) {
            showBuyButton()
            setBuyButtonClickListener(vod)
        }

        setTitle(vod)
        setDateRatingDuration(vod)
        setDescription(vod)
        setCast(vod)
        setDirector(vod)
        setAudio(vod)
        setLike(vod)
        setDislike(vod)
        setHasInWishlist(vod.hasInWishlist)
        setAddToListButtonActions(vod)
        setShareButtonAction(vod)
        setDownloadButton(vod)
        setupCwProgressBar(vod)
    }

    private fun setupViewModels() {
        // Opens the returned external link in whatever app handles ACTION_VIEW, but only for http
        // or https URLs; an empty URL or any other scheme is ignored without feedback.
        purchaseLinkViewModel.getExternalLinkLiveData().observe(viewLifecycleOwner) { externalLink ->
            val url = externalLink?.url.orEmpty()
            if (url.isNotEmpty()) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                }
            }
        }

        // Shows or dismisses the loading dialog as the purchase-link request starts and ends; both
        // look it up under the same tag.
        purchaseLinkViewModel.isLoading().observe(viewLifecycleOwner) { isLoading ->
            if(isLoading) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
            }
        }
    }

    /**
     * Each colour setter is applied only when branding exists; each one further skips any colour
     * that is missing or that getAsColor cannot parse.
     */
    private fun setDetailsColors() {
        basicReseller?.let { reseller ->
            setBackgroundColor(reseller)
            setTitleColor(reseller)
            setDescriptionColor(reseller)
            setMetadataColor(reseller)
            setActiveButtonsColor(reseller)
            setPlayButtonColor(reseller)
            setBuyButtonColor(reseller)
        }
    }

    private fun setPlayButtonColor(reseller: BasicReseller) {
        binding.detailsPlayButton.applyDefaultResellerColor(reseller)
        binding.detailsPlayButtonText.applyDefaultForegroundResellerColor(reseller)
        binding.detailsPlayIcon.applyDefaultForegroundResellerColor(reseller)
    }

    private fun setBuyButtonColor(reseller: BasicReseller) {
        binding.detailsBuyButton.applyDefaultResellerColor(reseller)
        binding.detailsBuyButtonText.applyDefaultForegroundResellerColor(reseller)
    }

    /**
     * Switches the play area to the single button and labels it with the "watch_now" string;
     * callers may then replace the icon and label, as lockButton does.
     */
    private fun showOnlyOnePlayButton() {
        binding.detailsPlayButton.visibility = View.VISIBLE
        binding.detailsPlayButtonsRv.visibility = View.GONE
        binding.vodNotPublishedTv.visibility = View.GONE
        binding.detailsPlayButtonText.text = AppController.stringsMap["watch_now"]
    }

    /**
     * Leaves vodNotPublishedTv untouched so that showVodNotPublishedText can show it next.
     */
    private fun hideAllPlayButtons() {
        binding.detailsPlayButton.visibility = View.GONE
        binding.detailsPlayButtonsRv.visibility = View.GONE
    }

    private fun showVodNotPublishedText(publishStartDate: Long) {
        // Formed as the "coming" string, a space, then the formatted publish start date.
        binding.vodNotPublishedTv.text = "${AppController.stringsMap["coming"]} ${DateTimeUtil.formatDate(publishStartDate)}"
        binding.vodNotPublishedTv.visibility = View.VISIBLE
    }

    /**
     * The lock icon replaces the play icon; the label reads "subscribe" when the title is sold as
     * part of a package plan and "buy" otherwise, matching the dialogs openPurchaseDialogs shows.
     */
    private fun lockButton(vod: ContentSimplified) {
        binding.detailsPlayIcon.setImageResource(R.drawable.ic_baseline_lock_24)
        if(vod.availableAsPackagePlan == true) {
            binding.detailsPlayButtonText.text = AppController.stringsMap["subscribe"]
        } else {
            setPurchaseVodLabel()
        }
    }

    private fun setPurchaseVodLabel() {
        binding.detailsPlayButtonText.text = AppController.stringsMap["buy"]
    }

    private fun setLockedButtonClick(vod: ContentSimplified) {
        binding.detailsPlayButton.setOnClickListener {
            openPurchaseDialogs(vod)
        }
    }

    /**
     * Used when the user lacks access and in-app purchase is off, so the only action offered is a
     * message telling them to buy a plan on the web.
     */
    private fun setInaccessibleContentButtonClick() {
        binding.detailsPlayButton.setOnClickListener {
            showCustomDialog(title = AppController.stringsMap["buy_plan_on_web"])
        }
    }

    private fun setSinglePlayButtonListener(vod: ContentSimplified) {
        binding.detailsPlayButton.setOnClickListener {
            // An empty language string stands for the single stream and is handed on unchanged to
            // the URL request.
            getLoadbalancerUrl(vod, "")
        }
    }

    /**
     * Builds a horizontal row of buttons, one per language stream. Picking a stream requests a
     * playback URL for that language, and the start-button callback opens the purchase dialogs.
     * vod.streams is asserted non-null, which loadScreen relies on because this runs only when
     * hasMultipleLanguageStreams is true.
     */
    private fun setPlayButtonsAdapter(vod: ContentSimplified) {
        binding.vodNotPublishedTv.visibility = View.GONE
        val recyclerView = binding.detailsPlayButtonsRv
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val adapter = DetailsPlayButtonsAdapter(vod.streams!!, false, requireContext(), false, false, vod.id
            , onItemCLick = {
                getLoadbalancerUrl(vod, it)
            }, onStartBtnClick = {
                disabledButtonClicks(vod)
            })
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    private fun getLoadbalancerUrl(vod: ContentSimplified, selectedLanguage: String) {
        // The closure object receives the content, the language and this fragment, and runs on the
        // IO dispatcher; it must return to the main thread before touching views.
        lifecycleScope.launch(
            Dispatchers.IO,
            block = VodDetailsFragmentGetLoadbalancerUrlClosure(vod, selectedLanguage, this)
        )
    }

    /**
     * Overload used for playback; a null URL is ignored, so the user sees nothing happen when no
     * URL was obtained.
     */
    fun handleResult(vod: ContentSimplified, finalUrl: String?) {
        finalUrl?.let {
            openPlayerActivity(finalUrl, vod)
            Logger.log(TAG, "VOD FINAL URL $finalUrl")
        }
    }

    /**
     * Sends a local broadcast with the action finish_player_activity, builds the player parameters
     * and starts PlayerActivity. Two resume points are passed: the server's lastWatchedIndex and
     * the locally cached progress from VideoStateManager, each converted by
     * DateTimeUtil.secondsToMilliseconds and either of them possibly null.
     */
    private fun openPlayerActivity(authUrl: String, vod: ContentSimplified) {
        val finishIntent = Intent("finish_player_activity")
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(finishIntent)
        val progress = vod.lastWatchedIndex?.let { DateTimeUtil.secondsToMilliseconds(it) }
        val updatedProgress = VideoStateManager.continueWatchingProgress[vod.id]?.let {
            DateTimeUtil.secondsToMilliseconds(it)
        }

        val title = vod.findVideoOnDemandInfo().title

        val cwInfo = ContinueWatchingInfo(progress, updatedProgress)

        // Positional arguments come first: URL, title, the fixed type "vod", resume info, the tab
        // list, id, analytics parameters and a false flag; the remaining values are named and
        // copied straight from the content.
        val playerParams = PlayerParams(
            authUrl,
            title,
            "vod",
            cwInfo,
            vodInTabList?.toMutableList(),
            vod.id,
            AnalyticsUtil.getAnalyticsParams(vod),
            false,
            showSkipIntroButtonAtSeconds = vod.showSkipIntroButtonAtSeconds,
            showSkipIntroButtonForSeconds = vod.showSkipIntroButtonForSeconds,
            skipToSeconds = vod.skipToSeconds,
            previewImage = vod.image,
            contentProvider = vod.contentProvider,
            categoriesMetadata = vod.categoryMetadata?.toMutableList(),
            likedByUser = vod.likedByUser,
            hasInWishlist = vod.hasInWishlist,
        )

        // Start is delayed by one second on the main looper, after the finish broadcast above. The
        // interactor is registered right before launch, and the application context is taken from
        // activity, so nothing starts when the fragment is no longer attached by then.
        Handler(Looper.getMainLooper()).postDelayed({
            PlayerActivity.setPlayerInteractor(this)
            val context = activity?.applicationContext
            if (context != null) {
                startActivity(PlayerActivity.newInstance(context, playerParams))
            }
        }, 1000L)
    }

    /**
     * The closure runs on the IO dispatcher with this fragment; startVideoPlayer touches views and
     * must be called on the main thread.
     */
    private fun playTrailer(vod: ContentSimplified) {
        lifecycleScope.launch(
            Dispatchers.IO,
            block = VodDetailsFragmentPlayTrailerClosure(vod, this)
        )
    }

    /**
     * Builds a fresh ExoPlayer, binds it to the video view with the built-in controller off and
     * the custom controls added, loads the HLS source and seeks to the saved item and position
     * before prepare. With the values from a new fragment, 0 and 0, it starts at the beginning.
     * Playback begins through startPlayer, and the listener then performs the image-to-video swap
     * once the player is ready.
     */
    fun startVideoPlayer(vodUrl: Uri) {
        playerStarting = true
        player = ExoPlayer.Builder(requireContext()).build()
        binding.detailsVideoView.player = player
        binding.detailsVideoView.useController = false
        binding.detailsVideoView.addView(controlsBinding.root)
        player?.setMediaSource(setUpHlsMedia(vodUrl))
        player?.seekTo(currentItem, playbackPosition)
        player?.prepare()
        startPlayer()

        setPlayerListener()
    }

    private fun setUpHlsMedia(vodUrl: Uri): HlsMediaSource {
        // A default HTTP data source feeds the HLS media source, so the trailer URL must point to
        // an HLS playlist.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
        return HlsMediaSource.Factory(httpDataSourceFactory).createMediaSource(
            MediaItem.fromUri(vodUrl)
        )
    }

    private fun setPlayerListener() {
        player?.addListener(object : Player.Listener {
            // STATE_READY acts only once per player build, guarded by playerStarting. STATE_ENDED
            // pauses the player, rewinds it to 0, stops the seek-bar updates, shows the artwork
            // with a replay icon and arms the replay click. Other states are ignored.
            override fun onPlaybackStateChanged(playbackState: Int) {
                when(playbackState) {
                    Player.STATE_READY -> {
                        if (playerStarting) {
                            binding.detailsImageView.visibility = View.INVISIBLE
                            binding.detailsVideoView.visibility = View.VISIBLE
                            startTimer()
                            showAndHideControls()
                            playerStarting = false
                        }
                    }
                    Player.STATE_ENDED -> {
                        pausePlayer()
                        player?.seekTo(0)
                        timer.cancel()
                        // Replaced because a cancelled Timer cannot schedule again; the replay
                        // click calls startTimer on this new instance.
                        timer = Timer()
                        binding.detailsImageView.visibility = View.VISIBLE
                        binding.detailsVideoView.visibility = View.GONE
                        binding.replayTrailerIcon.visibility = View.VISIBLE
                        replayTrailerOnClick()
                    }
                    else -> {

                    }
                }
            }

            override fun onVolumeChanged(volume: Float) {
                super.onVolumeChanged(volume)
                // The audio toggle is checked only at exactly full volume, matching the 0 and 1
                // values the audio button itself sets.
                if(volume == 1f) {
                    controlsBinding.trailerAudioBtn.isChecked = true
                } else {
                    controlsBinding.trailerAudioBtn.isChecked = false
                }
            }
        })
    }

    /**
     * The player was already rewound and left prepared at STATE_ENDED, so setting playWhenReady
     * through startPlayer is enough to replay from the start.
     */
    private fun replayTrailerOnClick() {
        binding.replayTrailerIcon.setOnClickListener {
            startPlayer()
            showAndHideControls()
            startTimer()
            binding.replayTrailerIcon.visibility = View.GONE
            binding.detailsImageView.visibility = View.INVISIBLE
            binding.detailsVideoView.visibility = View.VISIBLE
        }
    }

    private fun setupPlayerControls() {
        setPlayerSeekBarFeature()

        // Toggles between mute (0) and full volume (1); any volume other than exactly 1 is treated
        // as muted and set to 1.
        controlsBinding.trailerAudioBtn.setOnClickListener {
            if(player?.volume == 1f) {
                player?.volume = 0f
            } else {
                player?.volume = 1f
            }
        }

        controlsBinding.trailerPlayPauseBtn.setOnClickListener {
            // Resuming also arms the auto-hide, while pausing does not, because pausePlayer clears
            // shouldHideControls so the controls stay visible.
            if (!playerPaused) {
                pausePlayer()
            } else {
                startPlayer()
                autoHideControls()
            }
        }

        binding.detailsVideoView.setOnClickListener  {
            if (!controlsVisible) {
                showAndHideControls()
            } else {
                hideControls()
            }
        }
    }

    /**
     * playWhenReady false keeps the player prepared at its position, so startPlayer resumes
     * without reloading.
     */
    private fun pausePlayer() {
        player?.playWhenReady = false
        playerPaused = true
        shouldHideControls = false
        controlsBinding.trailerPlayPauseBtn.setImageResource(R.drawable.ic_live_player_play_btn)
    }

    /**
     * Resets shouldHideControls to true so a pending or newly scheduled auto-hide can close the
     * controls again.
     */
    private fun startPlayer() {
        player?.playWhenReady = true
        playerPaused = false
        shouldHideControls = true
        controlsBinding.trailerPlayPauseBtn.setImageResource(R.drawable.ic_live_player_pause_btn)
    }

    private fun setPlayerSeekBarFeature() {
        // Dragging pauses playback and blocks auto-hide; on release the player seeks to the
        // dropped position, resumes and schedules a hide three seconds later.
        controlsBinding.trailerProgressBar.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                shouldHideControls = false
                pausePlayer()
            }
            override fun onScrubMove(timeBar: TimeBar, position: Long) {

            }
            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                shouldHideControls = true

                player?.seekTo(position)
                startPlayer()
                autoHideControls()
            }
        })
    }

    private fun startTimer() {
        // Fires immediately and then every 1000 ms on the timer thread. It hops to the UI thread,
        // and does nothing when the fragment has no activity or the player has been released.
        timer.schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    player?.let { player ->
                        controlsBinding.trailerProgressBar.setDuration(player.duration)
                        controlsBinding.trailerProgressBar.setPosition(player.currentPosition)
                    }
                }
            }
        }, 0, 1000)
    }

    /**
     * Shows the controls and schedules a hide three seconds later.
     */
    private fun showAndHideControls() {
        controlsVisible = true
        controlsBinding.wrapper.visibility = View.VISIBLE

        autoHideControls()
    }

    private fun hideControls() {
        controlsVisible = false
        controlsBinding.wrapper.visibility = View.GONE
    }

    private fun autoHideControls() {
        // Each call posts its own runnable and none is removed. If the controls are shown at 0 s,
        // hidden at 1 s and shown again at 2 s, the runnable from 0 s fires at 3 s and hides them
        // after only one second.
        Handler(Looper.getMainLooper()).postDelayed({
            if(controlsVisible && shouldHideControls) {
                hideControls()
            }
        }, 3000)
    }

    /**
     * Position and item index are saved before release so startVideoPlayer can resume there.
     * Setting the field to null turns every later player?. call into a no-op and makes a second
     * call harmless.
     */
    private fun releasePlayer() {
        player?.let { exoPlayer ->
            playbackPosition = exoPlayer.currentPosition
            currentItem = exoPlayer.currentMediaItemIndex
            exoPlayer.release()
        }
        player = null
    }

    private fun disabledButtonClicks(vod: ContentSimplified) {
        openPurchaseDialogs(vod)
    }

    /**
     * Users who skipped login are asked to register, and the register button calls logout with
     * "Create Account". Logged-in users get a plans dialog when the title is sold as a package
     * plan, or the single-title buy dialog otherwise.
     */
    private fun openPurchaseDialogs(vod: ContentSimplified) {
        if (PreferencesManager.getLoggedWithSkip()) {
            showCustomDialog(
                title = AppController.stringsMap["need_to_register_to_purchase_plans"],
                firstButtonText = AppController.stringsMap["cancel"],
                secondButtonText = AppController.stringsMap["register"],
                button_two_click = { logout("Create Account") }
            )
        } else {
            if (vod.availableAsPackagePlan == true) {
                showCustomDialog(
                    title = AppController.stringsMap["details_subsc_dialog_text"],
                    firstButtonText = AppController.stringsMap["view_plans"],
                    button_one_click = { onButtonViewPlansClick() }
                )
            } else {
                openBuyVodDialog(vod)
            }
        }
    }

    /**
     * Shown on the parent fragment manager under the tag buy_vod_dialog; the returned dialog is
     * not used by the only caller here.
     */
    private fun openBuyVodDialog(vod: ContentSimplified): BuyVodDialog {
        val dialog = BuyVodDialog.newInstance(vod)
        dialog.show(parentFragmentManager, "buy_vod_dialog")
        return dialog
    }

    private fun onButtonViewPlansClick() {
        (parentFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?)?.dismiss()
        openSubscriptionActivity()
    }

    private fun setSubscriptionView() {
        binding.detailsShopView.populate(requireContext())
        binding.detailsShopView.visibility = View.VISIBLE
    }

    private fun openSubscriptionActivity() {
        startActivity(Intent(requireContext(), SubscriptionActivity::class.java))
    }

    /**
     * Loads the translated landscape image sized to the full display width, taken from the system
     * display metrics, and sets the view to that width. With no landscape image the view is hidden
     * instead.
     */
    private fun setImage(vod: ContentSimplified) {
        binding.detailsImageView.visibility = View.VISIBLE
        binding.detailsImageView.clipToOutline = true
        val tabletImageLink = vod.findTranslatedImage("landscape")
        if (!tabletImageLink.isNullOrEmpty()) {
            val newImageWidth = Resources.getSystem().displayMetrics.widthPixels
            val newImageUrl = ImageUtil.getStandardWidthImageUrl(newImageWidth, tabletImageLink)
            binding.detailsImageView.updateLayoutParams {
                width = newImageWidth
            }
            Logger.log("DETAILS", newImageUrl)

            // Caches both source and resized data on disk, skips Glide transformations so the
            // server-sized image is shown as delivered, and loads at high priority with a fade.
            Glide.with(this)
                .applyDefaultRequestOptions(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform()
                        .priority(Priority.HIGH)
                )
                .load(newImageUrl)
                .applyFade()
                .into(binding.detailsImageView)
        } else {
            binding.detailsImageView.visibility = View.GONE
        }
    }

    private fun showBuyButton() {
        binding.detailsBuyButton.visibility = View.VISIBLE
        binding.detailsBuyButtonText.text = AppController.stringsMap["buy_now"]
    }

    /**
     * With one link the external URL is requested by content id and link name, and the observer in
     * setupViewModels opens it. With several links a bottom sheet lets the user choose. With none
     * nothing happens. The listener is installed only when the list was non-empty at load time.
     */
    private fun setBuyButtonClickListener(vod: ContentSimplified) {
        binding.detailsBuyButton.setOnClickListener {
            val purchaseLinks = vod.purchaseLinks!!
            if(purchaseLinks.size == 1) {
                // Also requires a non-empty content id and a non-empty URL on the single link; the
                // link name is then asserted non-null.
                if(vod.id.isNotEmpty() && !purchaseLinks[0].url.orEmpty().isNullOrEmpty()) {
                    val name = purchaseLinks[0].name!!
                    purchaseLinkViewModel.getExternalLink(vod.id, name)
                }
            } else if(purchaseLinks.size > 1) {
                PurchaseLinksBottomSheetFragment.newInstance(vod.id, purchaseLinks)
                    .show(childFragmentManager, "PurchaseLinksBottomSheetFragment")
            }
        }
    }

    /**
     * Shows the watched-progress bar only when both values exist, progress is above 0 and duration
     * is not 0. For example, duration 3600 with lastWatchedIndex 900 shows a quarter-filled bar;
     * progress 0 leaves the bar in its layout state.
     */
    private fun setupCwProgressBar(vod: ContentSimplified) {
        val progress = vod.lastWatchedIndex
        val duration = vod.duration
        if (progress != null && duration != null) {
            if (progress > 0) {
                if (duration != 0) {
                    binding.detailsCwProgressBar.visibility = View.VISIBLE
                    binding.detailsCwProgressBar.max = duration
                    binding.detailsCwProgressBar.progress = progress.toInt()
                }
            }
        }
    }

    /**
     * Unlike the initial setup, this hides the bar when the new progress is 0 or less. For
     * example, duration 1200 with progress 600 fills half the bar, and progress 0 hides it.
     * Nothing changes when duration is null or 0.
     */
    private fun updateCwProgressBar(updatedProgress: Long) {
        content?.let { vod ->
            val duration = vod.duration
            if (duration != null) {
                if (duration != 0) {
                    binding.detailsCwProgressBar.max = duration
                    if (updatedProgress > 0) {
                        binding.detailsCwProgressBar.visibility = View.VISIBLE
                        binding.detailsCwProgressBar.progress = updatedProgress.toInt()
                    } else {
                        binding.detailsCwProgressBar.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * A series name takes precedence over the title, so episodes are labelled with their series;
     * with neither value the title view is hidden.
     */
    private fun setTitle(vod: ContentSimplified) {
        val vodInfo = vod.findVideoOnDemandInfo()
        if (!vod.seriesName.isNullOrEmpty()) {
            binding.detailsTitleTv.visibility = View.VISIBLE
            binding.detailsTitleTv.text = vod.seriesName
        } else if (!vodInfo.title.isNullOrEmpty()) {
            binding.detailsTitleTv.visibility = View.VISIBLE
            binding.detailsTitleTv.text = vodInfo.title
        } else {
            binding.detailsTitleTv.visibility = View.GONE
        }
    }

    /**
     * Joins year, content rating and formatted duration with " - ", leaving out missing parts. For
     * example, a rating of "PG" and a duration of 5400 with the date hidden gives "PG - " followed
     * by the formatted 5,400,000 ms; with nothing to show the line is hidden.
     */
    private fun setDateRatingDuration(vod: ContentSimplified) {
        var fullSpecs = ""

        // The year is considered only when hideTheDate is exactly false, so null hides it, and the
        // created date must be non-null.
        if (vod.hideTheDate == false && vod.externalApiCreatedDate != null) {
            val date =
                if (vod.externalApiCreatedDate != 0L && DateTimeUtil.isContentPublished(vod.publishStartDate)) {
                    DateTimeUtil.formatDateOnlyYear(vod.externalApiCreatedDate)
                } else {
                    ""
                }
            fullSpecs += date
        }

        if (!vod.contentRating.isNullOrEmpty()) {
            fullSpecs = if (fullSpecs.isNotEmpty()) {
                "$fullSpecs - ${vod.contentRating}"
            } else {
                vod.contentRating!!
            }
        }

        // Durations under 60 are left out. The value is multiplied by 1000 before formatting, so
        // for example 90 becomes 90,000.
        if (vod.duration != null && vod.duration!! >= 60) {
            val duration = vod.duration!! * 1000L
            val durationFormatted = DateTimeUtil.convertTimeForMovie(duration)

            fullSpecs = if (fullSpecs.isNotEmpty()) {
                "$fullSpecs - ${durationFormatted.trim()}"
            } else {
                durationFormatted.trim()
            }
        }

        if (fullSpecs.isNotEmpty()) {
            binding.detailsDateDurationTv.visibility = View.VISIBLE
            binding.detailsDateDurationTv.text = fullSpecs
        } else {
            binding.detailsDateDurationTv.visibility = View.GONE
        }
    }

    private fun setDescription(vod: ContentSimplified) {
        val vodInfo = vod.findVideoOnDemandInfo()
        if (!vodInfo.description.isNullOrEmpty()) {
            binding.detailsDescTv.visibility = View.VISIBLE
            // The resizable setup receives the description and the expand colour before the text
            // itself is set on the view.
            makeDescResizable(vodInfo.description)
            binding.detailsDescTv.text = vodInfo.description
        } else {
            binding.detailsDescTv.visibility = View.GONE
        }
    }

    private fun makeDescResizable(description: String?) {
        // The reseller's expand colour is used when present, with a fixed fallback otherwise. The
        // text is collapsed to 3 lines with "...more" and "...less" labels built from the
        // localized strings.
        var color = basicReseller?.detailScreenColors?.detailsExpandColor
        if (color.isNullOrEmpty()) {
            color = "#EDA128"
        }

        binding.detailsDescTv.makeTextViewResizable(
            description.orEmpty(),
            3,
            "..." + AppController.stringsMap["more"],
            "..." + AppController.stringsMap["less"],
            true,
            color
        )
    }

    private fun setCast(vod: ContentSimplified) {
        if (!vod.cast.isNullOrEmpty()) {
            binding.detailsCastTv.visibility = View.VISIBLE
            // Built as the localized "cast" label, a space, then the names joined with ", "; an
            // empty or null list hides the line.
            binding.detailsCastTv.text = "${AppController.stringsMap["cast"]} ${vod.cast.joinToString(", ")}"
        } else {
            binding.detailsCastTv.visibility = View.GONE
        }
    }

    private fun setDirector(vod: ContentSimplified) {
        if (!vod.director.isNullOrEmpty()) {
            binding.detailsDirectorTv.visibility = View.VISIBLE
            // Same format as the cast line: the localized "director" label, then the names joined
            // with ", ".
            binding.detailsDirectorTv.text = "${AppController.stringsMap["director"]} ${vod.director.joinToString(", ")}"
        } else {
            binding.detailsDirectorTv.visibility = View.GONE
        }
    }

    private fun setAudio(vod: ContentSimplified) {
        // Shows the available-languages heading together with the audio line; the else branch
        // hides only the audio line.
        if (!vod.audioLanguages.isNullOrEmpty()) {
            binding.detailsAudioTv.visibility = View.VISIBLE
            binding.detailsAvailableLanguagesTv.visibility = View.VISIBLE
            binding.detailsAudioTv.text = "${AppController.stringsMap["audio"]} ${vod.audioLanguages.joinToString(", ")}"
        } else {
            binding.detailsAudioTv.visibility = View.GONE
        }
    }

    private fun setLike(vod: ContentSimplified) {
        // Shown only when the full reseller is present and enables the like button; with no
        // reseller loaded it is hidden.
        if (reseller != null && reseller!!.showLikeButton) {
            binding.likeWrapper.visibility = View.VISIBLE
            setIsLiked(vod.likedByUser)
            setLikeButtonActions(vod)
        } else {
            binding.likeWrapper.visibility = View.GONE
        }
    }

    /**
     * null counts as not liked.
     */
    private fun setIsLiked(isLiked: Boolean?) {
        if (isLiked == true) {
            binding.detailsLikeIcon.isSelected = true
            binding.detailsLikeIcon.setImageResource(R.drawable.ic_baseline_favorite_24)
            binding.detailsLikeText.text = AppController.stringsMap["liked"]
        } else {
            binding.detailsLikeIcon.isSelected = false
            binding.detailsLikeIcon.setImageResource(R.drawable.favorite_icon)
            binding.detailsLikeText.text = AppController.stringsMap["like"]
        }
    }

    private fun setLikeButtonActions(vod: ContentSimplified) {
        // Users who skipped login get a register prompt. Otherwise the icon's selected state, not
        // vod.likedByUser, decides the toggle: the UI flips at once and the like or unlike request
        // follows. Only the like direction is sent to analytics.
        binding.likeWrapper.setOnClickListener {
            if (PreferencesManager.getLoggedWithSkip()) {
                val message = AppController.stringsMap["you_need_to_register_to_rate"]
                val negativeText = AppController.stringsMap["cancel"]
                val positiveText = AppController.stringsMap["register"]
                showCustomDialog(
                    title = message,
                    firstButtonText = negativeText,
                    secondButtonText = positiveText,
                    button_two_click = VodDetailsFragmentSetLikeButtonActionsClosure1x1(this@VodDetailsFragment)
                )
            } else {
                if (binding.detailsLikeIcon.isSelected) {
                    binding.detailsLikeIcon.isSelected = false
                    binding.detailsLikeIcon.setImageResource(R.drawable.favorite_icon)
                    binding.detailsLikeText.text = AppController.stringsMap["like"]
                    vodViewModel.unlikeVod(vod.id)
                } else {
                    binding.detailsLikeIcon.isSelected = true
                    binding.detailsLikeIcon.setImageResource(R.drawable.ic_baseline_favorite_24)
                    binding.detailsLikeText.text = AppController.stringsMap["liked"]
                    vodViewModel.likeVod(vod.id)

                    SegmentEvents.contentEvent("Content Liked", AnalyticsUtil.getAnalyticsParams(vod))
                }
            }
        }
    }

    private fun setDislike(vod: ContentSimplified) {
        // Same visibility rule as the like button, read from the reseller's showDislikeButton;
        // like and dislike are set up independently, and neither one clears the other.
        if (reseller != null && reseller!!.showDislikeButton) {
            binding.dislikeWrapper.visibility = View.VISIBLE
            setIsDisliked(vod.dislikedByUser)
            setDislikeButtonAction(vod)
        } else {
            binding.dislikeWrapper.visibility = View.GONE
        }
    }

    private fun setIsDisliked(isDisliked: Boolean?) {
        if (isDisliked == true) {
            binding.detailsDislikeIcon.isSelected = true
            binding.detailsDislikeIcon.setImageResource(R.drawable.dislike_icon_filled)
            binding.detailsDislikeText.text = AppController.stringsMap["disliked"]
        } else {
            binding.detailsDislikeIcon.isSelected = false
            binding.detailsDislikeIcon.setImageResource(R.drawable.dislike_icon)
            binding.detailsDislikeText.text = AppController.stringsMap["dislike"]
        }
    }

    private fun setDislikeButtonAction(vod: ContentSimplified) {
        // Mirrors the like handler: a register prompt for users who skipped login, otherwise the
        // icon state flips at once and dislikeVod or undislikeVod is called; only the dislike
        // direction goes to analytics.
        binding.dislikeWrapper.setOnClickListener {
            if (PreferencesManager.getLoggedWithSkip()) {
                val message = AppController.stringsMap["you_need_to_register_to_rate"]
                val negativeText = AppController.stringsMap["cancel"]
                val positiveText = AppController.stringsMap["register"]
                showCustomDialog(
                    title = message,
                    firstButtonText = negativeText,
                    secondButtonText = positiveText,
                    button_two_click = VodDetailsFragmentSetDislikeButtonActionClosure1x1(this@VodDetailsFragment)
                )
            } else {
                val isDisliked = binding.detailsDislikeIcon.isSelected
                if (isDisliked) {
                    binding.detailsDislikeIcon.isSelected = false
                    binding.detailsDislikeIcon.setImageResource(R.drawable.dislike_icon)
                    binding.detailsDislikeText.text = AppController.stringsMap["dislike"]
                    vodViewModel.undislikeVod(vod.id)
                } else {
                    binding.detailsDislikeIcon.isSelected = true
                    binding.detailsDislikeIcon.setImageResource(R.drawable.dislike_icon_filled)
                    binding.detailsDislikeText.text = AppController.stringsMap["disliked"]
                    vodViewModel.dislikeVod(vod.id)
                    SegmentEvents.contentEvent("Content Disliked", AnalyticsUtil.getAnalyticsParams(vod))
                }
            }
        }
    }

    /**
     * null counts as not in the wishlist, giving the plain add icon.
     */
    private fun setHasInWishlist(hasInWishlist: Boolean?) {
        if (hasInWishlist == true) {
            binding.detailsAddIcon.isSelected = true
            binding.detailsAddIcon.setImageResource(R.drawable.ic_baseline_playlist_add_check_24)
        } else {
            binding.detailsAddIcon.isSelected = false
            binding.detailsAddIcon.setImageResource(R.drawable.add_icon)
        }
    }

    private fun setAddToListButtonActions(vod: ContentSimplified) {
        // Users who skipped login get a register prompt. Otherwise the icon's selected state
        // decides between removing and adding for the current profile. Adding sends a JSON body
        // with type "vod" and contentId, and both directions are sent to analytics.
        binding.addMyListWrapper.setOnClickListener {
            if (PreferencesManager.getLoggedWithSkip()) {
                val message = AppController.stringsMap["you_need_register_to_use_favorites"]
                val negativeText = AppController.stringsMap["cancel"]
                val positiveText = AppController.stringsMap["register"]
                showCustomDialog(
                    title = message,
                    firstButtonText = negativeText,
                    secondButtonText = positiveText,
                    button_two_click = VodDetailsFragmentSetAddToListButtonActionsClosure1x1(this@VodDetailsFragment)
                )
            } else {
                if(binding.detailsAddIcon.isSelected) {
                    binding.detailsAddIcon.isSelected = false
                    binding.detailsAddIcon.setImageResource(R.drawable.add_icon)
                    vodViewModel.removeFromWishlist(vod.id, UserUtil.getUserProfileId())

                    SegmentEvents.contentEvent("Content Removed from Wishlist", AnalyticsUtil.getAnalyticsParams(vod))
                } else {
                    binding.detailsAddIcon.isSelected = true
                    binding.detailsAddIcon.setImageResource(R.drawable.ic_baseline_playlist_add_check_24)
                    val item = JsonObject()
                    item.addProperty("type", "vod")
                    item.addProperty("contentId", vod.id)
                    vodViewModel.addToWishlist(item, UserUtil.getUserProfileId())

                    SegmentEvents.contentEvent("Content Added to Wishlist", AnalyticsUtil.getAnalyticsParams(vod))
                }
            }
        }
    }

    private fun setShareButtonAction(vod: ContentSimplified) {
        // ContentUtil.getShareMessage returns a pair: the first value becomes the share subject
        // and the second the text, shown through the system chooser titled with the "share_via"
        // string.
        binding.shareWrapper.setOnClickListener {
            SegmentEvents.contentEvent("Share Content", AnalyticsUtil.getAnalyticsParams(vod))
            val shareMessage = ContentUtil.getShareMessage(reseller, vod.findVideoOnDemandInfo().title, vod.id)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareMessage.first)
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage.second)
            startActivity(Intent.createChooser(shareIntent, AppController.stringsMap["share_via"] ))
        }
    }

    /**
     * Downloads are offered only when all four checks are exactly true: the app feature, the
     * title's own option, a published title and the reseller option. A null in any of them counts
     * as false and hides the button.
     */
    private fun setDownloadButton(vod: ContentSimplified) {
        val isDownloadSettingAvailableOnApp = PreferencesManager.getAvailableFeatures()?.downloadOfflineOption
        val isDownloadSettingAvailableOnVEO = ResellerRepository.cachedBasicReseller?.hasDownloadOption
        if(isDownloadSettingAvailableOnApp == true && vod.hasDownloadOption == true &&
            DateTimeUtil.isContentPublished(vod.publishStartDate) && isDownloadSettingAvailableOnVEO == true) {
            setDownloadButtonAction(vod)
            setupDownload(vod)
        } else {
            binding.downloadWrapper.visibility = View.GONE
        }
    }

    private fun setupDownload(vod: ContentSimplified) {
        // Multi-language titles track each stream separately. A stream still downloading resumes
        // polling under that stream's id; otherwise, when every stream is downloaded, the button
        // becomes a disabled check mark.
        if(vod.hasMultipleLanguageStreams()) {
            val allSongsDownloaded = DownloadUtil.checkStreamsDownloaded(vod)
            val currStreamDownloading = DownloadUtil.getStreamCurrDownloading(vod)
            if(currStreamDownloading != null) {
                setupDownloadsTimer(vod, currStreamDownloading)
            } else if(allSongsDownloaded) {
                binding.detailsDownloadIcon.setImageResource(R.drawable.ic_baseline_check_24)
                binding.detailsDownloadText.text = AppController.stringsMap["downloaded"]
                binding.detailsDownloadIcon.isClickable = false
                isDownloadClickEnabled = false
            }
        } else {
            // Single-stream titles are tracked under the content id. A download in
            // STATE_DOWNLOADING resumes polling; a finished one shows the check mark and disables
            // further clicks.
            val currDownload = MyDownloadHelper.getDownload(vod.id)
            val isDownloaded = MyDownloadHelper.isDownloaded(vod.id)
            if (currDownload != null && currDownload.state == Download.STATE_DOWNLOADING) {
                setupDownloadsTimer(vod)
            } else if(isDownloaded) {
                binding.detailsDownloadIcon.setImageResource(R.drawable.ic_baseline_check_24)
                binding.detailsDownloadText.text = AppController.stringsMap["downloaded"]
                binding.detailsDownloadIcon.isClickable = false
                isDownloadClickEnabled = false
            }
        }
    }

    private fun setDownloadButtonAction(vod: ContentSimplified) {
        // Users who skipped login get a register prompt. Otherwise an enabled button starts a
        // download, through the language chooser when the title has several streams. Without
        // access a toast shows the "no_plan_download" string, formatted with the app name.
        binding.downloadWrapper.setOnClickListener {
            if (PreferencesManager.getLoggedWithSkip()) {
                val message = AppController.stringsMap["you_need_to_register_to_download"]
                val negativeText = AppController.stringsMap["cancel"]
                val positiveText = AppController.stringsMap["register"]
                showCustomDialog(
                    title = message,
                    firstButtonText = negativeText,
                    secondButtonText = positiveText,
                    button_two_click = VodDetailsFragmentSetDownloadButtonActionClosure1x1(this@VodDetailsFragment)
                )
            } else {
                if(isDownloadClickEnabled) {
                    if (vod.hasAccess == true) {
                        if (vod.hasMultipleLanguageStreams()) {
                            openLanguagesPopUp(vod)
                        } else {
                            downloadVod(vod, "")
                        }
                    } else {
                        val format = AppController.stringsMap["no_plan_download"]
                        // When the localized format is missing the message stays null and no toast
                        // is shown.
                        val noEntitlementMessage = if(format != null) {
                            String.format(format, requireContext().getString(R.string.app_name))
                        } else {
                            null
                        }
                        if (!noEntitlementMessage.isNullOrEmpty()) {
                            Toast.makeText(requireContext(), noEntitlementMessage, Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    // A click while downloading cancels the running download
                    if (lastDownloadState == Download.STATE_DOWNLOADING) {
                        // For several streams the running stream is looked up again here. Its
                        // download is removed, and its stop reason is reset to STOP_REASON_NONE
                        // only when such a stream was found.
                        if(vod.hasMultipleLanguageStreams()) {
                            val currStreamDownloading = DownloadUtil.getStreamCurrDownloading(vod)
                            removeDownload(vod, currStreamDownloading)
                            if(currStreamDownloading != null)
                                MyDownloadHelper.setStopReasonForDownload(currStreamDownloading, Download.STOP_REASON_NONE)
                        } else {
                            // Single-stream titles reset the stop reason by content id before the
                            // removal, the reverse of the order used for several streams.
                            MyDownloadHelper.setStopReasonForDownload(vod.id, Download.STOP_REASON_NONE)
                            removeDownload(vod, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Darkens the host screen through the activity-scoped view model, then shows a focusable popup
     * centred on the details wrapper listing the language streams. Dismissing it, by any route,
     * lifts the darkening. Picking a language calls downloadVod, which dismisses the popup first.
     */
    private fun openLanguagesPopUp(vod: ContentSimplified) {
        vodViewModelActivity.darkenScreen(true)

        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popView = inflater.inflate(R.layout.player_rc_languages_popup, null)

        val popupWindow = PopupWindow(
            popView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // Stored before showing so that downloadVod can close this popup even though it was
        // created locally.
        languagesPopupWindow = popupWindow

        popupWindow.showAtLocation(
            binding.detailsWrapper,
            Gravity.CENTER,
            0,
            0
        )
        popupWindow.isFocusable = true

        popupWindow.setOnDismissListener {
            vodViewModelActivity.darkenScreen(false)
        }

        val recyclerView = popView.findViewById<RecyclerView>(R.id.rc_languages_rv)

        // The same adapter class as the play row; streams is asserted non-null, and no
        // start-button callback is given.
        val adapter = DetailsPlayButtonsAdapter(vod.streams!!, false, requireContext(), true, true,  vod.id,
            onItemCLick = {
                downloadVod(vod, it)
            }, onStartBtnClick = null)

        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    /**
     * With the Wi-Fi-only setting on, the download starts only on Wi-Fi. On mobile data a dialog
     * explains that cellular downloads are off, and with neither network nothing happens at all.
     * With the setting off the download always starts.
     */
    private fun downloadVod(vod: ContentSimplified, selectedLanguage: String) {
        languagesPopupWindow?.dismiss()
        val downloadOverWifiOnly = PreferencesManager.getDownloadOverWifiOnly()
        if (downloadOverWifiOnly) {
            if(DownloadUtil.isUsingWifi(requireContext())) {
                sendForDownload(vod, selectedLanguage)
            } else if(DownloadUtil.isUsingMobileData(requireContext())) {
                showCustomDialog(title = AppController.stringsMap["download_over_cellular_is_off_message"])
            }
        } else {
            sendForDownload(vod, selectedLanguage)
        }
    }

    private fun sendForDownload(vod: ContentSimplified, selectedLanguage: String) {
        // The closure runs on the IO dispatcher with the content and language; handleResult, which
        // touches views and starts timers, must run on the main thread.
        lifecycleScope.launch(
            Dispatchers.IO,
            block = VodDetailsFragmentSendForDownloadClosure(vod, selectedLanguage, this)
        )
    }

    /**
     * Overload used for downloads; a null manifest URL does nothing. An empty language downloads
     * under the content id, otherwise under a per-language id from DownloadUtil.getLangId, and
     * polling uses the same id so that removal and completion act on that exact download.
     */
    fun handleResult(vod: ContentSimplified, selectedLanguage: String, manifestUrl: String?) {
        if(manifestUrl != null) {
            if (selectedLanguage.isEmpty()) {
                MyDownloadHelper.downloadMedia(vod, manifestUrl)
                setupDownloadsTimer(vod)
            } else {
                val downloadOrRemoveId = DownloadUtil.getLangId(vod.id, selectedLanguage)
                MyDownloadHelper.downloadMedia(vod, manifestUrl, downloadOrRemoveId)
                setupDownloadsTimer(vod, downloadOrRemoveId)
            }

            SegmentEvents.contentEvent("Content Download Started", AnalyticsUtil.getAnalyticsParams(vod))
            // After 5000 ms the downloads list is told to refresh, and only when the bottom
            // navigation includes the downloads tab.
            Handler(Looper.getMainLooper()).postDelayed({
                if (mainViewModel.bottomNavItems.contains(BottomNavItems.ITEM_DOWNLOADS)) {
                    mainViewModel.downloadsUpdated.postValue(true)
                }
            }, 5000)
        }
    }

    // Polls the download state every second and updates the download button until it finishes
    private fun setupDownloadsTimer(vod: ContentSimplified, downloadOrRemoveId: String? = null) {
        // A new Timer for each download, separate from the trailer timer and not touched by
        // onPause or onStop. It stops only on STOPPED, COMPLETED or FAILED; a null download or any
        // other state keeps it polling.
        val downloadTimer = Timer()
        downloadTimer.schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread {
                    val currDownload =
                        if (downloadOrRemoveId != null)
                            MyDownloadHelper.getDownload(downloadOrRemoveId)
                        else MyDownloadHelper.getDownload(vod.id)
                    if (currDownload != null) {
                        // Recorded on every tick so the click handler can tell whether a tap
                        // should cancel the download.
                        lastDownloadState = currDownload.state
                        when (currDownload.state) {
                            Download.STATE_STOPPED -> {
                                removeDownload(vod, downloadOrRemoveId)
                                downloadTimer.cancel()
                            }
                            Download.STATE_DOWNLOADING -> {
                                isDownloadClickEnabled = false
                                binding.detailsDownloadIcon.visibility = View.GONE
                                binding.detailsDownloadProgress.visibility = View.VISIBLE
                                // percentDownloaded is a float rounded to the nearest whole
                                // percent; for example, 42.6 shows as 43.
                                binding.detailsDownloadProgress.setProgress(
                                    currDownload.percentDownloaded.roundToInt()
                                )
                            }
                            Download.STATE_COMPLETED -> {
                                onDownloadComplete(vod, downloadOrRemoveId)
                                downloadTimer.cancel()
                            }
                            Download.STATE_FAILED -> {
                                removeDownload(vod, downloadOrRemoveId)
                                downloadTimer.cancel()
                            }
                        }
                    }
                }
            }
        }, 0, 1000)
    }

    /**
     * The parameter carries a download id, either a per-language id or null, despite its name;
     * null falls back to the content id. The UI then returns to the idle download icon and clicks
     * are enabled again.
     */
    private fun removeDownload(vod: ContentSimplified, selectedLanguage: String?) {
        selectedLanguage?.let { language ->
            MyDownloadHelper.removeDownload(language)
        } ?: run {
            MyDownloadHelper.removeDownload(vod.id)
        }
        binding.detailsDownloadProgress.visibility = View.GONE
        binding.detailsDownloadIcon.visibility = View.VISIBLE
        isDownloadClickEnabled = true
    }

    /**
     * Restores the idle icon, then shows the check mark and disables clicks for a single-stream
     * download (null id), or once every language stream is downloaded. With two streams and only
     * one finished, the button stays enabled for the other. Completion is logged to analytics, and
     * the downloads list is told to refresh when that tab exists.
     */
    private fun onDownloadComplete(vod: ContentSimplified, selectedLanguage: String?) {
        binding.detailsDownloadProgress.visibility = View.GONE
        binding.detailsDownloadIcon.visibility = View.VISIBLE
        isDownloadClickEnabled = true
        if (selectedLanguage == null || (vod.hasMultipleLanguageStreams() && DownloadUtil.checkStreamsDownloaded(vod))) {
            binding.detailsDownloadIcon.setImageResource(R.drawable.ic_baseline_check_24)
            binding.detailsDownloadText.text = AppController.stringsMap["downloaded"]
            binding.detailsDownloadIcon.isClickable = false
            isDownloadClickEnabled = false
        }
        SegmentEvents.contentEvent("Content Download Completed", AnalyticsUtil.getAnalyticsParams(vod))
        if (mainViewModel.bottomNavItems.contains(BottomNavItems.ITEM_DOWNLOADS)) {
            mainViewModel.downloadsUpdated.postValue(true)
        }
    }

    private fun setActiveButtonsColor(basicReseller: BasicReseller) {
        // One active colour, applied only when it parses, tints the like, wishlist, download and
        // share buttons.
        val iconActiveColor = basicReseller.detailScreenColors?.detailsIconsActiveColor
        iconActiveColor?.let { color ->
            color.getAsColor()?.let {
                setLikeButtonColor(it)
                setWishlistButtonColor(it)
                setDownloadButtonColor(it)
                setShareButtonColor(it)
            }
        }
    }

    private fun setShareButtonColor(color: Int) {
        binding.detailsShareIcon.imageTintList = ColorStateList.valueOf(color)
        binding.detailsShareText.setTextColor(color)
    }

    private fun setDownloadButtonColor(color: Int) {
        binding.detailsDownloadIcon.imageTintList = ColorStateList.valueOf(color)
        binding.detailsDownloadProgress.progressTintList = ColorStateList.valueOf(color)
        // The same colour is applied to the progress fill and its background tint.
        binding.detailsDownloadProgress.backgroundTintList = ColorStateList.valueOf(color)
        binding.detailsDownloadText.setTextColor(color)
    }

    private fun setWishlistButtonColor(color: Int) {
        binding.detailsAddIcon.imageTintList = ColorStateList.valueOf(color)
        binding.detailsAddText.setTextColor(color)
    }

    private fun setLikeButtonColor(color: Int) {
        binding.detailsLikeIcon.imageTintList = ColorStateList.valueOf(color)
        binding.detailsLikeText.setTextColor(color)
    }

    /**
     * The string is checked with getAsColor and then parsed with Color.parseColor. Only a
     * ShapeDrawable, GradientDrawable or ColorDrawable background is recoloured; any other
     * drawable type is left unchanged.
     */
    private fun setBackgroundColor(basicReseller: BasicReseller) {
        val backgroundColor = basicReseller.detailScreenColors?.detailsBackgroundColor
        backgroundColor?.let { color ->
            color.getAsColor()?.let {
                when (val background = binding.detailsWrapper.background) {
                    is ShapeDrawable -> {
                        background.paint.color = Color.parseColor(color)
                    }
                    is GradientDrawable -> {
                        background.setColor(Color.parseColor(color))
                    }
                    is ColorDrawable -> {
                        background.color = Color.parseColor(color)
                    }
                }
            }
        }
    }

    private fun setTitleColor(basicReseller: BasicReseller) {
        val titleColor = basicReseller.detailScreenColors?.detailsTitleColor
        titleColor?.let { color ->
            color.getAsColor()?.let {
                // Applied only after getAsColor accepted the string, so Color.parseColor receives
                // a value that already parsed once.
                binding.detailsTitleTv.setTextColor(Color.parseColor(color))
            }
        }
    }

    private fun setDescriptionColor(basicReseller: BasicReseller) {
        val descriptionColor = basicReseller.detailScreenColors?.detailsDescriptionColor
        descriptionColor?.let { color ->
            color.getAsColor()?.let {
                binding.detailsDescTv.setTextColor(Color.parseColor(color))
            }
        }
    }

    private fun setMetadataColor(basicReseller: BasicReseller) {
        val metadataColor = basicReseller.detailScreenColors?.detailsMetadataColor
        metadataColor?.let { color ->
            color.getAsColor()?.let {
                // One metadata colour is applied to every secondary text line: specs, cast,
                // director, the not-published notice, the languages heading and the audio line.
                binding.detailsDateDurationTv.setTextColor(Color.parseColor(color))
                binding.detailsCastTv.setTextColor(Color.parseColor(color))
                binding.detailsDirectorTv.setTextColor(Color.parseColor(color))
                binding.vodNotPublishedTv.setTextColor(Color.parseColor(color))
                binding.detailsAvailableLanguagesTv.setTextColor(Color.parseColor(color))
                binding.detailsAudioTv.setTextColor(Color.parseColor(color))
            }
        }
    }

    private fun showLoadingDialog() {
        // Shown on the child fragment manager under the tag LoadingDialog, which hideLoadingDialog
        // uses to find it.
        val dialog = LoadingDialog.newInstance()
        dialog.show(childFragmentManager, "LoadingDialog")
    }

    private fun hideLoadingDialog() {
        (childFragmentManager.findFragmentByTag("LoadingDialog") as? DialogFragment)?.dismiss()
    }

    /**
     * Runs on resume to pick up changes cached in VideoStateManager by the content id, for example
     * after returning from the player. It applies only like state, wishlist state and watch
     * progress, and does nothing when the content or its id is empty.
     */
    private fun checkForContentUpdates() {
        if(!content?.id.isNullOrEmpty()) {
            val vod = content!!
            VideoStateManager.isLiked[vod.id]?.let {
                setIsLiked(it)
            }

            VideoStateManager.isAddedToMyList[vod.id]?.let {
                setHasInWishlist(it)
            }

            val progress = VideoStateManager.continueWatchingProgress[vod.id]
            Logger.log(TAG, "checkForContentUpdates progress $progress")
            progress?.let {
                updateCwProgressBar(it)
            }
        }
    }

    /**
     * Sets the localized labels for the action buttons and the languages heading; loadScreen may
     * later replace some of them, such as the Liked or Downloaded text.
     */
    override fun populateTexts() {
        binding.detailsLikeText.text = AppController.stringsMap["like"]
        binding.detailsAddText.text = AppController.stringsMap["my_list"]
        binding.detailsDownloadText.text = AppController.stringsMap["download"]
        binding.detailsShareText.text = AppController.stringsMap["share"]
        binding.detailsHeadphonesText.text = AppController.stringsMap["podcast"]
        binding.detailsAvailableLanguagesTv.text = AppController.stringsMap["available_languages"]
    }

    override fun onDetach() {
        super.onDetach()
        Logger.log(TAG, "onDetach")
    }

    override fun onPause() {
        super.onPause()
        Logger.log(TAG, "onPause")
        // Stops the seek-bar updates and installs a fresh timer so a later startTimer can schedule
        // again, then releases the player and hides the video view.
        timer.cancel()
        timer = Timer()

        releasePlayer()
        binding.detailsVideoView.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        Logger.log(TAG, "onStop")
        // Repeats the onPause work; the second releasePlayer finds player already null and only
        // keeps the saved position.
        timer.cancel()
        timer = Timer()

        releasePlayer()
        binding.detailsVideoView.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        Logger.log(TAG, "onResume")
        // Shows the artwork again because onPause hid the video view and released the player; the
        // trailer is not restarted here.
        binding.detailsImageView.visibility = View.VISIBLE

        checkForContentUpdates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the content is saved; onViewCreated reads it back under the same key when the
        // arguments lack it.
        content?.let { outState.putSerializable("video_on_demand", it) }
    }

    /**
     * Ignores updates for other titles. For a match it redraws the progress bar and caches the
     * value in VideoStateManager, so checkForContentUpdates re-applies it on the next resume.
     */
    override fun onCWProgressUpdated(id: String, progress: Long) {
        Logger.log(TAG, "onProgressUpdated callback, id: $id, progress: $progress")
        content?.let {
            if(id == it.id) {
                updateCwProgressBar(progress)
                VideoStateManager.continueWatchingProgress[it.id] = progress
            }
        }
    }

    override fun openContentById(id: String, type: String) {
        // Forwards the request from the player to the activity-scoped MainViewModel, passing the
        // id and type through unchanged.
        mainViewModel.openVodFromInsideIQ(id, type)
    }
}
