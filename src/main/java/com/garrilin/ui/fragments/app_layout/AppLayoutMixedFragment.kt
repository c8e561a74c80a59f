/*
 * Shows the items of a serialized app layout in a wrapping flexbox RecyclerView, after removing
 * polls that should no longer appear. The layout and the source screen arrive as arguments from
 * newInstance, or from saved state after recreation, and onSaveInstanceState writes them back. The
 * activity-scoped MainViewModel is shared three ways: it supplies bottom navigation values to the
 * adapter, receives tab-blur signals from the scroll listener, and triggers a scroll to top on tab
 * switch. Voting on a dismissible poll removes it from the same filtered list after a delay, then
 * pushes that list to the adapter.
 */
package com.garrilin.ui.fragments.app_layout

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.garrilin.adapter.app_layout.MixedLayoutAdapter
import com.garrilin.databinding.FragmentAppLayoutMixedBinding
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.polls.Poll
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.Logger
import com.garrilin.utils.getAsColor
import com.garrilin.viewmodels.MainViewModel

class AppLayoutMixedFragment : BaseFragment() {
    private var _binding: FragmentAppLayoutMixedBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var mainViewModel: MainViewModel
    private var appLayoutContent: AppLayoutSimplified? = null

    private var mixedLayoutAdapter: MixedLayoutAdapter? = null
    /**
     * Stays empty unless supplied; only the value "from_screen_vod_details" changes the analytics
     * name in getName.
     */
    private var fromScreen: String = ""

    override fun populateTexts() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAppLayoutMixedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (savedInstanceState ?: arguments)?.let { args ->
            if (args.containsKey("app_layout"))
                // Saved state is preferred over arguments, so a recreated fragment keeps what it
                // showed; keys missing from the chosen bundle leave the fields at their defaults.
                appLayoutContent = args.serializable("app_layout", AppLayoutSimplified::class.java)
            if (args.containsKey("from_screen"))
                fromScreen = args.getString("from_screen", "")
        }
        // After being read once, arguments are emptied, so from here on the fields, and the saved
        // state written from them, are the only source of the layout.
        arguments?.clear()
        // Scoped to the activity, so this instance is shared with the activity and any other
        // fragment asking the same way.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        // With no layout or null content, no adapter or scroll listener is attached; the
        // background is still set whenever the color string converts.
        appLayoutContent?.let {
            it.content?.let { content ->
                setContentAdapter(content, it)
                setScrollListener()
            }
            val mainBackgroundColor = it.mainBackgroundColor
            mainBackgroundColor?.let{ color ->
                color.getAsColor()?.let {
                    binding.appLayoutMixedRoot.setBackgroundColor(it)
                }
            }
        }

        // Bound to the view lifecycle, so the observer stops when the view is destroyed and
        // _binding is null.
        mainViewModel.tabSwitchEnter.observe(viewLifecycleOwner) {
            binding.appLayoutMixedRv.scrollToPosition(0)
        }
    }

    private fun setContentAdapter(content: List<ContentSimplified>, appLayout: AppLayoutSimplified) {
        val filteredContent = filterFeaturedContent(content)
        // The same filtered list goes to the adapter and into the vote callback, so removals in
        // pollVoteInteractor change the list the adapter was built from.
        mixedLayoutAdapter = MixedLayoutAdapter(
            filteredContent,
            requireContext(),
            Glide.with(this),
            mainViewModel.bottomNavVisible,
            mainViewModel.bottomNavHeight,
            fromScreen,
            appLayout.openAsSeries,
            getName(appLayout)
        ) { pollVoteInteractor(it, filteredContent) }
        // Setting the pool size for view type 4 to zero means holders of that type are never kept
        // for reuse and are created anew.
        binding.appLayoutMixedRv.recycledViewPool.setMaxRecycledViews(4, 0)
        // Items flow left to right in rows that wrap, packed at the row start and aligned to the
        // row top.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection =
            FlexDirection.ROW
        layoutManager.flexWrap =
            FlexWrap.WRAP
        layoutManager.justifyContent =
            JustifyContent.FLEX_START
        layoutManager.alignItems =
            AlignItems.FLEX_START

        binding.appLayoutMixedRv.layoutManager = layoutManager
        binding.appLayoutMixedRv.adapter = mixedLayoutAdapter
    }

    /**
     * Returns the fixed label when opened from VOD details, otherwise the layout's analytics name,
     * which may be null.
     */
    private fun getName(appLayout: AppLayoutSimplified): String? {
        if (fromScreen == "from_screen_vod_details") {
            return "Related Content"
        }
        appLayout.getLayoutNameForAnalytics()?.let {
            return it
        }
        return null
    }

    // Polls that no longer accept votes, or that were voted once and are dismissed after voting, are left out
    private fun filterFeaturedContent(content: List<ContentSimplified>): List<ContentSimplified> {
        val filteredContent = mutableListOf<ContentSimplified>()
        for (content in content) {
            if (content.poll == null) {
                filteredContent.add(content)
            } else {
                val hasUserVoted = content.poll!!.hasUserVoted()
                // For example, a voted poll with oneTimeVote true but dismissAfterVote false is
                // kept; a poll with acceptingVotes false is dropped whatever its vote state.
                if ((hasUserVoted && content.poll!!.oneTimeVote && content.poll!!.dismissAfterVote) || !content.poll!!.acceptingVotes) {
                    Logger.log("filterFeaturedContent", "don't add poll to adapter ${content.poll}")
                } else {
                    filteredContent.add(content)
                }
            }
        }
        return filteredContent
    }

    /**
     * Polls without dismissAfterVote are left in the list after voting.
     */
    private fun pollVoteInteractor(votedPoll: Poll, content: List<ContentSimplified>) {
        if (votedPoll.dismissAfterVote) {
            // A 5000 ms delay leaves time to see results; otherwise the poll goes after 1000 ms.
            val delay = if (votedPoll.showResultsAfterVote) {
                5000L
            } else {
                1000L
            }
            Handler(Looper.getMainLooper()).postDelayed({
                (content as MutableList<ContentSimplified>).removeAll { it.id == votedPoll.id }
                mixedLayoutAdapter?.updateList(content)
            }, delay)
        }
    }

    private fun setScrollListener() {
        binding.appLayoutMixedRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Makes sure blur is posted once per scroll away from the top rather than on every
            // downward move.
            var blured = false
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0 && !blured) {
                    mainViewModel.blurTabLayout.postValue(true)
                    blured = true
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // At the top the list cannot scroll up, so blur is cleared and the flag reset,
                // letting the next downward scroll blur again.
                if (!binding.appLayoutMixedRv.canScrollVertically(-1)) {
                    mainViewModel.blurTabLayout.postValue(false)
                    blured = false
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("app_layout", appLayoutContent)
        outState.putString("from_screen", fromScreen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }

    companion object {
        /**
         * The keys written here must match the ones read in onViewCreated and onSaveInstanceState.
         */
        fun newInstance(appLayout: AppLayoutSimplified, fromScreen: String) = AppLayoutMixedFragment().apply {
            arguments = Bundle().apply {
                putSerializable("app_layout", appLayout)
                putString("from_screen", fromScreen)
            }
        }
    }
}
