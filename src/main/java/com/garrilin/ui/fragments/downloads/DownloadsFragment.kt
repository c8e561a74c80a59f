/*
 * Shows the downloads screen: a top bar chosen from the screen name in the arguments, above a
 * container that holds either the videos or the podcasts child fragment. onViewCreated gets the
 * activity-scoped view models and sets up the bar. It then hides the toggle buttons or wires their
 * clicks, depending on MainViewModel.showPodcasts, adds the videos child and starts observing. The
 * buttons' selected state records which child is showing, and the update observer reads it to
 * decide which child to rebuild. The binding exists only between onCreateView and onDestroyView,
 * so callbacks must not use it outside that span.
 */
package com.garrilin.ui.fragments.downloads

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentDownloadsBinding
import com.garrilin.enums.SearchType
import com.garrilin.enums.TopBarType
import com.garrilin.models.tab_layout.TabLayoutContent
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.UserViewModel

class DownloadsFragment : BaseFragment() {
    private var _binding: FragmentDownloadsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, which is why the delayed callback
     * below reads _binding directly instead.
     */
    private val binding get() = _binding!!

    /**
     * Screen name taken from the arguments; it stays null when the key is missing and is passed to
     * topBarType to pick which bar is shown.
     */
    private var fromScreen: String? = null
    private var podcastsVisible: Boolean = false

    /**
     * Each child is created once per parent instance and reused, so tab switches and reloads act
     * on the same objects rather than new ones.
     */
    private val downloadsVideosFragment = DownloadsVideosFragment()
    private val downloadsPodcastsFragment = DownloadsPodcastsFragment()
    private lateinit var mainViewModel: MainViewModel
    private var globalUserViewModel: UserViewModel? = null

    companion object {
        @JvmStatic
        fun newInstance(screen: String) =
                DownloadsFragment().apply {
                    arguments = Bundle().apply {
                        // This key must match the one onCreate looks up, or fromScreen stays null.
                        putString("from_screen", screen)
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.containsKey("from_screen")) {
                fromScreen = it.getString("from_screen")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentDownloadsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        globalUserViewModel = ViewModelProvider(requireActivity()).get(UserViewModel::class.java)
        // Read once per view creation, so a later change in MainViewModel does not show or hide
        // the toggle until the view is rebuilt.
        podcastsVisible = mainViewModel.showPodcasts
        setupScreen()

        // When podcasts are hidden, the buttons are gone and get no listeners, so the videos child
        // added next is the only one ever shown.
        if (!podcastsVisible) {
            binding.downloadsButtonsLl.visibility = View.GONE
        } else {
            setupClicks()
        }
        // Marks the videos button selected; the update observer relies on that flag to pick which
        // child to rebuild.
        addFirstFragment()
        setupViewModel()



        binding.downloadsNavBar.setSearchInfo(SearchType.VODS_SEARCH)
    }

    private fun setupScreen() {
        val type = topBarType(fromScreen)
        // Only these two types show a bar; any other result leaves both bars at their layout
        // visibility.
        if (type == TopBarType.MAIN_TOP_BAR) {
            // Top padding equal to the status bar height keeps the bar's content below the status
            // bar.
            val statusBarHeight = DeviceUtil.getStatusBarHeight(requireContext())
            binding.downloadsNavBar.setPadding(0, statusBarHeight, 0, 0)


            binding.downloadsNavBar.visibility = View.VISIBLE
        } else if (type == TopBarType.SETTINGS_TOP_BAR) {
            binding.downloadsSettingsNavBar.visibility = View.VISIBLE
            binding.downloadsSettingsNavBar.setText(AppController.stringsMap["downloads"])
        }
    }

    private fun setupViewModel() {
        mainViewModel.downloadsUpdated.observe(
            viewLifecycleOwner
        ) { downloadsUpdated: Boolean? ->
            if (downloadsUpdated == true) {
                if (binding.downloadsVideosBtn.isSelected) {
                    // Detaching and then attaching with commitNow runs both steps at once, so the
                    // child's view is torn down and recreated without making a new fragment
                    // instance.
                    childFragmentManager.beginTransaction().setReorderingAllowed(true)
                        .detach(downloadsVideosFragment).commitNow()
                    childFragmentManager.beginTransaction().setReorderingAllowed(true)
                        .attach(downloadsVideosFragment).commitNow()
                } else if (binding.downloadsPodcastsBtn.isSelected) {
                    childFragmentManager.beginTransaction().setReorderingAllowed(true)
                        .detach(downloadsPodcastsFragment).commitNow()
                    childFragmentManager.beginTransaction().setReorderingAllowed(true)
                        .attach(downloadsPodcastsFragment).commitNow()
                }
            }
        }

        mainViewModel.tabLayout.observe(
            viewLifecycleOwner
        ) { tabLayoutContent: TabLayoutContent? ->
            if (tabLayoutContent != null) {
                // A color of 0 is treated as unset and leaves the current background unchanged.
                if (mainViewModel.defaultBgColor != 0) binding.downloadsRoot
                    .setBackgroundColor(mainViewModel.defaultBgColor)
            } else {
                // When no tab content has arrived yet, the background is applied after 3000 ms
                // instead.
                Handler(Looper.getMainLooper()).postDelayed({
                    // Wait 3 seconds and if tabs aren't returned - set default background.
                    val currentBinding = _binding ?: return@postDelayed
                    if (mainViewModel.defaultBgColor != 0)
                        currentBinding.downloadsRoot
                            .setBackgroundColor(mainViewModel.defaultBgColor)
                }, 3000L)
            }
        }
    }

    private fun addFirstFragment() {
        binding.downloadsVideosBtn.setSelected(true)
        binding.downloadsPodcastsBtn.setSelected(false)
        // Checking the container first stops a second child from being added when the child
        // manager already holds a fragment there, as it can after the view is recreated; commit is
        // queued rather than run at once.
        if (childFragmentManager.findFragmentById(R.id.downloads_fragment_container) == null) {
            childFragmentManager.beginTransaction().setReorderingAllowed(true).add(
                R.id.downloads_fragment_container,
                downloadsVideosFragment
            ).commit()
        }
    }

    private fun setupClicks() {
        binding.downloadsVideosBtn.setOnClickListener {
            binding.downloadsVideosBtn
                .setBackgroundResource(R.drawable.rounded_bg_white)
            binding.downloadsPodcastsBtn
                .setBackgroundResource(android.R.color.transparent)
            binding.downloadsVideosBtn.setSelected(true)
            binding.downloadsPodcastsBtn.setSelected(false)
            // replace removes whatever is in the container before adding the chosen child, so only
            // one child is ever attached there.
            childFragmentManager.beginTransaction().setReorderingAllowed(true)
                .replace(
                    R.id.downloads_fragment_container,
                    downloadsVideosFragment
                ).commit()
        }

        binding.downloadsPodcastsBtn.setOnClickListener {
            binding.downloadsPodcastsBtn
                .setBackgroundResource(R.drawable.rounded_bg_white)
            binding.downloadsVideosBtn
                .setBackgroundResource(android.R.color.transparent)
            binding.downloadsPodcastsBtn.setSelected(true)
            binding.downloadsVideosBtn.setSelected(false)
            childFragmentManager.beginTransaction().setReorderingAllowed(true)
                .replace(
                    R.id.downloads_fragment_container,
                    downloadsPodcastsFragment
                ).commit()
        }
    }

    /**
     * A key missing from stringsMap yields null, which leaves that button without text.
     */
    override fun populateTexts() {
        binding.downloadsVideosBtn.text = AppController.stringsMap["videos"]
        binding.downloadsPodcastsBtn.text = AppController.stringsMap["podcasts"]
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference drops the destroyed view, so the binding getter throws after this
        // point.
        _binding = null
    }
}
