/*
 * Shows the "for you" tab as a vertical pager of stories and ads, fed by LiveData from the shared
 * StoriesManager. Story lists come from the feed, from a watched user's pages or from downloaded
 * items. Each list goes through filterListAndGetStats to the stats request, and the storyStats
 * response either builds the adapter or adds to it. A page-change callback inserts cached native
 * ads and asks for more pages as the user nears either end. The activity-scoped gettingNextPage
 * flag stops a second page request while one is running, and isRefreshing plus the first-time
 * flags decide when the empty-state text appears.
 */
package com.garrilin.ui.fragments.stories.for_you_tab

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.garrilin.R
import com.garrilin.adapter.stories.StoriesAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentForYouStoriesBinding
import com.garrilin.enums.PageDirection
import com.garrilin.enums.StoriesLayoutType
import com.garrilin.enums.StoriesScrollScreen
import com.garrilin.insidead.InsideAdSdk
import com.garrilin.models.nativeads.ReelAd
import com.garrilin.models.stories.StoriesAdapterItem
import com.garrilin.models.stories.StoriesInfo
import com.garrilin.models.stories.StoriesListInfo
import com.garrilin.models.stories.StoryResponse
import com.garrilin.service.stories.StoriesManager
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.StoriesUtil
import com.garrilin.utils.download.StoriesDownloadHelper
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.StoriesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForYouStoriesFragment : BaseFragment() {

    private var _binding: FragmentForYouStoriesBinding? = null
    /**
     * Throws while _binding is null, so it may only be read between onCreateView and the end of
     * the view's life.
     */
    internal val binding get() = _binding!!

    /**
     * Scoped to this fragment; it carries the stats request and its storyStats response.
     */
    private lateinit var storiesViewModel: StoriesViewModel
    /**
     * Scoped to the activity, so currentTab, gettingNextPage, the refresh and clear signals and
     * the watched-user state are shared with other fragments of the same activity.
     */
    private lateinit var globalStoriesViewModel: StoriesViewModel
    private lateinit var storiesManager: StoriesManager
    private lateinit var mainViewModel: MainViewModel

    private var storiesAdapter: StoriesAdapter? = null
    /**
     * Index of the watched user's story when the adapter was built; page selections above or below
     * it count as scrolling up or down.
     */
    private var startingPosition: Int? = null
    private var viewPagerPageChangeCallback: OnPageChangeCallback? = null
    private var isRefreshing = false
    private var currentNativeAd: ReelAd? = null
    /**
     * Positions already handled for ad insertion, so returning to a page does not insert a second
     * ad; emptied on refresh, clear and view teardown.
     */
    private var adItemAddedForPositions = mutableListOf<Int>()
    /**
     * Null when no feature set is stored; true selects page size 5 on refresh and is passed on
     * when adapter items are built.
     */
    private var premiumUser: Boolean? = null

    /**
     * Stay true until the first response is handled, and a refresh sets them true again; only then
     * does an empty or null result replace the pager with the no-reels text.
     */
    internal var firstTimeStoriesApiCalled = true
    private var firstTimeStoryStatsApiCalled = true

    private val TAG = "ForYouStoriesFragment"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentForYouStoriesBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        storiesViewModel = ViewModelProvider(this).get(StoriesViewModel::class.java)
        // Same class as storiesViewModel but a different instance, because the owner is the
        // activity rather than this fragment.
        globalStoriesViewModel = ViewModelProvider(requireActivity()).get(StoriesViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        storiesManager = StoriesManager.getInstance()
        premiumUser = PreferencesManager.getAvailableFeatures()?.selfieAdsOption
        Logger.log(TAG, "onViewCreated")

        // Observers are registered after the binding exists, because every callback writes to
        // binding views.
        setupViewModel()
        setUpSwipeRefreshLayout()
    }

    private fun setupViewModel() {

        // Ignored while a user's stories are being watched, because usersStories feeds the pager
        // then. During a refresh only page 0 is accepted, so late results for older pages are
        // dropped.
        storiesManager.forYouStories.observe(viewLifecycleOwner) { downloadInfo ->

            if (isWatchingUserStoriesInForYou()) return@observe

            if (isRefreshing) {
                firstTimeStoriesApiCalled = true
            }

            if (downloadInfo != null) {
                if (downloadInfo.storiesList.isNotEmpty()) {
                    binding.storiesVp.visibility = View.VISIBLE
                    if (isRefreshing) {
                        Logger.log(
                            TAG,
                            "forYouStories, on observe, isRefreshing: true, page number: ${downloadInfo.pageNumber}"
                        )
                        if (downloadInfo.pageNumber == 0) {
                            Logger.log(TAG, "forYouStories, on observe, page number is 0")
                            // With no adapter, filterListAndGetStats sends the whole list and the
                            // stats response goes through setupAdapter, so the list is replaced
                            // rather than appended.
                            storiesAdapter = null
                            getStories(downloadInfo)
                        }
                    } else {
                        Logger.log(TAG, "forYouStories, on observe, page number: ${downloadInfo.pageNumber}")
                        getStories(downloadInfo)
                    }
                } else {
                    // An empty page ends the refresh and releases the paging guard; pages already
                    // shown stay unless this was the first response.
                    binding.storiesSwipeRefresh.isRefreshing = false
                    isRefreshing = false
                    globalStoriesViewModel.gettingNextPage = false
                    if (firstTimeStoriesApiCalled) {
                        binding.storiesVp.visibility = View.GONE
                        binding.storiesProgressBar.visibility = View.GONE
                        binding.storiesNoReelsFoundTv.visibility = View.VISIBLE
                    }
                }
            } else {
                Logger.log(TAG, "forYouStories download info is null")
                // A null result releases the same state and then falls back to stories stored on
                // the device.
                binding.storiesSwipeRefresh.isRefreshing = false
                isRefreshing = false
                globalStoriesViewModel.gettingNextPage = false
                checkForDownloads()
            }

            // Runs after either branch, so the empty-state rule applies only to the first response
            // or to the first one after a refresh.
            firstTimeStoriesApiCalled = false
        }

        storiesManager.usersStories.observe(viewLifecycleOwner) { response ->
            Logger.log(TAG, "usersStories received ids list ${response?.storiesList.toString()}")
            // Accepted only in watched-user mode while FOR_YOU is the current tab; the page
            // direction travels with the list so the stats response knows whether to prepend or
            // append.
            if (response != null && isWatchingUserStoriesInForYou() && response.storiesList.isNotEmpty() &&
                globalStoriesViewModel.currentTab == StoriesLayoutType.FOR_YOU) {
                    filterListAndGetStats(response.storiesList as MutableList<StoryResponse>, response.pageDirection)
                    storiesManager.resetUserStories()
                    Logger.log(TAG, "usersStories received 2")
            } else {
                // Any rejected or empty response clears gettingNextPage, so scrolling can request
                // again.
                globalStoriesViewModel.gettingNextPage = false
            }
        }

        storiesViewModel.storyStats.observe(viewLifecycleOwner) { storiesDetails ->
            Logger.log(TAG, "storyStats response")

            if (isRefreshing) {
                firstTimeStoryStatsApiCalled = true
            }

            // Every stats response ends the spinner, the refresh and the paging guard, whichever
            // request produced it.
            binding.storiesSwipeRefresh.isRefreshing = false
            isRefreshing = false
            globalStoriesViewModel.gettingNextPage = false

            if (storiesDetails != null) {
                binding.storiesVp.visibility = View.VISIBLE
                addStoriesToAdapter(storiesDetails)
            } else {
                if (firstTimeStoryStatsApiCalled) {
                    binding.storiesVp.visibility = View.GONE
                    binding.storiesProgressBar.visibility = View.GONE
                    binding.storiesNoReelsFoundTv.visibility = View.VISIBLE
                }
            }

            firstTimeStoryStatsApiCalled = false
        }

        mainViewModel.tabLayout.observe(viewLifecycleOwner) {
            // A value of 0 means no default color is set, so the background is left unchanged.
            if (mainViewModel.defaultBgColor != 0) {
                binding.storiesWrapper.setBackgroundColor(mainViewModel.defaultBgColor)
            }
        }

        globalStoriesViewModel.refreshStories.observe(viewLifecycleOwner) { refresh ->
            if (globalStoriesViewModel.currentTab == StoriesLayoutType.FOR_YOU &&
                refresh == true && storiesAdapter != null && !storiesAdapter!!.getStoriesData().isNullOrEmpty()
            ) {
                Logger.log(TAG, "refresh stories on click")
                binding.storiesVp.setCurrentItem(0, true)
                binding.storiesSwipeRefresh.isRefreshing = true
                Logger.log("RefreshStories", "refreshStories.observe")
                refreshStories()
                globalStoriesViewModel.refreshStories.postValue(false)
            }
        }

        // A single story replaces or adds its entry by id, or starts the pager if no adapter
        // exists yet.
        storiesManager.singleStory.observe(viewLifecycleOwner) {
            it?.also {
                addStory(it)
            }
        }

        globalStoriesViewModel.clearStories.observe(viewLifecycleOwner) {
            if (it == true) {
                // Drops the adapter and page callback and shows the progress bar; the next stats
                // response builds a new adapter through setupAdapter.
                storiesAdapter = null
                binding.storiesVp.adapter = null
                viewPagerPageChangeCallback?.also {
                    binding.storiesVp.unregisterOnPageChangeCallback(it)
                }
                adItemAddedForPositions = mutableListOf()
                binding.storiesProgressBar.visibility = View.VISIBLE
            }
        }

        // Null or empty ids and a missing adapter are only logged.
        globalStoriesViewModel.removeStoryFromAdapter.observe(viewLifecycleOwner) { id ->
            if(id != null && id.isNotEmpty() && storiesAdapter != null) {
                Logger.log(TAG, "removeStoryFromAdapter id is not null")
                storiesAdapter!!.removeStory(id)
            } else {
                Logger.log(TAG, "removeStoryFromAdapter id is null")
            }
        }

        // Only the latest ad is kept; addAdItemToAdapter reads it when an ad position is reached.
        storiesManager.nativeAd.observe(viewLifecycleOwner) { reelAd ->
            if (reelAd != null) {
                Logger.log(TAG, "nativeAd received")
                currentNativeAd = reelAd
            } else {
                currentNativeAd = null
            }
        }
    }

    /**
     * Feed pages carry no page direction, so updateAdapter appends them and leaves
     * startingPosition alone.
     */
    private fun getStories(info: StoriesInfo) {
        val listToLookFor = info.storiesList as MutableList<StoryResponse>
        filterListAndGetStats(listToLookFor, null)
    }

    private fun addStory(story: StoryResponse) {

        if (storiesAdapter != null) {
            Logger.log(TAG, "addStory -> adapter is not null")

            // Matching is by story id only, so an existing entry is replaced by the new copy
            // rather than duplicated.
            val findStory = storiesAdapter!!.getStoriesData().firstOrNull {
                it.story.id == story.id
            }

            if (findStory != null) {
                Logger.log(TAG, "addStory -> adapter is not null, found story is not null")
                val storiesRowItem = StoriesAdapterItem("view_type_story", story)
                storiesAdapter!!.removeAndAddStory(storiesRowItem)
            } else {
                Logger.log(TAG, "addStory -> adapter is not null, found story is null")
                val storiesRowItem = StoriesAdapterItem("view_type_story", story)
                storiesAdapter!!.addNewStory(storiesRowItem)
            }

        } else {
            Logger.log(TAG, "addStory -> story $story")
            Logger.log(TAG, "addStory -> adapter is null")
            // Builds a one-item adapter straight from the story without a stats request, and
            // registers the page callback at once instead of after the delay used in
            // addStoriesToAdapter.
            val listResponse = mutableListOf<StoryResponse>()
            listResponse.add(story)
            val newList = StoriesUtil.transformStoriesModel(listResponse)
            storiesAdapter = StoriesAdapter(this, newList, StoriesScrollScreen.FOR_YOU)
            binding.storiesVp.adapter = null
            binding.storiesVp.setAdapter(storiesAdapter)
            binding.storiesProgressBar.visibility = View.GONE
            // Keeps up to five pages on each side of the current one alive in the pager.
            binding.storiesVp.offscreenPageLimit = 5
            pageChangeListener()
        }
    }

    private fun setUpSwipeRefreshLayout() {
        binding.storiesSwipeRefresh.setColorSchemeResources(R.color.accent_color)
        binding.storiesSwipeRefresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                requireContext(), R.color.spinner_bg_color
            )
        )

        binding.storiesSwipeRefresh.setOnRefreshListener {
            Logger.log(TAG, "OnSwipeRefreshListener")
            Logger.log("RefreshStories", "OnRefreshListener")
            refreshStories()
        }
    }

    private fun refreshStories() {
        // Ignored while a refresh is running, so repeated pulls or refresh signals send one
        // request. The page callback stays unregistered until a new adapter is built and
        // pageChangeListener runs again.
        if (!isRefreshing) {

            viewPagerPageChangeCallback?.also {
                binding.storiesVp.unregisterOnPageChangeCallback(it)
            }

            Logger.log(TAG, "refreshStories")
            adItemAddedForPositions = mutableListOf()
            isRefreshing = true
            currentNativeAd = null
            // The stored page is reset so the request starts from page 0, which is the only page
            // the feed observer accepts during a refresh.
            PreferencesManager.putForYouStoriesPage(0)
            Logger.log("GetNextPageFeed", "Stories fragment refreshStories()")
            // Page size: premium users get 5; otherwise the watch limit is used when set (a limit
            // of 3 sends getNextPage(false, 3)), and 5 when it is not.
            if (premiumUser == true) {
                storiesManager.getNextPage(false, 5)
            } else if (StoriesUtil.getStoriesWatchLimit() != null) {
                storiesManager.getNextPage(false, StoriesUtil.getStoriesWatchLimit()!!)
            } else {
                storiesManager.getNextPage(false, 5)
            }
            globalStoriesViewModel.gettingNextPage = true
            Logger.log("UserStoriesFragment", "setting to null 3")
            // Leaves watched-user mode so the forYouStories observer stops ignoring results.
            globalStoriesViewModel.setWatchingUserStoriesInForYou(null)
        }
    }

    private fun checkForDownloads() {

        // Downloaded items are read on the Default dispatcher; the UI steps of both branches are
        // posted to Main, and the stats request is sent from the background coroutine.
        CoroutineScope(Dispatchers.Default).launch {
            val downloads = StoriesDownloadHelper.getDownloadedItems()
            Logger.log(TAG, "checkForDownloads downloads size ${downloads.size}")
            if (downloads.isNotEmpty()) {
                Logger.log(TAG, "checkForDownloads")
                CoroutineScope(Dispatchers.Main).launch(
                    block = ForYouStoriesFragmentCheckForDownloadsClosure1x1(this@ForYouStoriesFragment)
                )
                val justStories = StoriesUtil.transformDownloadContent(downloads)
                filterListAndGetStats(justStories, null)
            } else {
                CoroutineScope(Dispatchers.Main).launch(
                    block = ForYouStoriesFragmentCheckForDownloadsClosure1x2(this@ForYouStoriesFragment)
                )
            }
        }
    }

    /**
     * When an adapter exists, the incoming list is narrowed against its current items by
     * StoriesUtil.getStoryList; a null result sends no stats request.
     */
    private fun filterListAndGetStats(storiesList: List<StoryResponse>, pageDirection: PageDirection?) {
        var listToLookFor: List<StoryResponse>? = storiesList

        if (storiesAdapter != null) {
            val oldStoriesList = storiesAdapter!!.getStoriesData()
            listToLookFor = StoriesUtil.getStoryList(storiesList, oldStoriesList)
        }

        if (listToLookFor != null) {
            Logger.log(TAG, "getting stats")
            storiesViewModel.getStoriesStats(StoriesListInfo(listToLookFor, pageDirection))
        }
    }

    private fun addStoriesToAdapter(stories: StoriesListInfo) {
        // The first batch builds the adapter, jumps to the watched story, and registers the page
        // callback 1000 ms later on the main looper. Later batches are added to the existing
        // adapter.
        if (storiesAdapter == null) {
            setupAdapter(stories)
            setStartingPosition()
            Handler(Looper.getMainLooper()).postDelayed({
                pageChangeListener()
            }, 1000)
        } else {
            updateAdapter(stories)
        }
    }

    private fun setupAdapter(stories: StoriesListInfo) {
        Logger.log(TAG, "setStoriesAdapter initial")
        // premiumUser is passed into the item builder along with the stats list.
        val storiesList = StoriesUtil.getStoriesAdapterItems(stories, premiumUser)
        storiesAdapter = StoriesAdapter(this, storiesList, StoriesScrollScreen.FOR_YOU)
        // The old adapter is detached before the new one is set, so the pager starts fresh on the
        // new list.
        binding.storiesVp.adapter = null
        binding.storiesVp.setAdapter(storiesAdapter)
        binding.storiesProgressBar.visibility = View.GONE
        binding.storiesVp.offscreenPageLimit = 5
        checkSelectedStory()
    }

    private fun updateAdapter(stories: StoriesListInfo) {

        // The incoming stats list is converted before insertion, and the position depends on
        // pageDirection.
        val newList = StoriesUtil.transformStoriesModel(stories.storiesList)

        if (stories.pageDirection == null) {
            Logger.log(TAG, "setStoriesAdapter update list stories.pageDirection == null)")
            storiesAdapter!!.addNewItemsAtTheEnd(newList)
        } else {
            when (stories.pageDirection) {
                PageDirection.UP -> {
                    Logger.log(TAG, "setStoriesAdapter update list up")
                    storiesAdapter!!.addNewItemsAtTheStart(newList)
                }
                PageDirection.DOWN -> {
                    Logger.log(TAG, "setStoriesAdapter update list down")
                    storiesAdapter!!.addNewItemsAtTheEnd(newList)
                }
                else -> {}
            }

            // Only directed pages reach this step; a prepend moves the watched story's index, so
            // startingPosition is recomputed.
            updateStartingPosition()
        }
    }

    private fun checkSelectedStory() {
        // A one-time jump to a requested story id, cleared after the attempt whether or not the id
        // was found.
        if (globalStoriesViewModel.selectStoryById.isNotEmpty() && storiesAdapter != null) {

            val storiesList = storiesAdapter!!.getStoriesData()
            val item = storiesList.firstOrNull {
                it.story.id == globalStoriesViewModel.selectStoryById
            }

            if (item != null) {
                val index = storiesList.indexOf(item)
                binding.storiesVp.setCurrentItem(index, false)
            }
            globalStoriesViewModel.selectStoryById = ""
        }
    }

    private fun setStartingPosition() {
        // Applies only in watched-user mode; if the story id is not in the adapter,
        // startingPosition stays unset, so page selections use the feed paging path.
        val primaryStory = globalStoriesViewModel.getWatchingUserStoriesInForYou()
        if (primaryStory != null) {
            if (storiesAdapter != null) {
                val indexOfPrimaryStory = storiesAdapter!!.findStoryIndex(primaryStory.id)
                if (indexOfPrimaryStory != null) {
                    startingPosition = indexOfPrimaryStory
                    Logger.log(TAG, "set adapter index = $indexOfPrimaryStory")
                    binding.storiesVp.setCurrentItem(indexOfPrimaryStory, false)
                } else {
                    Logger.log(TAG, "set adapter index is null")
                }
            }
        }
    }

    private fun updateStartingPosition() {
        val primaryStory = globalStoriesViewModel.getWatchingUserStoriesInForYou()
        if (primaryStory != null) {
            // Updated only while the watched story sits at index 0. If four stories are prepended
            // and it moves to index 4, startingPosition becomes 4, so selecting page 3 counts as
            // scrolling up.
            if (startingPosition != null && startingPosition == 0) {
                val indexOfPrimaryStory = storiesAdapter!!.findStoryIndex(primaryStory.id)
                if (indexOfPrimaryStory != null) {
                    startingPosition = indexOfPrimaryStory
                }
            }
        }
    }

    private fun pageChangeListener() {
        // Each page selection first tries ad insertion, then paging; watched-user paging needs
        // startingPosition, and otherwise feed paging runs whenever an adapter exists.
        viewPagerPageChangeCallback = object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                val bool1 = isWatchingUserStoriesInForYou()
                val bool2 = storiesAdapter != null
                val bool3 = startingPosition != null
                val bool4 = !globalStoriesViewModel.gettingNextPage
                InsideAdSdk.getIntervalForReels()

                Logger.log(TAG, "position $position")
                // The position is recorded even when no ad was cached, so that position is not
                // tried again, and a new ad load starts for the next eligible position.
                if (StoriesUtil.shouldDisplayReelAtPosition(position) && !adItemAddedForPositions.contains(position)) {
                    Logger.log(TAG, "adding nativeAd to adapter 2")
                    addAdItemToAdapter(position)
                    adItemAddedForPositions.add(position)
                    val context = requireContext()
                    storiesManager.loadNativeAd(context)
                }

                Logger.log(TAG, " onPageSelected bool1 = $bool1, bool2 = $bool2, bool3 = $bool3, bool4 = $bool4")

                if (isWatchingUserStoriesInForYou() && storiesAdapter != null && startingPosition != null) {
                    myStoriesScrollPageListener(position)
                } else if (storiesAdapter != null) {
                    scrollPageListener(position)
                }
            }
        }

        binding.storiesVp.registerOnPageChangeCallback(viewPagerPageChangeCallback!!)
    }

    private fun addAdItemToAdapter(position: Int) {
        currentNativeAd?.also {
            val adItem = StoriesUtil.createAdItem(it)
            if (storiesAdapter != null) {
                // The ad goes one slot after the selected page, so it appears on the next swipe
                // instead of replacing the page being viewed.
                storiesAdapter!!.addAdItem(adItem, position + 1)
            }
        }
    }

    fun myStoriesScrollPageListener(position: Int) {

        // With 10 items and position 6, three pages remain below.
        val itemsLeftToScroll = storiesAdapter!!.itemCount - position - 1

        when {
            // Direction is measured from startingPosition, not from the last selected page, so
            // every page below it counts as scrolling down.
            position > startingPosition!! -> {
                Logger.log(TAG, "User is scrolling down")
                onPageScrollDown(itemsLeftToScroll)
            }
            position < startingPosition!! -> {
                Logger.log(TAG, "User is scrolling up")
                onPageScrollUp(position)
            }
            else -> {
                // User did not scroll
            }
        }
    }

    private fun onPageScrollDown(itemsLeftToScrollDownTo: Int) {
        val profileId = globalStoriesViewModel.getWatchingUserStoriesInForYou()?.profileId
        val userId = globalStoriesViewModel.getWatchingUserStoriesInForYou()?.userId
        val user = StoriesUtil.getStoryProfileId(profileId, userId)

        // Logged only; the checks below decide whether a request is sent.
        val bool1 = itemsLeftToScrollDownTo <= 3
        val bool2 = !globalStoriesViewModel.gettingNextPage
        val bool3 = user.isNotEmpty()
        Logger.log(TAG, "scroll down => bool1 = $bool1, bool2 = $bool2, bool3 = $bool3")

        // Requests the watched user's next page when three or fewer pages remain, no request is
        // running and the profile key is not empty, then sets the shared guard.
        if (itemsLeftToScrollDownTo <= 3) {
            if (!globalStoriesViewModel.gettingNextPage && user.isNotEmpty()) {
                Logger.log(TAG, "scroll down itemsLeftToScrollDown $itemsLeftToScrollDownTo")
                storiesManager.getUserStoriesNextPage(user)
                globalStoriesViewModel.gettingNextPage = true
            }
        }
    }

    private fun onPageScrollUp(itemsLeftToScrollUpTo: Int) {
        val profileId = globalStoriesViewModel.getWatchingUserStoriesInForYou()?.profileId
        val userId = globalStoriesViewModel.getWatchingUserStoriesInForYou()?.userId
        val user = StoriesUtil.getStoryProfileId(profileId, userId)

        // The position is used as the number of pages above, so position 2 requests the previous
        // page; this path does not set gettingNextPage.
        if (itemsLeftToScrollUpTo <= 3) {
            if (!globalStoriesViewModel.gettingNextPage && user.isNotEmpty()) {
                Logger.log(TAG, "scroll up itemsLeftToScrollUp $itemsLeftToScrollUpTo")
                storiesManager.getUserStoriesPreviousPage(user, storiesViewModel)
            }
        }
    }

    fun scrollPageListener(position: Int) {
        val itemCount = storiesAdapter!!.itemCount
        val itemsLeftToScroll = itemCount - position - 1

        Logger.log(
            TAG,
            "onPageSelected: totalItemCount: $itemCount, itemsLeftToScroll: $itemsLeftToScroll"
        )

        // Fires at exactly three pages left and again on the last page. With 10 items that means
        // positions 6 and 9, so a fast scroll that skips position 6 still loads more at the end.
        if (itemsLeftToScroll == 3) {
            if (!globalStoriesViewModel.gettingNextPage) {
                Logger.log("getNextPage", "stories fragment itemsLeftToScroll 3")
                getNextPage()
            }
        }

        if (itemsLeftToScroll == 0) {
            if (!globalStoriesViewModel.gettingNextPage) {
                getNextPage()
            }
        }
    }

    private fun getNextPage() {
        Logger.log("GetNextPageFeed", "Stories fragment getNextPage()")
        // Feed pages use true and size 5, unlike the refresh request, which sends false and a size
        // that may come from the watch limit.
        storiesManager.getNextPage(true, 5)
        globalStoriesViewModel.gettingNextPage = true
    }

    override fun populateTexts() {
        // The empty-state text comes from the app's strings map under "no_shorts_found".
        binding.storiesNoReelsFoundTv.text = AppController.getStringsMap()["no_shorts_found"]
    }

    override fun onDetach() {
        super.onDetach()
        Logger.log(TAG, "onDetach")
        // Leaving resets the stored feed page to 0 and removes the stories recorded as watched in
        // the shared view model.
        PreferencesManager.putForYouStoriesPage(0)
        StoriesUtil.removeWatchedStories(globalStoriesViewModel.getWatchedStories())
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log(TAG, "onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log(TAG, "onDestroyView")
        viewPagerPageChangeCallback?.also {
            binding.storiesVp.unregisterOnPageChangeCallback(it)
        }

        // Dropping the adapter makes the next view build its list through setupAdapter.
        adItemAddedForPositions = mutableListOf()
        storiesAdapter = null
    }

    private fun isWatchingUserStoriesInForYou(): Boolean {
        // True whenever the activity-scoped view model holds a watched user story, which switches
        // feed and paging behaviour throughout the fragment.
        return globalStoriesViewModel.getWatchingUserStoriesInForYou() != null
    }
}
