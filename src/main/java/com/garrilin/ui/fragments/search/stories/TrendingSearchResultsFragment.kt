/*
 * Shows the Trending search tab, switching one RecyclerView between a vertical list of recent
 * search strings (adapter view type 0) and a three-column grid of story results (view type 1).
 * Results reach onResultsReceived through the shared StoriesSearchViewModel's trendingResults
 * LiveData. From there addContent creates the adapter or switches it to grid mode, and scrolling
 * to the bottom requests the next page. A clear signal from the view model turns the list back
 * into recent searches. Tapping a story asks StoriesManager to load its page and neighbours, then
 * tells the host activity, and a back callback created in onAttach removes the tagged
 * click-results fragment.
 */
package com.garrilin.ui.fragments.search.stories

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.adapter.stories.SearchTrendingAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentTrendingSearchResultsBinding
import com.garrilin.enums.RecentSearchesClickActions
import com.garrilin.enums.SearchStoriesLayoutType
import com.garrilin.interfaces.StoriesSearchInteractor
import com.garrilin.models.stories.StoriesResponseListInfo
import com.garrilin.models.stories.StoriesSearchRequest
import com.garrilin.models.stories.StoryResponse
import com.garrilin.service.stories.StoriesManager
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.ui.layout.GridSpacingItemDecoration
import com.garrilin.utils.KeyboardUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.StoriesUtil
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.StoriesSearchViewModel

class TrendingSearchResultsFragment: BaseFragment() {

    private val TAG = TrendingSearchResultsFragment::class.java.simpleName

    //views
    private var _binding: FragmentTrendingSearchResultsBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView, because _binding is nulled in
     * onDestroyView and any later access throws.
     */
    private val binding get() = _binding!!
    /**
     * One instance is kept so the same object can be added in grid mode and removed in list mode,
     * since removeItemDecoration matches by instance.
     */
    private lateinit var decoration: GridSpacingItemDecoration

    //adapter
    private var adapter: SearchTrendingAdapter? = null

    //view models
    private lateinit var mainViewModel: MainViewModel
    private lateinit var searchStoriesViewModel: StoriesSearchViewModel

    //page
    private var page = 1

    //misc
    private var reachedLastPage = false
    /**
     * Starts disabled and is switched on only while the click-results fragment should be closed by
     * Back.
     */
    private lateinit var callback: OnBackPressedCallback
    private lateinit var interactor: StoriesSearchInteractor
    private lateinit var storiesManager: StoriesManager


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentTrendingSearchResultsBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        searchStoriesViewModel = ViewModelProvider(requireActivity()).get(StoriesSearchViewModel::class.java)
        storiesManager = StoriesManager.getInstance()
        val spacing = resources.getDimensionPixelSize(R.dimen.grid_spacing)
        // The span count 3 matches the GridLayoutManager built in setupConfigToSearchResults.
        decoration = GridSpacingItemDecoration(3,spacing)
        // A value of 0 means no colour was set, so the layout's own background is kept.
        if (mainViewModel.defaultBgColor != 0) {
            binding.searchResultsRoot.setBackgroundColor(mainViewModel.defaultBgColor)
        }
        setupViewModelObservers()
        setScrollListener()
        setupRecentSearches()
        setButtonClicks()
    }

    private fun setButtonClicks() {
        binding.trendingRecentsDeleteAll.setOnClickListener {
            // The stored list and the adapter are both cleared so the visible rows match storage.
            PreferencesManager.emptyRecentSearchesList()
            adapter?.clear()
            binding.recentsLl.visibility = View.GONE
        }
    }

    private fun setupRecentSearches() {
        val list = PreferencesManager.getRecentSearchesList()
        if (list.size > 0) {
            // asReversed returns a reversed live view of the stored list, not a copy, so the
            // adapter shows it in reverse order.
            val list1 = list.asReversed()
            setupSuggestionsAdapter(list1)
        }
    }

    private fun setScrollListener() {
        binding.trendingResultsRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Direction 1 checks downward, so this runs only once scrolling stops at the very
                // bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    if (!reachedLastPage) {
                        if (adapter == null) {
                            return
                        }
                        // Paging runs only in grid mode. page++ sends the current value and then
                        // increments it, so with page 1 the request asks for 1 and the next scroll
                        // asks for 2.
                        if (adapter!!.getCurrentViewType() == 1) {
                            val query = searchStoriesViewModel.currentTrendingQuery
                            // An empty query sends no request and does not advance page.
                            if (query.isNotEmpty()) {
                                val storiesSearchRequest = StoriesSearchRequest(query,null,null)
                                searchStoriesViewModel.getTrendingSearchResults(storiesSearchRequest,page++)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun setupViewModelObservers() {
        searchStoriesViewModel.trendingResults.observe(viewLifecycleOwner) {
            onResultsReceived(it)
        }
        searchStoriesViewModel.clearPreviousSearchResults.observe(viewLifecycleOwner) {
            // Acts only on true, then posts false back so a repeated delivery of the same value
            // does not clear the list again. reachedLastPage is reset so paging works for the new
            // query.
            if (it) {
                binding.noTrendingContentTv.visibility = View.GONE
                adapter?.clear()
                setupConfigToSuggestionsResults()
                updateSuggestions()
                reachedLastPage = false
                searchStoriesViewModel.clearSearchResults(false)
            }
        }
        // On the Trending tab, Back is intercepted only if the click-results fragment is present.
        // The other tabs disable it so Back falls through to other handlers.
        searchStoriesViewModel.selectedTab.observe(viewLifecycleOwner) {
            when (it) {
                SearchStoriesLayoutType.TRENDING -> {
                    val fragment =
                        requireActivity().supportFragmentManager.findFragmentByTag("trending_click_results_fragment")
                    callback.isEnabled = fragment != null
                }

                SearchStoriesLayoutType.CATEGORIES -> {
                    callback.isEnabled = false
                }

                SearchStoriesLayoutType.HASHTAGS -> {
                    callback.isEnabled = false
                }

                else -> {}
            }
        }
    }

    private fun onResultsReceived(res: StoriesResponseListInfo) {
        if (res.stories != null && res.stories!!.isNotEmpty()) {
            binding.noTrendingContentTv.visibility = View.GONE
            addContent(res)
        } else {
            // No stories on page 0 means the new query's first page was empty, so the empty
            // message is shown. An empty later page marks the end, which stops scroll paging until
            // the next clear.
            if (res.page == 0) {
                adapter?.clear()
                reachedLastPage = false
                binding.recentsLl.visibility = View.GONE
                binding.noTrendingContentTv.visibility = View.VISIBLE
            } else {
                reachedLastPage = true
            }
        }
    }

    private fun addContent(res: StoriesResponseListInfo) {
        if (res.stories != null && res.stories!!.isNotEmpty()) {
            if (adapter == null) {
                // When no recent searches existed there is no adapter yet, so the first results
                // create one directly in grid mode.
                setupResultsAdapter(res.stories as MutableList<StoryResponse>)
            } else if (adapter!!.getCurrentViewType() == 0) {
                setupConfigToSearchResults()
                updateAdapterResults(res)
            } else if (adapter!!.getCurrentViewType() == 1) {
                updateAdapterResults(res)
            }
        }
    }

    private fun updateAdapterResults(res: StoriesResponseListInfo) {
        // Page 0 replaces the whole content and resets the counter, so the next bottom scroll
        // requests page 1.
        if (res.page == 0) {
            Logger.log(TAG,"repopulateAdapter page is 0")
            page = 1
            if (res.stories != null) {
                adapter?.repopulateAdapter(res.stories as MutableList<StoryResponse>)
            }
        } else {
            if (res.stories != null) {
                addNewItemsAtTheEnd(res.stories!!)
            }
        }
    }

    private fun setupSuggestionsAdapter(list: MutableList<String>) {
        adapter = SearchTrendingAdapter(
            list,
            null,
            Glide.with(this),
            { item, removeAction ->
                suggestionOnClick(item,removeAction)
            }, { storiesResponse, position ->
                storyOnClick(storiesResponse,position)
            }
        )
        setupConfigToSuggestionsResults()
        binding.trendingResultsRv.adapter = adapter
    }

    private fun setupResultsAdapter(list: MutableList<StoryResponse>) {
        adapter = SearchTrendingAdapter(
            null,
            list,
            Glide.with(this),
            { item, removeAction ->
                suggestionOnClick(item,removeAction)
            }, { storiesResponse, position ->
                storyOnClick(storiesResponse,position)
            }
        )
        setupConfigToSearchResults()
        binding.trendingResultsRv.adapter = adapter
    }

    private fun setupConfigToSearchResults() {
        Logger.log(TAG,"setupConfigToSearchResults")
        binding.recentsLl.visibility = View.GONE
        adapter?.setViewType(1)
        binding.trendingResultsRv.layoutManager = GridLayoutManager(requireContext(),3, GridLayoutManager.VERTICAL,false)
        // Paired with the removal in setupConfigToSuggestionsResults, which drops the spacing when
        // returning to list mode.
        binding.trendingResultsRv.addItemDecoration(decoration)
    }

    private fun setupConfigToSuggestionsResults() {
        Logger.log(TAG,"setupConfigToSuggestionsResults")
        // Removed before the layout switch so grid spacing is not applied to list rows.
        binding.trendingResultsRv.removeItemDecoration(decoration)
        binding.recentsLl.visibility = View.VISIBLE
        adapter?.setViewType(0)
        binding.trendingResultsRv.layoutManager = LinearLayoutManager(context,RecyclerView.VERTICAL,false)
    }

    private fun updateSuggestions() {
        val list = PreferencesManager.getRecentSearchesList()
        // With nothing stored, or no adapter to update, the recents header is hidden instead.
        if (list.size > 0 && adapter != null) {
            val list1 = list.asReversed()
            adapter?.updateSuggestionsList(list1)
        } else {
            binding.recentsLl.visibility = View.GONE
        }
    }

    private fun addNewItemsAtTheEnd(list: List<StoryResponse>) {
        // The count is read before adding. With 30 items and 15 new ones, the list scrolls to
        // position 31, just inside the appended block.
        val totalCount = adapter?.itemCount
        adapter?.addNewStories(list)
        if (totalCount != null) {
            binding.trendingResultsRv.scrollToPosition(totalCount + 1)
        }
    }

    private fun storyOnClick(storyResponse: StoryResponse, position: Int) {
        // A null result from StoriesUtil.findPageInfo leaves the click with no effect.
        val pageInfo = StoriesUtil.findPageInfo(position)
        if (pageInfo != null) {
            // The page number is reduced by one before use, so a pageInfo.pageNumber of 3 is
            // requested as 2.
            val pageNumber = pageInfo.pageNumber - 1
            val positionInPage = pageInfo.positionInPage
            Logger.log(TAG,"pageNumber $pageNumber, positionInPage $positionInPage")
            val query = searchStoriesViewModel.currentTrendingQuery

            storiesManager.getSearchStoriesPage(query,SearchStoriesLayoutType.TRENDING,pageNumber)

            // Only the first item of a page after page 0 also triggers a previous-page load,
            // posted 2000 ms later on the main thread.
            if (pageNumber > 0) {
                if (positionInPage == 0) {
                    // It is the first item from a page , so we need to load the previous page
                    Handler(Looper.getMainLooper()).postDelayed({
                        storiesManager.getSearchStoriesPreviousPage(query,SearchStoriesLayoutType.TRENDING)
                    },2000)
                }
            }
            // A position of 4 within the page also triggers a next-page load 2000 ms later. This
            // check is independent of the previous-page check above.
            if (positionInPage == 4) {
                // We load the next page
                Handler(Looper.getMainLooper()).postDelayed({
                    storiesManager.getSearchStoriesNextPage(query,SearchStoriesLayoutType.TRENDING)
                },2000)
            }
            // Enabled so that Back closes the click-results view opened by the interactor below.
            callback.isEnabled = true
            // The third argument comes from the strings map and is null if the "all" key is
            // missing.
            interactor.onItemClick(SearchStoriesLayoutType.TRENDING,query, AppController.stringsMap["all"])
            searchStoriesViewModel.setClickedStory(storyResponse)
        }
    }

    private fun suggestionOnClick(string: String, action: RecentSearchesClickActions) {
        when (action) {
            // SEARCH reruns the stored query through the view model. DELETE removes it from
            // storage and refreshes the visible suggestions.
            RecentSearchesClickActions.SEARCH -> {
                searchStoriesViewModel.setSearchQuery(string)
            }

            RecentSearchesClickActions.DELETE -> {
                PreferencesManager.deleteItemFromList(string)
                updateSuggestions()
            }
        }
    }

    override fun populateTexts() {
        binding.noTrendingContentTv.text = AppController.stringsMap["no_shorts_found"]
        binding.trendingRecentsTv.text = AppController.stringsMap["recent_searches"]
        binding.trendingRecentsDeleteAll.text = AppController.stringsMap["clear_all"]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement StoriesSearchInteractor, or this cast throws
        // ClassCastException.
        interactor = context as StoriesSearchInteractor
        // Built here, before onViewCreated, so the tab observer and story clicks can set isEnabled
        // without touching an uninitialised lateinit.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragment =
                    requireActivity().supportFragmentManager.findFragmentByTag("trending_click_results_fragment")
                if (fragment != null) {
                    Logger.log(TAG,"handleOnBackPressed removing fragment")
                    val fragmentManager = requireActivity().supportFragmentManager
                    val transaction = fragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    transaction.commit()
                    // Disabled after the removal so the next Back press reaches the dispatcher's
                    // other handlers.
                    isEnabled = false
                    KeyboardUtil.showKeyboard(requireActivity())
                }
            }
        }
        callback.isEnabled = false
        // Registered with the fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this,callback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the adapter means a recreated view starts again from setupRecentSearches, or
        // from a new grid adapter once results arrive.
        adapter = null
        _binding = null
    }


}
