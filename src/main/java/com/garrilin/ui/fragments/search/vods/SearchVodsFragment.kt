/*
 * Runs the VOD search screen, where the SearchView asks SearchViewModel for suggestions on each
 * text change and for full results on submit, both built from the query, the selected language,
 * profile keywords and parental control names. Observers on the two LiveData streams feed one
 * SearchAdapter, which is created by whichever stream emits first and then switched between view
 * type 0 (suggestions, linear list) and 1 (results, two-column grid). Tapping a suggestion
 * resubmits it as the query, and tapping a result passes a ContentSimplified to the host activity
 * through MainActivityInterface. The binding is valid only between onCreateView and onDestroyView.
 */
package com.garrilin.ui.fragments.search.vods

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.segment.analytics.internal.Utils
import com.garrilin.adapter.SearchAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentSearchVodsBinding
import com.garrilin.enums.SearchType
import com.garrilin.interfaces.MainActivityInterface
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.search.SearchInfo
import com.garrilin.models.search.SearchParams
import com.garrilin.models.search.SearchResult
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.KeyboardUtil
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.UserUtil
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.SearchViewModel

class SearchVodsFragment : BaseFragment() {

    private var _binding: FragmentSearchVodsBinding? = null
    /**
     * Throws if read after onDestroyView has nulled _binding, so it may only be used while the
     * view exists.
     */
    private val binding get() = _binding!!

    private lateinit var searchViewModel: SearchViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var mainActivityInterface: MainActivityInterface

    /**
     * One adapter serves both suggestions and results; it stays null until either stream first
     * emits.
     */
    private var searchAdapter: SearchAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchVodsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchViewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        // Activity-scoped, so it is the same instance for every fragment of this activity, while
        // searchViewModel is scoped to this fragment.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        // Zero counts as no color set, so the layout's own background is kept.
        if (mainViewModel.defaultBgColor != 0) binding.searchRoot.setBackgroundColor(
            mainViewModel.defaultBgColor
        )

        SegmentEvents.screenVisited("Search")

        focusSearchView()
        setUpBackButton()
        getSearchText()

        setupViewModels()
    }

    private fun focusSearchView() {
        binding.searchView.requestFocus()
        // b is true when the query field gains focus; findFocus returns the focused descendant so
        // the keyboard is attached to the actual text field.
        binding.searchView.setOnQueryTextFocusChangeListener { view, b ->
            if (b) {
                val focusedView = view.findFocus()
                showInputMethod(focusedView)
            }
        }


    }

    private fun showInputMethod(view: View) {
        // The nullable cast means a missing service skips showSoftInput instead of throwing; flag
        // 0 requests no implicit or forced mode.
        val imm =
            Utils.getSystemService(context, Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(view, 0)
    }

    private fun setUpBackButton() {
        binding.searchBackBtn.setOnClickListener {
            KeyboardUtil.hideKeyboard(requireActivity())
            // The SearchInfo with false tells observers of the activity-scoped view model that VOD
            // search is closing; postValue delivers it asynchronously.
            mainViewModel.openSearchFragment.postValue(SearchInfo(false, SearchType.VODS_SEARCH, null))
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun getSearchText() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Null or empty submits send nothing; returning true marks the submit as handled
                // so SearchView does not run its default action.
                if (!query.isNullOrEmpty()) {
                    SegmentEvents.contentSearch(query)
                    searchViewModel.getSearchResults(getSearchParams(query))
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the field sends no request, so the previous suggestions stay on screen.
                if (!newText.isNullOrEmpty()) {
                    searchViewModel.getSearchSuggestions(getSearchParams(newText))
                }
                return false
            }
        })
    }

    /**
     * For query "cat" on a TEENS profile with one parental control named "PG", this yields
     * SearchParams("cat", selected language, ["teens", "kids"], ["PG"]).
     */
    private fun getSearchParams(query: String): SearchParams {
        val parentalControls = getParentalControls()

        val keywords = getKeywords()

        return SearchParams(
            query,
            PreferencesManager.getSelectedLanguage(),
            keywords,
            parentalControls
        )
    }

    private fun setupViewModels() {
        searchViewModel.searchResults.observe(viewLifecycleOwner) { list ->
            if (list != null && list.isNotEmpty()) {
                val filteredList = filterResultList(list)

                if (searchAdapter == null) {
                    setResultsAdapter(filteredList)
                } else {
                    // The view type and layout manager are switched together, so result cells are
                    // laid out in a two-column grid.
                    searchAdapter!!.setViewType(1)
                    searchAdapter!!.updateResultsList(filteredList)
                    binding.searchRv.layoutManager =
                        GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
                }
            } else if (list == null) {
                Toast.makeText(
                    requireContext(),
                    AppController.stringsMap["server_error"].toString(),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    requireContext(),
                    AppController.stringsMap["nothing_found"].toString(),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        searchViewModel.searchSuggestions.observe(viewLifecycleOwner) { list ->
            val suggestionsList = list ?: ArrayList<String>()

            if (searchAdapter == null) {
                setSuggestionsAdapter(suggestionsList)
            } else {
                // Switching back to type 0 with a vertical LinearLayoutManager restores the
                // single-column suggestion list over any earlier results.
                searchAdapter!!.setViewType(0)
                searchAdapter!!.updateSuggestionsList(suggestionsList)
                binding.searchRv.layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            }
        }
    }

    private fun setResultsAdapter(filteredList: List<SearchResult>) {
        // Suggestions come first and results second in the constructor, with the unused one null;
        // both click handlers are passed as method references.
        searchAdapter = SearchAdapter(null, filteredList, Glide.with(this), ::suggestionOnClick, ::resultOnClick, mainViewModel.bottomNavVisible, mainViewModel.bottomNavHeight)
        searchAdapter!!.setViewType(1)

        binding.searchRv.adapter = searchAdapter
        binding.searchRv.layoutManager =
            GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
    }

    private fun setSuggestionsAdapter(suggestionsList: List<String>) {
        searchAdapter = SearchAdapter(suggestionsList, null, Glide.with(this), ::suggestionOnClick, ::resultOnClick, mainViewModel.bottomNavVisible, mainViewModel.bottomNavHeight)
        searchAdapter!!.setViewType(0)

        binding.searchRv.adapter = searchAdapter
        binding.searchRv.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    private fun suggestionOnClick(searchQuery: String) {
        // Passing true triggers onQueryTextSubmit, so tapping a suggestion runs a full search and
        // logs the search event.
        binding.searchView.setQuery(searchQuery, true)
    }

    private fun resultOnClick(result: SearchResult) {
        // Both id and type are needed to build ContentSimplified; if either is null or empty,
        // showServerErrorDialog is shown instead.
        if (!result.contentId.isNullOrEmpty() && !result.contentType.isNullOrEmpty()) {
            val content = ContentSimplified(id = result.contentId, type = result.contentType)
            KeyboardUtil.hideKeyboard(requireActivity())
            mainActivityInterface.onItemClickListener(
                content,
                false,
                "Search",
                ""
            )
        } else {
            showServerErrorDialog()
        }
    }

    private fun getKeywords(): List<String>? {
        // KIDS yields ["kids"], TEENS yields ["teens", "kids"], and any other tag yields null, so
        // no keyword filter is sent.
        return when (UserUtil.getKidTeenProfileTag()) {
            "KIDS" -> {
                val kidsTag = "kids"
                ArrayList<String>().apply { add(kidsTag) }
            }
            "TEENS" -> {
                val kidTag = "kids"
                val teenTag = "teens"
                ArrayList<String>().apply {
                    add(teenTag)
                    add(kidTag)
                }
            }
            else -> null
        }
    }

    private fun getParentalControls(): List<String>? {
        val parentalControls = ArrayList<String>()

        // A missing profile, a null list, null entries and null or empty names are all skipped.
        PreferencesManager.getLastLoggedInAccountProfile()?.parentalControls?.forEach { parentalControl ->
            if (!parentalControl?.name.isNullOrEmpty()) {
                parentalControls.add(parentalControl!!.name!!)
            }
        }

        // An empty list is turned into null, matching getKeywords, so no parental control filter
        // is sent.
        return if (parentalControls.isEmpty()) null else parentalControls
    }

    /**
     * Keeps, in original order, only results having either a non-empty contentImage or a non-empty
     * contentImages.
     */
    private fun filterResultList(list: List<SearchResult>): List<SearchResult> {
        val filteredList = ArrayList<SearchResult>()
        list.forEach { result ->
            if (!result.contentImage.isNullOrEmpty()) {
                filteredList.add(result)
            } else if (!result.contentImages.isNullOrEmpty()) {
                filteredList.add(result)
            }
        }

        return filteredList
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host activity does not implement
        // MainActivityInterface.
        mainActivityInterface = context as MainActivityInterface
    }

    override fun populateTexts() {
        // A missing "search" key sets a null hint.
        binding.searchView.queryHint = AppController.stringsMap["search"]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy while
        // it sits on the back stack.
        _binding = null
    }


}
