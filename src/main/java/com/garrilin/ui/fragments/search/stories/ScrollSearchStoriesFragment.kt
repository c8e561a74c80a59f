/*
 * Shows search-result stories in a ViewPager2 and loads more pages as the user nears either end.
 * Raw stories from StoriesManager.searchStories go to the shared view model for stats, and only
 * the storyStats result reaches the adapter. The first batch builds the adapter and jumps to the
 * clicked story. Later batches are added at the end or the start, by page direction. A page
 * callback, registered a second after the first batch, compares each selected position with
 * startingPosition and asks for the next or previous page near that end.
 */
package com.garrilin.ui.fragments.search.stories

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.garrilin.adapter.stories.StoriesAdapter
import com.garrilin.databinding.FragmentScrollSearchStoriesBinding
import com.garrilin.enums.PageDirection
import com.garrilin.enums.SearchStoriesLayoutType
import com.garrilin.enums.StoriesScrollScreen
import com.garrilin.models.stories.StoriesAdapterItem
import com.garrilin.models.stories.StoriesListInfo
import com.garrilin.models.stories.StoryResponse
import com.garrilin.service.stories.StoriesManager
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.StoriesUtil
import com.garrilin.viewmodels.StoriesSearchViewModel

class ScrollSearchStoriesFragment : BaseFragment() {

    private val TAG = "ScrollSearchStoriesFragment"

    private var _binding: FragmentScrollSearchStoriesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var searchStoriesViewModel: StoriesSearchViewModel

    private var storiesAdapter: StoriesAdapter? = null

    private var storiesSearchTab: SearchStoriesLayoutType? = null

    private lateinit var storiesManager: StoriesManager

    private var searchParam = ""
    private var title = ""
    /**
     * Index of the clicked story in the adapter and the reference point for scroll direction. If
     * the story is not found it stays null, and no page requests are ever made.
     */
    private var startingPosition: Int? = null

    /**
     * Only used when the first batch builds the adapter.
     */
    private var premiumUser: Boolean? = null

    private var viewPagerPageChangeCallback: ViewPager2.OnPageChangeCallback? = null


    companion object {
        @JvmStatic
        fun newInstance(tab: SearchStoriesLayoutType, searchParam: String, title: String?): ScrollSearchStoriesFragment {
            val args = Bundle().apply {
                this.putSerializable("stories_search_tab", tab)
                this.putString("search_param", searchParam)
                this.putString("title", title)

            }
            val fragment = ScrollSearchStoriesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun populateTexts() {
        binding.topNavView.setText(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {

            val tab = it.serializable("stories_search_tab", SearchStoriesLayoutType::class.java)
            storiesSearchTab = tab
            searchParam = it.getString("search_param", "")
            title = it.getString("title", "")

        }

        // Cleared after reading, so a fragment re-created from these arguments gets a null tab and
        // an empty searchParam. Both paging methods then skip their requests.
        arguments?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentScrollSearchStoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply window insets
        val statusBarHeight = DeviceUtil.getStatusBarHeight(requireContext())
        val gestureInsets = DeviceUtil.getNavBarHeight(requireContext())
        binding.topNavView.setPadding(0, statusBarHeight, 0, 0)
        binding.searchStoriesRoot.setPadding(0, 0, 0, gestureInsets)

        // View model is shared with the activity
        searchStoriesViewModel = ViewModelProvider(requireActivity()).get(StoriesSearchViewModel::class.java)
        storiesManager = StoriesManager.getInstance()

        premiumUser = PreferencesManager.getAvailableFeatures()?.selfieAdsOption

        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // Only non-null emissions are forwarded. The stats call is the only way they reach the
        // adapter, through the storyStats observer below.
        storiesManager.searchStories.observe(viewLifecycleOwner) {
            it?.let {
                Logger.log(TAG, "received stories $it")

                searchStoriesViewModel.getStoriesStats(
                    StoriesListInfo(
                        storiesList = it.storiesList as MutableList<StoryResponse>,
                        pageDirection = it.pageDirection
                    )
                )
            }
        }

        searchStoriesViewModel.storyStats.observe(viewLifecycleOwner) {
            it?.let {
                Logger.log(TAG, "stats received")

                addStoriesToAdapter(it)

            }
        }
    }

    private fun addStoriesToAdapter(stories: StoriesListInfo) {

        // storiesAdapter is reset in onDestroyView, so the first batch after each view creation
        // takes this branch.
        if (storiesAdapter == null) { // first time we get stories
            setupAdapter(stories)
            setStartingPosition()
            // The callback is registered one second later, so page selections within that second,
            // including the jump to the starting index, go unseen. The _binding check skips
            // registration if the view was destroyed meanwhile.
            Handler(Looper.getMainLooper()).postDelayed({
                if (_binding != null) {
                    setPageChangeListener()
                }
            }, 1000)

        } else { // update currently available stories
            updateAdapter(stories)
        }
    }

    private fun setupAdapter(stories: StoriesListInfo) {
        val storiesAdapterItems: MutableList<StoriesAdapterItem> =
            StoriesUtil.getStoriesAdapterItems(stories, premiumUser).toMutableList()
        storiesAdapter = StoriesAdapter(this, storiesAdapterItems, StoriesScrollScreen.SEARCH)

        binding.searchStoriesVp.adapter = storiesAdapter
        binding.searchStoriesVp.offscreenPageLimit = 5
        binding.searchStoriesProgressBar.visibility = View.GONE

    }

    private fun updateAdapter(stories: StoriesListInfo) {

        // Unlike setupAdapter, this conversion does not take premiumUser.
        val storiesAdapterItems = StoriesUtil.transformStoriesModel(stories.storiesList)

        // A batch with any other direction is dropped, but the starting position is still
        // rechecked.
        when (stories.pageDirection) {

            PageDirection.DOWN -> {
                storiesAdapter!!.addNewItemsAtTheEnd(storiesAdapterItems)
            }

            PageDirection.UP -> {
                storiesAdapter!!.addNewItemsAtTheStart(storiesAdapterItems)
            }

            else -> {}
        }

        updateStartingPosition()
    }


    private fun setStartingPosition() {
        searchStoriesViewModel.clickedStory?.let { clickedStory ->
            storiesAdapter?.let {
                it.findStoryIndex(clickedStory.id)?.let { startingIndex ->
                    startingPosition = startingIndex
                    Logger.log(TAG, "set adapter index = $startingIndex")

                    binding.searchStoriesVp.setCurrentItem(startingIndex, false)
                } ?: Logger.log(TAG, "set adapter index is null = null")
            }
        }
    }

    /**
     * Only a starting position of 0 is recomputed. Example: the clicked story at index 0, then 5
     * stories added at the start, gives findStoryIndex 5, so later scrolls compare against 5. Any
     * other stored index is left unchanged after items are added at the start.
     */
    private fun updateStartingPosition() { // updating starting position in case new items are added to the beginning
        searchStoriesViewModel.clickedStory?.let { clickedStory ->
            startingPosition?.let {
                if (it == 0) {
                    storiesAdapter!!.findStoryIndex(clickedStory.id)?.let { startingIndex ->
                        startingPosition = startingIndex
                    }
                }
            }
        }
    }

    private fun setPageChangeListener() {
        // Create a new PageChangeCallback and store the reference
        viewPagerPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Example: with 20 items and position 17, 2 items are left below and 17 above.
                // With startingPosition 10 this counts as scrolling down, and 2 ≤ 3 requests the
                // next page.
                val itemsCount = storiesAdapter!!.itemCount
                val itemsLeftToScrollUpTo = position
                val itemsLeftToScrollDownTo = itemsCount - position - 1
                Logger.log(
                    TAG,
                    "onPageSelected: $itemsCount itemsLeftToScrollDownTo: $itemsLeftToScrollDownTo, itemsLeftToScrollUpTo: $position"
                )
                // Direction is judged against the fixed starting index, not the previous page. Any
                // page after it counts as down, any page before it as up, and the starting page
                // itself triggers nothing.
                startingPosition?.let {

                    if (position > it) {
                        Logger.log(TAG, "User is scrolling down")
                        onPageScrollDown(itemsLeftToScrollDownTo)
                    }
                }

                startingPosition?.let {

                    if (position < it) {
                        Logger.log(TAG, "User is scrolling up")
                        onPageScrollUp(itemsLeftToScrollUpTo)
                    }
                }

            }
        }
        // Register the PageChangeCallback
        viewPagerPageChangeCallback?.let {
            binding.searchStoriesVp.registerOnPageChangeCallback(it)
        }
    }

    private fun onPageScrollDown(itemsLeftToScrollDownTo: Int) {
        // Local copies of the fields for the checks below.
        val searchParam = this.searchParam
        val storiesSearchTab = this.storiesSearchTab
        Logger.log(TAG, "onPageScrollDown ")
        // Fires on every selected page with 0 to 3 items left below, so several selections near
        // the end each make a request.
        if (itemsLeftToScrollDownTo <= 3) {// getting next page
            storiesSearchTab?.let {
                if (searchParam.isNotEmpty()) {
                    Logger.log(TAG, "scroll down itemsLeftToScrollDown ${itemsLeftToScrollDownTo}")
                    storiesManager.getSearchStoriesNextPage(searchParam, it)
                }
            }
        }
    }

    private fun onPageScrollUp(itemsLeftToScrollUpTo: Int) {
        val searchParam = this.searchParam
        val storiesSearchTab = this.storiesSearchTab
        // Mirror of onPageScrollDown: itemsLeftToScrollUpTo is the position itself, so pages 0 to
        // 3 each ask for the previous page.
        if (itemsLeftToScrollUpTo <= 3) {// getting previous page
            storiesSearchTab?.let {
                if (searchParam.isNotEmpty()) {
                    Logger.log(TAG, "scroll up itemsLeftToScrollUp ${itemsLeftToScrollUpTo}")
                    storiesManager.getSearchStoriesPreviousPage(searchParam, it)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.log(TAG, "onDestroyView")
        storiesAdapter = null
        // Unregistered while the binding still exists. Nulling the adapter makes the next view's
        // first batch run setupAdapter again.
        viewPagerPageChangeCallback?.let { binding.searchStoriesVp.unregisterOnPageChangeCallback(it) }
        _binding = null
    }


}
