/*
 * Shows the languages offered by the stored reseller configuration and applies the one the user
 * taps. The list starts with the default language, followed by the additional ones, with duplicate
 * codes removed and the stored selection marked before it reaches the adapter. When no account
 * profile is stored, a tap saves the language locally at once. Otherwise it sends an updated
 * profile through the user view model, and the userProfile observer finishes the job. On success
 * the strings table is reloaded and a confirmation dialog is shown, whose OK button restarts the
 * main activity.
 */
package com.garrilin.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.adapter.LanguagesAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentLanguagesBinding
import com.garrilin.models.Language
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.TransformModelUtil
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.UserViewModel

class LanguagesFragment : BaseFragment() {

    private var _binding: FragmentLanguagesBinding? = null
    /**
     * Only valid once onCreateView has set _binding; reading it earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var mainViewModel: MainViewModel
    private lateinit var userViewModel: UserViewModel

    /**
     * Keeps the tapped code while the profile update runs, so the observer in setViewModels can
     * save it when success arrives.
     */
    private var selectedLanguage = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLanguagesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // mainViewModel is shared with the host activity, whereas userViewModel belongs to this
        // fragment alone.
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        SegmentEvents.screenVisited("Languages")
        setBackground()
        setViewModels()
        setAdapter(setSelectedLanguage(createLanguagesList()))
    }

    /**
     * Returns an empty list when no reseller configuration is stored. For example, default "en"
     * with additional ["de", "en"] yields en, de.
     */
    private fun createLanguagesList(): MutableList<Language> {
        val basicResellerConfiguration = PreferencesManager.getBasicReseller()
        basicResellerConfiguration?.let {
            val languages = ArrayList<Language>()
            val defaultLanguage = it.defaultLanguage
            val additionalLanguages = it.additionalLanguages
            if (defaultLanguage != null) languages.add(defaultLanguage)
            additionalLanguages?.let { list -> languages.addAll(list) }

            // use hashset to remove duplicated items
            // and list to keep the order
            val set = HashSet<String?>()
            val resultList = ArrayList<Language>()
            for (item in languages) {
                // add returns false for a code already seen, so the first occurrence wins. Entries
                // with a null code share one null slot, so only the first of them survives.
                if (set.add(item.languageCode)) {
                    resultList.add(item)
                }
            }

            return resultList.toMutableList()
        }

        return mutableListOf()
    }

    /**
     * Mutates the given list in place and returns it. Entries whose code differs are left
     * untouched, not cleared.
     */
    private fun setSelectedLanguage(initialLanguagesList: MutableList<Language>): MutableList<Language> {
        val selectedLanguage = PreferencesManager.getSelectedLanguage()
        for (language in initialLanguagesList) {
            if (language.languageCode == selectedLanguage) {
                language.isSelected = true
            }
        }

        return initialLanguagesList
    }

    private fun setAdapter(languages: MutableList<Language>) {
        val languagesAdapter = LanguagesAdapter(languages, Glide.with(this)) { language: Language ->
            onLanguageClick(language)
        }
        binding.languagesListView.setAdapter(languagesAdapter)
    }

    private fun onLanguageClick(language: Language) {
        // Each later path hides the bar again: the empty-code branch below, the no-account branch
        // in updateUserProfile, or the userProfile observer.
        mainViewModel.showProgressBar(true)
        if (language.languageCode.isNullOrEmpty()) {
            mainViewModel.showProgressBar(false)
            showCustomDialog(
                AppController.stringsMap["something_went_wrong"],
                AppController.stringsMap["please_try_again"], R.drawable.error_dialog_icon
            )
        } else {
            selectedLanguage = language.languageCode
            updateUserProfile(language.languageCode)
        }
    }

    private fun updateUserProfile(language: String) {
        val account = PreferencesManager.getLastLoggedInAccountProfile()
        // With no stored account profile there is nothing to update remotely, so the choice is
        // applied immediately.
        if (account == null) {
            PreferencesManager.putSelectedLanguage(language)
            // The strings table is reloaded after saving, so the dialog text already uses the new
            // language.
            AppController.stringsMap = PreferencesManager.getActiveStringsTable()
            mainViewModel.showProgressBar(false)
            showCustomDialog(
                AppController.stringsMap["updated_language"],
                button_one_click = { onOkClick() }
            )
        } else {
            val profile = TransformModelUtil.updateAccountProfile(account, language)
            userViewModel.createUpdateUserProfile(profile)
        }
    }

    private fun setViewModels() {
        userViewModel.userProfile.observe(getViewLifecycleOwner()) {
            // A null result counts as failure, the same as false.
            if (it == true) {
                PreferencesManager.putSelectedLanguage(selectedLanguage)
                AppController.stringsMap = PreferencesManager.getActiveStringsTable()
                mainViewModel.showProgressBar(false)
                showCustomDialog(
                    AppController.stringsMap["updated_language"],
                    button_one_click = { onOkClick() }
                )
            } else {
                mainViewModel.showProgressBar(false)
                showCustomDialog(
                    AppController.stringsMap["something_went_wrong"],
                    AppController.stringsMap["please_try_again"], R.drawable.error_dialog_icon
                )
            }
        }
    }

    /**
     * Dismisses the tagged dialog if present, then finishes the current activity and starts a
     * fresh MainActivity so every screen is rebuilt with the new strings.
     */
    fun onOkClick() {
        val customDialog = parentFragmentManager.findFragmentByTag("custom_dialog_tag")
        if (customDialog != null) {
            (customDialog as CustomDialog).dismiss()
        }

        mainViewModel.shouldResetStories = false
        requireActivity().finish()
        val intent = Intent(requireActivity(), MainActivity::class.java)
        startActivity(intent)
    }

    private fun setBackground() {
        // A value of 0 leaves the layout's own background in place.
        if (mainViewModel.defaultBgColor != 0) {
            binding.languagesRoot.setBackgroundColor(mainViewModel.defaultBgColor)
        }
    }

    override fun populateTexts() {
        // Read from the current stringsMap, so the title follows whichever language table is
        // active when this runs.
        binding.languagesNavView.setText(AppController.stringsMap["language"])
    }

}
