/*
 * Screen for download settings, with a Wi-Fi-only switch and a three-way quality radio group, both
 * stored in PreferencesManager. The view is inflated into a binding, and the base class then calls
 * populateTexts. After that, onViewCreated gets the activity-scoped MainViewModel, records the
 * visit and applies the background. It restores the saved switch and quality states and only then
 * attaches the radio listener, so restoring does not write back.
 */
package com.garrilin.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.garrilin.R
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentDownloadOptionsBinding
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.MainViewModel

class DownloadOptions : BaseFragment() {

    private var _binding: FragmentDownloadOptionsBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private lateinit var mainViewModel: MainViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDownloadOptionsBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope shares this instance, and so defaultBgColor, with other fragments of the
        // same activity.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        SegmentEvents.screenVisited("Download Options")

        setBackground()
        setupWifiState()
        setupDownloadQualityState()
        setRadioGroupCheckedChangeListener()
    }

    private fun setupWifiState() {
        // The switch is only ever set to checked here; when the preference is false, the layout's
        // default state stays.
        if (PreferencesManager.getDownloadOverWifiOnly()) {
            binding.downloadOptionsWifiSwitch.isChecked = true
        }

        // Attached after the initial state is set, so restoring the switch does not trigger a
        // write.
        binding.downloadOptionsWifiSwitch.setOnCheckedChangeListener { _, isChecked ->
            PreferencesManager.putDownloadOverWifiOnly(isChecked)
        }
    }

    // Download size: 0 = standard, 1 = medium, 2 = high
    private fun setupDownloadQualityState() {
        // A stored value outside 0 to 2 leaves every button unchecked.
        when (PreferencesManager.getDownloadSize()) {
            0 -> binding.downloadOptionsStandardQualityButton.toggle()
            1 -> binding.downloadOptionsMediumQualityButton.toggle()
            2 -> binding.downloadOptionsHighQualityButton.toggle()
        }
    }

    private fun setRadioGroupCheckedChangeListener() {
        // Only these three ids are mapped; any other checked id writes nothing.
        binding.downloadOptionsRadioGroup.setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.download_options_high_quality_button -> PreferencesManager.setDownloadSize(2)
                R.id.download_options_medium_quality_button -> PreferencesManager.setDownloadSize(1)
                R.id.download_options_standard_quality_button -> PreferencesManager.setDownloadSize(0)
            }
        }
    }

    private fun setBackground() {
        // Zero means no colour is set, so the layout's own background is kept.
        if (mainViewModel.defaultBgColor != 0) {
            binding.downloadOptionsRoot.setBackgroundColor(mainViewModel.defaultBgColor)
        }
    }

    /**
     * Called from BaseFragment.onViewCreated before mainViewModel is assigned, so this method must
     * use only binding and stringsMap.
     */
    override fun populateTexts() {
        binding.downloadOptionsNavView.setText(AppController.stringsMap["download_options"])
        binding.downloadOptionsWifiTv.text = AppController.stringsMap["wifi_only"]
        binding.downloadOptionsVideoQualityTv.text = AppController.stringsMap["video_quality"]
        binding.downloadOptionsHighQualityButton.text = AppController.stringsMap["high"]
        binding.downloadOptionsHighQualityDesc.text = AppController.stringsMap["high_quality_download_info_android"]
        binding.downloadOptionsMediumQualityButton.text = AppController.stringsMap["medium"]
        binding.downloadOptionsMediumQualityDesc.text = AppController.stringsMap["medium_quality_download_info_android"]
        binding.downloadOptionsStandardQualityButton.text = AppController.stringsMap["standard"]
        binding.downloadOptionsStandardQualityDesc.text = AppController.stringsMap["standard_quality_download_info_android"]
    }

}
