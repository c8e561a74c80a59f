/*
 * Lists the downloaded podcasts that belong to the current user profile and lets the user play,
 * share or remove them. On view creation it fetches the activity-scoped MainViewModel. It then
 * reads every download from MyPodcastDownloadHelper, keeps those whose userId matches UserUtil's
 * profile id, maps them to Podcast objects and hands them to a PodcastsAdapter; an empty result
 * shows the empty-state views instead. Adapter callbacks send play clicks to the view model and
 * action strings through podcastActionClick, where removal passes a confirmation dialog before
 * deleting the stored download and the adapter row. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.garrilin.ui.fragments.downloads

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.garrilin.adapter.PodcastsAdapter
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentDownloadsPodcastsBinding
import com.garrilin.models.DownloadedPodcast
import com.garrilin.models.Podcast
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.Logger
import com.garrilin.utils.UserUtil
import com.garrilin.utils.applyDefaultStyle
import com.garrilin.utils.download.MyPodcastDownloadHelper
import com.garrilin.viewmodels.MainViewModel

class DownloadsPodcastsFragment: BaseFragment() {

    private var _binding: FragmentDownloadsPodcastsBinding? = null
    /**
     * Non-null accessor that is valid only while the view exists; it throws once onDestroyView has
     * cleared _binding.
     */
    private val binding get() = _binding!!

    /**
     * Stays null when no matching downloads exist, and in that case the apply block in
     * removeFromDownloads is skipped.
     */
    private var podcastAdapter: PodcastsAdapter? = null

    private lateinit var mainViewModel: MainViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDownloadsPodcastsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this fragment shares one instance, with its tabLayout and
        // defaultBgColor, with whatever else asks the same activity.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        setupPodcastUi()
        setupViewModel()
    }

    private fun setupViewModel() {
        // The observer is tied to the activity's lifecycle rather than the view's, so it can fire
        // after onDestroyView; that is why the binding is reached through _binding with null
        // checks. A defaultBgColor of 0 is treated as unset and leaves the background untouched.
        mainViewModel.tabLayout.observe(requireActivity()) { tlContent ->
            if (tlContent != null) {
                if (mainViewModel.defaultBgColor != 0) {
                    _binding?.downloadsPodcastsRoot?.setBackgroundColor(mainViewModel.defaultBgColor)
                }
            } else {
                // Tab layout not available yet; try applying the background again later
                Handler(Looper.getMainLooper()).postDelayed({
                    if (mainViewModel.defaultBgColor != 0) {
                        _binding?.downloadsPodcastsRoot?.setBackgroundColor(mainViewModel.defaultBgColor)
                    }
                }, 3000)
            }
        }
    }

    private fun setupPodcastUi() {
        // Both an empty download list and a list with no entries for this user end in the
        // empty-state UI.
        val downloadedItems = MyPodcastDownloadHelper.getDownloadedItems()
        if (downloadedItems.isNotEmpty()) {
            val filtered = filterPodcastDownloads(downloadedItems)
            if (filtered.isNotEmpty()) {
                transformPodcastContent(filtered)
            } else {
                showNoDownloadsUi()
            }
        } else {
            showNoDownloadsUi()
        }
    }

    private fun filterPodcastDownloads(
        downloads: List<DownloadedPodcast>
    ): List<DownloadedPodcast> {

        // Example: with downloads for users A, B and A and a current id of A, two items remain, in
        // their original order.
        val userId = UserUtil.getUserProfileId()

        return downloads.filter {
            it.userId == userId
        }
    }

    private fun transformPodcastContent(
        filtered: List<DownloadedPodcast>,
    ) {
        // Builds a new Podcast from the nested podcast's fields, in the constructor order id,
        // title, duration, description, image, url, liked flag and download id.
        val podcastList = filtered.map { value ->

            Podcast(
                value.podcast.id,
                value.podcast.title,
                value.podcast.durationMillis,
                value.podcast.desc,
                value.podcast.image,
                value.podcast.url,
                value.podcast.isLiked,
                value.podcast.downloadId
            )
        }

        setPodcastAdapter(podcastList)

        // Reached only with a non-empty list, so index 0 always exists here.
        Logger.log(
            "Podcast list",
            "podcast list ${podcastList.size} podcast item ${podcastList[0].title}"
        )
    }

    private fun setPodcastAdapter(podcastList: List<Podcast>) {
        // The list is copied into a mutable list so the adapter can drop rows when a download is
        // removed.
        podcastAdapter = PodcastsAdapter(
            podcastList.toMutableList(),
            requireContext(),
            Glide.with(this),
            true,
            podcastPlayClick = {
                podcastPlayClick(it)
            },
            actionClick = { podcast, action ->
                podcastActionClick(podcast, action)
            }
        )

        binding.downloadsPodcastsRv.adapter = podcastAdapter
        binding.downloadsPodcastsRv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    }

    private fun podcastActionClick(
        podcast: Podcast,
        action: String
    ) {
        // Action strings that match none of these branches are ignored.
        when (action) {
            "podcast_action_like" -> likePodcast(podcast)
            "podcast_action_share" -> sharePodcast(podcast)
            "podcast_action_unlike" -> unlikePodcast(podcast)
            "podcast_action_download" -> {
                val message = AppController.stringsMap["video_downloaded"].toString()
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
            "podcast_action_delete" -> removeDownloadClick(podcast)
        }
    }

    private fun removeDownloadClick(podcast: Podcast) {
        // Each text is read from the strings map and may be null; only the first button triggers
        // the removal.
        val msg = AppController.stringsMap["downloaded_podcast_remove"] as String?
        val positiveB = AppController.stringsMap["accept"] as String?
        val negativeB = AppController.stringsMap["cancel"] as String?

        showCustomDialog(
            title = msg,
            firstButtonText = positiveB,
            secondButtonText = negativeB,
            button_one_click = { removeFromDownloads(podcast.id) },
        )
    }

    private fun removeFromDownloads(podcastId: String) {
        // Looks up a dialog by the tag "custom_dialog_tag" and dismisses it before removing; if no
        // fragment has that tag, nothing is dismissed.
        val exitDialog = parentFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?
        exitDialog?.dismiss()

        // The stored download is removed first, then the matching adapter row, so storage and the
        // list stay in step.
        MyPodcastDownloadHelper.removeDownload(podcastId)

        podcastAdapter?.apply {
            removeItem(podcastId)

            // itemCount is read after removeItem, so removing the last row switches to the
            // empty-state views.
            if (itemCount == 0) showNoDownloadsUi()

            val message = AppController.stringsMap["podcast_removed_downloads"] as String?
            Snackbar.make(binding.root, message.toString(), Snackbar.LENGTH_SHORT).applyDefaultStyle()
                .show()
        }
    }

    private fun likePodcast(podcast: Podcast) {}

    private fun sharePodcast(podcast: Podcast) {
        // Only plain text carrying the title is shared, with no link or file attached.
        val shareMessage = "Listen to ${podcast.title} on Wavely!"

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareMessage)
        }

        // A chooser is used so the user picks the target app each time; its title comes from the
        // share_via string.
        startActivity(Intent.createChooser(shareIntent,  AppController.stringsMap["share_via"] as CharSequence?))
    }

    private fun unlikePodcast(podcast: Podcast) {}

    private fun podcastPlayClick(podcast: Podcast) {
       // Playback is handed to the shared view model, so the playing state lives outside this
       // fragment.
       mainViewModel.playPodcast(podcast,true)
    }

    private fun showNoDownloadsUi() {
        binding.downloadsPodcastsNoItems.visibility = View.VISIBLE
        // A missing key yields null, which leaves the TextView empty.
        binding.downloadsPodcastsNoItemsTv1.text = AppController.stringsMap["podcasts_empty"] as CharSequence?
        binding.downloadsPodcastsNoItemsTv2.text = AppController.stringsMap["podcasts_empty_msg"] as CharSequence?

        if (ResellerProvider.showBgImageForEmptyList()) {
            // Whether the background image is shown depends only on the ResellerProvider flag.
            binding.downloadsPodcastsNoItemsIv1.visibility = View.VISIBLE
        } else {
            binding.downloadsPodcastsNoItemsIv1.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; after this the binding accessor
        // throws, while the nullable _binding checks simply do nothing.
        _binding = null
    }

    override fun populateTexts() {}
}
