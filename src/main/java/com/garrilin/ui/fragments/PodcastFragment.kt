/*
 * Shows a fixed list of podcasts in a vertical RecyclerView and routes item callbacks. A play tap
 * goes to the activity-scoped MainViewModel, and an action tap is dispatched by its type string to
 * the share, download or like handlers. The podcast list is a fragment field that outlives the
 * view, so onViewCreated builds it only once and afterwards only rebinds the adapter. A download
 * first checks the Wi-Fi-only preference and the network type, then hands the podcast to the
 * download helper and later posts a downloads-updated flag to the shared view model. The view
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.garrilin.ui.fragments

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
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilin.adapter.PodcastsAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentPodcastBinding
import com.garrilin.enums.BottomNavItems
import com.garrilin.models.Podcast
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.download.DownloadUtil
import com.garrilin.utils.download.MyPodcastDownloadHelper
import com.garrilin.viewmodels.MainViewModel

class PodcastFragment : BaseFragment() {
    /**
     * onDestroyView sets this to null, so the binding getter below throws if it is read while no
     * view exists.
     */
    private var _binding: FragmentPodcastBinding? = null
    private val binding get() = _binding!!
    private lateinit var mainViewModel: MainViewModel
    /**
     * The fragment instance survives onDestroyView, so this list persists across view recreation,
     * and whether it is empty decides if createList runs.
     */
    private val podcasts: MutableList<Podcast> = java.util.ArrayList()
    /**
     * A new adapter is created on every setAdapter call; it stays null until the first one, which
     * is why updateAdapterList uses a safe call.
     */
    private var podcastAdapter: PodcastsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPodcastBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this fragment and any other fragment of the same activity get
        // the same MainViewModel instance.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        // On the first view creation the list is filled with six entries and bound. On a later
        // view recreation the list is already non-empty, so it is only rebound and no duplicate
        // entries are added.
        if (podcasts.isEmpty()) createList() else setAdapter(podcasts)
        // A color of zero is treated as unset, which keeps the layout's own background.
        if (mainViewModel.defaultBgColor != 0) {
            binding.podcastsRoot.setBackgroundColor(mainViewModel.defaultBgColor)
        }
    }

    /**
     * Each call appends six hard-coded podcasts, so calling it again would duplicate them;
     * onViewCreated calls it only while the list is empty.
     */
    private fun createList() {
        podcasts.add(
            Podcast(
                "1",
                "¿Quénes fueron los Nazis?",
                372000,
                "Un 1ro de septiembre de 1939 comenzaba la II Grerra Mundial, el mayor conflicto armado de la historia y el período en el que...",
                "https://i.iheart.com/v3/url/aHR0cHM6Ly93d3cub21ueWNvbnRlbnQuY29tL2QvcHJvZ3JhbXMvZTczYzk5OGUtNmU2MC00MzJmLTg2MTAtYWUyMTAxNDBjNWIxLzFkNDljYmFkLWRmZmItNGI4Zi1iZWE0LWFlYTAwMTM4MDExMy9pbWFnZS5qcGc_dD0xNjg0Nzg0NTg3JnNpemU9TGFyZ2U?ops=fit(960%2C960)",
                "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-1.mp3", false, null
            )
        )

        podcasts.add(
            Podcast(
                "2",
                "Mental Health Month Podcasts",
                425000,
                "Listen to this series of podcasts that tell courageous stories of mental wellbeing + provide tools for your wellness journey.",
                "https://i.iheart.com/v3/url/aHR0cHM6Ly9kM3dvNXdvanZ1djdsLmNsb3VkZnJvbnQubmV0L3RfcnNzX2l0dW5lc19zcXVhcmVfMTQwMC9pbWFnZXMuc3ByZWFrZXIuY29tL29yaWdpbmFsLzU1ZGM2YmZhMzcyZTg5MzIyYTdiZDlhYzdiMzViZGRkLmpwZw?ops=fit(960%2C960)",
                "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-2.mp3", true, null
            )
        )

        podcasts.add(
            Podcast(
                "3",
                "Nothing much happens; bedtime stories to help you sleep",
                344000,
                "Having trouble sleeping? Join Yoga and meditation teacher Kathryn Nicolai for bedtime stories where nothing much happens to help you relax and sleep",
                "https://i.iheart.com/v3/url/aHR0cHM6Ly93d3cub21ueWNvbnRlbnQuY29tL2QvcHJvZ3JhbXMvZTczYzk5OGUtNmU2MC00MzJmLTg2MTAtYWUyMTAxNDBjNWIxL2ExYThlZDRlLTAwOTEtNDgwMi1hOWFkLWFmZmYwMTQ5OTQwNi9pbWFnZS5qcGc_dD0xNjgzODM1NDE1JnNpemU9TGFyZ2U?ops=fit(960%2C960)",
                "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-3.mp3", true, null
            )
        )

        podcasts.add(
            Podcast(
                "4",
                "Daily Meditation Podcast",
                279000,
                "Sleep better, reduce stress and anxiety and feel happier about your life. If you yearn for simpler calmer days",
                "https://i.iheart.com/v3/url/aHR0cHM6Ly9zc2wtc3RhdGljLmxpYnN5bi5jb20vcC9hc3NldHMvMS9mLzYvYS8xZjZhM2E2NjZmNzcwMDQzNDBiZTk1ZWEzMzAyYTZhMS9OZXdfTG9nb19TaXplXzE0MDAucG5n?ops=fit(960%2C960)",
                "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-6.mp3", false, null
            )
        )

        podcasts.add(
            Podcast(
                "5",
                "#Storytime with Will McFadden",
                325000,
                "Having trouble sleeping? Join Yoga and meditation teacher Kathryn Nicolai for bedtime stories where nothing much happens to help you relax and sleep",
                "https://i.iheart.com/v3/url/aHR0cHM6Ly93d3cub21ueWNvbnRlbnQuY29tL2QvcHJvZ3JhbXMvZTczYzk5OGUtNmU2MC00MzJmLTg2MTAtYWUyMTAxNDBjNWIxLzdjYjYyNDQ3LThhZTgtNDM0Yi05MDQyLWFlMjcwMTc0N2Q3Yi9pbWFnZS5qcGc_dD0xNjg0OTM1MjY2JnNpemU9TGFyZ2U?ops=fit(960%2C960)",
                "https://www.soundhelix.com/examples/mp3/SoundHelix-Song-8.mp3", false, null
            )
        )

        podcasts.add(
            Podcast(
                "6",
                "Nothing much happens; bedtime stories to help you sleep",
                348000,
                "We are born. We die. In between we watch a lot of films. And some of these films shape the people we are. This is a podcast about those films. (And a bit about death.) Join comedian, actor, writer and swimmer Brett Goldstein and an",
                "https://i.iheart.com/v3/url/aHR0cHM6Ly93d3cub21ueWNvbnRlbnQuY29tL2QvcHJvZ3JhbXMvZTczYzk5OGUtNmU2MC00MzJmLTg2MTAtYWUyMTAxNDBjNWIxLzlkYzkxNGFlLWRmMmEtNDAzOC1iYmJhLWFmZjIwMTA3ZDFhYi9pbWFnZS5qcGc_dD0xNjg0OTY2NjcxJnNpemU9TGFyZ2U?ops=fit(960%2C960)",
                "https://www.learningcontainer.com/wp-content/uploads/2020/02/Kalimba.mp3", false, null
            )
        )


        // Binding happens after all six entries are added, so the adapter starts with the full
        // list.
        setAdapter(podcasts)

    }

    /**
     * Passes Glide tied to this fragment, a false flag and two lambdas that route item clicks back
     * to this fragment. The layout manager is also replaced on each call.
     */
    private fun setAdapter(podcasts: MutableList<Podcast>) {
        podcastAdapter = PodcastsAdapter(podcasts,
            requireContext(),
            Glide.with(this),
            false,
            fun(podcast: Podcast) { podcastPlayClick(podcast) },
            fun(podcast: Podcast, type: String) {
                podcastActionClick(podcast, type)
            })
        binding.podcastRv.adapter = podcastAdapter

        binding.podcastRv.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

    }

    /**
     * Every entry whose id matches the selected podcast gets that id as its downloadId, and then
     * the whole list is handed to the adapter. An empty list skips both steps.
     */
    private fun updateAdapterList(selectedPodcast: Podcast) {
        if (podcasts.isNotEmpty()) {
            for (podcast in podcasts) {
                if (podcast.id == selectedPodcast.id) {
                    podcast.downloadId = selectedPodcast.id
                }
            }
            podcastAdapter?.updateList(podcasts)
        }

    }

    private fun podcastPlayClick(podcast: Podcast) {
        mainViewModel.playPodcast(podcast, false)
    }

    private fun podcastActionClick(podcast: Podcast, type: String) {

        // A type string that matches none of these branches does nothing, so these strings must
        // match the ones the adapter sends.
        when (type) {
            "podcast_action_unlike" -> {
                unlikePodcast(podcast)
            }

            "podcast_action_like" -> {
                likePodcast(podcast)
            }

            "podcast_action_share" -> {
                sharePodcast(podcast)
            }

            "podcast_action_download" -> {
                downloadPodcast(podcast)
            }
        }
    }

    private fun downloadPodcast(podcast: Podcast) {
        // A podcast that is already downloaded only gets a toast, with its text looked up by key
        // in the strings map.
        if (MyPodcastDownloadHelper.isDownloaded(podcast.id)) {
            Toast.makeText(
                requireContext(),
                AppController.stringsMap["video_downloaded"].toString(),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // With Wi-Fi-only on, Wi-Fi starts the download and mobile data shows a dialog. A
            // state that is neither Wi-Fi nor mobile data does nothing.
            if (PreferencesManager.getDownloadOverWifiOnly()) {
                if (DownloadUtil.isUsingWifi(requireContext())
                ) {
                    sendForDownload(podcast)
                } else if (DownloadUtil.isUsingMobileData(
                        requireContext()
                    )
                ) {  //if device is not connected to wifi show a dialog
                    showCustomDialog(AppController.stringsMap["connect_to_wifi_download_podcast"] as String?)
                }
            } else {
                // With the preference off, the download starts without any network check.
                sendForDownload(podcast)
            }
        }
    }

    private fun sendForDownload(podcast: Podcast) {
        // The download starts first, then the list entry is updated, then the delayed notification
        // is scheduled.
        MyPodcastDownloadHelper.downloadPodcast(podcast)

        updateAdapterList(podcast)
        Logger.log("DownloadService", "downloadPodcast else")

        //after a delay, notify that downloads were updated if the downloads item is in the bottom navigation
        Handler(Looper.getMainLooper()).postDelayed({
            if (mainViewModel.bottomNavItems.contains(BottomNavItems.ITEM_DOWNLOADS)) {
                // postValue sets the value asynchronously, so observers receive true on a later
                // main-thread dispatch.
                mainViewModel.downloadsUpdated.postValue(true)
            }
        }, 5000)
    }

    private fun likePodcast(podcast: Podcast) {
    }

    private fun unlikePodcast(podcast: Podcast) {
    }

    private fun sharePodcast(podcast: Podcast) {
        // The share text embeds the podcast title, and the chooser title comes from the share_via
        // key in the strings map.
        val shareMessage = "Listen to ${podcast.title} on SampleStream!"

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        startActivity(Intent.createChooser(shareIntent, AppController.stringsMap["share_via"]))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the reference so the fragment no longer holds the destroyed view hierarchy.
        _binding = null
    }

    override fun populateTexts() {
        // A missing key gives null through the nullable cast, while a value that is not a String
        // would throw.
        binding.podcastsNavView.setText(AppController.stringsMap["podcast"] as String?)
    }
}
