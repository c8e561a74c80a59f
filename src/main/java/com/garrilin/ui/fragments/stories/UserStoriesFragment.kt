/*
 * Shows one profile's stories as a paged three-column grid and hands a tapped story over to a
 * story player. onCreate restores the profile id, name and origin screen from arguments or saved
 * state. onViewCreated wires the view models, then requests page 0; each time the list stops at
 * the bottom, the next page of 12 is requested. The storiesById observer builds the adapter from
 * the first result and appends later results. A tap maps the grid position to a player page
 * through StoriesUtil, asks StoriesManager for that page and, after a delay, for its neighbours,
 * then routes the story through the activity-scoped or main view model; tearing down the view
 * unpauses the current tab's player.
 */
package com.garrilin.ui.fragments.stories

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.adapter.stories.StoriesResultsAdapter
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentMyStoriesBinding
import com.garrilin.enums.StoriesLayoutType
import com.garrilin.enums.StoryStatus
import com.garrilin.models.stories.GetStoriesResponse
import com.garrilin.models.stories.StoryResponse
import com.garrilin.service.stories.StoriesManager
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.ui.layout.GridSpacingItemDecoration
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.StoriesUtil
import com.garrilin.utils.UserUtil
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.StoriesViewModel

class UserStoriesFragment : BaseFragment() {

    private val TAG = UserStoriesFragment::class.java.simpleName
    private var _binding: FragmentMyStoriesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!


    /**
     * Set from the first response only; paging stops once elementsReceived reaches it.
     */
    private var totalElements = 0
    /**
     * Starts at the first page's numberOfElements and grows by each appended page's count.
     */
    private var elementsReceived = 0
    private var currentUserId = ""
    /**
     * One-based counter, while requests take a zero-based index: the first scroll moves it to 2
     * and requests index 1.
     */
    private var page = 1
    private var storiesResultsAdapter: StoriesResultsAdapter? = null
    private var profileId: String? = null
    private var profileName: String? = null
    private var fromScreen: String? = null
    /**
     * Set before a scroll-triggered request and cleared in the observer, so repeated bottom hits
     * cannot fire overlapping requests.
     */
    private var isLoadingPage = false
    /**
     * The fragment-scoped view model outlives the view, and its LiveData replays the last value to
     * a new observer; this reference lets the observer skip that old page instead of treating it
     * as a fresh first result.
     */
    private var staleStoriesPage: GetStoriesResponse? = null

    private lateinit var storiesViewModel: StoriesViewModel
    /**
     * Same class as storiesViewModel but scoped to the activity, so tab, padding heights and
     * paging flags are shared with the host stories screens.
     */
    private lateinit var globalStoriesViewModel: StoriesViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var storiesManager: StoriesManager

    companion object {

        @JvmStatic
        fun newInstance(id: String, name: String, fromScreen: String) =
            UserStoriesFragment().apply {
                // These keys are read back in onCreate and written again in onSaveInstanceState.
                arguments = Bundle().apply {
                    putString("profile_id", id)
                    putString("profile_name", name)
                    putString("from_screen", fromScreen)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            profileId = it.getString("profile_id")
            profileName = it.getString("profile_name")
            fromScreen = it.getString("from_screen")
        }
        // After this clear, a recreated fragment gets its values only from the saved state read
        // just below.
        arguments?.clear()
        savedInstanceState?.let {
            profileId = it.getString("profile_id")
            profileName = it.getString("profile_name")
            fromScreen = it.getString("from_screen")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("profile_id", profileId)
        outState.putString("profile_name", profileName)
        outState.putString("from_screen", fromScreen)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMyStoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        storiesViewModel = ViewModelProvider(this).get(StoriesViewModel::class.java)
        globalStoriesViewModel = ViewModelProvider(requireActivity()).get(StoriesViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        storiesManager = StoriesManager.getInstance()
        currentUserId = UserUtil.getUserProfileId()

        setTitle()
        setupScreenUi()

        mainViewModel.showProgressBar(true)
        page = 1
        isLoadingPage = false
        // Captured before observing so the identity check in setupViewModel can tell the replayed
        // value apart from new data.
        staleStoriesPage = storiesViewModel.storiesById.value
        setupViewModel()
        // With no profile id, no request is made and the observer only ever sees the replayed
        // value.
        if (profileId.isNullOrEmpty().not()) {
            getStoriesList(0)
        }
        setScrollListener()
    }

    private fun setupScreenUi() {

        // Pushes content below the tab bar and top bar that the stories screen measured and
        // stored.
        if (fromScreen == "from_screen_stories") {
            val tabLayoutPadding = globalStoriesViewModel.tabLayoutHeightValue
            val topBarPadding = globalStoriesViewModel.topBarHeightValue
            binding.myStoriesRoot.setPadding(0, tabLayoutPadding + topBarPadding, 0, 0)
        }

        // Hides the title row and adds 50 px over the measured bars, with the bottom nav height as
        // bottom padding.
        if (fromScreen == "from_screen_main_app_lay") {
            binding.myStoriesLl1.visibility = View.GONE
            binding.myStoriesRoot.setPadding(
                0,
                mainViewModel.tabLayHeight + mainViewModel.topBarHeight + 50,
                0,
                mainViewModel.bottomNavHeight
            )
        }

        // Zero means no default colour was set, so the layout's own background stays.
        if (mainViewModel.defaultBgColor != 0) {
            binding.myStoriesRoot.setBackgroundColor(mainViewModel.defaultBgColor)
        }
    }

    private fun setScrollListener() {

        binding.myStoriesRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only at the bottom; it is checked on
                // scroll-state changes, not on every scroll delta.
                if (recyclerView.canScrollVertically(1).not()) {
                    if (elementsReceived < totalElements && profileId.isNullOrEmpty().not() && !isLoadingPage) {
                        Logger.log(TAG, "onScrollStateChanged")
                        isLoadingPage = true
                        page += 1
                        getStoriesList(page - 1)
                    }
                }
            }
        })
    }

    /**
     * The parameter shadows the page field and is the zero-based index sent with a page size of
     * 12.
     */
    private fun getStoriesList(page: Int) {
        val myStories = isMyStories()
        // The own profile also asks for pending, review and unlisted stories; for another profile
        // the status filter is passed as null.
        if (myStories) {
            val statusList = ArrayList<StoryStatus>().apply {
                add(StoryStatus.PUBLISHED)
                add(StoryStatus.PENDING)
                add(StoryStatus.PENDING_REVIEW)
                add(StoryStatus.UNLISTED)
            }
            storiesViewModel.getStoriesById(profileId!!, page, 12, statusList)
        } else {
            storiesViewModel.getStoriesById(profileId!!, page, 12, null)
        }

    }

    private fun setupViewModel() {
        storiesViewModel.storiesById.observe(viewLifecycleOwner, { storyResponseList ->
            if (staleStoriesPage != null && storyResponseList === staleStoriesPage) return@observe
            isLoadingPage = false

            //we prepare the main list
            if (storiesResultsAdapter == null) {

                if (storyResponseList != null) {
                    if (storyResponseList.content!!.isEmpty().not())
                        storyResponseList.let {
                            totalElements = it.totalElements!!
                            elementsReceived = it.numberOfElements!!
                            setupAdapter(it.content!!)
                            Logger.log(TAG, "prepareStories")
                        }
                    else {
                        mainViewModel.showProgressBar(false)
                        setupEmptyScreen()
                        Logger.log(TAG, "setupEmptyScreen")
                    }
                } else {
                    mainViewModel.showProgressBar(false)
                    showServerErrorDialog()
                }

            } else {

                // Later null or empty results are dropped, but isLoadingPage was already cleared
                // above, so the next bottom hit can retry.
                if (storyResponseList != null)
                    if (storyResponseList.content!!.isEmpty().not()) {

                        elementsReceived += storyResponseList.numberOfElements

                        // Taken before appending: with 12 items shown it is 12, and the scroll
                        // goes to index 13, inside the new block.
                        val position = storiesResultsAdapter!!.itemCount
                        val newStories = storyResponseList.content!!

                        storiesResultsAdapter!!.addNewStories(newStories)
                        binding.myStoriesRv.scrollToPosition(position + 1)
                        Logger.log(TAG, "prepareNewStories")
                    }
            }
        })
    }

    /**
     * Only the own profile gets the empty-state texts and images; an empty list for another
     * profile leaves a blank grid.
     */
    private fun setupEmptyScreen() {
        if (isMyStories()) {
            binding.myStoriesRv.visibility = View.GONE
            binding.myStoriesNoItemsTv1.text = AppController.stringsMap["my_shorts_empty_1"]
            binding.myStoriesNoItemsTv2.text = AppController.stringsMap["my_shorts_empty_2"]
            if (ResellerProvider.showBgImageForEmptyList()) {
                // Spanish uses a single combined image; other languages layer a background and an
                // English image on two views.
                if (PreferencesManager.getSelectedLanguage() == "es") {
                    // Spanish specific code
                    binding.myStoriesNoItemsIv.setImageResource(R.drawable.empty_screen_my_stories_es)
                    binding.myStoriesNoItemsIv.visibility = View.VISIBLE
                } else {
                    binding.myStoriesNoItemsIv.setImageResource(R.drawable.background_empty)
                    binding.myStoriesNoItemsIv2.setImageResource(R.drawable.empty_screen_my_stories_en)
                    binding.myStoriesNoItemsIv.visibility = View.VISIBLE
                }

            } else
                binding.myStoriesNoItemsIv.visibility = View.GONE
            binding.myStoriesNoItems.visibility = View.VISIBLE
        }
    }

    private fun setupAdapter(storyResponseList: List<StoryResponse>) {
        Logger.log(TAG, "setupAdapter")
        mainViewModel.showProgressBar(false)

        // Runs once per view, because onDestroyView nulls the adapter, so the spacing decoration
        // is not stacked on the same RecyclerView.
        val gridSpacingPixels = resources.getDimensionPixelSize(R.dimen.grid_spacing)
        binding.myStoriesRv.layoutManager =
            GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false)
        binding.myStoriesRv.addItemDecoration(GridSpacingItemDecoration(3, gridSpacingPixels))
        // Glide.with(this) ties image loads to this fragment's lifecycle.
        storiesResultsAdapter =
            StoriesResultsAdapter(storyResponseList, Glide.with(this)) { item, position ->
                storyOnClick(item, position)
            }

        binding.myStoriesRv.adapter = storiesResultsAdapter
    }

    /**
     * The adjusted index is turned into page info whose pageNumber is treated as one-based; p is
     * the zero-based page requested at 5 per page. Neighbour requests run even when p is negative,
     * each with its own conditions.
     */
    private fun storyOnClick(item: StoryResponse, positionInList: Int) {
        val position = adjustIndexForCurrentUser(item, positionInList)

        StoriesUtil.findPageInfo(position)?.let { info ->
            val p = info.pageNumber - 1
            val positionInPage = info.positionInPage
            logPageAndPosition(position, p, positionInPage)
            if (p >= 0 && profileId.isNullOrEmpty().not()) {
                getUserStoriesPage(p)
                openStories(item, p)
            }
            handlePreviousPageRequest(profileId, p, positionInPage)
            handleNextPageRequest(profileId, p, positionInPage)
        }
    }

    /**
     * For the own profile the index counts only PUBLISHED stories: with [PENDING, PUBLISHED,
     * PENDING, PUBLISHED], tapping index 3 gives 1. indexOf yields -1, not null, for a story that
     * is not published, so the fallback to position applies only when the adapter is null.
     */
    private fun adjustIndexForCurrentUser(item: StoryResponse, position: Int): Int {

        return if (isMyStories()) {
            val list = storiesResultsAdapter?.stories?.filter { it.status == StoryStatus.PUBLISHED }
            val index = list?.indexOf(item)
            index ?: position
        } else {
            position
        }
    }

    private fun logPageAndPosition(position: Int, pageNumber: Int, positionInPage: Int) {
        Logger.log(
            TAG,
            "The item at position $position is on page $pageNumber, and its position within the page is $positionInPage."
        )
    }

    private fun getUserStoriesPage(page: Int) {

        Logger.log(TAG, "getUserStoriesPage: page -> $page, profileId -> $profileId")
        // Fixed page size of 5, matching the positionInPage == 4 check used for next-page loading.
        storiesManager.getUserStoriesPage(profileId!!, page, 5)
    }

    /**
     * Origins other than the three listed open nothing.
     */
    private fun openStories(item: StoryResponse, page: Int) {
        when (fromScreen) {
            "from_screen_stories" -> openInStoriesScreens(item, page)
            "from_screen_settings", "from_screen_main_app_lay" -> {
                mainViewModel.openMyStories.postValue(item)
            }
        }
    }

    /**
     * Only a tap on the first slot of a page after page 0 loads the previous page, 2000 ms later
     * on the main thread.
     */
    private fun handlePreviousPageRequest(profileId: String?, page: Int, positionInPage: Int) {
        if (page > 0 && positionInPage == 0) {
            if (profileId.isNullOrEmpty().not()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    storiesManager.getUserStoriesPreviousPage(profileId, globalStoriesViewModel)
                    Logger.log(TAG, "getMyStoriesPreviousPage -> page ${page - 1}")
                }, 2000)
            }
        }
    }

    private fun handleNextPageRequest(profileId: String?, page: Int, positionInPage: Int) {
        // Slot 4 is the last of a 5-story page, so a tap there loads the next page after the same
        // delay.
        if (positionInPage == 4) {

            if (profileId.isNullOrEmpty().not()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    storiesManager.getUserStoriesNextPage(profileId)
                    globalStoriesViewModel.gettingNextPage = true
                    Logger.log(TAG, "getMyStoriesNextPage -> page ${page + 1}")
                }, 2000)
            }
        }
    }

    /**
     * Each tab records the tapped story, posts a clear flag for that tab's list and pops this
     * screen. For You also resets the category ids and marks a next-page fetch. Other tab values
     * do nothing.
     */
    private fun openInStoriesScreens(item: StoryResponse, page: Int) {
        when (globalStoriesViewModel.currentTab) {

            StoriesLayoutType.FOR_YOU -> {
                Logger.log(
                    TAG,
                    "getUserStoriesPage from stories for you false: page -> $page, profileId -> $profileId"
                )
                globalStoriesViewModel.setWatchingUserStoriesInForYou(item)
                globalStoriesViewModel.categoryIdList = ArrayList()
                globalStoriesViewModel.gettingNextPage = true
                globalStoriesViewModel.clearStories.postValue(true)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            StoriesLayoutType.CATEGORIES -> {
                Logger.log(
                    TAG,
                    "getUserStoriesPage from stories categories false: page -> $page, profileId -> $profileId, item -> $item"
                )
                globalStoriesViewModel.setWatchingUserStoriesInCategories(item)
                globalStoriesViewModel.clearCategoriesStories.postValue(true)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            StoriesLayoutType.TRENDING -> {
                Logger.log(
                    TAG,
                    "getUserStoriesPage from stories trending false: page -> $page, profileId -> $profileId, item -> $item"
                )
                globalStoriesViewModel.setWatchingUserStoriesInTrending(item)
                globalStoriesViewModel.clearTrendingStories.postValue(true)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            else -> {}
        }
    }

    /**
     * For other profiles the user_shorts string is formatted with profileName; a missing key
     * leaves the text null.
     */
    private fun setTitle() {
        if (isMyStories())
            binding.myStoriesLl1.setText(AppController.stringsMap["my_shorts"])
        else {
            binding.myStoriesLl1.setText(AppController.stringsMap["user_shorts"]
                ?.format(profileName))
        }

    }

    /**
     * Unpauses only the current tab's player, and only when the grid was opened from the stories
     * screen.
     */
    private fun resumeStoriesPlayer() {
        if (fromScreen == "from_screen_stories")
            when (globalStoriesViewModel.currentTab) {

                StoriesLayoutType.FOR_YOU -> globalStoriesViewModel.pauseStoryPlayer.postValue(
                    false
                )
                StoriesLayoutType.CATEGORIES -> globalStoriesViewModel.pauseCategoriesPlayer.postValue(
                    false
                )
                StoriesLayoutType.TRENDING -> globalStoriesViewModel.pauseTrendingPlayer.postValue(
                    false
                )

                else -> {}
            }

    }

    override fun populateTexts() {

    }

    /**
     * currentUserId stays "" until onViewCreated sets it, so this is meaningful only after that
     * point.
     */
    private fun isMyStories() = profileId == currentUserId

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log(TAG, "onDestroyView")
        resumeStoriesPlayer()
        // Cleared so the first response for a recreated view builds a new adapter on the new
        // RecyclerView.
        storiesResultsAdapter = null
        _binding = null
    }


}
