/*
 * Hosts a stories search screen whose content is a SearchStoriesTabLayoutFragment child built from
 * the query argument. onCreate copies the query out of the arguments. onViewCreated then takes the
 * activity-scoped MainViewModel, adds the child once, applies the background and pads for system
 * bars. onDestroyView reports back through the view model when the bottom nav was shown.
 */
package com.garrilin.ui.fragments.search.stories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.garrilin.R
import com.garrilin.databinding.FragmentSearchStoriesBaseBinding
import com.garrilin.enums.SearchType
import com.garrilin.models.search.SearchInfo
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.viewmodels.MainViewModel

class SearchStoriesBaseFragment : BaseFragment() {

    private var _binding: FragmentSearchStoriesBaseBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private var query: String? = null

    /**
     * Read once in onViewCreated so setupUI and onDestroyView act on the same value.
     */
    private var showBottomNav = false

    private lateinit var mainViewModel: MainViewModel

    companion object {
        fun newInstance(query: String?) = SearchStoriesBaseFragment().apply {
            arguments = Bundle().also { bundle ->
                bundle.putString("query", query)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            query = it.getString("query")
        }

        // After clearing, the query lives only in the field.
        arguments?.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSearchStoriesBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        showBottomNav = mainViewModel.bottomNavVisible

        // Skips the add when the container already holds a fragment restored by the child manager,
        // so no second tab fragment is stacked.
        if (childFragmentManager.findFragmentById(R.id.search_stories_fragment_container) == null) {
            val fragment = SearchStoriesTabLayoutFragment.newInstance(query)
            childFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.search_stories_fragment_container, fragment)
                .commit()
        }

        // Apply the shared background color when one is set.
        if (mainViewModel.defaultBgColor != 0) {
            binding.searchStoriesWrapper.setBackgroundColor(
                mainViewModel.defaultBgColor
            )
        }

        setupUI()
    }

    override fun populateTexts() {

    }

    private fun setupUI() {
        val statusBarHeight = DeviceUtil.getStatusBarHeight(requireContext())
        // With a status bar of 24 and a nav height of 56, padding becomes top 24, bottom 56;
        // hidden nav gives bottom 0.
        val bottomNavHeight = if (showBottomNav) {
            mainViewModel.bottomNavHeight
        } else {
            0
        }
        binding.searchStoriesWrapper.setPadding(0, statusBarHeight, 0, bottomNavHeight)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (showBottomNav) {
            // postValue delivers asynchronously, so observers see this after the view is gone.
            mainViewModel.openSearchFragment.postValue(
                SearchInfo(
                    false,
                    SearchType.STORIES_SEARCH,
                    null
                )
            )
        }
        // Cleared last, after the view model notification, so the binding cannot outlive the view.
        _binding = null
    }
}
