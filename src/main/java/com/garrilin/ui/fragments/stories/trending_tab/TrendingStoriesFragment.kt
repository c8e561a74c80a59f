/*
 * Shows a vertically paged feed of trending stories in a ViewPager2, loading batches from
 * StoriesManager and building or extending a StoriesAdapter. Each batch first goes through the
 * fragment-scoped StoriesViewModel for stats, so the path is trendingStories or usersStories, then
 * getStats, then storyStats, then addStoriesToAdapter. An activity-scoped StoriesViewModel is
 * shared with other screens and carries refresh and clear signals, the current tab, and the user
 * story being watched. While a watched story is set and located, paging loads that user's next or
 * previous pages instead of trending pages. Page selections also insert native ads after positions
 * that StoriesUtil picks.
 */
package com.garrilin.ui.fragments.stories.trending_tab

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.garrilin.R
import com.garrilin.adapter.stories.StoriesAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentTrendingStoriesBinding
import com.garrilin.enums.PageDirection
import com.garrilin.enums.StoriesLayoutType
import com.garrilin.enums.StoriesScrollScreen
import com.garrilin.insidead.InsideAdSdk
import com.garrilin.models.nativeads.ReelAd
import com.garrilin.models.stories.StoriesAdapterItem
import com.garrilin.models.stories.StoriesListInfo
import com.garrilin.models.stories.StoryResponse
import com.garrilin.service.stories.StoriesManager
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.StoriesUtil
import com.garrilin.viewmodels.StoriesViewModel

class TrendingStoriesFragment : BaseFragment() {
    private var _binding: FragmentTrendingStoriesBinding? = null
    /**
     * Non-null view of _binding, valid only after onCreateView has inflated it.
     */
    private val binding get() = _binding!!
    private val TAG: String = TrendingStoriesFragment::class.java.simpleName
    private var storiesAdapter: StoriesAdapter? = null
    /**
     * Blocks overlapping refreshes. Set in refreshStories and cleared by whichever observer gets
     * the next empty trending result or stats result.
     */
    private var isRefreshing: Boolean = false
    /**
     * Adapter index of the watched user's story once it is found. It is the pivot that
     * myStoriesScrollPageListener uses to tell scrolling up from scrolling down, and null keeps
     * page changes on trending paging.
     */
    private var startingPosition: Int? = null
    /**
     * Positions that already had an ad slot handled, so selecting the same page again does not
     * insert a second ad. Replaced with an empty list on refresh, clear and view destruction.
     */
    private var adItemAddedForPositions: MutableList<Int> = mutableListOf()
    private lateinit var storiesManager: StoriesManager
    /**
     * Latest ad published by storiesManager.nativeAd; while null, addAdItemToAdapter inserts
     * nothing.
     */
    private var currentNativeAd: ReelAd? = null
    private var viewPagerPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Scoped to this fragment; only its storyStats result is observed here.
     */
    private lateinit var storiesViewModel: StoriesViewModel
    /**
     * Scoped to the activity, so its flags and watched-story value are shared with other fragments
     * of that activity.
     */
    private lateinit var globalStoriesViewModel: StoriesViewModel
    /**
     * These two flags let the "no reels" view appear only for the first result after view creation
     * or a refresh, so a later empty page does not hide a list already on screen.
     */
    private var firstTimeStoriesApiCalled = true
    private var firstTimeStoryStatsApiCalled = true


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTrendingStoriesBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manager and both view models must be assigned before setupViewModelObservers,
        // because the observers are registered on them.
        storiesManager = StoriesManager.getInstance()
        storiesViewModel = ViewModelProvider(this)[StoriesViewModel::class.java]
        globalStoriesViewModel = ViewModelProvider(requireActivity())[StoriesViewModel::class.java]
        setupViewModelObservers()
        setUpSwipeRefreshLayout()
    }

    private fun setUpSwipeRefreshLayout() {
        binding.trendingStoriesSwipeRefresh.setColorSchemeResources(R.color.accent_color)
        binding.trendingStoriesSwipeRefresh.setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                        requireContext(),
                        R.color.spinner_bg_color
                )
        )
        binding.trendingStoriesSwipeRefresh.setOnRefreshListener {
            Logger.log(TAG, "OnSwipeRefreshListener")
            Logger.log("RefreshStories", "OnRefreshListener")
            refreshStories()
        }
    }

    /**
     * Unregisters the page callback so that paging and ad logic stop acting on the old adapter
     * until a new adapter is built and a new callback is registered. Resetting the stored page to
     * 0 and clearing the watched story makes the next result a first trending page handled in
     * trending mode.
     */
    private fun refreshStories() {
        if (!isRefreshing) {
            isRefreshing = true
            viewPagerPageChangeCallback?.let {
                binding.trendingStoriesVp.unregisterOnPageChangeCallback(it)
            }
            Logger.log(TAG, "refreshStories")
            currentNativeAd = null
            adItemAddedForPositions = mutableListOf()
            PreferencesManager.putTrendingStoriesPage(0)
            Logger.log(TAG, "Stories fragment refreshStories()")
            storiesManager.getTrendingStories(false, 5)
            Logger.log("UserStoriesFragment", "setting to null 1")
            globalStoriesViewModel.setWatchingUserStoriesInTrending(null)
        }
    }

    private fun setupViewModelObservers() {
        // Outside a refresh, each non-empty batch is sent for stats and later appended. During a
        // refresh, only page 0 is accepted, and nulling storiesAdapter makes addStoriesToAdapter
        // build a fresh adapter instead of appending to the old one; batches with other page
        // numbers are dropped.
        storiesManager.trendingStories.observe(viewLifecycleOwner) { trendingStories ->
            if (isRefreshing) {
                firstTimeStoriesApiCalled = true
            }
            val storiesNotNullOrEmpty =
                    trendingStories != null && trendingStories.storiesList.isNotEmpty()
            if (storiesNotNullOrEmpty) {
                binding.trendingStoriesVp.visibility = View.VISIBLE
                if (!isRefreshing) {
                    getStats(trendingStories.storiesList as MutableList<StoryResponse>, null)
                } else {
                    if (trendingStories.pageNumber == 0) {
                        storiesAdapter = null
                        getStats(trendingStories.storiesList as MutableList<StoryResponse>, null)
                    }
                }
            } else {
                // A null or empty result always ends a refresh, but the empty-state view is shown
                // only when firstTimeStoriesApiCalled is still set.
                binding.trendingStoriesSwipeRefresh.isRefreshing = false
                isRefreshing = false
                if (firstTimeStoriesApiCalled) {
                    binding.trendingStoriesVp.visibility = View.GONE
                    binding.trendingStoriesProgressBar.visibility = View.GONE
                    binding.trendingStoriesNoReelsFoundTv.visibility = View.VISIBLE
                }

            }
            firstTimeStoriesApiCalled = false
        }

        // A refresh ends here, once stats for the new first page come back. A null result shows
        // the empty state only on the first emission.
        storiesViewModel.storyStats.observe(viewLifecycleOwner) { storiesListInfo ->
            if (isRefreshing) {
                firstTimeStoryStatsApiCalled = true
                binding.trendingStoriesSwipeRefresh.isRefreshing = false
                isRefreshing = false
            }
            val storiesListNotNullOrEmpty = storiesListInfo != null
            if (storiesListNotNullOrEmpty) {
                binding.trendingStoriesVp.visibility = View.VISIBLE
                addStoriesToAdapter(storiesListInfo!!)

            } else {
                if (firstTimeStoryStatsApiCalled) {
                    binding.trendingStoriesVp.visibility = View.GONE
                    binding.trendingStoriesProgressBar.visibility = View.GONE
                    binding.trendingStoriesNoReelsFoundTv.visibility = View.VISIBLE
                }
            }
            firstTimeStoryStatsApiCalled = false
        }

        // Drops both the adapter and the ViewPager's adapter, so the next stats result rebuilds
        // the list through setupAdapter. The progress bar stays visible until then; this observer
        // requests no data itself.
        globalStoriesViewModel.clearTrendingStories.observe(viewLifecycleOwner) {
            Logger.log(TAG, "clearTrendingStories received $it")
            if (it == true) {
                storiesAdapter = null
                binding.trendingStoriesVp.adapter = null
                adItemAddedForPositions = mutableListOf()
                viewPagerPageChangeCallback?.let {
                    binding.trendingStoriesVp.unregisterOnPageChangeCallback(it)
                }
                binding.trendingStoriesProgressBar.visibility = View.VISIBLE
            }
        }

        // Acts only when a watched story is set, the list is non-empty and the shared current tab
        // is TRENDING. The page direction travels with the stats request, so updateAdapter can
        // decide between appending and prepending.
        storiesManager.usersStories.observe(viewLifecycleOwner) { userStoriesInfo ->
            Logger.log(TAG, "usersStories received ids list ${userStoriesInfo?.storiesList}")
            val userStoriesInfoReceivedNotNull = userStoriesInfo != null
            val bool1 = userStoriesInfoReceivedNotNull && isWatchingUserStoriesInTrending()
            val bool2 = userStoriesInfoReceivedNotNull && userStoriesInfo!!.storiesList.isNotEmpty()
            if (bool1 && bool2 && globalStoriesViewModel.currentTab == StoriesLayoutType.TRENDING) {
                getStats(
                        userStoriesInfo!!.storiesList as MutableList<StoryResponse>,
                        userStoriesInfo.pageDirection
                )
                storiesManager.resetUserStories()
                Logger.log(TAG, "usersStoriesDownloadStarted received 2")
            }
        }

        // The lambda parameter shadows the isRefreshing field and holds the LiveData value. The
        // spinner is turned on by hand here because no swipe started this refresh, and posting
        // false consumes the signal so it is not acted on again.
        globalStoriesViewModel.refreshStories.observe(viewLifecycleOwner) { isRefreshing ->
            val isCurrentTab =
                    globalStoriesViewModel.currentTab == StoriesLayoutType.TRENDING && isRefreshing == true
            if (isCurrentTab) {
                binding.trendingStoriesVp.setCurrentItem(0, true)
                binding.trendingStoriesSwipeRefresh.isRefreshing = true
                refreshStories()
                globalStoriesViewModel.refreshStories.postValue(false)
            }
        }

        storiesManager.nativeAd.observe(viewLifecycleOwner) { ad ->
            ad?.let {
                Logger.log(TAG, "nativeAd received")
                currentNativeAd = it
            } ?: run { currentNativeAd = null }
        }
    }

    /**
     * Direction stays null for trending batches, which makes updateAdapter append them at the end.
     */
    private fun getStats(
            storiesList: MutableList<StoryResponse>,
            pageDirection: PageDirection?,
    ) {
        val storiesListInfo = StoriesListInfo(storiesList, pageDirection)
        storiesViewModel.getStoriesStats(storiesListInfo)
    }

    /**
     * The first batch builds the adapter and jumps to the watched story. The page callback is
     * registered one second later, so page selections before that, including this jump, run no
     * paging or ad logic.
     */
    private fun addStoriesToAdapter(listInfo: StoriesListInfo) {
        if (storiesAdapter == null) {
            setupAdapter(listInfo)
            setStartingPosition()
            Handler(Looper.getMainLooper()).postDelayed({
                pageChangeListener()
            }, 1000L) //1s delay
        } else {
            updateAdapter(listInfo)
        }
    }

    /**
     * A full list is built with getStoriesAdapterItems, while later batches go through
     * transformStoriesModel. offscreenPageLimit keeps five pages alive on each side of the current
     * one.
     */
    private fun setupAdapter(listInfo: StoriesListInfo) {
        val adapterItems: List<StoriesAdapterItem> =
                StoriesUtil.getStoriesAdapterItems(listInfo, true)
        this.storiesAdapter =
                StoriesAdapter(this, adapterItems, StoriesScrollScreen.TRENDING)
        binding.trendingStoriesVp.adapter = storiesAdapter
        binding.trendingStoriesVp.offscreenPageLimit = 5
        binding.trendingStoriesProgressBar.visibility = View.GONE
    }

    /**
     * A null direction appends. DOWN appends and UP prepends, and any other value adds nothing.
     * Every non-null direction then recomputes the starting position, because prepending shifts
     * indexes.
     */
    private fun updateAdapter(listInfo: StoriesListInfo) {
        val listItems = StoriesUtil.transformStoriesModel(listInfo.storiesList)
        val direction = listInfo.pageDirection
        if (direction == null) {
            Logger.log(TAG, "setStoriesAdapter update list stories.pageDirection == null)")
            storiesAdapter!!.addNewItemsAtTheEnd(listItems)

        } else {
            when (direction) {
                PageDirection.DOWN -> {
                    Logger.log(TAG, "setStoriesAdapter update list down")
                    storiesAdapter!!.addNewItemsAtTheEnd(listItems)
                }

                PageDirection.UP -> {
                    Logger.log(TAG, "setStoriesAdapter update list up")
                    storiesAdapter!!.addNewItemsAtTheStart(listItems)
                }
                else -> {}
            }
            updateStartingPosition()
        }

    }

    /**
     * Jumps without animation to the watched story and records its index. If the story is not
     * found, startingPosition keeps its previous value.
     */
    private fun setStartingPosition() {
        val story = globalStoriesViewModel.getWatchingUserStoriesInTrending()
        Logger.log(TAG, "set adapter index clickedStory $story")
        if (story != null && storiesAdapter != null) {
            Logger.log(TAG, "set adapter index 1")

            val index = storiesAdapter!!.findStoryIndex(story.id)
            index?.let {
                startingPosition = it
                Logger.log(TAG, "set adapter index = $it")
                binding.trendingStoriesVp.setCurrentItem(it, false)
            } ?: Logger.log(TAG, "set adapter index is null")

        } else Logger.log(TAG, "set adapter index 2")
    }

    /**
     * Recomputes only when the pivot is 0. Example: the watched story is at 0 and five items are
     * prepended; it is now found at 5, so moving to 4 counts as scrolling up rather than as no
     * move. A nonzero pivot is left as it is.
     */
    private fun updateStartingPosition() {
        val story = globalStoriesViewModel.getWatchingUserStoriesInTrending()
        if (story != null) {
            if (startingPosition != null && startingPosition == 0) {
                val index = storiesAdapter!!.findStoryIndex(story.id)
                index?.let {
                    startingPosition = it
                }
            }
        }
    }

    /**
     * On every selection, a pending ad slot is handled first. Then watched-user paging runs if a
     * watched story, an adapter and a pivot all exist; otherwise trending paging runs.
     */
    private fun pageChangeListener() {
        viewPagerPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val bool1 = isWatchingUserStoriesInTrending()
                val bool2 = storiesAdapter != null
                val bool3 = startingPosition != null
                InsideAdSdk.getIntervalForReels()

                Logger.log(TAG, "position $position")

                val shouldDisplayAd = StoriesUtil.shouldDisplayReelAtPosition(position)
                // The ad goes in at position + 1, so it is the next page the user swipes to, and a
                // new ad is then requested for a later slot. The position is recorded even when no
                // ad was held, so that slot is not tried again.
                if (shouldDisplayAd && !adItemAddedForPositions.contains(position)) {
                    Logger.log(
                            TAG,
                            "adding nativeAd to adapter 2"
                    )
                    addAdItemToAdapter(position)
                    adItemAddedForPositions.add(position)
                    storiesManager.loadNativeAd(requireContext())
                }

                Logger.log(
                        TAG,
                        " onPageSelected bool1 = $bool1, bool2 = $bool2, bool3 = $bool3"
                )
                if (isWatchingUserStoriesInTrending() && storiesAdapter != null && startingPosition != null) myStoriesScrollPageListener(
                        position
                )
                else if (storiesAdapter != null) scrollPageListener(position)
            }
        }
        binding.trendingStoriesVp.registerOnPageChangeCallback(viewPagerPageChangeCallback!!)
    }

    /**
     * Requests the next trending page only when exactly three items remain below. Example: with 20
     * items, position 16 gives 20 − 16 − 1 = 3. Once the page arrives and itemCount grows, that
     * same position no longer matches.
     */
    fun scrollPageListener(position: Int) {
        val totalItemCount: Int = storiesAdapter!!.itemCount
        val itemsLeftToScrollDown = totalItemCount - position - 1

        Logger.log(
                TAG,
                "onPageSelected: totalItemCount: $totalItemCount, itemsLeftToScroll: $itemsLeftToScrollDown"
        )

        if (itemsLeftToScrollDown == 3) {
            storiesManager.getTrendingStories(
                    true,
                    5
            )
        }
    }

    /**
     * itemsLeftToScrollDown counts from the last index. Example: with 12 items, the last index is
     * 11, so position 9 leaves 2. Positions above and below the pivot pick the direction, and
     * selecting the pivot itself does nothing.
     */
    fun myStoriesScrollPageListener(
            position: Int,
    ) {
        val totalItemCount = storiesAdapter!!.itemCount - 1
        val itemsLeftToScrollDown = totalItemCount - position

        val startPosition = startingPosition!!

        if (position > startPosition) {
            Logger.log(TAG, "User is scrolling down")
            onPageScrollDown(itemsLeftToScrollDown)
        } else if (position < startPosition) {
            Logger.log(TAG, "User is scrolling up")
            onPageScrollUp(position)
        }
    }

    /**
     * Fetches the watched user's next page when three or fewer items remain and a profile id could
     * be derived from the profile id or user id. This check repeats on every selection in that
     * range.
     */
    private fun onPageScrollDown(
            itemsLeftToScrollDown: Int,
    ) {
        val watchingStory = globalStoriesViewModel.getWatchingUserStoriesInTrending()
        val storyProfileId =
                StoriesUtil.getStoryProfileId(watchingStory?.profileId, watchingStory?.userId)
        val bool1 = itemsLeftToScrollDown <= 3
        val bool2 = !globalStoriesViewModel.gettingNextPage
        val bool3 = storyProfileId.isNotEmpty()

        Logger.log(TAG, "scroll down => bool1 = $bool1, bool2 = $bool2, bool3 = $bool3")

        if (bool1 && bool3) {
            Logger.log(TAG, "scroll down itemsLeftToScrollDown $itemsLeftToScrollDown")
            storiesManager.getUserStoriesNextPage(storyProfileId)
        }
    }

    /**
     * The position itself is passed in as the number of items above it, so the previous page is
     * requested from index 3 upward toward 0.
     */
    private fun onPageScrollUp(
            itemsLeftToScrollUp: Int,
    ) {
        val watchingStory = globalStoriesViewModel.getWatchingUserStoriesInTrending()
        val storyProfileId =
                StoriesUtil.getStoryProfileId(watchingStory?.profileId, watchingStory?.userId)
        val bool1 = itemsLeftToScrollUp <= 3
        val bool2 = storyProfileId.isNotEmpty()

        if (bool1 && bool2) {
            Logger.log(TAG, "scroll up itemsLeftToScrollUp $itemsLeftToScrollUp")
            storiesManager.getUserStoriesPreviousPage(storyProfileId, storiesViewModel)
        }
    }

    private fun addAdItemToAdapter(position: Int) {
        // Adds nothing when no ad is held, and nothing when no adapter exists.
        currentNativeAd?.let { it ->
            val item = StoriesUtil.createAdItem(it)
            storiesAdapter?.addAdItem(item, position + 1)
        }
    }

    private fun isWatchingUserStoriesInTrending(): Boolean {
        return globalStoriesViewModel.getWatchingUserStoriesInTrending() != null
    }

    override fun populateTexts() {
        // The empty-state text comes from the app-wide strings map under a fixed key.
        binding.trendingStoriesNoReelsFoundTv.text = AppController.stringsMap["no_shorts_found"]
    }

    /**
     * Besides releasing the adapter and the callback, this clears the shared watched story and
     * resets the stored trending page. A recreated view then starts in trending mode from the
     * first page.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        storiesAdapter = null
        adItemAddedForPositions = mutableListOf()
        viewPagerPageChangeCallback?.let {
            binding.trendingStoriesVp.unregisterOnPageChangeCallback(it)
        }
        globalStoriesViewModel.setWatchingUserStoriesInTrending(null)
        PreferencesManager.putTrendingStoriesPage(0)
    }
}
