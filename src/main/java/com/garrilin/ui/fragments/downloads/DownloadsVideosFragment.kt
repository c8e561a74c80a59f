/*
 * Lists the videos downloaded on this device for the active user profile, and lets the user play
 * or delete each one. When the view is created, it reads the stored downloads and keeps those
 * whose userId matches the current profile. Each kept download becomes a minimal
 * ContentSimplified, which feeds an EpisodesLayoutAdapter. That adapter calls back here: delete
 * asks for confirmation, removes the stored download and its row, and shows the empty state once
 * nothing is left; play looks the download up again by id and starts the player offline. The
 * activity-scoped MainViewModel supplies bottom-nav membership, bar heights and the background
 * colour.
 */
package com.garrilin.ui.fragments.downloads

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.garrilin.R
import com.garrilin.adapter.EpisodesLayoutAdapter
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentDownloadsVideosBinding
import com.garrilin.enums.BottomNavItems
import com.garrilin.models.DownloadedMedia
import com.garrilin.models.VideoInfo
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.content.VideoOnDemandInfo
import com.garrilin.models.player.PlayerParams
import com.garrilin.player.PlayerActivity
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.AnalyticsUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.UserUtil
import com.garrilin.utils.applyDefaultStyle
import com.garrilin.utils.download.MyDownloadHelper
import com.garrilin.viewmodels.MainViewModel

class DownloadsVideosFragment : BaseFragment() {

    /**
     * Set only between onCreateView and onDestroyView. The binding getter throws outside that
     * window, so code that can run after the view is destroyed must read _binding with safe calls
     * instead.
     */
    private var _binding: FragmentDownloadsVideosBinding? = null
    private val binding get() = _binding!!
    /**
     * Held so removeFromDownloads can drop rows. It stays null until setContentAdapter runs, which
     * happens only when at least one download survives the profile filter.
     */
    private var episodesLayoutAdapter: EpisodesLayoutAdapter? = null

    private lateinit var mainViewModel: MainViewModel
    /**
     * True when the activity's bottom navigation contains the downloads tab. It is handed to the
     * adapter together with bottomNavHeight.
     */
    private var isAddedToBottomNav = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDownloadsVideosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment shares one MainViewModel instance with the host
        // activity.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        val downloadsItem =
            mainViewModel.bottomNavItems.firstOrNull { it == BottomNavItems.ITEM_DOWNLOADS }
        isAddedToBottomNav = downloadsItem != null

        // Must run after mainViewModel and isAddedToBottomNav are set, because setContentAdapter
        // reads both of them.
        setupUi()
        setupViewModel()
    }

    private fun setupViewModel() {
        // If tabLayout holds a value, the background is applied at once; if it is null, the colour
        // is applied after 3000 ms. In both cases a colour of 0 counts as unset and is skipped.
        // The delayed path uses _binding? because the view may be gone by then.
        mainViewModel.tabLayout.observe(viewLifecycleOwner, {
            if (it != null) {
                if (mainViewModel.defaultBgColor != 0)
                    binding.downloadsVideosRoot.setBackgroundColor(mainViewModel.defaultBgColor)
            } else
                Handler(Looper.getMainLooper()).postDelayed({
                    if (mainViewModel.defaultBgColor != 0)
                        _binding?.downloadsVideosRoot?.setBackgroundColor(mainViewModel.defaultBgColor)
                }, 3000)
        })
    }

    private fun setupUi() {
        // toMutableList never returns null, so the isNullOrEmpty check below only tests for an
        // empty list.
        val downloadsList: MutableList<DownloadedMedia>? = MyDownloadHelper.getDownloadedItems().toMutableList()
        if (!downloadsList.isNullOrEmpty()) {

            // For example, with three stored downloads of which two belong to another profile, one
            // row is shown. If every download belongs to other profiles, the empty state appears
            // even though files exist.
            val filteredDownloads = filterDownloads(downloadsList)

            if(filteredDownloads.isNotEmpty()){
                transformContent(filteredDownloads)
                binding.downloadsVideosNoItems.visibility = View.GONE
                binding.downloadsVideosNoItemsTv1.visibility = View.GONE
                binding.downloadsVideosNoItemsTv2.visibility = View.GONE
            }else{
                setNoDownloadsUi()
            }
        } else {
            setNoDownloadsUi()
        }
    }

    /**
     * Always fills both text views from stringsMap. When the reseller shows a background image,
     * the image is chosen by language ("es" gets the Spanish drawable, anything else the English
     * one) and the first image view is made visible. Otherwise both images are hidden and both
     * text lines are shown.
     */
    private fun setNoDownloadsUi() {
        binding.run {
            downloadsVideosNoItems.visibility = View.VISIBLE
            downloadsVideosNoItemsTv1.text = AppController.stringsMap["downloads_empty_0"]
            downloadsVideosNoItemsTv2.text = AppController.stringsMap["downloads_empty_1"]

            if (ResellerProvider.showBgImageForEmptyList()) {
                if (PreferencesManager.getSelectedLanguage() == "es")
                    downloadsVideosNoItemsIv2.setImageResource(R.drawable.downloads_empty_spanish)
                else
                    downloadsVideosNoItemsIv2.setImageResource(R.drawable.downloads_empty_english)
                downloadsVideosNoItemsIv1.visibility = View.VISIBLE
            } else {
                downloadsVideosNoItemsIv1.visibility = View.GONE
                downloadsVideosNoItemsIv2.visibility = View.GONE
                downloadsVideosNoItemsTv1.visibility = View.VISIBLE
                downloadsVideosNoItemsTv2.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Uses plain equality, so a null profile id matches only downloads whose userId is also null.
     */
    private fun filterDownloads(downloads: List<DownloadedMedia>): MutableList<DownloadedMedia> {
        val currentUserProfileId = UserUtil.getUserProfileId()
        return downloads.filter { media -> media.userId == currentUserProfileId }.toMutableList()
    }

    private fun transformContent(content: MutableList<DownloadedMedia>) {

        val simplifiedMedia = mutableListOf<ContentSimplified>()

        content.forEach { item ->
            Logger.log("DownloadsVideosFragment", "download: $item")
            // Built positionally, with only these fields set: the download id as the item id, the
            // image, the duration, the type "vod" and the selected video info. The id must be the
            // downloadId, because the delete and play callbacks use item.id to find the stored
            // download.
            val contentSimplified =
                ContentSimplified(
                    item.downloadId,
                    null,
                    item.contentSimplified.image,
                    null,
                    null,
                    null,
                    item.contentSimplified.duration,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    "vod",
                    null,
                    null,
                    null,
                    getInfo(item),
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                )

            simplifiedMedia.add(contentSimplified)
        }

        setContentAdapter(simplifiedMedia)
    }

    private fun getInfo(downloadedMedia: DownloadedMedia): MutableList<VideoInfo> {
        val content = mutableListOf<VideoInfo>()

        val contentSimplified = downloadedMedia.contentSimplified

        val uriString = downloadedMedia.uri.toString()

        if (uriString.isNotEmpty()) {
            try {
                // The download URI carries the language code as its sixth path segment
                val languageCode = uriString.split("/")[5]
                // For "en", "pt" and "es", the info whose languageCode equals the segment is used,
                // or the first info if none matches. Any other segment takes the first info
                // directly.
                val info: VideoInfo? = when (languageCode) {
                    "en", "pt" -> {
                        convertToVideoInfo(
                            findFeatureContentInfo(
                                languageCode,
                                contentSimplified.videoOnDemandInfos
                            )
                        )
                    }

                    "es" -> {
                        convertToVideoInfo(
                            findFeatureContentInfo(
                                "es",
                                contentSimplified.videoOnDemandInfos
                            )
                        )
                    }
                    else -> {
                        contentSimplified.videoOnDemandInfos?.firstOrNull()?.let {
                            convertToVideoInfo(it)
                        }
                    }
                }
                // Nothing is added when no info exists or the chosen one has an empty id, which
                // leaves the row without video info.
                info?.let { content.add(it) }
            } catch (e: Exception) {
                contentSimplified.videoOnDemandInfos?.firstOrNull()?.let {
                    convertToVideoInfo(it)
                }?.let { content.add(it) }
            }
        } else {
            contentSimplified.videoOnDemandInfos?.firstOrNull()?.let {
                convertToVideoInfo(it)
            }?.let { content.add(it) }
        }

        return content
    }

    /**
     * Returns the first info whose languageCode equals lang, otherwise the first element of the
     * list. It returns null for a null or empty list.
     */
    private fun findFeatureContentInfo(
        lang: String,
        infos: List<VideoOnDemandInfo>?
    ): VideoOnDemandInfo? {
        infos?.let { list ->
            if (!list.isNullOrEmpty()) {
                for (vodInfo in list) {
                    if (vodInfo.languageCode != null) {
                        if (vodInfo.languageCode == lang)
                            return@findFeatureContentInfo vodInfo
                    }
                }
                return@findFeatureContentInfo list.firstOrNull()
            } else {
                return@findFeatureContentInfo null
            }
        } ?: kotlin.run { return null }
    }

    /**
     * Returns null when the input is null or its id is null or empty. Otherwise it copies id,
     * title, description, shortDescription1 and languageCode, and leaves the other fields null.
     */
    private fun convertToVideoInfo(vodInfo: VideoOnDemandInfo?): VideoInfo? {

        vodInfo?.let {
            if (!it.id.isNullOrEmpty()) {
                return VideoInfo(
                    it.id,
                    null,
                    it.title,
                    it.description,
                    it.shortDescription1,
                    it.languageCode,
                    null,
                    null,
                    null
                )
            } else {
                return null
            }
        } ?: kotlin.run { return null }

    }

    /**
     * The first lambda handles delete by the row's id and the second handles play. The layout
     * manager is attached together with the adapter, so the list can lay out its rows.
     */
    private fun setContentAdapter(content: MutableList<ContentSimplified>) {
        episodesLayoutAdapter = EpisodesLayoutAdapter(
            content,
            requireContext(),
            null,
            true,
            "from_screen_downloads",
            Glide.with(this),
            { item -> removeDownloadClick(item.id) },
            { item, _ -> playDownloadedItem(item) },
            null,
            isAddedToBottomNav,
            bottomNavPadding = mainViewModel.bottomNavHeight,
            topBarHeight = mainViewModel.topBarHeight
        )
        binding.downloadsVideosRv.adapter = episodesLayoutAdapter
        binding.downloadsVideosRv.layoutManager = LinearLayoutManager(context)
    }

    /**
     * The removal runs only from the dialog's accept callback, so cancelling leaves the download
     * in place.
     */
    private fun removeDownloadClick(id: String) {
        showCustomDialog(
            AppController.stringsMap["downloads_remove"],
            firstButtonText = AppController.stringsMap["cancel"],
            secondButtonText = AppController.stringsMap["accept"]
        ) {
            removeFromDownloads(id)
        }
    }

    /**
     * The dialog is found by its tag and dismissed first, then the stored download is removed,
     * then the adapter row.
     */
    private fun removeFromDownloads(id: String) {
        val dialogFragment =
            parentFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?
        dialogFragment?.dismiss()

        MyDownloadHelper.removeDownload(id)

        episodesLayoutAdapter?.let {
            it.removeItem(id)
            // Deleting the last row switches to the empty state; the RecyclerView stays in place
            // with no rows.
            if (it.itemCount == 0)
                setNoDownloadsUi()

            // Shown only when the adapter exists, which is always the case once a row has been
            // offered for deletion.
            Snackbar.make(
                binding.root,
                AppController.stringsMap["video_removed_from_your_downloads"].toString(),
                Snackbar.LENGTH_SHORT
            ).applyDefaultStyle().show()
        }
    }

    /**
     * Re-reads storage because the row holds only a few fields. Each stored entry with this
     * downloadId and a non-null uri starts a player activity.
     */
    private fun playDownloadedItem(item: ContentSimplified) {
        val downloadsList = MyDownloadHelper.getDownloadedItems()

        downloadsList.forEach { media ->
            if (media.downloadId == item.id && media.uri != null) {
                val params = getPlayerParams(media)
                requireContext().startActivity(PlayerActivity.newInstance(requireContext(), params))
            }
        }
    }

    /**
     * Built from the complete stored ContentSimplified, not the trimmed row. The local uri string
     * is the playback source, offlineVideo is true, and the title comes from
     * findVideoOnDemandInfo.
     */
    private fun getPlayerParams(downloadedMedia: DownloadedMedia): PlayerParams {
        return PlayerParams(
            downloadedMedia.uri.toString(),
            downloadedMedia.contentSimplified.findVideoOnDemandInfo().title,
            "vod",
            null,
            id = downloadedMedia.contentSimplified.id,
            analytics = AnalyticsUtil.getAnalyticsParams(downloadedMedia.contentSimplified),
            offlineVideo = true,
            showSkipIntroButtonAtSeconds = downloadedMedia.contentSimplified.showSkipIntroButtonAtSeconds,
            showSkipIntroButtonForSeconds = downloadedMedia.contentSimplified.showSkipIntroButtonForSeconds,
            skipToSeconds = downloadedMedia.contentSimplified.skipToSeconds,
            previewImage = downloadedMedia.contentSimplified.image,
            contentProvider = downloadedMedia.contentSimplified.contentProvider,
            categoriesMetadata = downloadedMedia.contentSimplified.categoryMetadata?.toMutableList(),
            likedByUser = downloadedMedia.contentSimplified.likedByUser,
            hasInWishlist = downloadedMedia.contentSimplified.hasInWishlist
        )
    }

    override fun populateTexts() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy. After this, any use of the binding getter throws until
        // onCreateView runs again.
        _binding = null
    }
}
