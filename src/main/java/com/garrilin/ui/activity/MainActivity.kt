/*
 * Hosts the main screen: it builds a bottom navigation bar from the reseller's app settings and
 * keeps one pre-created fragment per tab in a single container. Tabs are switched by hiding and
 * showing those fragments, while search, settings, web view, sub-layout and overlay fragments are
 * layered on top. Content is opened through vodViewModel.checkAccess, and its LiveData result is
 * routed by handleContentResponse either to a VOD details sheet or to the player activity. The
 * activity also runs a podcast mini player through a bound PodcastAudioService and start-service
 * intents, and it pauses or resumes the stories players held in StoriesViewModel as the visible
 * tab changes. Observers are registered in onCreate before the reseller is fetched, and the
 * navigation UI is built only once resellerResult reports back.
 */
package com.garrilin.ui.activity

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.ui.TimeBar

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.squareup.picasso.Picasso
import com.garrilin.R
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.ActivityMainBinding
import com.garrilin.enums.AvatarPickerType
import com.garrilin.enums.BottomNavItems
import com.garrilin.enums.CreateReelsAccess
import com.garrilin.enums.SearchStoriesLayoutType
import com.garrilin.enums.SearchType
import com.garrilin.enums.StoriesLayoutType
import com.garrilin.enums.StoryStatus
import com.garrilin.interfaces.AudioServiceCallback
import com.garrilin.interfaces.BibleInteractor
import com.garrilin.interfaces.BuyVodDialogInteractor
import com.garrilin.interfaces.InsideIqInteractor
import com.garrilin.interfaces.MainActivityInterface
import com.garrilin.interfaces.StoriesSearchInteractor
import com.garrilin.interfaces.epg.EpgFragmentInteractor
import com.garrilin.manager.BillingClientManager
import com.garrilin.models.Banner
import com.garrilin.models.CheckAccessResponse
import com.garrilin.models.ContentResponse
import com.garrilin.models.Podcast
import com.garrilin.models.app_layout.AppLayout
import com.garrilin.models.app_settings.AppSettings
import com.garrilin.models.content.Content
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.player.PlayerParams
import com.garrilin.models.reseller.Reseller
import com.garrilin.player.PlayerActivity
import com.garrilin.player.liveplayer.LiveExoPlayer
import com.garrilin.service.PodcastAudioService
import com.garrilin.service.stories.StoriesManager
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.AvatarFragment
import com.garrilin.ui.fragments.MyListFragment
import com.garrilin.ui.fragments.NotificationsFragment
import com.garrilin.ui.fragments.TvCodeLoginFragment
import com.garrilin.ui.fragments.WebViewFragment
import com.garrilin.ui.fragments.app_layout.AppLayoutSubFragment
import com.garrilin.ui.fragments.app_layout.HomeFragment
import com.garrilin.ui.fragments.downloads.DownloadsFragment
import com.garrilin.ui.fragments.inside_iq.InsideIQBottomSheetFragment
import com.garrilin.ui.fragments.search.stories.DisplayStoriesResultsFragment
import com.garrilin.ui.fragments.search.stories.ScrollSearchStoriesFragment
import com.garrilin.ui.fragments.search.stories.SearchStoriesBaseFragment
import com.garrilin.ui.fragments.search.vods.SearchVodsBaseFragment
import com.garrilin.ui.fragments.settings.SettingsBaseFragment
import com.garrilin.ui.fragments.stories.StoriesTabLayoutFragment
import com.garrilin.ui.fragments.vod_details.VodDetailsBaseFragment
import com.garrilin.ui.fragments.vod_details.VodDetailsContainerFragment
import com.garrilin.utils.AnalyticsUtil
import com.garrilin.utils.ConnectivityHelper
import com.garrilin.utils.DefaultGson
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.FirebaseUtil
import com.garrilin.utils.KeyboardUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.NavigationUtil
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.StoriesUtil
import com.garrilin.utils.TransformModelUtil
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.StoriesViewModel
import com.garrilin.viewmodels.UserViewModel
import com.garrilin.viewmodels.VodViewModel

import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur

import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.BanubaManager

/**
 * Child fragments and dialogs call back into this activity through the implemented interfaces.
 * Those callbacks are implemented further down and reuse the same navigation, access-check and
 * player helpers as the activity's own code.
 */
class MainActivity : BaseActivity(),
    MainActivityInterface,
    AudioServiceCallback,
    EpgFragmentInteractor,
    StoriesSearchInteractor,
    BuyVodDialogInteractor,
    InsideIqInteractor,
    BibleInteractor {
    private val TAG = "MainActivity"

    /**
     * Every lateinit field is assigned in onCreate before setViewModels registers the observers
     * and click handlers that read it.
     */
    private lateinit var binding: ActivityMainBinding
    private lateinit var vodViewModel: VodViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var storiesViewModel: StoriesViewModel
    private lateinit var userViewModel: UserViewModel

    /**
     * Each tab fragment is created once, together with the activity, and reused for the activity's
     * whole life. Switching tabs only hides and shows these instances, so each tab keeps its views
     * and state. Each one is given "from_screen_main" as its origin argument.
     */
    private val homeFragment = HomeFragment()
    private val downloadsFragment = DownloadsFragment.newInstance("from_screen_main")
    private var myListFragment =
        MyListFragment.newInstance("from_screen_main")
    private var tvCodeFragment =
        TvCodeLoginFragment.newInstance("from_screen_main")
    private var storiesFragment =
        StoriesTabLayoutFragment.newInstance("from_screen_main")
    private var notificationsFragment =
        NotificationsFragment.newInstance("from_screen_main")


    /**
     * Holds the fragment currently shown in the tab container. It starts as homeFragment even
     * before any fragment has been added. Search and settings overlays hide it when they open and
     * show it again when they are removed, so it must always point at a fragment that is attached
     * to the container.
     */
    private var activeFragment: Fragment? = homeFragment

    /**
     * Starts as null. When resellerResult reports, it is copied from PreferencesManager, and
     * setupScreen and setupInsideIq then read their configuration from it.
     */
    private var fullReseller: Reseller? = null
    /**
     * Created in setupPodcastPlayer. playPodcast expands it to show the podcast mini player, and
     * dragging the sheet closes it.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    /**
     * Holds the last intent sent to PodcastAudioService. Control actions reuse this same object by
     * changing only its action, so the podcast url and offline extras stay attached to it. It
     * stays null until the first podcast is played.
     */
    private var playIntent: Intent? = null
    /**
     * Set by serviceConnection once the bind completes and cleared again when the service
     * disconnects.
     */
    private var podcastAudioService: PodcastAudioService? = null
    private lateinit var serviceIntent: Intent
    private var showPodcasts = false
    private lateinit var storiesManager: StoriesManager
    /**
     * At most one polling timer exists at a time. getStoryStatus replaces it, and
     * cancelStoryStatusTimer cancels it and sets it back to null.
     */
    private var storyStatusTimer: Timer? = null
    /**
     * Set when an access check is started from intent extras, a notification or Inside IQ.
     * setupNavigationInteraction reads it after installing the tab listener and then selects the
     * home tab. This is why checks started in onCreate, before navigation exists, still end on the
     * home tab.
     */
    private var switchToHome = false
    /**
     * Activity result launchers have to be registered while the activity is being constructed,
     * before it starts, which is why they are field initializers. The permission result is
     * ignored.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ -> }

    /**
     * This launcher is only handed to the video editor export registration below, and its results
     * are ignored.
     */
    private val startActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ -> }

    /**
     * Registered at construction time for the same reason as the launchers above. The launcher
     * that registerExportListener returns is exposed through getVideoEditorExportResult.
     */
    private val videoEditorExportResult = BanubaManager.getInstance()
        .registerExportListener(this, startActivityForResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each ViewModelProvider(this) call returns view models scoped to this activity, so they
        // survive configuration changes together with it.
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        vodViewModel = ViewModelProvider(this).get(VodViewModel::class.java)
        storiesViewModel = ViewModelProvider(this).get(StoriesViewModel::class.java)
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        storiesManager = StoriesManager.getInstance()
        // The observers are registered before getFullReseller starts the request, so its
        // resellerResult reaches setupScreen, which builds the navigation.
        setViewModels()
        mainViewModel.getFullReseller()
        // Shows a dialog only when the stored developer-mode flag is set.
        updateDevMode()

        // This may start an access check for deep-linked or notified content, and the checkAccess
        // observer registered above handles its result.
        checkIntentExtras()


        requestNotificationPermission()

        SegmentEvents.screenVisited("Home")
        setupPodcastPlayer()

        // BIND_AUTO_CREATE creates the service if it is not running yet. The connection stores the
        // instance in podcastAudioService, and onDestroy unbinds it.
        serviceIntent = Intent(this, PodcastAudioService::class.java)
        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE)

        // Every time the activity is created, the page counters for the three story feeds are
        // reset to 0, before the first page request below is made.
        PreferencesManager.putForYouStoriesPage(0)
        PreferencesManager.putStoriesCategoriesPage(0)
        PreferencesManager.putTrendingStoriesPage(0)

        // The gettingNextPage flag keeps a second first-page request from starting while one is in
        // flight. The limit comes from the watch limit only when the selfie-ads option is off and
        // a limit exists. For example, with the option off and a limit of 3 the call is
        // getNextPage(false, 3). With the option on, or with no limit, the value is 5.
        if (!storiesViewModel.gettingNextPage) {
            Logger.log("GetNextPageFeed", "Main Activity on create")
            val storiesWatchLimit = StoriesUtil.getStoriesWatchLimit()
            if (PreferencesManager.getAvailableFeatures()?.selfieAdsOption == false && storiesWatchLimit != null) {
                storiesManager.getNextPage(false, storiesWatchLimit)
            } else {
                storiesManager.getNextPage(false, 5)
            }
            storiesViewModel.gettingNextPage = true
        }

        // Trending stories are preloaded only if the reseller shows the trending tab.
        if (ResellerProvider.showTrendingTabInStoriesTabLayout()) {
            storiesManager.getTrendingStories(false, 5)
        }
        // The native ad is loaded with the application context, and onDestroy releases it.
        if (StoriesUtil.hasAdsInStories()) {
            storiesManager.loadNativeAd(applicationContext)
        }
        // The device is registered only when a non-blank push token has already been stored.
        val fcmToken = PreferencesManager.getFCMToken();
        if (!fcmToken.isNullOrBlank()) {
            DeviceUtil.sendUserDevice(this)
        }
        observeAvatarPick()
    }

    /**
     * Gives callers outside this class the export launcher registered with the video editor at
     * construction time.
     */
    fun getVideoEditorExportResult(): ActivityResultLauncher<Intent?> {
        return videoEditorExportResult
    }

    /**
     * Only the first matching key is acted on, checked in this order: story deep link, VOD deep
     * link, then notification VOD, channel and radio. Stories are loaded by id, while the others
     * go through checkAccessForContent with "Deep Link" or "Notification" as the origin. The
     * extras are then replaced by an empty bundle, so later reads of intent.extras on this intent
     * find nothing to handle again.
     */
    private fun checkIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("deeplink_story")) {
                Logger.log(TAG, "intent extra received DEEPLINK_STORY")
                handleStory(extras.getString("deeplink_story"))
            } else if (extras.containsKey("deeplink_vod_details")) {
                Logger.log(TAG, "intent extra received DEEPLINK_VOD_DETAILS")
                checkAccessForContent(
                    extras.getString("deeplink_vod_details"),
                    "Deep Link",
                    "vod"
                )
            } else if (extras.containsKey("notification_open_vod")) {
                Logger.log(TAG, "intent extra received NOTIFICATION_OPEN_VOD")
                checkAccessForContent(
                    extras.getString("notification_open_vod"),
                    "Notification",
                    "vod"
                )
            } else if (extras.containsKey("notification_open_channel")) {
                Logger.log(TAG, "intent extra received NOTIFICATION_OPEN_CHANNEL")
                checkAccessForContent(
                    extras.getString("notification_open_channel"),
                    "Notification",
                    "channel"
                )
            } else if (extras.containsKey("notification_open_radio")) {
                Logger.log(TAG, "intent extra received NOTIFICATION_OPEN_RADIO")
                checkAccessForContent(
                    extras.getString("notification_open_radio"),
                    "Notification",
                    "radio"
                )
            }
            intent.replaceExtras(Bundle())
        }
    }

    /**
     * A null id is ignored. The check uses the last logged-in profile id, a switchToFragment value
     * of false and an empty category. The caller's origin label is passed as the layout, and a
     * null label becomes "". Setting switchToHome makes the next navigation setup select the home
     * tab.
     */
    private fun checkAccessForContent(contentId: String?, layout: String?, contentType: String?) {
        if (contentId != null) {
            vodViewModel.checkAccess(
                contentId,
                contentType,
                PreferencesManager.getLastLoggedInAccountProfile()?.id,
                false,
                layout.orEmpty(),
                ""
            )
            switchToHome = true
        }
    }

    /**
     * The progress layout is shown even when the id is empty. It is hidden again only by the
     * singleStoryDeeplinkMainSignal observer once a story id arrives.
     */
    private fun handleStory(storyId: String?) {
        binding.mainProgressLayout.visibility = View.VISIBLE
        Logger.log("ForYouStoriesFragment", "addStory intent in main activity story id = $storyId")
        if (!storyId.isNullOrEmpty()) {
            storiesViewModel.getStoryById(storyId)
        }
    }

    /**
     * The navigation items come from the reseller's app settings. With no items, the bottom bar is
     * marked hidden and a new HomeFragment, not the homeFragment field, is added directly to the
     * container. With items, the bar is built, the blur is attached and the bar's height is
     * measured.
     */
    private fun setupScreen() {
        val bottomNavigationItems =
            NavigationUtil.getBottomNavItems(fullReseller?.appSettings)
        Logger.log(TAG, "bottomNavItems $bottomNavigationItems")

        if (bottomNavigationItems.isNotEmpty()) {
            mainViewModel.setBottomNavVisibility(true)
            binding.mainBottomNavigationBlurView.visibility = View.VISIBLE
            setupNavigationItems(bottomNavigationItems)
            setupNavigationUI()
            // The height is read in the first global layout pass because it is only known after
            // layout. The listener removes itself on that first call, so the height is posted to
            // the view model only once.
            binding.mainBottomNavigationBlurView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.mainBottomNavigationBlurView.viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                    val height = binding.mainBottomNavigationBlurView.height
                    mainViewModel.setBottomNavHeight(height)
                }
            })
        } else {
            mainViewModel.setBottomNavVisibility(false)
            supportFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.mainNavFragmentContainer, HomeFragment())
                .commit()

        }
    }

    private fun setupNavigationUI() {
        // On API levels above 31 the blur uses RenderEffectBlur, and on 31 and below it uses
        // RenderScriptBlur. Both blur the activity's root view with a radius of 20.
        if (android.os.Build.VERSION.SDK_INT > 31) {
            binding.mainBottomNavigationBlurView.apply {
                setupWith(
                    binding.root as ViewGroup,
                    RenderEffectBlur()
                )
                    .setBlurRadius(
                        20f
                    )
            }
        } else {
            binding.mainBottomNavigationBlurView.apply {
                setupWith(
                    binding.root as ViewGroup,
                    RenderScriptBlur(this@MainActivity)
                )
                    .setBlurRadius(
                        20f
                    )
            }
        }
    }

    /**
     * The list must not be empty, because the first item's tag is read by index and becomes
     * firstFragment. Each known tag adds a menu item with a fixed id and an empty title, which
     * setupMenuItem then fills in. The item whose tag matches the first tag is added visible and
     * made active, and every other tab fragment is added hidden. Tags that are null or unknown are
     * skipped. For example, the tags [selfieAds, home, inbox] show stories, add home and
     * notifications hidden, and order the menu as stories, home, inbox.
     */
    private fun setupNavigationItems(bottomNavigationItems: List<AppSettings>) {
        val firstElementTag = bottomNavigationItems[0].tag
        mainViewModel.firstFragment = firstElementTag
        val menu = binding.mainBottomNavigation.menu
        menu.clear()
        bottomNavigationItems.forEach { setting ->
            setting.tag?.let { navItem ->
                when (navItem) {
                    "home" -> {
                        mainViewModel.bottomNavItems.add(BottomNavItems.ITEM_HOME)
                        menu.add(
                            Menu.NONE,
                            R.id.nav_action_home,
                            Menu.NONE, ""
                        )
                        val item = binding.mainBottomNavigation.menu.findItem(R.id.nav_action_home)
                        setupMenuItem(item, setting)
                        if ("home" == firstElementTag) {
                            mainViewModel.homeIsSelectedFragment = true
                            // The selection listener is not installed yet, so setting
                            // selectedItemId here only marks the item as selected. The fragment is
                            // shown by the addFragment call below instead of by the listener.
                            binding.mainBottomNavigation.selectedItemId = R.id.nav_action_home
                            activeFragment = homeFragment
                            addFragment(activeFragment!!, HOME_FRAGMENT_TAG)
                        } else {
                            addAndHideFragment(homeFragment, HOME_FRAGMENT_TAG)
                        }
                    }
                    "wishlist" -> {
                        mainViewModel.bottomNavItems.add(BottomNavItems.ITEM_MY_LIST)
                        menu.add(
                            Menu.NONE,
                            R.id.nav_action_my_list,
                            Menu.NONE, ""
                        )
                        val item =
                            binding.mainBottomNavigation.menu.findItem(R.id.nav_action_my_list)
                        setupMenuItem(item, setting)
                        if ("wishlist" == firstElementTag) {
                            binding.mainBottomNavigation.selectedItemId = R.id.nav_action_my_list
                            activeFragment = myListFragment
                            addFragment(activeFragment!!, MY_LIST_FRAGMENT_TAG)
                        } else {
                            addAndHideFragment(myListFragment, MY_LIST_FRAGMENT_TAG)
                        }
                    }
                    "downloads" -> {
                        mainViewModel.bottomNavItems.add(BottomNavItems.ITEM_DOWNLOADS)
                        menu.add(
                            Menu.NONE,
                            R.id.nav_action_downloads,
                            Menu.NONE, ""
                        )
                        val item =
                            binding.mainBottomNavigation.menu.findItem(R.id.nav_action_downloads)
                        setupMenuItem(item, setting)
                        if ("downloads" == firstElementTag) {
                            binding.mainBottomNavigation.selectedItemId = R.id.nav_action_downloads
                            activeFragment = downloadsFragment
                            addFragment(activeFragment!!, DOWNLOADS_FRAGMENT_TAG)
                        } else {
                            addAndHideFragment(downloadsFragment, DOWNLOADS_FRAGMENT_TAG)
                        }
                    }
                    "login_code_new_menu" -> {
                        mainViewModel.bottomNavItems.add(BottomNavItems.ITEM_TV_CODE)
                        menu.add(
                            Menu.NONE,
                            R.id.nav_action_tv_code,
                            Menu.NONE, ""
                        )
                        val item =
                            binding.mainBottomNavigation.menu.findItem(R.id.nav_action_tv_code)
                        setupMenuItem(item, setting)
                        if ("login_code_new_menu" == firstElementTag) {
                            binding.mainBottomNavigation.selectedItemId = R.id.nav_action_tv_code
                            activeFragment = tvCodeFragment
                            addFragment(activeFragment!!, TV_CODE_FRAGMENT_TAG)
                        } else {
                            addAndHideFragment(tvCodeFragment, TV_CODE_FRAGMENT_TAG)
                        }
                    }
                    "selfieAds" -> {
                        mainViewModel.bottomNavItems.add(BottomNavItems.ITEM_STORIES)
                        menu.add(
                            Menu.NONE,
                            R.id.nav_action_stories,
                            Menu.NONE, ""
                        )
                        val item =
                            binding.mainBottomNavigation.menu.findItem(R.id.nav_action_stories)
                        setupMenuItem(item, setting)
                        if ("selfieAds" == firstElementTag) {
                            binding.mainBottomNavigation.selectedItemId = R.id.nav_action_stories
                            activeFragment = storiesFragment
                            addFragment(activeFragment!!, STORIES_FRAGMENT_TAG)
                        } else {
                            addAndHideFragment(storiesFragment, STORIES_FRAGMENT_TAG)
                        }
                    }
                    "inbox" -> {
                        mainViewModel.bottomNavItems.add(BottomNavItems.ITEM_NOTIFICATIONS)
                        menu.add(
                            Menu.NONE,
                            R.id.nav_action_notifications,
                            Menu.NONE, ""
                        )
                        val item =
                            binding.mainBottomNavigation.menu.findItem(R.id.nav_action_notifications)
                        setupMenuItem(item, setting)
                        if ("inbox" == firstElementTag) {
                            binding.mainBottomNavigation.selectedItemId =
                                R.id.nav_action_notifications
                            activeFragment = notificationsFragment
                            addFragment(activeFragment!!, NOTIFICATIONS_FRAGMENT_TAG)
                        } else {
                            addAndHideFragment(notificationsFragment, NOTIFICATIONS_FRAGMENT_TAG)
                        }
                        // The badge is set here because getOrCreateBadge needs the notifications
                        // menu item to exist already.
                        setNotificationsBadge()
                    }
                    "create_story" -> {
                        mainViewModel.bottomNavItems.add(BottomNavItems.ITEM_CREATE_STORY)
                        menu.add(
                            Menu.NONE,
                            R.id.nav_action_create_story,
                            Menu.NONE, ""
                        )
                        val item =
                            binding.mainBottomNavigation.menu.findItem(R.id.nav_action_create_story)
                        // This item has no fragment. Its branch in the selection listener returns
                        // false, so tapping it never changes the selected tab. The separate create
                        // button shown here handles the action instead.
                        item.isVisible = true
                        binding.mainCreateButton.visibility = View.VISIBLE
                        setClickListener()
                    }
                }
            }
        }
        binding.mainBottomNavigation.visibility = View.VISIBLE
        setupNavigationInteraction()
    }

    private fun setClickListener() {
        binding.mainCreateButton.setOnClickListener {
            requestToCreateReels()
        }
    }

    /**
     * Every CreateReelsAccess result leads to its own dialog, except GRANTED, which leads to the
     * editor. When the daily limit is reached, the reseller setting decides between the generic
     * "option unavailable" message and the daily-limit dialog that offers plans. This method also
     * runs again after an avatar is picked, so a missing avatar is checked a second time.
     */
    private fun requestToCreateReels() {
        when (StoriesUtil.checkIfReelsCreationIsSupported()) {
            CreateReelsAccess.DENIED_FEATURE_NOT_SUPPORTED -> {
                showFeatureNotSupportedDialog()
            }

            CreateReelsAccess.DENIED_DAILY_LIMIT_REACHED -> {
                if(ResellerProvider.showCreateReelsOptionUnavailable()) {
                    showCustomDialog(AppController.stringsMap["upload_reels_option_unavailable"])
                } else {
                    showDailyLimitReachedDialog()
                }
            }

            CreateReelsAccess.DENIED_FOR_SKIP_USER -> {
                showLoginToCreateShortsDialog()
            }

            CreateReelsAccess.DENIED_MISSING_AVATAR -> {
                showAvatarPickerPrompt()
            }

            CreateReelsAccess.GRANTED -> {
                startVideoCreationActivity()
            }
        }
    }

    /**
     * Listens on the activity's fragment manager for results under the "pickedAvatarUrl" key. Only
     * a PROMPT_TO_CONTINUE picker that returns a non-empty url retries reel creation. Results from
     * any other picker type, or with no url, are ignored here.
     */
    private fun observeAvatarPick() {
        supportFragmentManager.setFragmentResultListener("pickedAvatarUrl", this)
        { _, bundle ->
            val result = bundle.getString("pickedAvatarUrl")
            val pickerType = bundle.getParcelable<AvatarPickerType>("pickerTypeKey")

            if (pickerType == AvatarPickerType.PROMPT_TO_CONTINUE) {
                if (!result.isNullOrEmpty()) {
                    requestToCreateReels()
                }
            }
        }
    }

    private fun showAvatarPickerPrompt() {
        // The PROMPT_TO_CONTINUE type makes observeAvatarPick treat the picker's result as a
        // request to carry on creating a reel.
        AvatarFragment.newInstance(AvatarPickerType.PROMPT_TO_CONTINUE)
            .show(supportFragmentManager, "AvatarFragmentTAG")
    }

    private fun showFeatureNotSupportedDialog() {
        showCustomDialog(
            title = null,
            message =  AppController.stringsMap["feature_not_available"],
            firstButtonText = AppController.stringsMap["ok"],
        )
    }

    /**
     * The only button is "see plans", and it opens the subscription screen.
     */
    private fun showDailyLimitReachedDialog() {
        showCustomDialog(
            title = null,
            message =  AppController.stringsMap["daily_limit_create_shorts"],
            firstButtonText = AppController.stringsMap["see_plans"],
            button_one_click = { openSubscriptionActivity() }
        )
    }

    private fun showLoginToCreateShortsDialog() {
        showCustomDialog(
            title = null,
            message = AppController.stringsMap["login_to_create_shorts"],
        )
    }

    /**
     * Any CustomDialog found under "custom_dialog_tag" is dismissed before the subscription screen
     * starts, so the dialog is not left behind it.
     */
    private fun openSubscriptionActivity() {
        val customDialog = supportFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?;
        customDialog?.dismiss()
        startActivity(Intent(this@MainActivity, SubscriptionActivity::class.java))
    }

    private fun setupNavigationInteraction() {

        // Every selection, including the create-story item, posts the item id as a string to
        // navigationTab. Each tab branch removes the search and settings overlays, pauses the
        // stories players if stories was active, hides the active fragment, shows its own fragment
        // and records it as active. Returning true marks the item as selected.
        binding.mainBottomNavigation.setOnItemSelectedListener { item ->
            mainViewModel.navigationTab.postValue(item.itemId.toString())
            when (item.itemId) {
                R.id.nav_action_home -> {
                    mainViewModel.homeIsSelectedFragment = true
                    // The two remove calls can post resume values for the stories players, and the
                    // pause is posted after them. Because postValue delivers only the latest value
                    // posted before the main thread runs, the pause is the value that arrives.
                    removeSearchFragment()
                    removeSettingsFragment()
                    pauseStoriesPlayer()
                    if (activeFragment != null) {
                        supportFragmentManager.beginTransaction().hide(activeFragment!!)
                            .show(homeFragment).commit()
                    } else {
                        supportFragmentManager.beginTransaction().show(homeFragment).commit()
                    }

                    activeFragment = homeFragment

                    // Only the home branch posts moveToHomeFragment, and it does so every time
                    // home is selected, including when home was already showing.
                    mainViewModel.moveToHomeFragment.postValue(true)
                    return@setOnItemSelectedListener true
                }
                R.id.nav_action_downloads -> {
                    mainViewModel.homeIsSelectedFragment = false
                    removeSearchFragment()
                    removeSettingsFragment()
                    pauseStoriesPlayer()
                    if (activeFragment != null) {
                        supportFragmentManager.beginTransaction().hide(activeFragment!!)
                            .show(downloadsFragment).commit()
                    } else {
                        supportFragmentManager.beginTransaction().show(downloadsFragment).commit()
                    }
                    SegmentEvents.screenVisited("Downloads")
                    activeFragment = downloadsFragment
                    return@setOnItemSelectedListener true
                }
                R.id.nav_action_my_list -> {
                    mainViewModel.homeIsSelectedFragment = false
                    removeSearchFragment()
                    removeSettingsFragment()
                    pauseStoriesPlayer()
                    if (activeFragment != null) {
                        supportFragmentManager.beginTransaction().hide(activeFragment!!)
                            .show(myListFragment).commit()
                    } else {
                        supportFragmentManager.beginTransaction().show(myListFragment).commit()
                    }
                    SegmentEvents.screenVisited("My List")
                    activeFragment = myListFragment
                    return@setOnItemSelectedListener true
                }
                R.id.nav_action_tv_code -> {
                    mainViewModel.homeIsSelectedFragment = false
                    removeSearchFragment()
                    removeSettingsFragment()
                    pauseStoriesPlayer()
                    if (activeFragment != null) {
                        supportFragmentManager.beginTransaction().hide(activeFragment!!)
                            .show(tvCodeFragment).commit()
                    } else {
                        supportFragmentManager.beginTransaction().show(tvCodeFragment).commit()
                    }

                    activeFragment = tvCodeFragment
                    SegmentEvents.screenVisited("Login TV Code")
                    return@setOnItemSelectedListener true
                }
                R.id.nav_action_stories -> {
                    mainViewModel.homeIsSelectedFragment = false
                    val searchFragment =
                        supportFragmentManager.findFragmentByTag(SEARCH_BASE_FRAGMENT_TAG)
                    val settingsFragment =
                        supportFragmentManager.findFragmentByTag(SETTINGS_BASE_FRAGMENT_TAG)
                    // Tapping the stories tab again, while it is showing with no search or
                    // settings overlay, refreshes the feed. A pending selectStoryById, set by
                    // openUploadedStory, also forces a refresh. In every other case the tap is
                    // logged as a screen visit. For example, tapping stories a second time while
                    // For You is showing posts refreshStories, does no fragment transaction and
                    // skips getNextPage.
                    if ((activeFragment == storiesFragment && searchFragment?.isAdded != true && settingsFragment?.isAdded != true) || storiesViewModel.selectStoryById.isNotEmpty()
                    ) {
                        storiesViewModel.refreshStories.postValue(true)
                    } else {
                        SegmentEvents.screenVisited("Reels")
                    }
                    removeSearchFragment()
                    removeSettingsFragment()
                    // The fragment transaction and the next-page request happen only when the user
                    // arrives from another tab.
                    if (activeFragment != storiesFragment) {

                        if (activeFragment != null) {
                            supportFragmentManager.beginTransaction().hide(activeFragment!!)
                                .show(storiesFragment).commit()
                        } else {
                            supportFragmentManager.beginTransaction().show(storiesFragment).commit()
                        }
                        Logger.log("getNextPage", "main activity on stories screen click")
                        getNextPage()

                    }
                    // The player of the current story tab is unpaused, which reverses the pause
                    // that was posted when the user left stories.
                    when (storiesViewModel.currentTab) {
                        StoriesLayoutType.FOR_YOU -> storiesViewModel.pauseStoryPlayer.postValue(
                            false
                        )
                        StoriesLayoutType.CATEGORIES -> storiesViewModel.pauseCategoriesPlayer.postValue(
                            false
                        )
                        StoriesLayoutType.TRENDING -> {
                            storiesViewModel.pauseTrendingPlayer.postValue(false)
                        }
                        null -> {}
                    }



                    activeFragment = storiesFragment
                    // The local broadcast with the "pause_player" action is sent every time the
                    // stories tab is selected.
                    val stopPlayerIntent = Intent("pause_player")
                    LocalBroadcastManager.getInstance(applicationContext)
                        .sendBroadcast(stopPlayerIntent)
                    return@setOnItemSelectedListener true
                }
                R.id.nav_action_create_story -> {}
                R.id.nav_action_notifications -> {
                    mainViewModel.homeIsSelectedFragment = false
                    removeSearchFragment()
                    removeSettingsFragment()
                    pauseStoriesPlayer()
                    if (activeFragment != null) {
                        supportFragmentManager.beginTransaction().hide(activeFragment!!)
                            .show(notificationsFragment).commit()
                    } else {
                        supportFragmentManager.beginTransaction().show(notificationsFragment)
                            .commit()
                    }

                    SegmentEvents.screenVisited("Notifications")
                    activeFragment = notificationsFragment
                    return@setOnItemSelectedListener true
                }
            }
            // Ids that no branch handles, including the create-story item, return false, so the
            // current selection stays as it is.
            return@setOnItemSelectedListener false
        }
        // switchToHome is reset only when this call actually changes the selection. Setting
        // selectedItemId here runs the listener that was just installed, which switches the
        // visible fragment to home. If home is already selected, the flag stays true.
        if (switchToHome) {
            if (binding.mainBottomNavigation.selectedItemId != R.id.nav_action_home) {
                binding.mainBottomNavigation.selectedItemId = R.id.nav_action_home
                switchToHome = false
            }
        }

    }

    /**
     * The unread count is read from preferences. A count greater than 0 shows the badge with that
     * number, and 0 or less hides it. For example, 3 unread notifications show a visible badge
     * reading 3.
     */
    private fun setNotificationsBadge() {
        if (PreferencesManager.getUnreadNotifications() > 0) {
            val badge =
                binding.mainBottomNavigation.getOrCreateBadge(R.id.nav_action_notifications)
            badge.isVisible = true
            badge.backgroundColor = ContextCompat.getColor(this, R.color.badge_color);
            badge.badgeTextColor = ContextCompat.getColor(this, R.color.badge_text_color);
            badge.number = PreferencesManager.getUnreadNotifications()
            badge.verticalOffset = 10
        } else {
            val badge =
                binding.mainBottomNavigation.getOrCreateBadge(R.id.nav_action_notifications)
            badge.isVisible = false
        }
    }

    /**
     * The license check reports through a callback. A valid license opens the editor with this
     * activity, and an invalid one shows a fixed English message instead.
     */
    private fun startVideoCreationActivity() {
        BanubaManager.getInstance().isLicenseValid { isValid ->
            if (isValid) {
                Logger.log(TAG, "Starting video editor")
                SegmentEvents.screenVisited("Create Reel")
                BanubaManager.getInstance().startVideoEditing(this)
            } else {
                showCustomDialog("Use of Video Editor is restricted. License is revoked or expired.")
                Logger.log(
                    TAG,
                    "\u274c Use of Video Editor is restricted. License is revoked or expired."
                )
            }
        }
    }

    /**
     * A page is requested only when no request is in flight, no user's stories are being watched
     * in For You and the current tab is For You. The request uses true and 5, and then the flag is
     * marked so that repeated calls do nothing. This flag is set here, in onCreate and in the
     * openMyStories observer.
     */
    private fun getNextPage() {
        if (!storiesViewModel.gettingNextPage) {
            if (storiesViewModel.getWatchingUserStoriesInForYou() == null) {
                if (storiesViewModel.currentTab == StoriesLayoutType.FOR_YOU) {
                    Logger.log("GetNextPageFeed", "Main Activity get next page")
                    storiesManager.getNextPage(true, 5)
                    storiesViewModel.gettingNextPage = true
                }
            }
        }
    }

    /**
     * The active fragment is compared with whatever the fragment manager holds under
     * STORIES_FRAGMENT_TAG. A pause is posted only for the current story tab, and the For You tab
     * also prefetches its next page while paused. A null current tab does nothing.
     */
    private fun pauseStoriesPlayer() {
        val storiesFragment =
            supportFragmentManager.findFragmentByTag(STORIES_FRAGMENT_TAG)
        if (activeFragment == storiesFragment) {
            when (storiesViewModel.currentTab) {
                StoriesLayoutType.FOR_YOU -> {
                    storiesViewModel.pauseStoryPlayer.postValue(true)
                    Logger.log("getNextPage", "main activity on pauseStoriesPlayer")
                    getNextPage()
                }
                StoriesLayoutType.CATEGORIES -> {
                    storiesViewModel.pauseCategoriesPlayer.postValue(true)
                    Logger.log("getNextPage", "main activity on pauseCategoriesPlayer")
                }
                StoriesLayoutType.TRENDING -> {
                    storiesViewModel.pauseTrendingPlayer.postValue(true)
                    Logger.log("getNextPage", "main activity on pauseTrendingPlayer")

                }
                null -> {}
            }
        }
    }

    /**
     * This mirrors pauseStoriesPlayer by posting false for the current tab's player, but it never
     * requests pages.
     */
    private fun resumeStoriesPlayer() {
        val storiesFragment =
            supportFragmentManager.findFragmentByTag(STORIES_FRAGMENT_TAG)
        if (activeFragment == storiesFragment) {
            when (storiesViewModel.currentTab) {
                StoriesLayoutType.FOR_YOU -> storiesViewModel.pauseStoryPlayer.postValue(false)
                StoriesLayoutType.CATEGORIES -> storiesViewModel.pauseCategoriesPlayer.postValue(
                    false
                )
                StoriesLayoutType.TRENDING -> storiesViewModel.pauseTrendingPlayer.postValue(false)
                null -> {}
            }
        }
    }

    /**
     * If the manager already holds a different fragment under this tag, for example one restored
     * after the activity was recreated, that fragment is removed and this instance is added in its
     * place. If the same instance is already there, nothing is added and an empty transaction is
     * committed.
     */
    private fun addFragment(fragmentToUse: Fragment, tag: String) {
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val existing = supportFragmentManager.findFragmentByTag(tag)
        if (existing !== fragmentToUse) {
            existing?.let { fragmentTransaction.remove(it) }
            fragmentTransaction.add(R.id.mainNavFragmentContainer, fragmentToUse, tag)
        }
        fragmentTransaction.commit()
    }

    /**
     * This does the same as addFragment, but the fragment is also hidden in the same transaction,
     * so it is never shown before its tab is selected.
     */
    private fun addAndHideFragment(fragmentToUse: Fragment, tag: String) {
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        val existing = supportFragmentManager.findFragmentByTag(tag)
        if (existing !== fragmentToUse) {
            existing?.let { fragmentTransaction.remove(it) }
            fragmentTransaction.add(R.id.mainNavFragmentContainer, fragmentToUse, tag)
                .hide(fragmentToUse)
        }
        fragmentTransaction.commit()
    }

    /**
     * The title comes from the setting's title, or from getName() when the title is null or empty.
     * For the icon, a drawable resource id wins over a remote image url. When neither is set, the
     * item keeps no icon.
     */
    private fun setupMenuItem(item: MenuItem, appSettings: AppSettings) {
        if (!appSettings.title.isNullOrEmpty()) {
            item.title = appSettings.title
        } else {
            item.title = appSettings.getName()
        }
        if (appSettings.icon != null) {
            item.icon = ContextCompat.getDrawable(applicationContext, appSettings.icon!!)
        } else if (appSettings.image != null) {
            setImage(appSettings.image, item)
        }
        item.isVisible = true
    }

    /**
     * Picasso's blocking get() runs on the IO dispatcher, and only the icon assignment happens on
     * Main. If loading fails, the stack trace is printed and the item keeps whatever icon it had.
     */
    private fun setImage(urlImage: String?, item: MenuItem) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val bitmap = withContext(Dispatchers.IO) { Picasso.get().load(urlImage).get() }
                item.icon = bitmap.toDrawable(resources)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A search fragment is built on every call, but it is added only if no search fragment under
     * the tag is attached yet. It hides the active tab and goes on the back stack under
     * SEARCH_BASE_FRAGMENT_TAG, so pressing back removes it. A stories search gets the query,
     * while a VOD search does not.
     */
    private fun openSearchFragment(searchType: SearchType, query: String?) {
        val searchFragment = when (searchType) {
            SearchType.VODS_SEARCH -> SearchVodsBaseFragment()
            SearchType.STORIES_SEARCH -> SearchStoriesBaseFragment.newInstance(
                query
            )
        }
        pauseStoriesPlayer()
        mainViewModel.homeIsSelectedFragment = false
        val fragment =
            supportFragmentManager.findFragmentByTag(SEARCH_BASE_FRAGMENT_TAG)
        if (fragment == null || !fragment.isAdded) {

            supportFragmentManager
                .beginTransaction()
                .hide(activeFragment!!)
                .add(
                    R.id.mainNavFragmentContainer, searchFragment, SEARCH_BASE_FRAGMENT_TAG
                )
                .addToBackStack(SEARCH_BASE_FRAGMENT_TAG)
                .commit()
        }
    }

    /**
     * The stories player is resumed first, then any search fragment under the tag is removed and
     * the active tab is shown again. If that tab is home, the home-selected flag is restored.
     */
    private fun removeSearchFragment() {
        resumeStoriesPlayer()
        val fragment =
            supportFragmentManager.findFragmentByTag(SEARCH_BASE_FRAGMENT_TAG)
        fragment?.let {
            supportFragmentManager
                .beginTransaction()
                .remove(fragment)
                .show(activeFragment!!)
                .commit()
        }
        if (activeFragment == homeFragment) {
            mainViewModel.homeIsSelectedFragment = true
        }
    }

    /**
     * Works like openSearchFragment, but for a single SettingsBaseFragment under
     * SETTINGS_BASE_FRAGMENT_TAG, and it too is added to the back stack.
     */
    private fun openSettingsFragment() {
        pauseStoriesPlayer()
        mainViewModel.homeIsSelectedFragment = false
        val fragment =
            supportFragmentManager.findFragmentByTag(SETTINGS_BASE_FRAGMENT_TAG)
        if (fragment == null || !fragment.isAdded) {
            supportFragmentManager
                .beginTransaction()
                .hide(activeFragment!!)
                .add(
                    R.id.mainNavFragmentContainer,
                    SettingsBaseFragment(),
                    SETTINGS_BASE_FRAGMENT_TAG
                )
                .addToBackStack(SETTINGS_BASE_FRAGMENT_TAG)
                .commit()
        }
    }

    /**
     * The counterpart of removeSearchFragment, doing the same steps for the settings overlay.
     */
    private fun removeSettingsFragment() {
        resumeStoriesPlayer()
        val fragment =
            supportFragmentManager.findFragmentByTag(SETTINGS_BASE_FRAGMENT_TAG)
        fragment?.let {
            supportFragmentManager
                .beginTransaction()
                .remove(fragment)
                .show(activeFragment!!)
                .commit()
        }
        if (activeFragment == homeFragment) {
            mainViewModel.homeIsSelectedFragment = true
        }
    }

    /**
     * Enables or disables every menu item in the bar, as driven by the enableBottomNavigation
     * LiveData.
     */
    private fun enableBottomBar(status: Boolean) {
        val menu = binding.mainBottomNavigation.menu
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            menuItem.isEnabled = status
        }
    }

    /**
     * Clicks are routed by content type. A banner is logged and then its stored click action runs.
     * A VOD, radio or channel goes to an access check, and a trailer does so only once it is
     * published. A story opens the stories tab on that story's category. A local featured
     * sub-layout opens its sub-layout page, and every other type is ignored.
     */
    override fun onItemClickListener(
        content: ContentSimplified,
        isFromTabLayout: Boolean,
        fromLayout: String,
        fromCategory: String,
    ) {
        Logger.log(TAG, "onItemClickListener From Layout $fromLayout")
        Logger.log(TAG, "onItemClickListener From category $fromCategory")
        when (content.type) {
            "banner" -> {
                SegmentEvents.bannerEvent(content.id, content.name, fromLayout)
                setBannerAction(getBannerById(content.id), content.url)
            }
            "vod", "radio", "channel" -> {
                checkAccess(content, isFromTabLayout, fromLayout, fromCategory)
            }
            "trailer" -> {
                if (content.isTrailerPublished())
                    checkAccess(content, isFromTabLayout, fromLayout, fromCategory)
            }
            "story" -> {
                PreferencesManager.putStoriesCategoriesPage(0)
                // The daily-limit dialog appears only when the selfie-ads option is explicitly off
                // and the limit has been reached. When the available features are null, the
                // category opens normally.
                if (PreferencesManager.getAvailableFeatures()?.selfieAdsOption == false && StoriesUtil.reachedStoriesLimit()) {
                    showCustomDialog(AppController.stringsMap["daily_limit_shorts"])
                } else {
                    Logger.log(
                        TAG,
                        "stories show category downloadStarted switching category true"
                    )

                    if (storiesViewModel.getWatchingUserStoriesInForYou() != null) {
                        Logger.log("UserStoriesFragment", "setting to null 2")
                        storiesViewModel.setWatchingUserStoriesInForYou(null)
                    }
                    // The category list is replaced with a list that holds only this story's id,
                    // and the categories feed is cleared. Selecting the stories tab runs the tab
                    // listener before the categories tab is requested.
                    storiesViewModel.categoryIdList = mutableListOf()
                    (storiesViewModel.categoryIdList as MutableList<String>).add(content.id)
                    storiesViewModel.clearCategoriesStories.postValue(true)
                    binding.mainBottomNavigation.selectedItemId = R.id.nav_action_stories
                    storiesViewModel.openStoriesTab.postValue(StoriesLayoutType.CATEGORIES)
                }
            }
            "sub_layout_local_featured_type" -> {
                val appLayout = content.subAppLayoutX
                if (appLayout != null) {
                    openAppLayoutSubFragment(appLayout)
                }
            }
            else -> {}
        }
    }

    /**
     * Scans the banners of the stored reseller, not of fullReseller, and returns the first banner
     * with a matching id. It returns null when the reseller or its banners are missing, or when no
     * banner matches.
     */
    private fun getBannerById(id: String?): Banner? {
        val fullReseller = PreferencesManager.getFullReseller()
        fullReseller?.let { reseller ->
            reseller.banners?.let { banners ->
                for (banner in banners) {
                    if (banner.id.equals(id)) {
                        return banner
                    }
                }
            }
        }
        return null
    }

    /**
     * The tab-layout flag is passed on as switchToFragment. The last logged-in profile id goes
     * with the content id and type.
     */
    private fun checkAccess(
        content: ContentSimplified,
        switchToFragment: Boolean,
        fromLayout: String,
        fromCategory: String,
    ) {
        vodViewModel.checkAccess(
            content.id,
            content.type,
            PreferencesManager.getLastLoggedInAccountProfile()?.id,
            switchToFragment,
            fromLayout,
            fromCategory
        )
    }

    private fun setViewModels() {
        // Every result from the VOD view model's access check, whatever started it, ends in
        // handleContentResponse.
        vodViewModel.checkAccess.observe(this) { result ->
            handleContentResponse(result)
        }

        mainViewModel.showProgressBar.observe(this) {
            if (it) {
                binding.mainProgressBar.visibility = View.VISIBLE
            } else {
                binding.mainProgressBar.visibility = View.GONE
            }
        }

        mainViewModel.openSearchFragment.observe(this) {
            if (it.open) {
                openSearchFragment(it.searchType, it.query)
            } else {
                removeSearchFragment()
            }
        }

        // Any value other than true, including null, removes the settings overlay.
        mainViewModel.openSettingsFragment.observe(this) {
            if (it == true) {
                openSettingsFragment()
            } else {
                removeSettingsFragment()
            }
        }

        // On success, the stored reseller is used even if it is null, and the screen is always
        // built. On failure, a cached reseller is used if one exists, and otherwise the network
        // error dialog is shown. The push topic is subscribed only for a non-empty reseller id.
        // For example, a failed fetch with a cached reseller whose id is "r1" still builds the
        // screen and subscribes to "r1".
        mainViewModel.resellerResult.observe(this) { isSuccessful ->
            var subscribeTopic = ""
            if (isSuccessful) {
                fullReseller = PreferencesManager.getFullReseller()
                fullReseller?.let { reseller ->
                    subscribeTopic = reseller.id ?: ""
                    showPodcasts = reseller.showPodcasts
                }
                mainViewModel.setPodcastsVisibility(showPodcasts)

                setupScreen()

                setupInsideIq()
            } else {
                fullReseller = PreferencesManager.getFullReseller()
                fullReseller?.let { reseller ->
                    subscribeTopic = reseller.id ?: ""
                    showPodcasts = reseller.showPodcasts
                    mainViewModel.setPodcastsVisibility(showPodcasts)

                    setupScreen()

                    setupInsideIq()
                } ?: showNetworkErrorDialog()
            }

            if (subscribeTopic.isNotEmpty()) {
                FirebaseUtil.subscribeToTopic(subscribeTopic)
            }

        }

        mainViewModel.enableBottomNavigation.observe(this) {
            enableBottomBar(it)
        }

        // The pair holds the podcast and its offline flag, and playPodcast does nothing unless
        // both are non-null.
        mainViewModel.podcastInfo.observe(this) {
            playPodcast(it.first, it.second)
        }

        // A profile update resumes the stories player only while the stories tab is the active
        // fragment.
        mainViewModel.profileUpdated.observe(this) {
            if (it == true && activeFragment == storiesFragment) {
                resumeStoriesPlayer()
            }
        }
        // A non-null id switches to the stories tab, but only when that tab is not already
        // selected, so an already open feed is not refreshed through the re-tap path. It also
        // hides the progress layout that handleStory showed.
        storiesManager.singleStoryDeeplinkMainSignal.observe(this) { storyId ->
            if (storyId != null) {
                Logger.log(TAG, "addStory -> storyId $storyId singleStory main activity")
                if (binding.mainBottomNavigation.selectedItemId != R.id.nav_action_stories) {
                    binding.mainBottomNavigation.selectedItemId = R.id.nav_action_stories
                }
                binding.mainProgressLayout.visibility = View.GONE
            }
        }
        // Setting gettingNextPage and the watched user's stories makes getNextPage return early
        // during the tab switch below. The feed is cleared and switched to For You, and only then
        // is the stories tab selected.
        mainViewModel.openMyStories.observe(this, Observer {
            Logger.log("stories show my stories", "MainActivity observe on click")
            storiesViewModel.categoryIdList = mutableListOf()
            storiesViewModel.gettingNextPage = true
            storiesViewModel.setWatchingUserStoriesInForYou(it)
            storiesViewModel.openStoriesTab.postValue(StoriesLayoutType.FOR_YOU)
            storiesViewModel.clearStories.postValue(true)
            binding.mainBottomNavigation.selectedItemId = R.id.nav_action_stories
        })

        mainViewModel.updateNotificationsBadge.observe(this, Observer {
            if (it)
                setNotificationsBadge()
        })

        // Only the PUBLISHED status acts: it stops the polling timer and shows the snackbar for
        // that story id. Every other status is ignored.
        storiesViewModel.storyStatus.observe(this, Observer {
            if (it.status == StoryStatus.PUBLISHED) {
                Logger.log(TAG, "storyStatus on observe published")
                cancelStoryStatusTimer()
                showSnackBar(it.id)
            }
        })

        // Notifications without a content type are ignored. All others go through the same access
        // check as deep links, with "Notification" as the origin.
        mainViewModel.notificationClicked.observe(this, Observer {
            if (!it.contentType.isNullOrEmpty()) {
                checkAccessForContent(it.contentId, "Notification", it.contentType)
            }
        })
        // Any open VOD details sheets are dismissed before the linked content's access check
        // starts, so the result opens a new sheet.
        mainViewModel.gptContentLinkClicked.observe(this, Observer {
            closeAllPreviousVodDetailsFragments()
            checkAccessForContent(it.first, "Inside IQ", it.second)
        })

    }

    /**
     * A null response shows the server error dialog. The response counts as a failure when it is
     * unsuccessful or is missing its content response, type or content. A 404 shows "content not
     * found". Any other failure shows a generic error when the device is online, or the network
     * dialog when it is offline. A successful "vod" opens the details sheet, a "radio", "channel"
     * or "trailer" goes to playback, and other types are ignored.
     */
    private fun handleContentResponse(response: CheckAccessResponse?) {
        if (response != null) {
            val contentResponse = response.contentResponse
            val fromLayout = response.fromLayout
            val fromCategory = response.fromCategory
            if (!response.isSuccessful || contentResponse == null || contentResponse.type == null || contentResponse.content == null) {
                when (response.errorCode) {
                    404 -> {
                        showCustomDialog(AppController.stringsMap["content_not_found"])
                    }
                    else -> {
                        if (ConnectivityHelper.isConnectedToNetwork(this)) {
                            showCustomDialog(
                                AppController.stringsMap["something_went_wrong"],
                                icon = R.drawable.error_dialog_icon
                            )
                        } else {
                            showNetworkErrorDialog()
                        }
                    }
                }
            } else {
                when (contentResponse.type) {
                    "vod" -> {
                        handleVodResponse(contentResponse, fromLayout, fromCategory)
                    }
                    "radio", "channel", "trailer" -> {
                        handleContentResponse(contentResponse, fromLayout, fromCategory)
                    }
                    else -> {}
                }
            }
        } else {
            showServerErrorDialog()
        }
    }

    /**
     * The content JSON is parsed with the shared Gson into Content and then simplified together
     * with its access flag, origin and analytics. Unlike the overload below, this path opens the
     * details sheet without checking hasAccess.
     */
    private fun handleVodResponse(
        response: ContentResponse,
        fromLayout: String?,
        fromCategory: String?,
    ) {
        val content = DefaultGson.getInstance().fromJson(
            response.content,
            Content::class.java
        )
        val simplifiedContent = TransformModelUtil.simplifySingleContent(
            content, response.hasAccess,
            fromLayout, fromCategory, response.analytics
        )
        openVodDetailsBaseFragment(simplifiedContent)
    }

    /**
     * Playback needs hasAccess to be exactly true. Both null and false lead to the no-access
     * dialog. For example, a "channel" with access and a non-empty url reaches PlayerActivity one
     * second after the broadcast.
     */
    private fun handleContentResponse(
        response: ContentResponse,
        fromLayout: String?,
        fromCategory: String?,
    ) {
        val content = DefaultGson.getInstance().fromJson(
            response.content,
            Content::class.java
        )
        val simplifiedContent = TransformModelUtil.simplifySingleContent(
            content,
            response.hasAccess,
            fromLayout,
            fromCategory,
            response.analytics
        )
        if (simplifiedContent.hasAccess == true) {
            // handleResult runs on the IO dispatcher inside lifecycleScope, so it is cancelled if
            // the activity is destroyed first.
            lifecycleScope.launch(Dispatchers.IO) {
                handleResult(simplifiedContent.url, simplifiedContent)
            }
        } else {
            showNoAccessInfo()
        }
    }

    /**
     * The snackbar is anchored to the blurred navigation view so that it appears above the bar.
     * Its action opens the story that was just published.
     */
    fun showSnackBar(id: String) {
        val title = AppController.stringsMap["reel_published"]
        val action = AppController.stringsMap["click_to_view"]
        val snackbar = Snackbar.make(binding.root, title.toString(), Snackbar.LENGTH_LONG)
            .setAction(action) {
                openUploadedStory(id)
            }

        snackbar.setAnchorView(binding.mainBottomNavigationBlurView)
            .setTextColor(ContextCompat.getColor(applicationContext, R.color.white))
            .setActionTextColor(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.accent_color
                )
            )

        val snackbarView = snackbar.view
        snackbarView.setBackgroundResource(R.drawable.rounded_button_shape)

        snackbar.show()
    }

    /**
     * A null id is stored as an empty string. A non-empty id makes the stories tab branch post a
     * refresh when the tab is selected below.
     */
    private fun openUploadedStory(storyId: String?) {
        storiesViewModel.selectStoryById = storyId ?: ""
        storiesViewModel.openStoriesTab.postValue(StoriesLayoutType.FOR_YOU)
        binding.mainBottomNavigation.selectedItemId = R.id.nav_action_stories
    }


    /**
     * A null or empty url shows the server error dialog. Otherwise the simplified content is
     * turned into PlayerParams, with categoriesMetadata copied into a mutable list, and the player
     * is opened.
     */
    private fun handleResult(url: String?, contentSimplified: ContentSimplified) {
        if (!url.isNullOrEmpty()) {
            val params = AnalyticsUtil.getAnalyticsParams(contentSimplified)
            openPlayerActivity(
                PlayerParams(
                    url,
                    contentSimplified.getTitleByContentType(),
                    contentSimplified.type,
                    analytics = params,
                    id = contentSimplified.id,
                    showEpg = contentSimplified.showEpg,
                    previewImage = contentSimplified.image,
                    contentProvider = contentSimplified.contentProvider,
                    categoriesMetadata = contentSimplified.categoriesMetadata?.toMutableList(),
                    system73 = contentSimplified.system73,
                    likedByUser = contentSimplified.likedByUser,
                    hasInWishlist = contentSimplified.hasInWishlist
                )
            )

            Logger.log(TAG, "Content final url $url")
        } else {
            showServerErrorDialog()
        }
    }

    /**
     * The banner's click action is checked in this order. "inside_game" and "show" do nothing.
     * "call_number" opens the dialer after removing the country dial code. "web" opens the in-app
     * web view, and "default_browser" opens an external browser, both only for urls containing
     * "http". "share_app" needs a share message. Only when there is no banner, or its action
     * matches none of these branches, does a content url containing "http" open in the web view.
     */
    private fun setBannerAction(banner: Banner?, contentUrl: String?) {
        if (banner != null && !banner.clickAction.isNullOrEmpty() && banner.clickAction == "inside_game") {
        } else if (banner != null && !banner.clickAction.isNullOrEmpty() && banner.clickAction == "call_number" && !banner.clickUrl.isNullOrEmpty()) {
            var number: String = banner.clickUrl
            // The dial code is never empty. When no entry matches, the result is just "+", so the
            // replace below removes every plus sign from the number.
            val countryZipCode: String = getCountryZipCode()
            if (countryZipCode.isNotEmpty()) {
                number = number.replace(countryZipCode, "")
            }
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$number")
            startActivity(intent)
        } else if (banner != null && !banner.clickAction.isNullOrEmpty() && banner.clickAction == "web" && !banner.clickUrl.isNullOrEmpty() && banner.clickUrl.contains(
                "http"
            )
        ) {
            openWebViewFragment(banner.clickUrl)
        } else if (banner != null && !banner.clickAction.isNullOrEmpty() && banner.clickAction == "default_browser" && !banner.clickUrl.isNullOrEmpty() && banner.clickUrl.contains(
                "http"
            )
        ) {
            val launchBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(banner.clickUrl))
            startActivity(launchBrowser)
        } else if (banner != null && !banner.shareMessage.isNullOrEmpty() && !banner.clickAction.isNullOrEmpty() && banner.clickAction == "share_app") {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, AppController.appName)
            intent.putExtra(Intent.EXTRA_TEXT, banner.shareMessage)
            startActivity(Intent.createChooser(intent, AppController.stringsMap["share_via"]))
        } else if (banner != null && !banner.clickAction.isNullOrEmpty() && banner.clickAction == "show") {
        } else if (!contentUrl.isNullOrEmpty() && contentUrl.contains("http")) {
            openWebViewFragment(contentUrl)
        }
    }

    /**
     * Uses the SIM country ISO code in upper case. Each array entry is split on commas, and the
     * first entry whose trimmed second field equals that code supplies the first field. For
     * example, an entry of the form "NN,XX" with a SIM ISO of "xx" returns "+NN". Every entry
     * needs at least two comma-separated fields.
     */
    private fun getCountryZipCode(): String {
        var CountryZipCode = ""
        val manager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        val countryIso = manager.simCountryIso.uppercase(Locale.getDefault())
        val rl = resources.getStringArray(R.array.CountryCodes)
        for (g in rl) {
            val countryArr = g.split(",").toTypedArray()
            if (countryArr[1].trim { it <= ' ' } == countryIso.trim { it <= ' ' }) {
                CountryZipCode = countryArr[0]
                break
            }
        }
        return "+" + CountryZipCode
    }

    /**
     * The sub-layout page is added to home_fragment_container on the back stack with an empty
     * name, so pressing back pops it.
     */
    private fun openAppLayoutSubFragment(appLayout: AppLayout) {
        val appLayoutSimplified = TransformModelUtil.simplifySingleAppLayout(appLayout)
        val fragment =
            AppLayoutSubFragment.newInstance(appLayoutSimplified)
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.home_fragment_container, fragment)
            .addToBackStack("")
            .commit()
    }

    /**
     * The web view is added the same way as the sub-layout page, with the given url.
     */
    private fun openWebViewFragment(url: String?) {
        val fragment = WebViewFragment.newInstance(
            url
        )
        supportFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .add(R.id.home_fragment_container, fragment)
            .addToBackStack("")
            .commit()
    }

    /**
     * Only one details sheet exists at a time, found by the "VodDetailsContainerFragment" tag. The
     * first open shows the sheet and posts false for back navigation. Later opens replace the
     * sheet's inner details on its child back stack and post true, so back steps through the
     * earlier details. closeAllPreviousVodDetailsFragments dismisses sheets by this same tag.
     */
    override fun openVodDetailsBaseFragment(vod: ContentSimplified, fetchFromCache: Boolean) {
        var fragment = supportFragmentManager.findFragmentByTag(
            "VodDetailsContainerFragment"
        ) as VodDetailsContainerFragment?
        if (fragment == null) {
            fragment = VodDetailsContainerFragment.newInstance(vod, fetchFromCache)
            fragment.show(
                supportFragmentManager,
                "VodDetailsContainerFragment"
            )
            mainViewModel.showBackNavigation.postValue(false)
        } else {
            Logger.log("VodDetailsFragment", "replace Vod Details Fragment from main activity")
            fragment.childFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .replace(
                    R.id.vod_details_fragment_container_view,
                    VodDetailsBaseFragment.newInstance(vod, fetchFromCache)
                )
                .addToBackStack("")
                .commit()
            mainViewModel.showBackNavigation.postValue(true)
        }

    }


    /**
     * A local broadcast with the "finish_player_activity" action is sent first. PlayerActivity is
     * started 1000 ms later through a main-looper handler, so the start happens on the main thread
     * even when this method is called from the IO coroutine in handleContentResponse.
     */
    private fun openPlayerActivity(playerParams: PlayerParams) {
        val stopPlayerIntent = Intent("finish_player_activity")
        LocalBroadcastManager.getInstance(applicationContext)
            .sendBroadcast(stopPlayerIntent)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            startActivity(
                PlayerActivity.newInstance(
                    this,
                    playerParams
                )
            )
        }, 1000)
    }

    /**
     * The podcast and the offline flag must both be non-null. The mini player is shown and
     * expanded with the podcast's image, title and description. If an earlier intent exists, it is
     * sent once more as a stop before the new start intent is built. The play/pause state lives in
     * a local variable that starts as playing for each podcast, and the control listeners are
     * replaced each time.
     */
    private fun playPodcast(podcast: Podcast?, offlineVideo: Boolean?) {
        if (podcast != null && offlineVideo != null) {
            binding.mainMiniPlayerWrapper.visibility = View.VISIBLE
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            Glide
                .with(this)
                .load(podcast.image)
                .into(binding.bottomSheet.podcastIv)
            binding.bottomSheet.podcastTitle.text = podcast.title
            binding.bottomSheet.podcastDesc.text = podcast.desc
            if (playIntent == null) {
                playIntent = Intent(this, PodcastAudioService::class.java)
                playIntent?.action = "podcast_start"
                playIntent?.putExtra("podcast_url", podcast.url)
                playIntent?.putExtra("podcast_offline", offlineVideo)
            } else {
                playIntent?.action = "podcast_stop"
                startService(playIntent)
                playIntent = Intent(this, PodcastAudioService::class.java)
                playIntent?.action = "podcast_start"
                playIntent?.putExtra("podcast_url", podcast.url)
                playIntent?.putExtra("podcast_offline", offlineVideo)
            }
            setPlayerSeekBarFeature()
            startService(playIntent)
            var isPlaying = true
            binding.bottomSheet.podcastPlayPause.setImageResource(R.drawable.ic_baseline_pause_24)
            binding.bottomSheet.podcastPlayPause.setOnClickListener {
                if (isPlaying) {
                    playIntent?.action = "podcast_pause"
                    startService(playIntent)
                    isPlaying = false
                    binding.bottomSheet.podcastPlayPause.setImageResource(R.drawable.play_icon)
                } else {
                    playIntent?.action = "podcast_play"
                    startService(playIntent)
                    isPlaying = true
                    binding.bottomSheet.podcastPlayPause.setImageResource(R.drawable.ic_baseline_pause_24)
                }
            }

            // Forward, rewind and pause reuse playIntent with a new action, so the url, offline
            // and seek extras already on it are sent again with each action.
            binding.bottomSheet.podcastForward.setOnClickListener {
                playIntent?.action = "podcast_forward"
                startService(playIntent)
            }

            binding.bottomSheet.podcastRewind.setOnClickListener {
                playIntent?.action = "podcast_rewind"
                startService(playIntent)
            }
        }
    }

    /**
     * Dragging the sheet stops playback. The activity unbinds and stops the service, then binds
     * again at once, so the connection is bound when onDestroy unbinds it. playIntent is kept, so
     * the next podcast first sends a stop.
     */
    private fun setupPodcastPlayer() {
        //set sheet hidden by default
        bottomSheetBehavior =
            BottomSheetBehavior.from(binding.bottomSheet.podcastPlayerWrapper);
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        Logger.log(TAG, "Mini player STATE_COLLAPSED")
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        Logger.log(TAG, "Mini player STATE_EXPANDED")
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        Logger.log(TAG, "Mini player STATE_DRAGGING")
                        unbindService(serviceConnection)
                        stopService(Intent(applicationContext, PodcastAudioService::class.java))
                        bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE)
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                        binding.mainMiniPlayerWrapper.visibility = View.GONE
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                        Logger.log(TAG, "Mini player STATE_SETTLING")
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        Logger.log(TAG, "Mini player STATE_HIDDEN")
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Logger.log(TAG, "Mini player onSlide")

            }
        })
    }

    /**
     * The binder is cast to PodcastAudioService.AudioBinder. This activity registers itself as the
     * service's callback, which is how onPositionChanged receives progress.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            val binder = service as PodcastAudioService.AudioBinder
            podcastAudioService = binder.getService()
            podcastAudioService?.setCallback(this@MainActivity)

        }

        override fun onServiceDisconnected(name: ComponentName?) {
            podcastAudioService = null

        }
    }

    /**
     * The update is moved onto the UI thread before the time bar is touched, because the caller's
     * thread is not controlled here.
     */
    override fun onPositionChanged(position: Long, duration: Long) {
        runOnUiThread {
            Logger.log(TAG, "duration $duration position $position")
            binding.bottomSheet.podcastProgress.setDuration(duration)
            binding.bottomSheet.podcastProgress.setPosition(position)
        }
    }

    /**
     * Only the end of a scrub acts: it sends "podcast_seek" with the final position. Before any
     * podcast has played there is no intent, so nothing is sent. Each call adds another listener
     * to the time bar.
     */
    private fun setPlayerSeekBarFeature() {
        binding.bottomSheet.podcastProgress.addListener(object : TimeBar.OnScrubListener {

            override fun onScrubStart(timeBar: TimeBar, position: Long) {

            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {

            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                if (playIntent != null) {
                    playIntent!!.action = "podcast_seek"
                    playIntent!!.putExtra("podcast_seek_position", position)
                    startService(playIntent)
                }
            }

        })
    }

    /**
     * The button is set up only when showInsideIqHome is true. Otherwise it keeps the visibility
     * it has in the layout.
     */
    private fun setupInsideIq() {
        if (fullReseller?.showInsideIqHome == true) {
            setupInsideIqIcon()
            binding.mainInsideIqButton.visibility = View.VISIBLE
            binding.mainInsideIqButton.setOnClickListener {
                onInsideIqClick()
            }
        }
    }

    /**
     * A custom chat icon is loaded only when its url is non-empty, and otherwise the button keeps
     * its default image.
     */
    private fun setupInsideIqIcon() {
        if (!fullReseller?.insideIqConfig?.chatIcon.isNullOrEmpty()) {
            Glide.with(this)
                .load(fullReseller?.insideIqConfig?.chatIcon)
                .into(binding.mainInsideIqButton)
        }
    }

    /**
     * Users who logged in with skip are asked to register. A gptOption that is exactly false leads
     * to the plans dialog. A true or null gptOption opens the Inside IQ sheet.
     */
    private fun onInsideIqClick() {
        if (PreferencesManager.getLoggedWithSkip()) {
            showRegisterDialog()
        } else if (PreferencesManager.getAvailableFeatures()?.gptOption == false) {
            showPlansDialog()
        } else {
            val sheet = InsideIQBottomSheetFragment()
            sheet.show(
                supportFragmentManager,
                "InsideIQBottomSheetFragmentTAG"
            )
        }
    }

    /**
     * The second button, "register", calls logout with "Create Account". The first button,
     * "cancel", has no handler here.
     */
    private fun showRegisterDialog() {
        showCustomDialog(
            title = null,
            message = AppController.stringsMap["login_to_talk_with_chat_gpt"],
            firstButtonText = AppController.stringsMap["cancel"],
            secondButtonText = AppController.stringsMap["register"],
            button_two_click = { logout("Create Account") })
    }

    private fun showPlansDialog() {
        showCustomDialog(
            title = null,
            message = AppController.stringsMap["plan_needed_for_gpt_option"],
            firstButtonText = AppController.stringsMap["see_plans"],
            button_one_click = { openSubscriptionActivity() })
    }

    /**
     * Only the "no" button has a handler, and it clears developer mode.
     */
    private fun updateDevMode() {
        if (PreferencesManager.getDeveloperMode()) {
            showCustomDialog(
                message = AppController.stringsMap["dev_mode_title"],
                title = AppController.stringsMap["dev_mode_message"],
                firstButtonText = AppController.stringsMap["yes"],
                secondButtonText = AppController.stringsMap["no"],
                button_two_click = { removeDevMode() })
        }
    }

    private fun removeDevMode() {
        val customDialog = supportFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?;
        customDialog?.dismiss()
        PreferencesManager.setDeveloperMode(false)
    }

    /**
     * Does the same as openSubscriptionActivity: it dismisses the tagged dialog and starts the
     * subscription screen.
     */
    private fun onButtonViewPlansClick() {
        val customDialog = supportFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?;
        customDialog?.dismiss()
        startActivity(Intent(this, SubscriptionActivity::class.java));
    }

    /**
     * The permission is requested only on Android 13 and later, when it is not granted and no
     * rationale is due. Once the system says a rationale should be shown, no request is made.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            && ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    override fun onProgramClicked(playerParams: PlayerParams) {
        openPlayerActivity(playerParams)
    }

    /**
     * The keyboard is hidden and the overlay container made visible, then a results fragment is
     * added with a tag per tab and without a back stack entry. Trending uses the scrolling story
     * fragment, while categories and hashtags use the results list. Other tabs are ignored.
     */
    override fun onItemClick(tab: SearchStoriesLayoutType, id: String, title: String?) {
        KeyboardUtil.hideKeyboard(this)
        when (tab) {
            SearchStoriesLayoutType.TRENDING -> {
                Logger.log(TAG, "onItemClick TRENDING")
                binding.overlayFragmentContainer.visibility = View.VISIBLE
                supportFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(
                        R.id.overlay_fragment_container,
                        ScrollSearchStoriesFragment.newInstance(
                            tab,
                            id,
                            title
                        ),
                        "trending_click_results_fragment"
                    )
                    .commit();
            }

            SearchStoriesLayoutType.CATEGORIES -> {
                Logger.log(TAG, "onItemClick CATEGORIES")
                binding.overlayFragmentContainer.visibility = View.VISIBLE
                supportFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(
                        R.id.overlay_fragment_container,
                        DisplayStoriesResultsFragment.newInstance(
                            tab,
                            id,
                            title
                        ),
                        "category_click_results_fragment"
                    )
                    .commit();
            }

            SearchStoriesLayoutType.HASHTAGS -> {
                Logger.log(TAG, "onItemClick HASHTAGS")
                binding.overlayFragmentContainer.visibility = View.VISIBLE
                supportFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(
                        R.id.overlay_fragment_container,
                        DisplayStoriesResultsFragment.newInstance(
                            tab,
                            id,
                            title
                        ),
                        "hashtag_click_results_fragment"
                    )
                    .commit();
            }

            else -> {}
        }
    }

    /**
     * Category and hashtag story clicks stack a scrolling story fragment on the overlay container
     * with a back stack entry, so pressing back returns to the results. Trending clicks and other
     * tabs do nothing.
     */
    override fun onStoryClick(tab: SearchStoriesLayoutType, id: String, title: String?) {
        when (tab) {
            SearchStoriesLayoutType.TRENDING -> {

            }

            SearchStoriesLayoutType.CATEGORIES -> {
                supportFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(
                        R.id.overlay_fragment_container,
                        ScrollSearchStoriesFragment.newInstance(
                            tab,
                            id,
                            title
                        ),
                        "category_click_story_fragment"
                    )
                    .addToBackStack("category_click_story_fragment")
                    .commit();
            }

            SearchStoriesLayoutType.HASHTAGS -> {
                supportFragmentManager
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .add(
                        R.id.overlay_fragment_container,
                        ScrollSearchStoriesFragment.newInstance(
                            tab,
                            id,
                            title
                        ),
                        "hashtag_click_story_fragment"
                    )
                    .addToBackStack("hashtag_click_story_fragment")
                    .commit();
            }

            else -> {}
        }
    }

    // Polls the story status every 10 seconds, for at most 2 minutes.
    private fun getStoryStatus(storyId: String?) {
        // A null or empty id stops any running poll and starts nothing.
        if (storyId.isNullOrEmpty()) {
            cancelStoryStatusTimer()
            return
        }
        if (storyStatusTimer != null) {
            cancelStoryStatusTimer()
        }
        // A new timer replaces any earlier one. Its run() executes on the timer's own thread, not
        // on the main thread.
        storyStatusTimer = Timer()
        storyStatusTimer?.schedule(object : TimerTask() {
            private var elapsedTime: Long = 0

            override fun run() {
                storiesViewModel.getStoryStatus(storyId)

                // The elapsed time is counted per run and not measured. Runs happen at 0, 10, ...,
                // 110 seconds, and the twelfth run brings the total to 120000 and cancels the
                // timer. A PUBLISHED status seen earlier cancels it sooner.
                elapsedTime += 10000L
                if (elapsedTime >= 2 * 60 * 1000) {
                    cancelStoryStatusTimer()
                }
            }
        }, 0, 10000)
    }

    private fun cancelStoryStatusTimer() {
        storyStatusTimer?.cancel()
        storyStatusTimer = null
    }

    /**
     * Open details sheets are closed, and a new access check for the bought VOD reopens its
     * details from that new result.
     */
    override fun onBuySuccess(vod: ContentSimplified) {
        closeAllPreviousVodDetailsFragments()
        openVodDetails(vod.id, vod.fromLayout, vod.fromCategory)
    }

    /**
     * Only bottom sheet dialogs tagged "VodDetailsContainerFragment" are dismissed. Other sheets,
     * such as Inside IQ, stay open.
     */
    private fun closeAllPreviousVodDetailsFragments() {
        supportFragmentManager.fragments.filterIsInstance<BottomSheetDialogFragment>()
            .filter { it.tag != null }
            .filter { it.tag == "VodDetailsContainerFragment" }
            .forEach { it.dismiss() }
    }

    /**
     * A null id is ignored. The type is always "vod", and a null origin or category becomes an
     * empty string.
     */
    private fun openVodDetails(id: String?, fromLayout: String?, fromCategory: String?) {
        id?.let {
            vodViewModel.checkAccess(
                id,
                "vod",
                PreferencesManager.getLastLoggedInAccountProfile()?.id,
                false, fromLayout.orEmpty(), fromCategory.orEmpty()
            )
        }
    }

    /**
     * Resellers that use in-app purchase get a dialog with a "view plans" button. All others get a
     * text-only message saying to buy the plan on the web.
     */
    private fun showNoAccessInfo() {
        if (ResellerProvider.usesInAppPurchase()) {
            showCustomDialog(
                AppController.stringsMap["details_subsc_dialog_text"],
                firstButtonText = AppController.stringsMap["view_plans"],
                button_one_click = { onButtonViewPlansClick() },
            )
        } else {
            showCustomDialog(AppController.stringsMap["buy_plan_on_web"])
        }
    }

    override fun onBuyCancel() {
    }

    override fun onBuyFailure() {
        showCustomDialog(AppController.stringsMap["error_message"])
    }


    override fun onBibleCloseButtonClick() {
    }

    /**
     * Removes every Inside IQ sheet that the activity's fragment manager holds.
     */
    override fun onInsideIqCloseButtonClick() {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is InsideIQBottomSheetFragment) {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
    }

    /**
     * The sheet is removed before the access check, so the content result shows without it.
     */
    override fun onInsideIqContentLinkClicked(id: String, type: String) {
        for (fragment in supportFragmentManager.fragments) {
            if (fragment is InsideIQBottomSheetFragment) {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
            }
        }
        checkAccessForContent(id, "Inside IQ", type)
    }

    /**
     * Polling of the story status stops whenever the activity stops, and nothing in this class
     * restarts it when the activity returns.
     */
    override fun onStop() {
        super.onStop()
        cancelStoryStatusTimer()
    }

    override fun populateTexts() {
    }

    /**
     * Native ads are released before super.onDestroy. The billing connection and the live player
     * are then released, and the audio service is unbound and stopped.
     */
    override fun onDestroy() {
        StoriesManager.getInstance().releaseNativeAds()
        super.onDestroy()
        BillingClientManager.getInstance().endConnection()
        LiveExoPlayer.release()
        unbindService(serviceConnection)
        stopService(Intent(this@MainActivity, PodcastAudioService::class.java))
    }

    /**
     * These tags are the keys used with findFragmentByTag. Each tab fragment is added under its
     * own tag, which lets addFragment and addAndHideFragment detect an earlier instance, and lets
     * the search and settings overlays be found and removed.
     */
    companion object {
        const val HOME_FRAGMENT_TAG = "home_fragment_tag"
        const val DOWNLOADS_FRAGMENT_TAG = "downloads_fragment_tag"
        const val MY_LIST_FRAGMENT_TAG = "my_list_fragment_tag"
        const val TV_CODE_FRAGMENT_TAG = "tv_code_fragment_tag"
        const val STORIES_FRAGMENT_TAG = "stories_fragment_tag"
        const val NOTIFICATIONS_FRAGMENT_TAG = "notifications_fragment_tag"

        const val SEARCH_BASE_FRAGMENT_TAG =
            "search_base_fragment_tag"
        const val SETTINGS_BASE_FRAGMENT_TAG = "settings_base_fragment_tag"
    }
}
