/*
 * Runs app startup: it waits for the view model's startup calls, then checks the strings table,
 * forced app updates and new terms before showing the reseller's splash video or image and, if
 * enabled, an inside ad. Navigation is driven by three triggers, the end of the splash media
 * (videoFinished), the end of the ad (adFinished) and the skip button, all of which call
 * moveToNextScreen with the notification or deep link extra chosen in checkIntentExtra.
 * insideAdReceived decides whether the media or the ad ends the splash. nextScreenHandlerScope is
 * nulled by the first navigation so later triggers do nothing.
 */
package com.garrilin.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.data.SingleLiveEvent
import com.garrilin.databinding.ActivitySplashBinding
import com.garrilin.insidead.InsideAdSdk
import com.garrilin.insidead.callbacks.InsideAdCallback
import com.garrilin.insidead.models.InsideAd
import com.garrilin.models.NewTermsResponse
import com.garrilin.models.reseller.BasicReseller
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.dialogs.TermsUpdateDialog
import com.garrilin.utils.AppUtil
import com.garrilin.utils.ConnectivityHelper
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.LanguageUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.SplashViewModel
import crocodile8008.videoviewcache.lib.playUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class SplashscreenActivity : BaseActivity() {

    internal val TAG = SplashscreenActivity::class.java.simpleName
    private lateinit var viewModel: SplashViewModel
    internal lateinit var binding: ActivitySplashBinding


    /**
     * False while a splash video plays and true once the media is done: on video completion, 2000
     * ms after an image is set up, or at once when no reseller is stored. checkVideo observes it.
     */
    private val videoFinished = SingleLiveEvent<Boolean>()
    // Cleared after the first navigation so later triggers are ignored
    private var nextScreenHandlerScope: CoroutineScope? = CoroutineScope(Dispatchers.Main)

    /**
     * Read from preferences only after the startup calls finish; it gates the forced update check,
     * the inside ad and the profile chooser route.
     */
    private var basicReseller: BasicReseller? = null
    /**
     * Set when the ad SDK reports an ad and cleared on an ad error; while true, videoFinished no
     * longer navigates and adFinished must end the splash.
     */
    private var insideAdReceived = false
    /**
     * Observed in checkVideo; a true value navigates whether or not an ad was received.
     */
    val adFinished = SingleLiveEvent<Boolean>()
    /**
     * Null means there is no terms information, so updateTerms shows no popup.
     */
    private val termsInfo: NewTermsResponse? get() = viewModel.termsInfo.value

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivitySplashBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[SplashViewModel::class.java]
        // With no cached strings and no network, the screen cannot show any text, so it shows only
        // the dialog: no observers are attached and no calls are started.
        if (AppController.stringsMap.isEmpty() && !ConnectivityHelper.isConnectedToNetwork(this)) {
            showNetworkErrorDialog()
            return
        }
        // Observers are attached before the startup calls begin so that their results reach this
        // screen.
        setupViewModels()
        viewModel.getAllApiCalls()

        // Moves the skip button up by the navigation bar height so that the bar does not cover it.
        val navBarHeight = DeviceUtil.getNavBarHeight(this)
        val params = binding.splashSkipButton.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = navBarHeight
        binding.splashSkipButton.layoutParams = params
    }

    private fun setupViewModels() {
        viewModel.allFinishedLiveData.observe(this) {
            if (it) {
                setupAppLanguage()
                // Refreshes the in-memory strings with the table that the startup calls stored; an
                // empty table stops startup with an error dialog.
                AppController.stringsMap = PreferencesManager.getActiveStringsTable()
                SegmentEvents.screenVisited("Splash")
                if (PreferencesManager.getActiveStringsTable().isNullOrEmpty()) {
                    showErrorDialog()
                } else {
                    basicReseller = PreferencesManager.getBasicReseller()
                    // Both checks always run, so the update dialog and the terms dialog can both
                    // appear. Startup continues here only when neither applies; otherwise the flow
                    // stays paused until the terms are accepted, or stays on the update dialog for
                    // good.
                    var forceUpdate = forceUpdate()
                    val hasTermsUpdated = updateTerms()
                    if (!forceUpdate && !hasTermsUpdated) {
                        setupScreen()
                        checkIntentExtra()
                    }
                }
            }
        }
        // Result of updateTermsDate after the user accepts new terms: true resumes the normal
        // flow, while false or null shows a server error and does not navigate.
        viewModel.termsUpdated.observe(this) {
            if (it == true) {
                setupScreen()
                checkIntentExtra()
            } else {
                showServerErrorDialog()
            }
        }
    }

    /**
     * The full reseller wins over the basic one. With neither, the media counts as finished at
     * once. The ad request runs in every branch.
     */
    private fun setupScreen() {
        val reseller = PreferencesManager.getFullReseller()

        if (reseller != null) {
            if (reseller.useSplashScreenVideo) {
                setSplashVideo(reseller.splashScreenVideo, reseller.splashScreenPortraitVideo)
            } else {
                setSplashImage(reseller.splashScreenImage, reseller.splashScreenPortraitImage)
            }
        } else {
            val basicReseller = basicReseller
            if (basicReseller != null) {
                if (basicReseller.useSplashScreenVideo) {
                    setSplashVideo(
                        basicReseller.splashScreenVideo,
                        basicReseller.splashScreenPortraitVideo
                    )
                } else {
                    setSplashImage(
                        basicReseller.splashScreenImage,
                        basicReseller.splashScreenPortraitImage
                    )
                }
            } else {
                videoFinished.postValue(true)
            }
        }
        setupInsideAd()
    }

    private fun setSplashVideo(splashScreenLandVideo: String?, splashScreenPortraitVideo: String?) {
        // Reset so that only the completion listener below can report the end of the video.
        videoFinished.postValue(false)
        binding.splashVideo.visibility = View.VISIBLE

        // Chooses the URL by orientation; a value without "http" is not played.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            splashScreenLandVideo?.also {
                if (it.contains("http")) {
                    binding.splashVideo.playUrl(it)
                }
            }

        } else {
            splashScreenPortraitVideo?.also {
                if (it.contains("http")) {
                    binding.splashVideo.playUrl(it)
                }
            }
        }

        binding.splashVideo.setOnPreparedListener {

            // Scales the view so the video fills it. Example: a 1920x1080 video (ratio 1.778) in a
            // 1080x1920 view (0.5625) gives scale 3.16, so it is stretched wide. A 1080x1920 video
            // in a 1920x1080 view gives scale 0.316, so scaleY becomes 3.16.
            val videoRatio = it.videoWidth / it.videoHeight.toFloat()
            val screenRatio: Float =
                binding.splashVideo.width.toFloat() / binding.splashVideo.height
            val scale = videoRatio / screenRatio
            if (scale >= 1f) {
                binding.splashVideo.scaleX = scale
                binding.splashVideo.scaleX = scale
            } else {
                binding.splashVideo.scaleY = 1f / scale
                binding.splashVideo.scaleY = 1f / scale
            }
            it.setVolume(0.5f, 0.5f)
            binding.splashVideo.start()
        }
        binding.splashVideo.setOnCompletionListener {
            videoFinished.postValue(true)
        }
    }

    /**
     * The image only appears when its URL contains "http", but the 2000 ms timer below always
     * runs, so an image splash ends after two seconds either way.
     */
    private fun setSplashImage(splashScreenLandImage: String?, splashScreenPortraitImage: String?) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            splashScreenLandImage?.also {
                if (it.contains("http")) {
                    binding.splashImage.visibility = View.VISIBLE
                    Glide.with(this).load(it).into(binding.splashImage)
                }
            }
        } else {
            splashScreenPortraitImage?.also {
                if (it.contains("http")) {
                    binding.splashImage.visibility = View.VISIBLE
                    Glide.with(this).load(it).into(binding.splashImage)
                }
            }
        }
        // lifecycleScope is cancelled when the activity is destroyed, so no value is posted after
        // that.
        lifecycleScope.launch {
            delay(2000L)
            if (this.isActive) {
                videoFinished.postValue(true)
            }
        }
    }

    private fun setupAppLanguage() {
        val selectedLanguage = PreferencesManager.getSelectedLanguageOrNull()
        // Only a missing or empty stored language is replaced with the reseller default.
        if (selectedLanguage.isNullOrEmpty()) {
            PreferencesManager.putSelectedLanguage(LanguageUtil.getDefaultLanguageForReseller())
        }
    }

    /**
     * Returns true once the popup is shown, which halts startup. Accepting calls termsAcceptClick,
     * then updateTermsDate, and the termsUpdated observer resumes the flow.
     */
    private fun updateTerms(): Boolean {
        termsInfo?.also {
            if (it.showPopup == true) {
                val dialog =
                    TermsUpdateDialog.newInstance(it) {
                        termsAcceptClick()
                    }
                dialog.show(supportFragmentManager, "terms_dialog_tag")
                return true
            }
        }
        return false
    }

    private fun termsAcceptClick() {
        // Finds the popup by the same tag used to show it in updateTerms.
        val fragment = supportFragmentManager.findFragmentByTag("terms_dialog_tag") as TermsUpdateDialog?
        fragment?.dismiss()
        viewModel.updateTermsDate()
    }

    /**
     * Forces an update when the reseller's ottAppVersion is greater than the installed version
     * code, for example 42 against 41. A null reseller or version means no update. The dialog's
     * only action opens the store, so startup never continues past it.
     */
    private fun forceUpdate(): Boolean {
        Logger.log(TAG, "" + AppUtil.getVersionCode(applicationContext))
        basicReseller?.ottAppVersion?.also {
            if (it > AppUtil.getVersionCode(applicationContext)) {
                showCustomDialog(
                    AppController.stringsMap["new_version_available_title"],
                    AppController.stringsMap["new_version_available_text"],
                    null,
                    null,
                    null,
                    null,
                    {
                        openPlayStore()
                    }
                )
                return true
            }
        }
        return false
    }

    private fun openPlayStore() {
        // The activity is not finished here, so returning from the store leaves the user on the
        // splash screen.
        val fragment = supportFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?
        fragment?.dismiss()

        val appPackageName = packageName
        // Tries the store app through a market URI first and falls back to the web store page when
        // no activity handles it.
        try {
            // try to open native app
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            // open app market in browser
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    private fun checkIntentExtra() {
        // The notification click is only reported to analytics. Deep link handling runs when a URI
        // is present or when the notification opened no content, so the no-extras flow is reached
        // through handleDeepLink(null).
        val intentData = intent.data
        handleNotificationClick()
        val hasNotificationContent = handleNotificationContent()
        if (intentData != null || !hasNotificationContent) {
            handleDeepLink(intentData)
        }
    }

    private fun handleNotificationClick() {
        val notificationTitle = intent.getStringExtra("notification_intent_title")
        val notificationText = intent.getStringExtra("notification_intent_message")

        // Reports only when a notification title is present; the message may be null.
        if (!notificationTitle.isNullOrEmpty()) {
            Logger.log(TAG, "from notification click $notificationTitle, $notificationText")
            SegmentEvents.sendSegmentOpenNotification(notificationTitle, notificationText)
        }
    }


    // Opens the notification's content; false when it carries none that the app opens
    private fun handleNotificationContent(): Boolean {
        val notificationContentId = intent.getStringExtra("notification_intent_content_id")
        val notificationContentType = intent.getStringExtra("notification_intent_content_type")
        // Both id and type must be non-empty. Each known type maps to the extra key that
        // MainActivity receives along with the id. Any other type returns false.
        if (!notificationContentId.isNullOrEmpty()) {
            if (!notificationContentType.isNullOrEmpty()) {
                Logger.log(TAG, "from notification with content clicked $notificationContentId, $notificationContentType")
                when (notificationContentType) {
                    "channel" -> {
                        checkVideo("notification_open_channel", notificationContentId)
                        return true
                    }
                    "radio" -> {
                        checkVideo("notification_open_radio", notificationContentId)
                        return true
                    }

                    "vod" -> {
                        checkVideo("notification_open_vod", notificationContentId)
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun handleDeepLink(intentData: Uri?) {
        // No URI: the plain flow with no extra.
        if (intentData == null) {
            Logger.log(TAG, "intent data is null")
            checkVideo(null, null)
            return
        }

        val path = intentData.path
        Logger.log(TAG, "path $path")
        if (!path.isNullOrEmpty()) {
            try {
                // Any parse failure falls back to the plain flow instead of aborting startup.
                val (vodId, storyId) = parseDeepLinkPath(path)
                if (vodId.isNotEmpty()) {
                    Logger.log(TAG, "intent data id is not null or empty: vodId = $vodId")
                    checkVideo("deeplink_vod_details", vodId)
                } else if (storyId.isNotEmpty()) {
                    Logger.log(TAG, "intent data story id is not null or empty: storyId = $storyId")
                    checkVideo("deeplink_story", storyId)
                } else {
                    Logger.log(TAG, "vodId and storyId are both null or empty")
                    checkVideo(null, null)
                }
            } catch (e: Exception) {
                Logger.log(TAG, "Exception while parsing deep link")
                checkVideo(null, null)
            }
        } else {
            Logger.log(TAG, "path is null or empty")
            checkVideo(null, null)
        }
    }

    /**
     * The leading slash makes part 0 empty, so the kind sits at index 1 and the id at index 3. For
     * example, "/title/x/123" gives vodId "123" and "/share/a/s9" gives storyId "s9". "/plans"
     * only sets the global flag and returns empty ids, which leads to the plain flow.
     */
    private fun parseDeepLinkPath(path: String): Pair<String, String> {
        val parts = path.split("/")
        when (parts.getOrNull(1)) {
            "title" -> {
                return parts.getOrNull(3).orEmpty() to ""
            }

            "share" -> {
                return "" to parts.getOrNull(3).orEmpty()
            }

            "plans" -> {
                AppController.showPlansFromDeepLink = true
            }

            else -> {
                return "" to ""
            }
        }
        return "" to ""
    }

    /**
     * Wires up every navigation trigger with the same key and extra. When checkVideo runs more
     * than once, the skip listener is replaced, but the earlier observers stay attached.
     */
    private fun checkVideo(intentKey: String?, intentExtra: String?) {
        setupSkipButton(intentKey, intentExtra)
        videoFinished.observe(this) {
            // Once an ad has been received, the media end is ignored and the ad end decides when
            // to leave.
            if (it && !insideAdReceived) {
                Logger.log(TAG, "videoFinished received")
                moveToNextScreen(intentKey, intentExtra)
            }
        }
        adFinished.observe(this) {
            if (it) {
                Logger.log(TAG, "adFinished received")
                moveToNextScreen(intentKey, intentExtra)
            }
        }
    }

    private fun setupSkipButton(intentKey: String?, intentExtra: String?) {
        binding.splashSkipButton.apply {
            text = AppController.stringsMap["skip"]
            visibility = View.VISIBLE
            setOnClickListener {
                moveToNextScreen(intentKey, intentExtra)
            }
        }
    }

    private fun moveToNextScreen(intentKey: String?, intentExtra: String?) {
        // A missing user clears the stored session and goes to sign-in instead of the main screen.
        val user = PreferencesManager.getUser()
        if (user != null) {
            Logger.log(TAG, "moveToNextScreen 1 $intentKey, $intentExtra")
            openMain(intentKey, intentExtra)
        } else {
            PreferencesManager.logout()
            openWelcomeActivity()
        }
    }

    private fun openMain(intentKey: String?, intentExtra: String?) {
        // Nulling the scope inside the coroutine makes later triggers, such as the skip button,
        // the ad end or the media end, no-ops once this navigation runs.
        nextScreenHandlerScope?.launch {
            nextScreenHandlerScope = null

            // Without an extra, a reseller with account profiles sends users who did not log in
            // with skip to the profile chooser. Otherwise MainActivity opens, with the extra under
            // its key when one is given, for example "deeplink_vod_details" to "123".
            if (intentKey == null && intentExtra == null) {

                Logger.log(TAG, "openMain 1 $intentKey, $intentExtra")
                basicReseller?.also {
                    if (it.hasAccountProfiles && !PreferencesManager.getLoggedWithSkip()) {
                        val intent = Intent(this@SplashscreenActivity, ChooseUserProfileActivity::class.java)
                        startActivity(intent)
                        finish()
                        return@launch
                    }
                }

                val intent = Intent(this@SplashscreenActivity, MainActivity::class.java)
                startActivity(intent)
            } else {
                Logger.log(TAG, "openMain 2 $intentKey, $intentExtra")
                val intent = Intent(this@SplashscreenActivity, MainActivity::class.java)
                intent.putExtra(intentKey, intentExtra)
                startActivity(intent)
            }
            finish()
        }
    }

    private fun openWelcomeActivity() {
        // Same one-shot guard as openMain, so sign-in opens at most once after it runs.
        nextScreenHandlerScope?.launch {
            nextScreenHandlerScope = null
            val intent = Intent(this@SplashscreenActivity, SignInActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Only the basic reseller's advertisement flag is checked; the full reseller is not consulted.
     */
    private fun setupInsideAd() {
        basicReseller?.also {
            if (it.hasAdvertisement) {
                requestAd()
            }
        }
    }

    private fun requestAd() {
        // The callback is installed before the request so that no event is missed.
        // receivedInsideAd keeps the last ad for the analytics event sent when it loads.
        InsideAdSdk.setInsideAdCallback(object : InsideAdCallback {
            var receivedInsideAd: InsideAd? = null
            override fun insideAdReceived(insideAd: InsideAd) {
                insideAdReceived = true
                receivedInsideAd = insideAd
                Logger.log(TAG, "insideAdReceived: $insideAd")
            }

            override fun insideAdSkipped() {
                Logger.log(TAG, "insideAdSkipped")
                // A skipped ad only stops the ad view; navigation still depends on adFinished, the
                // skip button or the media end.
                binding.splashInsideAdView.stopAd()
            }

            override fun insideAdLoaded() {
                Logger.log(TAG, "insideAdLoaded")
                SegmentEvents.adDisplayedEvent("Video Player", receivedInsideAd?.name, receivedInsideAd?.adType)
                lifecycleScope.launch {
                    onInsideAdLoaded(this@SplashscreenActivity)
                }
            }

            override fun insideAdPlay() {
                Logger.log(TAG, "insideAdPlay")
            }

            override fun insideAdStop() {
                lifecycleScope.launch {
                    onInsideAdStop(this@SplashscreenActivity)
                }
            }

            override fun insideAdVolumeChanged(volume: Int) {
                Logger.log(TAG, "insideAdVolumeChanged: $volume")
            }

            override fun insideAdClicked() {
                Logger.log(TAG, "insideAdClicked")
            }

            override fun insideAdError(error: String) {
                Logger.log(TAG, "insideAdError: $error")
                SegmentEvents.adEvent("Ad Failed", "Splash", error)
                // Clears the flag so that a later true videoFinished can navigate again.
                insideAdReceived = false
            }

        })
        SegmentEvents.adEvent("Ad Requested", "Splash", null)
        binding.splashInsideAdView.requestAd("Splash", false)
    }

    /**
     * Intentionally empty: the texts are set directly from AppController.stringsMap where the
     * views are set up.
     */
    override fun populateTexts() {

    }

}
