/*
 * Shows help entries for the current language in a list. The entries come from the stored full
 * reseller and are filtered by the selected language. If none match, a short snackbar shows a
 * localized message instead. MainViewModel is shared with the host activity and supplies an
 * optional background colour. Texts are read from AppController.stringsMap.
 */
package com.garrilin.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.garrilin.R
import com.garrilin.adapter.HelpsAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentHelpBinding
import com.garrilin.models.Help
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.MainViewModel
import java.util.Locale

class HelpFragment : BaseFragment() {

    private var _binding: FragmentHelpBinding? = null
    private val binding get() = checkNotNull(_binding)
    private lateinit var mainViewModel: MainViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHelpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this is the same MainViewModel instance the activity and its
        // other fragments use.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        SegmentEvents.screenVisited("Help")

        // Zero means no colour has been chosen, and the layout's own background stays.
        if (mainViewModel.defaultBgColor != 0) {
            binding.helpRoot.setBackgroundColor(mainViewModel.defaultBgColor)
        }

        getHelpList()
    }

    private fun getHelpList() {
        val preferredHelps: MutableList<Help> = java.util.ArrayList()

        val reseller = PreferencesManager.getFullReseller()
        if (reseller != null) {
            val helps: List<Help>? = reseller.helps
            if (helps != null && helps.isNotEmpty()) {
                for (help in helps) {
                    // A help matches if its code equals the selected language exactly or after
                    // uppercasing. For example, code "en" or "EN" matches selection "EN", but code
                    // "EN" does not match selection "en".
                    if ((help.languageCode != null && help.languageCode == PreferencesManager.getSelectedLanguage()) || help.languageCode?.uppercase(Locale.ROOT) == PreferencesManager.getSelectedLanguage()) {
                        preferredHelps.add(help)
                    }
                }
            }
        }

        if (preferredHelps.isNotEmpty()) {
            setAdapter(preferredHelps)
        } else {
            val helpEmptyMsg = AppController.stringsMap["help_empty"]
            val snackbar: Snackbar = Snackbar.make(binding.root, helpEmptyMsg.toString(), Snackbar.LENGTH_SHORT)
            val snackbarView: View = snackbar.view
            snackbarView.setBackgroundResource(R.drawable.rounded_button_shape)
            snackbar.show()
        }
    }

    private fun setAdapter(preferredHelps: List<Help>) {
        val adapter = HelpsAdapter(preferredHelps)
        binding.helpListview.adapter = adapter
    }

    override fun populateTexts() {
        // Fills the navigation title from the "help" key of the shared strings map.
        binding.helpNavView.setText(AppController.stringsMap["help"])
    }

}
