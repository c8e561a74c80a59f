/*
 * Shows a three-column grid of search results for one category or hashtag, and loads further pages
 * when the list is scrolled to its bottom. onCreate reads the tab type, id and title from the
 * saved state or from the arguments set by newInstance. onViewCreated then gets the
 * activity-scoped view models and registers the result observer and the scroll listener. Each
 * result goes through addContent, which builds the adapter on the first data, replaces the items
 * on a page-0 result and appends them otherwise. A click maps the grid position to a page and a
 * position with StoriesUtil, asks StoriesManager for that page, tells the host activity, and may
 * fetch a neighbouring page two seconds later.
 */
package com.garrilin.ui.fragments.search.stories

import android.content.Context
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
import com.garrilin.databinding.FragmentDisplayStoriesResultsBinding
import com.garrilin.enums.SearchStoriesLayoutType
import com.garrilin.interfaces.StoriesSearchInteractor
import com.garrilin.models.stories.StoriesResponseListInfo
import com.garrilin.models.stories.StoryResponse
import com.garrilin.service.stories.StoriesManager
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.ui.layout.GridSpacingItemDecoration
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.StoriesUtil
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.StoriesSearchViewModel

class DisplayStoriesResultsFragment : BaseFragment() {

    private var _binding: FragmentDisplayStoriesResultsBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var storiesManager: StoriesManager
    private lateinit var mainViewModel: MainViewModel
    private lateinit var searchStoriesViewModel: StoriesSearchViewModel
    private lateinit var interactor: StoriesSearchInteractor
    private var adapter: StoriesResultsAdapter? = null
    /**
     * Picks which LiveData is observed and which request a bottom scroll sends; when null, no
     * branch runs, so nothing loads or shows.
     */
    private var storiesSearchTab: SearchStoriesLayoutType? = null
    /**
     * Set when a page after page 0 comes back empty; from then on, bottom scrolls send no request.
     */
    private var reachedLastPage = false
    private val TAG = "DisplayStoriesResultsFragment"

    private var title = ""
    private var id = ""
    /**
     * Number of the next page to request. The first bottom scroll asks for page 1 and the second
     * for page 2, and a page-0 result resets it to 1.
     */
    private var page = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            storiesSearchTab = it.serializable(STORIES_SEARCH_TAB, SearchStoriesLayoutType::class.java)
            it.getString(ID, "").let { id = it }
            it.getString(TITLE, "").let { title = it }
        }
        // After this, later reads of arguments find nothing, so after recreation the saved state
        // is the only source of these values.
        arguments?.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDisplayStoriesResultsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the root by the status bar and navigation bar heights so the content stays clear of
        // both bars.
        binding.storiesResultsRoot.setPadding(0, DeviceUtil.getStatusBarHeight(requireContext()), 0, DeviceUtil.getNavBarHeight(requireContext()))
        storiesManager = StoriesManager.getInstance()
        // Scoped to the activity, so these instances and their LiveData are shared with the
        // activity's other fragments.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        searchStoriesViewModel = ViewModelProvider(requireActivity()).get(StoriesSearchViewModel::class.java)

        // A value of 0 is taken to mean no colour was set, so the layout's own background stays.
        if (mainViewModel.defaultBgColor != 0) binding.storiesResultsRoot.setBackgroundColor(mainViewModel.defaultBgColor)

        setupViewModelObservers()
        setScrollListener()
    }

    private fun setScrollListener() {
        binding.storiesResultsRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // False means the list cannot scroll further down. Every scroll-state change at
                // the bottom sends a request and advances page; an empty id sends nothing and
                // leaves page unchanged.
                if (!recyclerView.canScrollVertically(1)) {
                    if (reachedLastPage) return
                    when (storiesSearchTab) {
                        SearchStoriesLayoutType.CATEGORIES -> if (id.isNotEmpty()) searchStoriesViewModel.getStoriesByCategory(id, page++)
                        SearchStoriesLayoutType.HASHTAGS -> if (id.isNotEmpty()) searchStoriesViewModel.getStoriesByHashtag(id, page++)
                        else -> {}
                    }
                }
            }
        })
    }

    private fun setupViewModelObservers() {
        when (storiesSearchTab) {
            SearchStoriesLayoutType.CATEGORIES -> searchStoriesViewModel.storiesByCategoryResults.observe(viewLifecycleOwner) {
                // Three outcomes: stories are shown; an empty page 0 shows the no-content message;
                // an empty later page marks the last page.
                if (!it.stories.isNullOrEmpty()) addContent(it)
                else if (it.page == 0) {
                    binding.noContentTv.text = AppController.getStringsMap()["no_stories_for_category"]
                    binding.noContentTv.visibility = View.VISIBLE
                }
                else reachedLastPage = true
            }
            // Same handling as the categories branch, but with the hashtag LiveData and message
            // key.
            SearchStoriesLayoutType.HASHTAGS -> searchStoriesViewModel.storiesByHashtagResults.observe(viewLifecycleOwner) {
                if (!it.stories.isNullOrEmpty()) addContent(it)
                else if (it.page == 0) {
                    binding.noContentTv.text = AppController.getStringsMap()["no_stories_for_hashtag"]
                    binding.noContentTv.visibility = View.VISIBLE
                }
                else reachedLastPage = true
            }
            else -> {}
        }
    }

    private fun addContent(res: StoriesResponseListInfo) {
        if (res.stories.isNullOrEmpty()) return

        // The first non-empty result builds the adapter whatever its page number; only later
        // results are split by page.
        if (adapter == null) setupAdapter(res.stories!!)
        else when (res.page) {
            0 -> {
                // A new page 0 replaces the whole list and resets the counter, so the next bottom
                // scroll asks for page 1 again.
                page = 1
                updateAdapterItems(res.stories!!)
            }
            else -> addNewItemsAtTheEnd(res.stories!!)
        }
    }

    private fun setupAdapter(list: List<StoryResponse>) {
        adapter = StoriesResultsAdapter(list, Glide.with(this)) { storyResponse, position -> storyOnClick(storyResponse, position) }

        val spanCount = 3 // number of grid columns
        val spacing = resources.getDimensionPixelSize(R.dimen.grid_spacing)
        binding.storiesResultsRv.layoutManager = GridLayoutManager(requireContext(), spanCount, GridLayoutManager.VERTICAL, false)
        // Runs each time setupAdapter builds a new adapter, adding its decoration to the list.
        binding.storiesResultsRv.addItemDecoration(GridSpacingItemDecoration(spanCount, spacing))
        binding.storiesResultsRv.adapter = adapter
    }

    private fun addNewItemsAtTheEnd(list: List<StoryResponse>) {
        // Item count taken before the append. With 30 items, the new ones start at index 30 and
        // the list scrolls to position 31.
        val startIndex = adapter?.itemCount
        adapter?.addNewStories(list)
        startIndex?.let {
            binding.storiesResultsRv.scrollToPosition(it + 1)
        }
    }

    private fun updateAdapterItems(list: List<StoryResponse>) {
        adapter?.repopulateAdapter(list)
    }

    private fun storyOnClick(storyResponse: StoryResponse, position: Int) {
        // A null page info ignores the click. Otherwise the page number is lowered by one before
        // use, so a page info of 3 asks the manager for page 2.
        StoriesUtil.findPageInfo(position)?.let {
            val pageNumber = it.pageNumber - 1
            val positionInPage = it.positionInPage

            when(storiesSearchTab) {
                SearchStoriesLayoutType.CATEGORIES -> onCategoryClick(pageNumber, positionInPage)
                SearchStoriesLayoutType.HASHTAGS -> onHashtagClick(pageNumber, positionInPage)
                else -> {}
            }

            searchStoriesViewModel.setClickedStory(storyResponse)

            Logger.log(TAG, "pageNumber $pageNumber, positionInPage $positionInPage")
        }
    }

    private fun onCategoryClick(pageNumber: Int, positionInPage: Int) {
        // Loads the page that holds the clicked story, then asks the host activity to open the
        // story for this category.
        storiesManager.getSearchStoriesPage(id, SearchStoriesLayoutType.CATEGORIES, pageNumber)
        interactor.onStoryClick(SearchStoriesLayoutType.CATEGORIES, id, title)

        // A click on the first story of any page after page 0 fetches the previous page, and a
        // click at position 4 fetches the next page. Both run 2000 ms later on the main looper,
        // and the delay is not tied to the fragment's lifecycle.
        if (pageNumber > 0 && positionInPage == 0) Handler(Looper.getMainLooper()).postDelayed({
            storiesManager.getSearchStoriesPreviousPage(id, SearchStoriesLayoutType.CATEGORIES)
        }, 2000)
        if (positionInPage == 4) Handler(Looper.getMainLooper()).postDelayed({
            storiesManager.getSearchStoriesNextPage(id, SearchStoriesLayoutType.CATEGORIES)
        }, 2000)
    }

    /**
     * Same steps as onCategoryClick, with the HASHTAGS type.
     */
    private fun onHashtagClick(pageNumber: Int, positionInPage: Int) {
        storiesManager.getSearchStoriesPage(id, SearchStoriesLayoutType.HASHTAGS, pageNumber)
        interactor.onStoryClick(SearchStoriesLayoutType.HASHTAGS, id, title)

        if (pageNumber > 0 && positionInPage == 0) Handler(Looper.getMainLooper()).postDelayed({
            storiesManager.getSearchStoriesPreviousPage(id, SearchStoriesLayoutType.HASHTAGS)
        }, 2000)
        if (positionInPage == 4) Handler(Looper.getMainLooper()).postDelayed({
            storiesManager.getSearchStoriesNextPage(id, SearchStoriesLayoutType.HASHTAGS)
        }, 2000)
    }

    override fun populateTexts() {
        // Title comes from the arguments or the saved state, and is "" when none was given.
        binding.topNavigationView.setText(title)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement StoriesSearchInteractor, or this cast throws
        // ClassCastException on attach.
        interactor = context as StoriesSearchInteractor
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves only the three values onCreate reads; page, reachedLastPage and the list contents
        // are not kept.
        outState.putSerializable(STORIES_SEARCH_TAB, storiesSearchTab)
        outState.putString(ID, id)
        outState.putString(TITLE, title)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter makes the next result build a fresh one for the new view; LiveData
        // sends its latest value to the new observer, which fills that adapter.
        adapter = null
        _binding = null
    }

    companion object {
        /**
         * The keys are shared by the arguments and the saved state, so onCreate reads both the
         * same way.
         */
        private const val STORIES_SEARCH_TAB = "stories_search_tab"
        private const val ID = "id"
        private const val TITLE = "title"

        @JvmStatic
        fun newInstance(
            tab: SearchStoriesLayoutType,
            id: String,
            title: String?
        ): DisplayStoriesResultsFragment {
            // A null title is stored as null, and onCreate's getString with a default turns it
            // into "".
            val fragment = DisplayStoriesResultsFragment()
            val args = Bundle()
            args.putSerializable(STORIES_SEARCH_TAB, tab)
            args.putString(ID, id)
            args.putString(TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }
}
