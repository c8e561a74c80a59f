/*
 * Shows paged hashtag search results in a RecyclerView, driven by a StoriesSearchViewModel shared
 * with the host activity. Reaching the bottom of the list requests the next page. The
 * hashtagsResults observer then clears the loading flag and either builds the adapter, replaces
 * its items on a page-0 response, appends the new items, or marks the end when a later page comes
 * back empty. The host activity must implement StoriesSearchInteractor. A back-press callback,
 * switched on by tab changes and hashtag clicks, removes hashtag fragments that it finds by tag in
 * the activity's fragment manager.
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
import com.garrilin.adapter.stories.HashtagsAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentHashtagsSearchResultsBinding
import com.garrilin.enums.SearchStoriesLayoutType
import com.garrilin.interfaces.StoriesSearchInteractor
import com.garrilin.models.stories.HashtagsResponse
import com.garrilin.models.stories.HashtagsResponseListInfo
import com.garrilin.models.stories.StoriesSearchRequest
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.KeyboardUtil
import com.garrilin.utils.Logger
import com.garrilin.viewmodels.StoriesSearchViewModel

class HashtagsSearchResultsFragment : BaseFragment() {

    private val TAG = "HashtagsSearchResultsFragment"

    private lateinit var callback: OnBackPressedCallback
    private lateinit var searchStoriesViewModel: StoriesSearchViewModel

    private var adapter: HashtagsAdapter? = null
    /**
     * Next page number sent with getHashtagsSearchResults. It is post-incremented on each request,
     * so the first scroll sends 1 and the next sends 2, and it is reset to 1 whenever a page-0
     * response arrives.
     */
    private var page = 1
    private lateinit var interactor: StoriesSearchInteractor
    /**
     * Together with isLoadingPage, this stops the scroll listener from firing while a request is
     * in flight or after an empty later page has been received.
     */
    private var reachedLastPage = false
    private var isLoadingPage = false

    private var _binding: FragmentHashtagsSearchResultsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHashtagsSearchResultsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this fragment sees the same query and results as the other
        // search screens.
        searchStoriesViewModel =
            ViewModelProvider(requireActivity())[StoriesSearchViewModel::class.java]

        setupViewModelObservers()
        setScrollListener()
    }

    private fun setScrollListener() {
        binding.hashtagsResultsRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) is false once the list can scroll no further down. This
                // check runs on every scroll state change while the list sits at the bottom, so
                // the flags are what prevent duplicate requests.
                if (!recyclerView.canScrollVertically(1) && !reachedLastPage && !isLoadingPage) {

                    val currentQuery = searchStoriesViewModel.currentHashtagsQuery

                    // With an empty query no request is made, and page keeps its value.
                    if (currentQuery.isNotEmpty()) {

                        val request = StoriesSearchRequest(
                            currentQuery,
                            null,
                            null
                        )

                        // Set before the call so that repeated state changes at the bottom do not
                        // fetch the same page twice; the hashtagsResults observer clears it.
                        isLoadingPage = true
                        // The current value is sent and then the field is incremented: if page is
                        // 3, page 3 is requested and the field becomes 4.
                        searchStoriesViewModel.getHashtagsSearchResults(request, page++)
                    }
                }
            }
        })
    }

    private fun setupViewModelObservers() {
        searchStoriesViewModel.hashtagsResults.observe(viewLifecycleOwner) { res: HashtagsResponseListInfo ->
            isLoadingPage = false
            if (!res.stories.isNullOrEmpty()) {
                addContent(res)
                binding.noHashtagsTv.visibility = View.GONE
            } else {
                // An empty page 0 means the new query has no matches, so the list is cleared,
                // paging is re-armed and the empty text is shown. An empty later page only marks
                // the end of the results.
                if (res.page == 0) {
                    adapter?.clear()
                    reachedLastPage = false
                    binding.noHashtagsTv.visibility = View.VISIBLE
                } else {
                    reachedLastPage = true
                }
            }
        }

        // Resets the list and the flags, then writes false back so the reset runs only once per
        // signal. page is not reset here; the next page-0 response resets it.
        searchStoriesViewModel.clearPreviousSearchResults.observe(viewLifecycleOwner) {
            if (it) {
                binding.noHashtagsTv.visibility = View.GONE
                adapter?.clear()
                reachedLastPage = false
                isLoadingPage = false
                searchStoriesViewModel.clearSearchResults(false)
            }
        }

        // On the hashtags tab, back handling is enabled only while the hashtag results fragment
        // exists. The other two listed tabs disable it.
        searchStoriesViewModel.selectedTab.observe(viewLifecycleOwner) {
            if (it != null) {
                when (it) {
                    SearchStoriesLayoutType.TRENDING -> {
                        callback.isEnabled = false
                    }
                    SearchStoriesLayoutType.CATEGORIES -> {
                        callback.isEnabled = false
                    }
                    SearchStoriesLayoutType.HASHTAGS -> {
                        callback.isEnabled = true
                        val fragment = requireActivity().supportFragmentManager.findFragmentByTag(
                            "hashtag_click_results_fragment"
                        )
                        if (fragment != null) {
                            callback.isEnabled = true
                        } else {
                            callback.isEnabled = false

                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun addContent(res: HashtagsResponseListInfo) {
        if (!res.stories.isNullOrEmpty()) {
            // The first non-empty response creates the adapter and layout manager; later responses
            // reuse them.
            if (adapter == null) {
                setupAdapter(res.stories)
            } else {
                // Page 0 marks a fresh search, so the counter restarts at 1 and the items are
                // replaced instead of appended.
                if (res.page == 0) {
                    page = 1
                    updateAdapterItems(res.stories)
                } else {
                    addNewItemsAtTheEnd(res.stories)
                }
            }
        }
    }

    private fun setupAdapter(hashtagsResponses: List<HashtagsResponse>) {
        adapter = HashtagsAdapter(hashtagsResponses, ::hashtagOnClick)

        binding.hashtagsResultsRv.layoutManager = LinearLayoutManager(context)
        binding.hashtagsResultsRv.adapter = adapter
    }

    private fun addNewItemsAtTheEnd(hashtagsResponses: List<HashtagsResponse>) {
        // The item count before the append is the index of the first new item. With 20 items and
        // 10 added, the list scrolls to position 21.
        val lastVisibleItemPosition = adapter?.itemCount
        adapter?.addNewStories(hashtagsResponses)
        lastVisibleItemPosition?.let {
            binding.hashtagsResultsRv.scrollToPosition(it + 1)
        }
    }

    private fun hashtagOnClick(hashtag: HashtagsResponse) {
        interactor.onItemClick(SearchStoriesLayoutType.HASHTAGS, hashtag.id, hashtag.name)
        // Loads page 0 of stories for the clicked hashtag and arms the back callback so that back
        // can close what opens.
        searchStoriesViewModel.getStoriesByHashtag(hashtag.id, 0)
        callback.isEnabled = true
    }

    private fun updateAdapterItems(hashtagsResponses: List<HashtagsResponse>) {
        adapter?.repopulateAdapter(hashtagsResponses)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement
        // StoriesSearchInteractor.
        interactor = context as StoriesSearchInteractor

        // Back closes the innermost hashtag screen. If the story fragment exists, it is removed
        // and its back-stack entry is popped inclusively. Otherwise the results fragment is
        // removed, the callback disables itself, and the keyboard is shown.
        callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragment =
                    requireActivity().supportFragmentManager.findFragmentByTag("hashtag_click_story_fragment")
                val resultsFragment =
                    requireActivity().supportFragmentManager.findFragmentByTag("hashtag_click_results_fragment")

                if (fragment != null) {
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    transaction.remove(fragment)
                    transaction.commit()

                    requireActivity().supportFragmentManager.popBackStackImmediate(
                        "hashtag_click_story_fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                } else if (resultsFragment != null) {
                    Logger.log(TAG, "handleOnBackPressed removing fragment")
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    transaction.remove(resultsFragment)
                    transaction.commit()
                    isEnabled = false

                    KeyboardUtil.showKeyboard(requireActivity())
                }
            }
        }

        // Starts disabled, so back presses go to other handlers until a tab change or a hashtag
        // click enables it. It is registered with this fragment as the lifecycle owner.
        callback.isEnabled = false

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun populateTexts() {
        binding.noHashtagsTv.text = AppController.stringsMap["no_hashtags_found"]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped together with the view, so the first results after the view is recreated build a
        // new adapter for the new RecyclerView.
        adapter = null
        _binding = null
    }
}
