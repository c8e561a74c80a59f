/*
 * Hosts a search box above a pager of stories search result tabs, and sends each query to the
 * activity-scoped StoriesSearchViewModel according to the selected tab. Categories and hashtags
 * search as the user types, while trending searches only on submit. Switching tabs reruns the
 * current text on the new tab. The shouldClearResults flag ties these paths together: categories,
 * hashtags and submitted searches set it, and the next non-empty text typed on the trending tab
 * clears the leftover results once.
 */
package com.garrilin.ui.fragments.search.stories

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.segment.analytics.internal.Utils
import com.garrilin.adapter.SearchStoriesTabLayoutAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentSearchStoriesBinding
import com.garrilin.enums.SearchStoriesLayoutType
import com.garrilin.enums.SearchType
import com.garrilin.models.search.SearchInfo
import com.garrilin.models.stories.StoriesSearchRequest
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.KeyboardUtil
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.StoriesUtil
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.StoriesSearchViewModel

class SearchStoriesTabLayoutFragment : BaseFragment() {

    private var _binding: FragmentSearchStoriesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it while _binding is null throws.
     */
    private val binding get() = _binding!!
    private val TAG = SearchStoriesTabLayoutFragment::class.java.simpleName
    private var initialQuery: String? = null
    private lateinit var mainViewModel: MainViewModel
    private lateinit var searchStoriesViewModel: StoriesSearchViewModel
    private var currentQuery: String? = null
    /**
     * Set after any search that leaves results in the view model; the trending branch of
     * onQueryTextChange consumes and resets it.
     */
    private var shouldClearResults = false
    /**
     * Kept in step with the pager by onPageSelected, and decides which view model search a query
     * goes to.
     */
    private var selectedTab: SearchStoriesLayoutType =  SearchStoriesLayoutType.TRENDING

    companion object {
        /**
         * A null query is stored as is; onCreate reads it back from the same "query" key.
         */
        fun newInstance(query: String?): SearchStoriesTabLayoutFragment {
            val fragment = SearchStoriesTabLayoutFragment()
            val args = Bundle()
            args.putString("query", query)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            initialQuery = it.getString("query")
        }
        // Clearing the bundle consumes the initial query, so it is applied and saved to recent
        // searches only once.
        arguments?.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchStoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view models come from the activity, so their state is shared with the result pages
        // and other fragments of that activity.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        searchStoriesViewModel = ViewModelProvider(requireActivity()).get(StoriesSearchViewModel::class.java)

        // Zero counts as no colour, so the layout's own background stays.
        if (mainViewModel.defaultBgColor != 0) {
            binding.searchStoriesRoot.setBackgroundColor(mainViewModel.defaultBgColor)
        }
        // The query listener is attached before setupSearchView, so the text that setupSearchView
        // puts in the box passes through onQueryTextChange.
        setQueryListeners()
        setupTabLayout()
        setupSearchView()
        setUpBackButton()
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // Submitting the text routes it through onQueryTextSubmit, which searches on the selected
        // tab; onQueryTextSubmit ignores null or empty text.
        searchStoriesViewModel.searchQuery.observe(viewLifecycleOwner) { query ->
            binding.storiesSearchView.setQuery(query, true)
        }
    }

    private fun setupSearchView() {
        binding.storiesSearchView.requestFocus()
        if (!initialQuery.isNullOrEmpty()) {
            // False fills the box without submitting, so no trending search runs;
            // shouldClearResults makes the next typed text on the trending tab clear old results.
            binding.storiesSearchView.setQuery(initialQuery, false)
            currentQuery = initialQuery
            PreferencesManager.updateAndSaveRecentSearchesList(initialQuery!!)
            shouldClearResults = true

        } else {
            // The keyboard is shown on focus only when the box starts empty.
            binding.storiesSearchView.setOnQueryTextFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    val focusedView = view.findFocus()
                    showInputMethod(focusedView)
                }
            }
        }
    }

    private fun showInputMethod(view: View) {
        // The manager is nullable; when it is null, no keyboard is shown.
        val inputMethodManager: InputMethodManager? = Utils.getSystemService(context, Context.INPUT_METHOD_SERVICE)
        inputMethodManager?.showSoftInput(view, 0)
    }

    private fun setQueryListeners() {
        binding.storiesSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {


                if (!query.isNullOrEmpty()) {
                    getSearchResults(query)
                    PreferencesManager.updateAndSaveRecentSearchesList(query)
                    KeyboardUtil.hideKeyboard(requireActivity())
                    shouldClearResults = true
                }

                // True marks the submit as handled, so SearchView performs no default action.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                currentQuery = newText
                if (!newText.isNullOrEmpty()) {
                    // Only the categories and hashtags tabs search live. Typing "cat" on hashtags
                    // requests hashtags for "cat" and stores it as the current hashtags query.
                    when (selectedTab) {
                        SearchStoriesLayoutType.TRENDING -> {
                            if (shouldClearResults) {
                                // clear results left over from the categories and hashtags searches
                                searchStoriesViewModel.clearSearchResults(true)
                                shouldClearResults = false
                            }
                        }
                        SearchStoriesLayoutType.CATEGORIES -> {
                            val searchRequest = StoriesSearchRequest(newText, null, null)
                            searchStoriesViewModel.getCategoriesSearchResults(searchRequest, 0)
                            searchStoriesViewModel.setCurrentCategoriesQuery(newText)
                            shouldClearResults = true
                        }
                        SearchStoriesLayoutType.HASHTAGS -> {
                            val searchRequest = StoriesSearchRequest(newText, null, null)
                            searchStoriesViewModel.getHashtagsSearchResults(searchRequest, 0)
                            searchStoriesViewModel.setCurrentHashtagsQuery(newText)
                            shouldClearResults = true
                        }
                        else -> {}
                    }
                } else {
                    // Clearing the box clears the results whichever tab is selected.
                    searchStoriesViewModel.clearSearchResults(true)
                }

                // False leaves SearchView's default handling of text changes in place.
                return false
            }

        })
    }

    /**
     * Builds one request from the text and starts the search for the selected tab with 0 as the
     * second argument. It also records the query as that tab's current query.
     */
    private fun getSearchResults(query: String) {
        val searchRequest = StoriesSearchRequest(query, null, null)
        when (selectedTab) {
            SearchStoriesLayoutType.TRENDING -> {
                searchStoriesViewModel.getTrendingSearchResults(searchRequest, 0)
                searchStoriesViewModel.setCurrentTrendingQuery(query)
            }
            SearchStoriesLayoutType.CATEGORIES -> {
                searchStoriesViewModel.getCategoriesSearchResults(searchRequest, 0)
                searchStoriesViewModel.setCurrentCategoriesQuery(query)
            }
            SearchStoriesLayoutType.HASHTAGS -> {
                searchStoriesViewModel.getHashtagsSearchResults(searchRequest, 0)
                searchStoriesViewModel.setCurrentHashtagsQuery(query)
            }
            else -> {}
        }
    }


    private fun setUpBackButton() {
        binding.searchStoriesBackBtn.setOnClickListener {
            KeyboardUtil.hideKeyboard(requireActivity())
            // Posts a closed stories search state to the shared view model before the back
            // navigation.
            mainViewModel.openSearchFragment.postValue(SearchInfo(false, SearchType.STORIES_SEARCH, null))
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupTabLayout() {
        val layouts = StoriesUtil.getLayouts()
        val adapter = SearchStoriesTabLayoutAdapter(childFragmentManager, lifecycle, layouts)

        // Swiping is disabled, so pages change only through the tabs.
        binding.searchStoriesVp.isUserInputEnabled = false
        binding.searchStoriesVp.adapter = adapter
        // Keeps up to three pages on each side of the current one alive, so result pages are not
        // recreated when tabs switch.
        binding.searchStoriesVp.offscreenPageLimit = 3

        binding.searchStoriesVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                val layout = layouts[binding.searchStoriesVp.currentItem]
                selectedTab = layout.type
                searchStoriesViewModel.setSelectedTab(layout.type)
                onTabChange()

            }
        })

        // Takes tab titles from the same layouts list the adapter uses; attach must follow setting
        // the adapter.
        TabLayoutMediator(binding.searchStoriesTabLayout, binding.searchStoriesVp) {
                tab, position -> tab.text = layouts[position].name
        }.attach()
    }

    private fun onTabChange() {
        // Reruns the last text on the newly selected tab. For example, typing "cats" on categories
        // and then picking trending searches trending for "cats", which typing alone never does.
        currentQuery?.let {
            if (!it.isNullOrEmpty()) {
                getSearchResults(it)
            }
        }
    }


    override fun populateTexts() {
        // The hint is null if the map lacks the "search" key.
        binding.storiesSearchView.queryHint = AppController.stringsMap["search"]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept while the fragment lives
        // on.
        _binding = null
    }

}
