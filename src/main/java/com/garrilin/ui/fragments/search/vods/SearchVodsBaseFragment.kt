/*
 * Hosts the VOD search screen: pads its wrapper below the status bar, adds a SearchVodsFragment to
 * its container once, and applies the shared background color when set. State lives on the
 * activity-scoped MainViewModel; search is flagged displayed between onStart and onStop, and view
 * teardown posts a closing SearchInfo if the bottom nav was visible at view creation.
 */
package com.garrilin.ui.fragments.search.vods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.garrilin.R
import com.garrilin.databinding.FragmentSearchVodsBaseBinding
import com.garrilin.enums.SearchType
import com.garrilin.models.search.SearchInfo
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.viewmodels.MainViewModel

class SearchVodsBaseFragment : BaseFragment() {

    private var _binding: FragmentSearchVodsBaseBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var mainViewModel: MainViewModel
    private var showBottomNav = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSearchVodsBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // Captured once per view, so onDestroyView acts on the visibility at entry rather than
        // later changes.
        showBottomNav = mainViewModel.bottomNavVisible

        binding.searchBaseWrapper.setPadding(0, DeviceUtil.getStatusBarHeight(requireContext()), 0, 0)

        // Skipped when the child was restored after recreation, avoiding a duplicate
        // SearchVodsFragment.
        if (childFragmentManager.findFragmentById(R.id.search_fragment_container) == null) {
            childFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.search_fragment_container, SearchVodsFragment())
                .commit()
        }
        // A value of 0 is treated as unset, leaving the layout's own background.
        if(mainViewModel.defaultBgColor != 0){
            binding.searchBaseWrapper.setBackgroundColor(mainViewModel.defaultBgColor)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (showBottomNav)
            mainViewModel.openSearchFragment.postValue(SearchInfo(false, SearchType.VODS_SEARCH, null))
        _binding = null
    }

    override fun onStart() {
        // postValue delivers on the main thread later, not synchronously.
        mainViewModel.isSearchDisplayed.postValue(true)
        super.onStart()
    }

    override fun onStop() {
        mainViewModel.isSearchDisplayed.postValue(false)
        super.onStop()
    }

    override fun populateTexts() {
    }
}
