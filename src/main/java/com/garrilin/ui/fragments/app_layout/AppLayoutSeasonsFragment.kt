/*
 * Shows the episodes of one season, taken from a category passed in the fragment arguments, and
 * lets the user play or download each one. onViewCreated asks the fragment-scoped VodViewModel for
 * the category's content, and the content observer builds the episode adapter. The adapter's
 * callbacks lead either to a vodInTabLayout request, whose observer starts playback (through a
 * language popup for multi-stream items) or opens details, or to a checkAccess request, whose
 * observer starts a download. Playback and download URLs are fetched on the IO dispatcher by
 * separate closure objects that receive this fragment, and the two internal handleResult overloads
 * finish each path. vodInTabListPP and lastWatchedIndexPP are filled by the vod observer and read
 * when building player parameters.
 */
package com.garrilin.ui.fragments.app_layout

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.adapter.DetailsPlayButtonsAdapter
import com.garrilin.adapter.EpisodesLayoutAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentAppLayoutSeasonsBinding
import com.garrilin.enums.BottomNavItems
import com.garrilin.interfaces.MainActivityInterface
import com.garrilin.models.ContentResponse
import com.garrilin.models.ContinueWatchingInfo
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.category.CategorySimplified
import com.garrilin.models.content.Content
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.player.PlayerParams
import com.garrilin.player.PlayerActivity
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.AnalyticsUtil
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.DefaultGson
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.TransformModelUtil
import com.garrilin.utils.download.DownloadUtil
import com.garrilin.utils.download.MyDownloadHelper
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.VodViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppLayoutSeasonsFragment : BaseFragment() {

    private var _binding: FragmentAppLayoutSeasonsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var vodViewModel: VodViewModel
    /**
     * Activity-scoped instance, used here only for darkenScreen, so the dimming is shared with the
     * host activity; data requests go through the fragment-scoped vodViewModel.
     */
    private lateinit var vodViewModelActivity: VodViewModel
    private lateinit var mainViewModel: MainViewModel
    private var categoryAppLayoutContent: CategorySimplified? = null
    private var episodesLayoutAdapter: EpisodesLayoutAdapter? = null
    /**
     * The same list instance is given to the adapter and later mutated in place by
     * updateAdapterList.
     */
    private var featuredContentSimplified: MutableList<ContentSimplified>? = null
    private var mainActivityInterface: MainActivityInterface? = null
    /**
     * Set from the tab layout of the last vod response and passed into PlayerParams by
     * handleResult.
     */
    private var vodInTabListPP: MutableList<AppLayoutSimplified>? = null
    private var lastWatchedIndexPP: Long? = null
    private var languagesPopupWindow: PopupWindow? = null
    /**
     * Shared with the episode adapter, which can post to it; a true value triggers a downloads
     * refresh in the observer below.
     */
    private val downloadComplete = MutableLiveData<Boolean>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAppLayoutSeasonsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast assumes the host activity implements MainActivityInterface; any other host
        // throws ClassCastException here.
        mainActivityInterface = (context as MainActivityInterface?)
    }

    override fun onDetach() {
        super.onDetach()
        mainActivityInterface = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vodViewModelActivity = ViewModelProvider(requireActivity())[VodViewModel::class.java]
        // Same ViewModel class under two owners: this one survives only with the fragment, the one
        // above with the activity.
        vodViewModel = ViewModelProvider(this)[VodViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        // Observers are registered before the category request below so its result has a listener.
        setupViewModels()

        arguments?.let {
            if (it.containsKey("category_app_layout")) {
                categoryAppLayoutContent =
                    it.serializable("category_app_layout", CategorySimplified::class.java)
                if (categoryAppLayoutContent != null) {
                    // A null or empty id skips the request, leaving the list empty.
                    if (!categoryAppLayoutContent!!.id.isNullOrEmpty()) {
                        vodViewModel.getCategoryContent(
                            categoryAppLayoutContent!!.id!!,
                            PreferencesManager.getLastLoggedInAccountProfile()?.id
                        )
                    }
                }
                // Color.parseColor accepts forms such as "#FF0000" and throws
                // IllegalArgumentException on strings it cannot parse.
                if (it.containsKey("background_color")) {
                    val backgroundColor = it.getString("background_color", "")
                    if (backgroundColor.isNotEmpty()) {
                        binding.episodesRoot.setBackgroundColor(
                            Color.parseColor(
                                backgroundColor
                            )
                        )
                        Logger.log("TAGGGG", "color empty")
                    } else Logger.log("TAGGGG", "color empty")
                }
            }

            // Clearing the bundle means a later onViewCreated on this same instance finds no keys
            // and sends no new request; the content LiveData still re-delivers its last value to
            // the new observer, so the list is rebuilt.
            it.clear()
        }

        downloadComplete.observe(viewLifecycleOwner) { download ->
            if (download == true) {
                // The downloads refresh is posted only when the bottom navigation includes the
                // downloads item.
                if (mainViewModel.bottomNavItems.contains(BottomNavItems.ITEM_DOWNLOADS))
                    mainViewModel.downloadsUpdated.postValue(true)
            }
        }
    }

    private fun setupViewModels() {
        vodViewModel.content.observe(viewLifecycleOwner) {
            // A null or empty result is ignored, so any adapter already set stays in place.
            if (it != null && it.isNotEmpty()) {
                setContentAdapter(it)
            }
        }
        vodViewModel.checkAccess.observe(viewLifecycleOwner) {
            // Failed responses, or ones without contentResponse, are dropped without user
            // feedback.
            if (it != null && it.isSuccessful) {
                if (it.contentResponse != null) setupDownload(it.contentResponse!!)
            }
        }
        vodViewModel.vod.observe(viewLifecycleOwner) {
            // A failed Result yields null from getOrNull, so nothing happens for errors.
            it.getOrNull()?.run {
                if (this.hasAccess == true) {//user has access
                    if (this.vodInTabLayout != null) {
                        if (this.vodInTabLayout!!.layouts != null)
                            vodInTabListPP =
                                TransformModelUtil.simplifyAppLayout(this.vodInTabLayout!!.layouts!!)
                    }
                    if (this.vod != null) {
                        // The analytics category name comes from the first info of the vod's first
                        // category.
                        val vodContent = TransformModelUtil.simplifySingleContent(
                            this.vod!!,
                            true,
                            "Season",
                            this.vod!!.categories?.get(0)?.categoryInfos?.get(0)?.name,
                            this.analytics
                        )
                        // The flag is nullable, so null is treated like false and plays directly.
                        if (vodContent.hasMultipleLanguageStreams() == true) {//multi language stream
                            openLangPopUp(vodContent, true)
                        } else {//play vod in player
                            // An empty language code means playing without a language choice.
                            playRcVod(vodContent, "")
                        }
                        // Stored for handleResult, which wraps it into ContinueWatchingInfo.
                        lastWatchedIndexPP = vodContent.lastWatchedIndex
                    }
                } else {//user does not have access
                    if (this.vod != null) {
                        val vodDetails = TransformModelUtil.simplifySingleContent(
                            vod!!,
                            false,
                            "Season",
                            this.vod!!.categories?.get(0)?.categoryInfos?.get(0)?.name,
                            this.analytics
                        )
                        // Without access the episode opens in the details screen instead of
                        // playing.
                        mainActivityInterface?.openVodDetailsBaseFragment(vodDetails, true)
                    }
                }
            }
        }
    }

    private fun setContentAdapter(content: List<Content>) {
        // Rebuilt from scratch on every content emission, together with a new adapter.
        featuredContentSimplified = TransformModelUtil.simplifyContent(content)
        episodesLayoutAdapter = EpisodesLayoutAdapter(
            featuredContentSimplified!!, requireContext(),
            categoryAppLayoutContent?.thumbnailShape,
            categoryAppLayoutContent?.showDescriptionOnSide,
            "from_screen_app_layout_seasons",
            Glide.with(this),
            ::downloadContent,
            ::handleClickOnEpisode,
            downloadComplete,
            mainViewModel.bottomNavVisible,
            mainViewModel.bottomNavHeight,
            mainViewModel.topBarHeight
        )
        binding.episodesRv.adapter = episodesLayoutAdapter
        binding.episodesRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    /**
     * Marks every entry whose id equals vod.id with a downloadId: the vod id itself for
     * single-stream downloads, or the language-specific id from DownloadUtil.getLangId, then
     * pushes the whole list to the adapter.
     */
    private fun updateAdapterList(vod: ContentSimplified, langId: String? = null) {
        featuredContentSimplified?.let {
            for (seasonEpisode in it) {
                if (seasonEpisode.id == vod.id) {
                    if (langId == null) seasonEpisode.downloadId = vod.id
                    else seasonEpisode.downloadId = langId
                }
            }
            episodesLayoutAdapter?.updateList(it)
        }
    }

    private fun handleClickOnEpisode(item: ContentSimplified, isFromTabLayout: Boolean) {
        // Plays directly only when the item shows a player icon and its publish start date has
        // passed; otherwise the activity decides, e.g. opening details.
        if (item.showPlayerIcon == true && DateTimeUtil.isContentPublished(item.publishStartDate)) {
            playClickedEpisode(item)
        } else {
            mainActivityInterface?.onItemClickListener(
                item,
                isFromTabLayout,
                "Season",
                item.analyticsCategory ?: ""
            )
        }
    }

    private fun playClickedEpisode(item: ContentSimplified) {
        // The response arrives through the vod observer set up in setupViewModels.
        vodViewModel.vodInTabLayout(
            item.id,
            DeviceUtil.getDeviceKind(requireContext()),
            PreferencesManager.getDeviceId().orEmpty(),
            PreferencesManager.getLastLoggedInAccountProfile()?.id
        )
    }

    private fun playRcVod(vod: ContentSimplified, languageCode: String) {
        // Called from the language popup as well, so the popup closes before playback starts.
        languagesPopupWindow?.dismiss()
        // The URL lookup runs on the IO dispatcher inside a closure that receives this fragment,
        // and is tied to the fragment's lifecycleScope, so it is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch(
            Dispatchers.IO,
            block = AppLayoutSeasonsFragmentPlayRcVodClosure(vod, languageCode, this)
        )
    }

    internal fun handleResult(
        vastUri: String?, vod: ContentSimplified
    ) {
        // vastUri.toString() on a null value yields the text "null", which is what PlayerParams
        // would then receive.
        val continueWatchingInfo = ContinueWatchingInfo(lastWatchedIndexPP)
        val playerParams = PlayerParams(
            vastUri.toString(),
            vod.findVideoOnDemandInfo().title,
            "vod",
            continueWatchingInfo,
            vodInTabListPP,
            vod.id,
            AnalyticsUtil.getAnalyticsParams(vod),
            false,
            null,
            vod.showSkipIntroButtonAtSeconds,
            vod.showSkipIntroButtonForSeconds,
            vod.skipToSeconds,
            vod.image,
            false,
            vod.contentProvider,
            vod.categoryMetadata?.toMutableList(),
            null,
            vod.likedByUser, vod.hasInWishlist
        )
        // A local broadcast asks any open player activity to finish before the new one starts.
        val intent = Intent("finish_player_activity")
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        // The new player starts 1000 ms later on the main thread; if the fragment has lost its
        // context by then, nothing starts.
        Handler(Looper.getMainLooper()).postDelayed({
            val ctx = context ?: return@postDelayed
            ctx.startActivity(
                PlayerActivity.newInstance(ctx, playerParams)
            )
        }, 1000)
    }

    private fun downloadContent(item: ContentSimplified) {
        // Users who skipped login get a register prompt; choosing register logs out with "Create
        // Account".
        if (PreferencesManager.getLoggedWithSkip()) {
            showCustomDialog(
                AppController.getStringsMap()["you_need_to_register_to_download"],
                null,
                null,
                AppController.getStringsMap()["cancel"], AppController.getStringsMap()["register"],
                null, null, { logout("Create Account") })
        } else vodViewModel.checkAccess(
            item.id,
            "vod",
            PreferencesManager.getLastLoggedInAccountProfile()?.id,
            false,
            "Season",
            item.analyticsCategory ?: ""
        )
    }

    /**
     * Handles the checkAccess result: the content arrives as JSON and is parsed with the shared
     * Gson instance before being simplified.
     */
    private fun setupDownload(contentResponse: ContentResponse) {
        if (contentResponse.hasAccess == true) {
            val content = DefaultGson.getInstance()
                .fromJson(contentResponse.content, Content::class.java)
            val vodContent = TransformModelUtil.simplifySingleContent(
                content,
                contentResponse.hasAccess,
                "Season",
                content.categories?.get(0)?.categoryInfos?.get(0)?.name,
                contentResponse.analytics
            )
            if (vodContent.hasMultipleLanguageStreams() == true) {//multi language stream
                // If the streams are already reported as downloaded, only a toast is shown and no
                // popup opens.
                if (DownloadUtil.checkStreamsDownloaded(vodContent)) {
                    Toast.makeText(
                        requireContext(),
                        AppController.getStringsMap()["video_downloaded"].toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                } else
                    openLangPopUp(vodContent, false)
            } else {//download vod
                // Single-stream content is checked by its vod id, matching the downloadId that
                // updateAdapterList assigns in that case.
                if (MyDownloadHelper.isDownloaded(vodContent.id)) {
                    Toast.makeText(
                        requireContext(),
                        AppController.getStringsMap()["video_downloaded"].toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                } else downloadVod(vodContent, "")
            }
        } else {
            // Without access, the "no_plan_download" text is formatted with the app name; a
            // missing key or an empty result shows no toast.
            AppController.getStringsMap()["no_plan_download"]?.let {
                String.format(
                    it,
                    requireContext().getString(R.string.app_name)
                )
            }
                ?.let {
                    if (it.isNotEmpty())
                        Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                }
        }
    }

    private fun downloadVod(vod: ContentSimplified, languageCode: String) {
        languagesPopupWindow?.dismiss()
        // With the Wi-Fi-only preference, downloads start on Wi-Fi, a dialog is shown on mobile
        // data, and nothing happens when neither is detected.
        if (PreferencesManager.getDownloadOverWifiOnly()) {
            if (DownloadUtil.isUsingWifi(requireContext())) {
                sendForDownload(vod, languageCode)
            } else if (DownloadUtil.isUsingMobileData(requireContext())) {
                showCustomDialog(AppController.getStringsMap()["download_over_cellular_is_off_message"])
            }
        } else sendForDownload(vod, languageCode)
    }

    /**
     * Same pattern as playRcVod: the download URL is looked up on the IO dispatcher by a closure
     * given this fragment.
     */
    private fun sendForDownload(vod: ContentSimplified, languageCode: String) {
        lifecycleScope.launch(
            Dispatchers.IO,
            block = AppLayoutSeasonsFragmentSendForDownloadClosure(vod, languageCode, this)
        )
    }

    /**
     * A null URL ends here with no download, no list update and no event.
     */
    internal fun handleResult(vod: ContentSimplified, languageCode: String, url: String?) {
        url?.let {
            // An empty language code means a single-stream download keyed by the vod id; otherwise
            // a per-language id is derived and used both for the download and the list marker.
            if (languageCode.isEmpty()) {
                MyDownloadHelper.downloadMedia(vod, url)
                updateAdapterList(vod)
            } else {
                val langId = DownloadUtil.getLangId(vod.id, languageCode)
                MyDownloadHelper.downloadMedia(vod, url, langId)
                updateAdapterList(vod, langId)
            }
            SegmentEvents.contentEvent(
                "Content Download Started",
                AnalyticsUtil.getAnalyticsParams(vod)
            )
            // The downloads refresh is posted 5000 ms after the download starts, and only when the
            // downloads tab exists.
            Handler(Looper.getMainLooper()).postDelayed({
                if (mainViewModel.bottomNavItems.contains(BottomNavItems.ITEM_DOWNLOADS))
                    mainViewModel.downloadsUpdated.postValue(true)
            }, 5000)
        }
    }

    private fun openLangPopUp(vod: ContentSimplified, playVideo: Boolean) {
        // The screen is dimmed before the popup shows; the dismiss listener below undoes it for
        // every way the popup closes.
        vodViewModelActivity.darkenScreen(true)
        val detailsPlayButtonsAdapter: DetailsPlayButtonsAdapter
        val layoutInflater =
            requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = layoutInflater.inflate(R.layout.player_rc_languages_popup, null)
        // The reference is kept so playRcVod and downloadVod can dismiss the popup once a language
        // is chosen.
        languagesPopupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true
        )
        languagesPopupWindow?.showAtLocation(binding.episodesRoot, Gravity.CENTER, 0, 0)
        languagesPopupWindow?.isFocusable = true
        languagesPopupWindow?.setOnDismissListener {
            vodViewModelActivity.darkenScreen(false)
        }

        val languagesRcView = view.findViewById<RecyclerView>(R.id.rc_languages_rv)
        // playVideo picks the callback: each language button either plays that stream or downloads
        // it; vod.streams is assumed non-null for multi-language content.
        detailsPlayButtonsAdapter = if (playVideo) {
            DetailsPlayButtonsAdapter(
                vod.streams!!, false, requireContext(), false, true, vod.id,
                { langCode: String -> playRcVod(vod, langCode) },
                null
            )
        } else {
            DetailsPlayButtonsAdapter(
                vod.streams!!, false, requireContext(), true, true, vod.id,
                { langCode: String -> downloadVod(vod, langCode) },
                null
            )
        }
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        languagesRcView.adapter = detailsPlayButtonsAdapter
        languagesRcView.layoutManager = layoutManager
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no views after they are destroyed;
        // observers use viewLifecycleOwner and stop with the view as well.
        _binding = null
    }

    /**
     * No texts to populate for this screen.
     */
    override fun populateTexts() {
    }
}
