/*
 * Hosts the settings screen as a child fragment, padding its wrapper below the status bar and,
 * when the activity-scoped MainViewModel reports a visible bottom nav, above that nav's height.
 * The view model is shared state: this fragment reads bottomNavVisible, bottomNavHeight and
 * defaultBgColor from it, and posts isSettingsDisplayed true on start and false on destroy. It
 * also posts openSettingsFragment false when the view is torn down. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package com.garrilin.ui.fragments.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.garrilin.R
import com.garrilin.databinding.FragmentSettingsBaseBinding
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.viewmodels.MainViewModel

class SettingsBaseFragment : BaseFragment() {

    private var _binding: FragmentSettingsBaseBinding? = null
    /**
     * Throws if read after onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    private lateinit var mainViewModel: MainViewModel

    /**
     * Captured once in onViewCreated, so onDestroyView acts on the same value the padding used.
     */
    private var showBottomNav = false

    override fun populateTexts() {
        //don't populate texts in this fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBaseBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Status bar inset
        val statusBarHeight = DeviceUtil.getStatusBarHeight(requireContext())
        binding.settingsBaseWrapper.setPadding(0, statusBarHeight, 0, 0)

        // Activity scope gives this fragment the same instance its sibling fragments see.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        showBottomNav = mainViewModel.bottomNavVisible

        if (showBottomNav) {
            binding.settingsFragmentContainer.setPadding(0, 0, 0, mainViewModel.bottomNavHeight)
        }

        // Zero is treated as unset, leaving the layout's own background.
        if (mainViewModel.defaultBgColor != 0) {
            binding.settingsBaseWrapper.setBackgroundColor(mainViewModel.defaultBgColor)
        }

        val settingsFragment = SettingsFragment()

        // After recreation the child manager restores its fragment, so adding unconditionally
        // would stack a second SettingsFragment.
        if (childFragmentManager.findFragmentById(R.id.settings_fragment_container) == null) {
            childFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.settings_fragment_container, settingsFragment)
                .commit()
        }

    }

    override fun onStart() {
        super.onStart()
        // postValue queues the change, so observers see it on a later main-thread pass.
        mainViewModel.isSettingsDisplayed.postValue(true)
    }

    override fun onDestroy() {
        mainViewModel.isSettingsDisplayed.postValue(false)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (showBottomNav) {
            // Only posted when the bottom nav was visible at view creation.
            mainViewModel.openSettingsFragment.postValue(false)
        }
        _binding = null
    }

}
