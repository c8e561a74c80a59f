/*
 * Shows a three-column grid of stories for one category and pages through them with
 * StoriesViewModel. The category id and title come from the arguments or from the saved state. The
 * first request asks for page 0, and each time scrolling settles at the bottom another page is
 * requested. One observer builds the adapter from the first non-empty result and appends every
 * later one. An empty result either shows a message or stops paging. Clicking a story stores it in
 * the activity-scoped view model, asks StoriesManager to load that story's page, and stacks a
 * CategoriesStoriesScrollFragment over the grid.
 */
package com.garrilin.ui.fragments.stories.categories_tab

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
import com.garrilin.databinding.FragmentCategoriesStoriesDisplayBinding
import com.garrilin.models.stories.StoriesResponseListInfo
import com.garrilin.models.stories.StoryResponse
import com.garrilin.service.stories.StoriesManager
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.ui.layout.GridSpacingItemDecoration
import com.garrilin.utils.Logger
import com.garrilin.utils.StoriesUtil
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.StoriesViewModel

class CategoriesStoriesDisplayFragment : BaseFragment() {

    private var _binding: FragmentCategoriesStoriesDisplayBinding? = null
    private val binding get() = _binding!!

    private lateinit var storiesViewModel: StoriesViewModel
    private lateinit var globalStoriesViewModel: StoriesViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var storiesManager: StoriesManager

    private var categoryId: String? = null
    private var title: String? = ""

    private var adapter: StoriesResultsAdapter? = null

    private var reachedLastPage: Boolean = false
    /**
     * Next page index for scroll paging. It starts at 1 because page 0 is requested directly in
     * onViewCreated.
     */
    private var page: Int = 1

    private val TAG = CategoriesStoriesDisplayFragment::class.java.getSimpleName()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are copied into fields and then cleared. A saved state, if present, is
        // read afterwards and overrides them, so recreation depends on onSaveInstanceState.
        arguments?.let {
            categoryId = it.getString("category_id")
            title = it.getString("title", "")
        }
        arguments?.clear()
        savedInstanceState?.let {
            categoryId = it.getString("category_id")
            title = it.getString("title", "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("category_id", categoryId)
        outState.putString("title", title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentCategoriesStoriesDisplayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * Fragment view Model
         */
        storiesViewModel = ViewModelProvider(this).get(StoriesViewModel::class.java)
        /**
         * Host activity view model, used for the layout heights and the clicked story.
         */
        globalStoriesViewModel =
            ViewModelProvider(requireActivity()).get(StoriesViewModel::class.java)

        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        /**
         * Instance of stories manager.
         * Used for stories page creation and paging.
         */
        storiesManager = StoriesManager.getInstance()
        setupScreenUi()
        setScrollListener()
        setViewModelObservers()

        /**
         * If category id available, fetch data.
         */
        categoryId
            .takeUnless { it.isNullOrEmpty() }
            ?.let {
                storiesViewModel.getStoriesByCategory(categoryId!!, 0)
            }
        checkForBackgroundColor()
    }

    private fun setupScreenUi() {
        // Top padding is the sum of the tab layout height and the top bar height, both read from
        // the activity-scoped view model.
        var space =
            globalStoriesViewModel.tabLayoutHeightValue + globalStoriesViewModel.topBarHeightValue
        binding.storiesByCatWrapper.setPadding(0, space, 0, 0)
    }

    /**
     * Setup scroll listener
     */
    private fun setScrollListener() {
        binding.storiesByCatRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Direction 1 means down: this fires when a scroll state change leaves the list
                // unable to scroll further. page++ sends the current value and then increments it,
                // so the first two bottom hits request pages 1 and 2.
                if (!recyclerView.canScrollVertically(1)) {
                    if (!categoryId.isNullOrEmpty() && !reachedLastPage) {
                        storiesViewModel
                            .getStoriesByCategory(
                                categoryId!!,
                                page++
                            )
                    }
                }
            }
        })
    }

    /**
     * Observe live data from view model.
     */
    private fun setViewModelObservers() {
        storiesViewModel.storiesByCategoryResults.observe(viewLifecycleOwner) { res ->
            if (!res.stories.isNullOrEmpty()) {
                addContent(res)
            } else {
                // Page 0 with no stories means the category itself is empty. An empty later page
                // instead marks the end and stops further scroll requests.
                if (res.page == 0) {
                    binding.noStoriesByCategory.text =
                        AppController.getStringsMap()["no_stories_for_category"]
                    binding.noStoriesByCategory.visibility =
                        View.VISIBLE
                } else {
                    reachedLastPage = true
                }
            }
        }
    }

    private fun addContent(res: StoriesResponseListInfo?) {
        // res!! throws on a null result. Only non-empty lists reach the adapter.
        res!!.stories.takeUnless { it.isNullOrEmpty() }
            ?.let {
                // The adapter is built from the first result only. Later results are appended to
                // it, so the layout manager and the spacing decoration are added once per adapter.
                if (adapter == null) {
                    setupAdapter(res.stories!!)
                } else {
                    addNewItemsAtTheEnd(res.stories!!)
                }
            }
    }

    /**
     * Setup adapter for new data.
     */
    private fun setupAdapter(list: List<StoryResponse>) {
        adapter = StoriesResultsAdapter(list,
            Glide.with(this)
        ) { storyResponse: StoryResponse, position: Int ->
            storyOnClick(storyResponse, position)
        }
        val spanCount = 3
        val spacing = resources.getDimensionPixelSize(R.dimen.grid_spacing)
        binding.storiesByCatRv.layoutManager =
            GridLayoutManager(requireContext(), spanCount, RecyclerView.VERTICAL, false)
        val gridSpacingItemDecoration = GridSpacingItemDecoration(spanCount, spacing)
        binding.storiesByCatRv.addItemDecoration(gridSpacingItemDecoration)
        binding.storiesByCatRv.adapter = adapter
    }

    /**
     * Add new items at the end of the list by scrolling.
     */
    private fun addNewItemsAtTheEnd(list: List<StoryResponse>) {
        // The old item count is captured before appending. With 12 items the new ones start at
        // index 12, and the list scrolls to 13.
        var startIndex = adapter
            ?.itemCount
        adapter?.addNewStories(list)
        startIndex
            .takeUnless { it == null }
            ?.let { binding.storiesByCatRv.scrollToPosition(it + 1) }
    }

    /**
     * Adapter click listener.
     */
    private fun storyOnClick(storyResponse: StoryResponse, position: Int) {
        // StoriesUtil.findPageInfo maps the grid position to a page and a slot. Its pageNumber is
        // reduced by one before use, and a null result makes the click do nothing.
        var pageInfo = StoriesUtil.findPageInfo(position)
        Logger.log(TAG, "page info: position: $position, pageinfo: $pageInfo")
        pageInfo?.let {
            getCategoriesStories(
                it.pageNumber - 1,
                it.positionInPage,
                storyResponse
            )
        }
    }

    /**
     * Display clicked item.
     * Start CategoriesStoriesScrollFragment
     */
    private fun getCategoriesStories(
        pageNumber: Int,
        positionInPage: Int,
        storyResponse: StoryResponse
    ) {
        if (categoryId.isNullOrEmpty()) return
        // A single-element list is used because the StoriesManager calls take a list of category
        // ids.
        var list: MutableList<String> = mutableListOf(categoryId!!)
        storiesManager.getCategoriesStoriesPage(
            pageNumber,
            list
        )
        // The clicked story is stored in the activity-scoped view model before the scroll fragment
        // is added.
        globalStoriesViewModel.clickedStoryFromCategories = storyResponse
        switchFragments()
        // A click on slot 0 of any page after the first also loads the previous page. A click on
        // slot 4 also loads the next page. Both loads are posted to the main thread and run 2000
        // ms later.
        if (pageNumber > 0 && positionInPage == 0) {
            Handler(Looper.getMainLooper()).postDelayed({
                storiesManager.getCategoriesStoriesPreviousPage(
                    list
                )
            }, 2000)
        }
        if (positionInPage == 4) {
            Handler(Looper.getMainLooper()).postDelayed(
                { storiesManager.getCategoriesStoriesNextPage(list) }, 2000
            )
        }
    }

    private fun switchFragments() {
        // The activity's fragment manager adds the scroll fragment into
        // categories_base_fragment_container under a fixed tag. It goes on the back stack, so Back
        // removes it and returns to this grid.
        val ft = requireActivity().supportFragmentManager.beginTransaction()
        ft.setReorderingAllowed(true)
        ft.add(
            R.id.categories_base_fragment_container,
            CategoriesStoriesScrollFragment(), "stories_categories_scroll_fragment_tag"
        )
        ft.addToBackStack("")
        ft.commit()
    }

    override fun populateTexts() {
        // Fills the navigation view with the title. The title is "" when none was supplied.
        binding.storiesByCatNavigationView.setText(title)
    }

    private fun checkForBackgroundColor() {
        if (mainViewModel.defaultBgColor != 0) {
            binding.storiesByCatWrapper.setBackgroundColor(mainViewModel.defaultBgColor)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        /**
         * Create a new instance of CategoriesStoriesDisplayFragment.
         */
        @JvmStatic
        fun newInstance(categoryId: String, title: String?): CategoriesStoriesDisplayFragment {
            var fragment = CategoriesStoriesDisplayFragment()
            var args = Bundle()
            args.putString("category_id", categoryId)
            args.putString("title", title)
            fragment.arguments = args
            return fragment
        }
    }
}
