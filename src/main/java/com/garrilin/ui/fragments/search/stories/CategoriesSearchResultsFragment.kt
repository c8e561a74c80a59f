/*
 * Shows category search results from an activity-scoped StoriesSearchViewModel in a paged vertical
 * list, and handles back presses for the category result and story fragments opened from it.
 * Observers on results, clear requests and the selected tab update the list and switch the back
 * callback on or off. Reaching the list bottom asks the view model for the next page, using a
 * local page counter. onAttach must set up interactor and callback before the view exists, because
 * the observers and click handler use them.
 */
package com.garrilin.ui.fragments.search.stories

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilin.adapter.stories.StoriesCategoriesListAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentCategoriesSearchResultsBinding
import com.garrilin.enums.SearchStoriesLayoutType
import com.garrilin.interfaces.StoriesSearchInteractor
import com.garrilin.models.stories.CategoriesResponse
import com.garrilin.models.stories.CategoriesResponseListInfo
import com.garrilin.models.stories.StoriesSearchRequest
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.KeyboardUtil
import com.garrilin.utils.Logger
import com.garrilin.viewmodels.StoriesSearchViewModel

class CategoriesSearchResultsFragment : BaseFragment() {
    private var _binding: FragmentCategoriesSearchResultsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    private lateinit var interactor: StoriesSearchInteractor
    private lateinit var callback: OnBackPressedCallback

    private lateinit var searchStoriesViewModel: StoriesSearchViewModel
    private var adapter: StoriesCategoriesListAdapter? = null

    private val TAG = CategoriesSearchResultsFragment::class.java.simpleName

    /**
     * Set when a later page comes back empty, which stops further page requests until a clear or
     * an empty first page resets it.
     */
    private var reachedLastPage = false
    /**
     * Next page number to request; it starts at 1 because page 0 is the first result set, and it
     * is reset to 1 whenever a page-0 result arrives.
     */
    private var page = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCategoriesSearchResultsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity rather than this fragment, so the current query and results
        // outlive this view.
        searchStoriesViewModel = ViewModelProvider(requireActivity()).get(StoriesSearchViewModel::class.java)

        setupViewModelObservers()
        setScrollListener()
    }

    private fun setScrollListener() {
        binding.categoriesSearchResultsRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the list cannot move further down, so this
                // fires at the bottom. The post-increment sends the current page, for example 1,
                // and leaves 2 for the next request.
                if (!recyclerView.canScrollVertically(1) && !reachedLastPage) {
                    val query = searchStoriesViewModel.currentCategoriesQuery
                    // An empty query sends no request.
                    if (query.isNotEmpty()) {
                        val request = StoriesSearchRequest(query, null, null)
                        searchStoriesViewModel.getCategoriesSearchResults(request, page++)
                    }
                }
            }
        })
    }

    private fun setupViewModelObservers() {
        searchStoriesViewModel.categoriesResults.observe(viewLifecycleOwner) {
            if (!it.stories.isNullOrEmpty()) {
                addContent(it)

                binding.noCategoriesTv.visibility = View.GONE
            } else {
                // An empty result on a later page marks the end of paging; an empty page 0 means
                // the search found nothing, so the message shows and the list is emptied.
                if (it.page != 0) {
                    reachedLastPage = true
                } else {
                    binding.noCategoriesTv.visibility = View.VISIBLE
                    adapter?.clear()
                    reachedLastPage = false
                }
            }
        }

        // After acting on a true value it posts false back through clearSearchResults, and the
        // observer ignores that false.
        searchStoriesViewModel.clearPreviousSearchResults.observe(viewLifecycleOwner) {
            if (it) {
                binding.noCategoriesTv.visibility = View.GONE
                adapter?.clear()
                reachedLastPage = false
                searchStoriesViewModel.clearSearchResults(false)
            }
        }

        // The back callback is enabled only on the categories tab, and only while a category
        // results fragment exists.
        searchStoriesViewModel.selectedTab.observe(viewLifecycleOwner) {
            when (it) {
                SearchStoriesLayoutType.TRENDING -> {
                    callback.isEnabled = false
                }
                SearchStoriesLayoutType.CATEGORIES -> {
                    val categoryClickResultsFragment = requireActivity().supportFragmentManager.findFragmentByTag("category_click_results_fragment")
                    callback.isEnabled = categoryClickResultsFragment != null
                }
                SearchStoriesLayoutType.HASHTAGS -> {
                    callback.isEnabled = false
                }
                else -> {}
            }
        }
    }

    private fun addContent(res: CategoriesResponseListInfo) {
        if (!res.stories.isNullOrEmpty()){
            // The first non-empty result builds the adapter whatever its page. After that, page 0
            // replaces the items and resets the counter, and any other page is appended.
            if(adapter == null) setupAdapter(res.stories)
            else {
                when {
                    res.page == 0 -> {
                        page = 1
                        updateAdapterItems(res.stories)
                    }
                    else -> {
                        addNewItemsAtTheEnd(res.stories)
                    }
                }
            }
        }
    }

    private fun setupAdapter(categories: List<CategoriesResponse>) {
        adapter = StoriesCategoriesListAdapter(categories, Glide.with(this)) { category ->
            categoryOnClick(category)
        }
        binding.categoriesSearchResultsRv.adapter = adapter
        binding.categoriesSearchResultsRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    private fun updateAdapterItems(items: List<CategoriesResponse>) {
        adapter?.repopulateAdapter(items)
    }

    private fun addNewItemsAtTheEnd(items: List<CategoriesResponse>) {
        // The count is read before appending. With 20 items the list scrolls to position 21, the
        // second of the new rows.
        val itemCount = adapter?.itemCount
        adapter?.addNewStories(items)
        itemCount?.let {
            binding.categoriesSearchResultsRv.scrollToPosition(it + 1)
        }
    }

    private fun categoryOnClick(category: CategoriesResponse) {
        interactor.onItemClick(SearchStoriesLayoutType.CATEGORIES, category.id, category.getName())

        // Clicking loads page 0 of that category's stories and enables back handling, so the next
        // back press closes the opened category views.
        searchStoriesViewModel.getStoriesByCategory(category.id, 0)
        callback.isEnabled = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement StoriesSearchInteractor, or this cast throws
        // ClassCastException.
        interactor = context as StoriesSearchInteractor

        // Closes the opened category story first, then the category results
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val categoryClickStoryFragment = requireActivity().supportFragmentManager.findFragmentByTag("category_click_story_fragment")
                val categoryClickResultsFragment = requireActivity().supportFragmentManager.findFragmentByTag("category_click_results_fragment")

                if (categoryClickStoryFragment != null) {
                    Logger.log(TAG, "handleOnBackPressed removing fragment 2")
                    requireActivity()
                            .supportFragmentManager
                            .beginTransaction()
                            .remove(categoryClickStoryFragment)
                            .commit()
                    // Also pops any back stack entry named with this tag, inclusively and
                    // immediately, so the story does not reappear on a later back press.
                    requireActivity().supportFragmentManager.popBackStackImmediate("category_click_story_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                } else if (categoryClickResultsFragment != null) {
                    Logger.log(TAG, "handleOnBackPressed removing fragment 1")
                    requireActivity()
                            .supportFragmentManager
                            .beginTransaction()
                            .remove(categoryClickResultsFragment)
                            .commit()
                    // Once the results fragment is gone, disabling the callback lets the next back
                    // press reach the activity's normal handling.
                    isEnabled = false
                    KeyboardUtil.showKeyboard(requireActivity())
                }
            }
        }.apply {
            // Starts disabled so back presses pass through until a category is opened.
            isEnabled = false
        }
        // Registered with this fragment as lifecycle owner, so the dispatcher uses it only while
        // the fragment is started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun populateTexts() {
        // The text comes from the app's runtime strings map by key.
        binding.noCategoriesTv.text = AppController.stringsMap["no_categories_found"]
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Both are released with the view. The next view builds a fresh adapter from its first
        // non-empty result.
        adapter = null
        _binding = null
    }
}
