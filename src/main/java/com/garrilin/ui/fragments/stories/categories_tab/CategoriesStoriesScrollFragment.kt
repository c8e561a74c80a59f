/*
 * Shows one category's stories in a ViewPager2, either as the category feed or as a single user's
 * stories opened from it. Story lists arrive from StoriesManager LiveData, go through getStats to
 * the fragment-scoped StoriesViewModel, and come back on storyStats. Then addStoriesToAdapter
 * either builds the adapter or inserts the new page at the start or end. A page-change callback
 * compares the selected position with startingPosition and asks for the previous or next page
 * within three items of either end. It also inserts native ad items. The activity-scoped
 * StoriesViewModel holds the watched user, the clicked story, the refresh and clear signals and
 * the current tab.
 */
package com.garrilin.ui.fragments.stories.categories_tab

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.garrilin.R
import com.garrilin.adapter.stories.StoriesAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentStoriesCategoriesScrollBinding
import com.garrilin.enums.PageDirection
import com.garrilin.enums.StoriesLayoutType
import com.garrilin.enums.StoriesScrollScreen
import com.garrilin.models.nativeads.ReelAd
import com.garrilin.models.stories.StoriesListInfo
import com.garrilin.models.stories.StoryResponse
import com.garrilin.service.stories.StoriesManager
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.StoriesUtil
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.StoriesViewModel

class CategoriesStoriesScrollFragment : BaseFragment() {
    private val TAG = CategoriesStoriesScrollFragment::class.java.simpleName
    private var _binding: FragmentStoriesCategoriesScrollBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    /**
     * Empty until the first non-empty categoryStories result sets it. Refreshes and category
     * paging then send it as the only category in their requests.
     */
    private var categoryId: String = ""
    /**
     * storiesViewModel is scoped to this fragment and only fetches stats. globalStoriesViewModel
     * is scoped to the activity and carries state shared with other screens.
     */
    private lateinit var storiesViewModel: StoriesViewModel
    private lateinit var globalStoriesViewModel: StoriesViewModel
    private var storiesAdapter: StoriesAdapter? = null
    /**
     * Index of the item first shown. The page listener treats positions above it as scrolling down
     * and positions below it as scrolling up. While it is null, no paging is requested.
     */
    private var startingPosition: Int? = null
    private var viewPagerPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Set by refreshStories. Cleared by a storyStats result or by an empty or null category
     * result. While it is set, only page-0 category results are accepted.
     */
    private var isRefreshing: Boolean = false
    private lateinit var mainViewModel: MainViewModel
    private var premiumUser: Boolean? = null
    private lateinit var storiesManager: StoriesManager
    /**
     * Positions whose ad slot has already been handled, so revisiting a page does not insert
     * another ad. It is reset whenever the list is rebuilt or cleared.
     */
    private var adItemAddedForPositions = mutableListOf<Int>()
    /**
     * Latest ad from storiesManager.nativeAd. While it is null, no ad item is inserted.
     */
    private var currentNativeAd: ReelAd? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoriesCategoriesScrollBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storiesManager = StoriesManager.getInstance()
        // ViewModelProvider(this) gives this fragment its own StoriesViewModel. requireActivity()
        // returns the instance shared with the activity's other fragments.
        storiesViewModel = ViewModelProvider(this)[StoriesViewModel::class.java]
        globalStoriesViewModel = ViewModelProvider(requireActivity())[StoriesViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        // Stays null when no available features are stored; it is passed to StoriesUtil when the
        // adapter items are built.
        premiumUser = PreferencesManager.getAvailableFeatures()?.selfieAdsOption
        setupViewModelObservers()
        setUpSwipeRefreshLayout()
        // A color of 0 is treated as "no color chosen", so the layout's own background is kept.
        if (mainViewModel.defaultBgColor != 0) {
            binding.storiesCatWrapper.setBackgroundColor(mainViewModel.defaultBgColor)
        }
    }

    private fun setUpSwipeRefreshLayout() {
        binding.storiesCatSwipeRefresh.setColorSchemeResources(R.color.accent_color)
        binding.storiesCatSwipeRefresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.spinner_bg_color
            )
        )
        binding.storiesCatSwipeRefresh.setOnRefreshListener {
            Logger.log(TAG, "OnSwipeRefreshListener")
            Logger.log("RefreshStories", "OnRefreshListener")
            refreshStories()
        }
    }

    private fun refreshStories() {
        // A second pull, or a second refresh signal, while a refresh is in flight is ignored.
        if (!isRefreshing) {
            // The old callback is removed so it cannot page while the list is rebuilt.
            // addStoriesToAdapter registers a new one after the new adapter exists.
            if (viewPagerPageChangeCallback != null) {
                binding.storiesCatVp.unregisterOnPageChangeCallback(viewPagerPageChangeCallback!!)
            }
            Logger.log(TAG, "refreshStories")
            isRefreshing = true
            currentNativeAd=null
            globalStoriesViewModel.clickedStoryFromCategories=null

            // The rebuilt list has different positions, so ad slots already used on the old list
            // must not block ads on the new one.
            adItemAddedForPositions = mutableListOf()
            PreferencesManager.putStoriesCategoriesPage(0)
            Logger.log(TAG, "Stories fragment refreshStories()")
            // The result comes back through the categoryStories observer, where isRefreshing makes
            // a page-0 result replace the adapter.
            storiesManager.getStoriesFeedByCategory(arrayListOf(categoryId), false, 5)
            Logger.log("UserStoriesFragment", "setting to null 1")
            // With both the watched user and the clicked story cleared, setStartingPosition falls
            // back to index 0 for the rebuilt feed.
            globalStoriesViewModel.setWatchingUserStoriesInCategories(null)

        }
    }

    private fun setupViewModelObservers() {
        storiesManager.categoryStories.observe(viewLifecycleOwner) {
            Logger.log(TAG, "category stories download started")
            it?.let {
                if (it.storiesList.isNotEmpty()) {
                    categoryId = it.categoryId
                    if (isRefreshing) {
                        // While refreshing, a result for any page other than 0 is dropped, and
                        // isRefreshing stays set until page 0 arrives.
                        if (it.pageNumber == 0) {
                            // while refreshing, only the first page rebuilds the adapter
                            storiesAdapter = null
                            // The cast requires storiesList to actually be a mutable list at
                            // runtime; otherwise it throws ClassCastException.
                            getStats(it.storiesList as MutableList<StoryResponse>, it.pageDirection)
                        }
                    } else {
                        getStats(it.storiesList as MutableList<StoryResponse>, it.pageDirection)
                    }
                } else {
                    // An empty result ends the refresh. showPopUp only shows its dialog when no
                    // adapter exists yet, so an empty later page is silent.
                    binding.storiesCatSwipeRefresh.isRefreshing = false
                    isRefreshing = false
                    showPopUp()
                }
            } ?: run {
                // A null result ends the refresh spinner without showing a dialog.
                binding.storiesCatSwipeRefresh.isRefreshing = false
                isRefreshing = false
            }
        }

        storiesManager.usersStories.observe(viewLifecycleOwner) {
            Logger.log(TAG, "usersStoriesDownloadStarted received ids list ${it?.storiesList}")
            it?.let {
                // User stories are taken only while a user is being watched and the categories tab
                // is current; otherwise they are ignored here.
                if (isWatchingUserStoriesInCategories() && it.storiesList.isNotEmpty()) {
                    if (globalStoriesViewModel.currentTab == StoriesLayoutType.CATEGORIES) {
                        getStats(it.storiesList as MutableList<StoryResponse>, it.pageDirection)
                        storiesManager.resetUserStories()
                        Logger.log(TAG, "usersStoriesDownloadStarted received 2")
                    }
                }
            }
        }

        // This is the only place a non-empty result ends the refresh. Every list, from categories
        // or from a user, reaches the adapter from here.
        storiesViewModel.storyStats.observe(viewLifecycleOwner) {
            Logger.log(TAG, "storyStats response")
            binding.storiesCatSwipeRefresh.isRefreshing = false
            isRefreshing = false

            it?.let {
                addStoriesToAdapter(it)
            }
        }

        storiesManager.nativeAd.observe(viewLifecycleOwner, Observer {
            it?.let {
                Logger.log(TAG, "nativeAd received")
                currentNativeAd = it
            } ?: run {
                currentNativeAd = null
            }
        })


        // After a clear, storiesAdapter is null, so the next storyStats result goes through
        // setupAdapter and setStartingPosition again. The progress bar stays visible until then.
        globalStoriesViewModel.clearCategoriesStories.observe(viewLifecycleOwner) {
            Logger.log(TAG, "clearCategoriesStories received $it")

            if (it == true) {
                storiesAdapter = null
                binding.storiesCatVp.adapter = null
                adItemAddedForPositions = mutableListOf()
                viewPagerPageChangeCallback?.let {
                    binding.storiesCatVp.unregisterOnPageChangeCallback(viewPagerPageChangeCallback!!)
                }
                binding.storiesCatProgressBar.visibility = View.VISIBLE
            }

        }


        // Acts only while the categories tab is current. Posting false afterwards stops the same
        // true value from triggering another refresh when the observer is delivered it again.
        globalStoriesViewModel.refreshStories.observe(viewLifecycleOwner) { refreshStories ->
            if (globalStoriesViewModel.currentTab == StoriesLayoutType.CATEGORIES) {
                Logger.log(TAG, "refresh stories log 1")
                if (refreshStories == true) {
                    Logger.log(TAG, "refresh stories on click")
                    binding.storiesCatVp.setCurrentItem(0, true)
                    Logger.log("RefreshStories", "refreshStories.observe")
                    binding.storiesCatSwipeRefresh.isRefreshing = true
                    refreshStories()
                    globalStoriesViewModel.refreshStories.postValue(false)
                } else {
                    Logger.log(TAG, "refresh stories log 3")
                }
            } else {
                Logger.log(TAG, "refresh stories log 2")
            }
        }
    }

    private fun showPopUp() {
        if (storiesAdapter == null) {
            // The dialog's button dismisses the dialog found by the tag "custom_dialog_tag" and
            // then performs a back press, leaving this screen.
            showCustomDialog(
                title = null,
                message = AppController.stringsMap["no_stories_for_category"] as String?,
                button_one_click = {
                    val dialog =
                        requireActivity().supportFragmentManager
                            .findFragmentByTag("custom_dialog_tag") as CustomDialog?
                    dialog?.dismiss()
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            )
        }
    }

    /**
     * The page direction travels with the list so that updateAdapter knows which end to insert at
     * once the stats return.
     */
    private fun getStats(storiesList: MutableList<StoryResponse>, pageDirection: PageDirection?) {
        storiesViewModel.getStoriesStats(StoriesListInfo(storiesList, pageDirection))
    }

    private fun addStoriesToAdapter(stories: StoriesListInfo) {
        // The first result builds the adapter and jumps to the starting item. The callback is
        // registered only after setCurrentItem, so that initial jump does not trigger paging or ad
        // insertion.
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

    /**
     * offscreenPageLimit 5 keeps up to five pages on each side of the current one bound to views.
     */
    private fun setupAdapter(stories: StoriesListInfo) {
        val storiesAdapterItems = StoriesUtil.getStoriesAdapterItems(stories, premiumUser)
        storiesAdapter = StoriesAdapter(this, storiesAdapterItems, StoriesScrollScreen.CATEGORIES)
        binding.storiesCatVp.adapter = storiesAdapter
        binding.storiesCatVp.offscreenPageLimit = 5
        binding.storiesCatProgressBar.visibility = View.GONE
    }

    /**
     * A null direction and DOWN both append and UP prepends. Only the results with a direction go
     * on to updateStartingPosition.
     */
    private fun updateAdapter(stories: StoriesListInfo) {
        val list = StoriesUtil.transformStoriesModel(stories.storiesList)
        if (stories.pageDirection == null) {
            Logger.log(TAG, "setStoriesAdapter update list stories.pageDirection == null)")
            storiesAdapter!!.addNewItemsAtTheEnd(list)
        } else {
            when (stories.pageDirection) {
                PageDirection.UP -> {
                    Logger.log(TAG, "setStoriesAdapter update list up")
                    storiesAdapter!!.addNewItemsAtTheStart(list)
                }
                PageDirection.DOWN -> {
                    Logger.log(TAG, "setStoriesAdapter update list down")
                    storiesAdapter!!.addNewItemsAtTheEnd(list)
                }
                else -> {}
            }
            // Prepending shifts indices. For example, if startingPosition is 0 and the watched
            // user's story is now at index 4, startingPosition becomes 4.
            updateStartingPosition()
        }
    }

    /**
     * Looks up the watched user's story first, then the clicked story, and defaults to 0 when
     * neither exists. If findStoryIndex returns null, the pager stays put and startingPosition
     * keeps its old value. For example, a clicked story found at index 7 sets startingPosition to
     * 7, and the pager jumps there without animation.
     */
    private fun setStartingPosition() {
        val clickedUser = globalStoriesViewModel.getWatchingUserStoriesInCategories()
        val clickedStory = globalStoriesViewModel.clickedStoryFromCategories

        var index: Int? = 0
        Logger.log(TAG, "set adapter index clickedStory $clickedUser")
        clickedUser?.let { story ->
            index = storiesAdapter!!.findStoryIndex(story.id)
        } ?: run {
            clickedStory?.let { story ->
                index = storiesAdapter!!.findStoryIndex(story.id)
            }
        }
        index?.let { nonNullIndex ->
            storiesAdapter?.let { adapter ->
                startingPosition = nonNullIndex
                Logger.log(TAG, "set adapter index = " + nonNullIndex)
                binding.storiesCatVp.setCurrentItem(nonNullIndex, false)
            }
        }
    }

    /**
     * Only corrects a startingPosition of exactly 0, and only while a user is watched. Any other
     * value is left unchanged after a prepend.
     */
    private fun updateStartingPosition() {
        globalStoriesViewModel.getWatchingUserStoriesInCategories()?.let { story ->
            startingPosition?.let { startingPos ->
                if (startingPos == 0) {
                    val index = storiesAdapter!!.findStoryIndex(story.id)
                    index?.let {
                        startingPosition = index
                    }
                }
            }
        }
    }

    override fun populateTexts() {}

    private fun pageChangeListener() {
        viewPagerPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val bool1 = isWatchingUserStoriesInCategories()
                val bool2 = storiesAdapter != null
                val bool3 = startingPosition != null
                Logger.log(TAG, "position $position")

                // When StoriesUtil selects this position, an ad goes in at position + 1. For
                // example, selecting 5 inserts at 6. The position is recorded even when no ad was
                // loaded, so that slot is not retried, and a new ad is requested for the next
                // slot.
                if (StoriesUtil.shouldDisplayReelAtPosition(position)) {
                    if (!adItemAddedForPositions.contains(position)) {
                        Logger.log(TAG, "adding nativeAd to adapter 2")

                        addAdItemToAdapter(position)
                        adItemAddedForPositions.add(position)
                        val context = requireContext()
                        storiesManager.loadNativeAd(context)
                    }
                }
                Logger.log(
                    TAG,
                    " onPageSelected bool1 = " + bool1 + ", bool2 = " + bool2 + ", bool3 = " + bool3
                )
                // User paging needs a watched user and a known startingPosition. Without them, the
                // category feed is paged instead, as long as an adapter exists.
                if (isWatchingUserStoriesInCategories() && storiesAdapter != null && startingPosition != null) {
                    myStoriesScrollPageListener(position)
                } else {
                    if (storiesAdapter != null) {
                        scrollPageListener(position)
                    }
                }
            }
        }
        binding.storiesCatVp.registerOnPageChangeCallback(viewPagerPageChangeCallback!!)
    }


    /**
     * Inserts nothing when no ad has arrived yet.
     */
    private fun addAdItemToAdapter(position: Int) {
        currentNativeAd?.let { nativeAd ->
            val adItem = StoriesUtil.createAdItem(nativeAd)
            storiesAdapter?.addAdItem(adItem, position + 1)
        }
    }

    /**
     * Items below the current one are itemCount - position - 1; for example, with 20 items at
     * position 17 there are 2, which triggers the next page. When the position equals
     * startingPosition, nothing is requested. The !! calls throw if startingPosition is null, so
     * callers check it first.
     */
    fun myStoriesScrollPageListener(position: Int) {
        val itemsLeftToScrollDown = storiesAdapter!!.itemCount - position - 1
        if (startingPosition?.let { position > it }!!) {
            Logger.log(TAG, "User is scrolling down")
            onPageScrollDown(itemsLeftToScrollDown)
        } else if (position < startingPosition!!) {
            Logger.log(TAG, "User is scrolling up")
            onPageScrollUp(position)
        }
    }

    /**
     * StoriesUtil builds the id from the watched user's profileId and userId. If that id is empty,
     * no page is requested.
     */
    private fun onPageScrollDown(itemsLeftToScrollDownTo: Int) {
        val storyProfileId = StoriesUtil.getStoryProfileId(
            globalStoriesViewModel.getWatchingUserStoriesInCategories()?.profileId,
            globalStoriesViewModel.getWatchingUserStoriesInCategories()?.userId
        )
        val bool1 = itemsLeftToScrollDownTo <= 3
        val bool2 = !globalStoriesViewModel.gettingNextPage
        val bool3 = storyProfileId.isNotEmpty()
        Logger.log(TAG, "scroll down => bool1 = " + bool1 + ", bool2 = " + bool2 + ", bool3 = " + bool3)
        if (itemsLeftToScrollDownTo <= 3 && storyProfileId.isNotEmpty()) {
            Logger.log(TAG, "scroll down itemsLeftToScrollDown $itemsLeftToScrollDownTo")
            storiesManager.getUserStoriesNextPage(storyProfileId)
        }
    }

    /**
     * The position itself is the number of items above, so at position 2 the previous page is
     * requested. The fragment's storiesViewModel is passed along to the manager.
     */
    private fun onPageScrollUp(itemsLeftToScrollUpTo: Int) {
        val storyProfileId = StoriesUtil.getStoryProfileId(
            globalStoriesViewModel.getWatchingUserStoriesInCategories()?.profileId,
            globalStoriesViewModel.getWatchingUserStoriesInCategories()?.userId
        )
        if (itemsLeftToScrollUpTo <= 3 && storyProfileId.isNotEmpty()) {
            Logger.log(TAG, "scroll up itemsLeftToScrollUp $itemsLeftToScrollUpTo")
            storiesManager.getUserStoriesPreviousPage(storyProfileId, storiesViewModel)
        }
    }

    /**
     * Same threshold as user paging. A null startingPosition matches neither branch, so nothing is
     * requested.
     */
    fun scrollPageListener(position: Int) {
        val itemsLeftToScrollDown = storiesAdapter!!.itemCount - position - 1
        if (startingPosition?.let { position > it } == true) {
            Logger.log(TAG, "User is scrolling down")
            onCategoriesPageScrollDown(itemsLeftToScrollDown)
        } else if (startingPosition?.let { position < it } == true) {
            Logger.log(TAG, "User is scrolling up")
            onCategoriesPageScrollUp(position)
        }
    }

    /**
     * Requests the category's next page when three or fewer items remain below.
     */
    private fun onCategoriesPageScrollDown(itemsLeftToScrollDownTo: Int) {
        val categories = arrayListOf<String>().apply {
            add(categoryId)
        }
        if (itemsLeftToScrollDownTo <= 3) {
            Logger.log(TAG, "scroll down itemsLeftToScrollDown $itemsLeftToScrollDownTo")
            storiesManager.getCategoriesStoriesNextPage(categories)
        }
    }

    /**
     * Requests the category's previous page when three or fewer items remain above.
     */
    private fun onCategoriesPageScrollUp(itemsLeftToScrollUpTo: Int) {
        val categories = arrayListOf<String>().apply {
            add(categoryId)
        }

        if (itemsLeftToScrollUpTo <= 3) {
            Logger.log(TAG, "scroll up itemsLeftToScrollUp $itemsLeftToScrollUpTo")
            storiesManager.getCategoriesStoriesPreviousPage(categories)
        }
    }

    private fun isWatchingUserStoriesInCategories(): Boolean {
        return globalStoriesViewModel.getWatchingUserStoriesInCategories() != null
    }

    /**
     * Clearing the shared watched user and clicked story means the next view created here starts
     * at index 0 unless something sets them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log(TAG, "onDestroyView")
        storiesAdapter = null
        adItemAddedForPositions = mutableListOf()
        viewPagerPageChangeCallback?.let {
            binding.storiesCatVp.unregisterOnPageChangeCallback(viewPagerPageChangeCallback!!)
        }
        globalStoriesViewModel.setWatchingUserStoriesInCategories(null)
        globalStoriesViewModel.clickedStoryFromCategories = null
    }

    override fun onDetach() {
        super.onDetach()
        Logger.log(TAG, "onDetach")
        // Resets the stored category page so the next fetch starts from the first page.
        PreferencesManager.putStoriesCategoriesPage(0)
    }


    override fun onDestroy() {
        super.onDestroy()
        Logger.log(TAG, "onDestroy")
    }
}
