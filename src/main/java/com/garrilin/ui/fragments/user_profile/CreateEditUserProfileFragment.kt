/*
 * Runs a screen that either creates a new account profile or edits the last logged-in one, chosen
 * by the "edit_profile" argument. Edit mode loads the stored profile first, because the month,
 * year, language, PIN and country widgets are all filled from it. Saving is a chain of calls: the
 * save button leads to the nickname check, then to the UserViewModel nickname result, then to
 * validateData, and finally to the userProfile observer, which restarts or leaves the activity.
 * Along the way, form values live in the selected* fields rather than being read back from the
 * widgets. The saveClicked flag plus the shared progress bar lock out repeat saves until some
 * branch of that chain finishes.
 */
package com.garrilin.ui.fragments.user_profile

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.hbb20.CountryCodePicker
import com.garrilin.R
import com.garrilin.adapter.DropDownAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentCreateUserProfileBinding
import com.garrilin.enums.AvatarPickerType
import com.garrilin.enums.NicknameState
import com.garrilin.interfaces.InputDialogInterface
import com.garrilin.models.AccountProfile
import com.garrilin.ui.activity.ChooseUserProfileActivity
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.dialogs.InputDialog
import com.garrilin.ui.fragments.AvatarFragment
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.CountriesUtil
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.LanguageUtil
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.UserUtil
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.UserViewModel
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class CreateEditUserProfileFragment : BaseFragment(), InputDialogInterface {

    private val TAG = CreateEditUserProfileFragment::class.java.simpleName
    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView, and the binding getter throws if read outside that window.
     */
    private var _binding: FragmentCreateUserProfileBinding? = null
    private lateinit var mainViewModel: MainViewModel
    private lateinit var userViewModel: UserViewModel
    private val binding get() = _binding!!

    /**
     * Set on the first save tap and cleared by every branch that ends a save attempt, whether it
     * fails validation or gets a server result, so taps in between are ignored.
     */
    private var saveClicked = false
    /**
     * Passed to the PIN field's length filter, so a typed PIN can be at most 4 characters.
     */
    private var maxPinLength = 4
    private var fromMain = false
    private var editProfile = false
    /**
     * Becomes true once the user re-enters the stored PIN correctly; after that, turning the PIN
     * switch off no longer asks for the PIN again.
     */
    private var isPinResettable = false
    /**
     * Holds the localized, upper-cased month name as shown in the spinner, not a number; it is
     * converted to an int only when the avatar prompt opens or the profile is saved.
     */
    private var selectedMonth = ""
    private var selectedYear = ""
    /**
     * Holds a language code ("en", "es" or "pt"), unlike selectedMonth and selectedYear, which
     * hold display text.
     */
    private var selectedLanguage = ""
    private var user: AccountProfile? = null
    /**
     * URL of the chosen avatar; it comes either from the stored profile or from the avatar picker
     * result, and saving is refused while it is empty.
     */
    private var selectedImage = ""
    /**
     * English country name, taken from the picker at save time, and only for a main profile; when
     * it is non-empty the save goes through updateUserAndProfile instead of
     * createUpdateUserProfile.
     */
    private var selectedCountry = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCreateUserProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the two mode flags and then empties the arguments bundle, so any later read of the
        // arguments finds neither key and both flags keep their default of false.
        arguments?.let {
            if (it.containsKey("from_main")) {
                fromMain = it.getBoolean("from_main")
            }
            if (it.containsKey("edit_profile")) {
                editProfile = it.getBoolean("edit_profile")
            }
            it.clear()
        }

        // The profile must be loaded before the dropdown setup calls below, because each of them
        // reads user to pick its initial entry.
        if (editProfile) {
            user = PreferencesManager.getLastLoggedInAccountProfile()
            setUserInfo()
            SegmentEvents.screenVisited("Edit Profile")

        } else {
            SegmentEvents.screenVisited("Create Profile")
        }

        // The user view model belongs to this fragment, while the main view model is shared with
        // the activity; that shared one supplies the background color and the progress bar.
        userViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        setBackground()
        setupThePinLength()
        setupMonthDropdown()
        setupYearsDropdown()
        setupLanguagesDropdown()
        setButtonClicks()
        setSwitchViewTextChange()
        setupViewModel()
        observeAvatarPick()
    }

    private fun setBackground() {
        // A color of 0 is treated as unset, and the theme's primary color is used instead.
        if (mainViewModel.defaultBgColor != 0) {
            binding.createEditProfileRoot.setBackgroundColor(mainViewModel.defaultBgColor)
        } else {
            binding.createEditProfileRoot.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primary
                )
            )
        }
    }

    private fun setupThePinLength() {
        // Assigning this one-element array replaces any filters the layout declared, so only the
        // length limit applies.
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(maxPinLength)
        binding.createProfilePinInput.filters = filterArray
    }

    private fun setupMonthDropdown() {
        val months = ArrayList<String>()
        val lang = PreferencesManager.getSelectedLanguage()
        // Month names come from the selected app language; for a language code such as "es" the
        // list holds the twelve Spanish names, upper-cased.
        val dateFormatSymbols = DateFormatSymbols(Locale(lang))
        for (month in dateFormatSymbols.months) {
            months.add(month.uppercase())
        }
        val userMonth = user?.month
        // In edit mode the stored month is put at position 0 and also becomes the current
        // selection. In create mode the localized "month" label takes position 0, and it is only
        // added if that key exists in the strings map.
        if (userMonth != null) {
            val selectedGender =
                DateTimeUtil.convertMonthIntToString(userMonth, lang)
            months.add(0, selectedGender)
            selectedMonth = selectedGender
        } else {
            AppController.getStringsMap()["month"]?.let { months.add(0, it) }
        }
        val adapter = DropDownAdapter(requireContext(), R.layout.dropdown_item, months)
        binding.createProfileSpinnerMonth.adapter = adapter
        binding.createProfileSpinnerMonth.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 0 is never a new choice: it is either the stored month, already
                    // copied into selectedMonth, or the label. So selecting it leaves
                    // selectedMonth unchanged, and in create mode it stays empty until a real
                    // month is picked.
                    if (position > 0) {
                        val month = binding.createProfileSpinnerMonth.getItemAtPosition(position)
                        selectedMonth = month as String
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // ignored
                }
            }
    }

    private fun setupYearsDropdown() {
        val years = ArrayList<String>()
        val today = Calendar.getInstance()
        val currentYear = today[Calendar.YEAR]
        // Lists every year from 1950 through the current year inclusive, in ascending order, which
        // is currentYear - 1949 entries before the head item is added.
        for (x in 1950..currentYear) {
            years.add(x.toString())
        }
        val userYear = user?.year
        // Same head-item scheme as the month spinner: the stored year, or the "year" label, sits
        // at position 0.
        if (userYear != null) {
            years.add(0, userYear.toString())
            selectedYear = userYear.toString()
        } else {
            AppController.getStringsMap()["year"]?.let { years.add(0, it) }
        }
        val adapter = DropDownAdapter(requireContext(), R.layout.dropdown_item, years)
        binding.createProfileSpinnerYear.adapter = adapter
        binding.createProfileSpinnerYear.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Skips position 0 for the same reason as the month spinner, so in create mode
                    // selectedYear stays empty until a year is chosen.
                    if (position > 0) {
                        val year = binding.createProfileSpinnerYear.getItemAtPosition(position)
                        selectedYear = year as String
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // ignored
                }
            }
    }

    private fun setupLanguagesDropdown() {
        val languages = ArrayList<String>()
        val adminLanguage = LanguageUtil.getAllAdminLanguages()
        val supportedLanguages = LanguageUtil.supportedLanguages

        val portuguese = AppController.getStringsMap()["portuguese"]
        val english = AppController.getStringsMap()["english"]
        val spanish = AppController.getStringsMap()["spanish"]
        var languageOnCreateOption = ""
        // A language appears only if it is both in the admin list and in the supported list, and
        // its display label is non-empty. The order is always English, Spanish, Portuguese.
        if (adminLanguage.contains("en") && supportedLanguages.contains("en")) {
            english?.let {
                if (it.isNotEmpty()) {
                    languages.add(it)
                }
            }
        }

        if (adminLanguage.contains("es") && supportedLanguages.contains("es")) {
            spanish?.let {
                if (it.isNotEmpty()) {
                    languages.add(it)
                }
            }
        }

        if (adminLanguage.contains("pt") && supportedLanguages.contains("pt")) {
            portuguese?.let {
                if (it.isNotEmpty()) {
                    languages.add(it)
                }
            }
        }


        val languageCode = user?.languageCode
        // In edit mode no head label is inserted; instead the stored code is copied into
        // selectedLanguage and its display label is remembered so it can be selected below. A code
        // other than these three leaves selectedLanguage empty.
        if (!languageCode.isNullOrEmpty()) {

            when (languageCode) {
                "en" -> {
                    selectedLanguage = "en"
                    languageOnCreateOption = english ?: ""
                }

                "es" -> {
                    selectedLanguage = "es"
                    languageOnCreateOption = spanish ?: ""
                }

                "pt" -> {
                    selectedLanguage = "pt"
                    languageOnCreateOption = portuguese ?: ""
                }
            }
        } else {
            AppController.getStringsMap()["language"]?.let { languages.add(0, it) }
        }
        val adapter = ArrayAdapter(requireContext(), R.layout.dropdown_item, languages)
        binding.createProfileLanguageSpinner.adapter = adapter
        // Only selects an entry if the remembered label is in the list. In create mode the label
        // is an empty string, which is not a list entry when the three labels are non-empty, so
        // the spinner stays on its first item.
        if (languages.indexOf(languageOnCreateOption) != -1) {
            binding.createProfileLanguageSpinner.setSelection(languages.indexOf(languageOnCreateOption))
        }
        // With a single entry there is nothing to choose, so the spinner is disabled and its
        // expand indicator hidden. In create mode this happens when no language passed the filters
        // and only the head label is present.
        if (languages.size == 1) {
            binding.createProfileLanguageSpinner.isEnabled = false
            binding.createProfileLanguageExpend.visibility = View.GONE
        }
        binding.createProfileLanguageSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val language = binding.createProfileLanguageSpinner.getItemAtPosition(position)
                    language as String
                    // The chosen label is mapped back to a code by comparing it with the same
                    // strings-map labels used to build the list; the "language" head label matches
                    // none of them and leaves selectedLanguage unchanged.
                    if (language == AppController.getStringsMap()["spanish"]) {
                        selectedLanguage = "es"
                    } else if (language == AppController.getStringsMap()["portuguese"]) {
                        selectedLanguage = "pt"
                    } else if (language == AppController.getStringsMap()["english"]) {
                        selectedLanguage = "en"
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // ignored
                }
            }
    }

    private fun setSwitchViewTextChange() {
        // Checking the switch only reveals the PIN field. Unchecking it either hides the field at
        // once or, if it would remove an existing PIN, first asks for that PIN.
        binding.createProfileIsPinAccessSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (binding.createProfileIsPinAccessSwitch.isChecked) binding.createProfilePinLayout.visibility =
                View.VISIBLE
            else {
                // The prompt appears only in edit mode, when the stored profile has PIN access
                // with a non-empty PIN, the field still holds a PIN, and the user has not yet
                // verified it in this session.
                if (editProfile && user != null && user!!.pinAccess == true && null != user!!.pin &&
                    !user!!.pin.isNullOrEmpty() && !binding.createProfilePinInput.text.isNullOrEmpty() && !isPinResettable
                ) {
                    // This fragment is passed as the dialog callback, so the entered text arrives
                    // in sendInput, where it is compared with the stored PIN.
                    showInputDialog(
                        AppController.getStringsMap()["enter_pin"],
                        AppController.getStringsMap()["ok"],
                        null,
                        null,
                        4,
                        this,
                        false
                    )
                } else {
                    binding.createProfilePinLayout.visibility = View.GONE
                }
            }
        }
    }

    private fun setButtonClicks() {
        binding.createProfileSave.setOnClickListener {
            if (!saveClicked) {
                saveClicked = true
                mainViewModel.showProgressBar(true)
                validateNickname()
            }
        }

        // The avatar image and its edit icon open the same picker flow.
        binding.createProfileIv.setOnClickListener { handleProfileIconClick() }

        binding.createProfileEditIv.setOnClickListener { handleProfileIconClick() }
    }

    private fun handleProfileIconClick() {
        // Month and year are required before opening the picker, because together they decide
        // which profile tag the picker is filtered by.
        if (selectedMonth.isEmpty()) {
            showCustomDialog(AppController.getStringsMap()["birth_month_error"], null, R.drawable.error_dialog_icon)
        } else if (selectedYear.isEmpty()) {
            showCustomDialog(AppController.getStringsMap()["birth_year_error"], null, R.drawable.error_dialog_icon)
        } else {
            val month: Int = DateTimeUtil.convertMonthStringToInt(
                selectedMonth, PreferencesManager.getSelectedLanguage())
            val year = selectedYear.toInt()
            // The month name goes back through the selected language to an int, which together
            // with the year yields the tag given to AvatarFragment.
            showAvatarPickerPrompt(UserUtil.getKidTeenProfileTag(month, year))
        }
    }

    private fun validateNickname() {
        // An unchanged nickname in edit mode skips the server check and goes straight to
        // validateData. Otherwise the result arrives later through the nicknameState observer.
        if (binding.createProfileNicknameInput.text.toString().trim() == user?.name  && editProfile) {
            validateData()
        } else if (binding.createProfileNicknameInput.text.toString().trim().isNotEmpty()) {
            userViewModel.validateNickname(binding.createProfileNicknameInput.text.toString().trim())
        } else {
            // An empty or whitespace-only nickname ends the save attempt here, releasing the
            // progress bar and the save lock before showing the error.
            mainViewModel.showProgressBar(false)
            saveClicked = false
            showCustomDialog(AppController.getStringsMap()["invalid_nickname"], null, R.drawable.error_dialog_icon)
        }
    }

    private fun validateData() {
        // The checks run in a fixed order (month, year, avatar, then PIN), and only the first
        // failure is reported. Each failure branch releases the progress bar and saveClicked so
        // the user can try again.
        when {
            selectedMonth.isEmpty() -> {
                mainViewModel.showProgressBar(false)
                saveClicked = false
                showCustomDialog(AppController.getStringsMap()["birth_month_error"], null, R.drawable.error_dialog_icon)
            }
            selectedYear.isEmpty() -> {
                mainViewModel.showProgressBar(false)
                saveClicked = false
                showCustomDialog(AppController.getStringsMap()["birth_year_error"], null, R.drawable.error_dialog_icon)
            }

            selectedImage.isEmpty() -> {
                mainViewModel.showProgressBar(false)
                saveClicked = false
                showCustomDialog(AppController.getStringsMap()["please_select_an_avatar"], null, R.drawable.error_dialog_icon)
            }
            else -> {
                // A visible PIN field must not be empty. If the field is hidden, whatever text
                // remains in it is still sent below, alongside the switch state.
                if (binding.createProfilePinLayout.visibility == View.VISIBLE &&
                    (binding.createProfilePinInput.text.isNullOrEmpty())
                ) {
                    mainViewModel.showProgressBar(false)
                    saveClicked = false
                    showCustomDialog(AppController.getStringsMap()["enter_pin"], null, R.drawable.error_dialog_icon)
                } else {
                    val pinAccess = binding.createProfileIsPinAccessSwitch.isChecked
                    val month :Int = DateTimeUtil.convertMonthStringToInt(selectedMonth, PreferencesManager.getSelectedLanguage())
                    val year = selectedYear.toInt()
                    var profileId: String? = null
                    // In edit mode the existing id is kept so the profile is updated rather than
                    // created. The country picker is read only for the main profile, where it is
                    // shown.
                    user?.let { user ->
                        profileId = user.id
                        if (user.mainProfile == true) selectedCountry = binding.createProfileCountryCcp.selectedCountryEnglishName ?: ""
                    }
                    // The five null arguments are left unset; the constructor's positional order
                    // is relied on here, so the month, year and language arguments must stay last.
                    val profile = AccountProfile(
                        profileId,
                        selectedImage,
                        binding.createProfileNicknameInput.text.toString(),
                        binding.createProfilePinInput.text.toString(),
                        pinAccess,
                        null,
                        null,
                        null,
                        null,
                        null,
                        month,
                        year,
                        selectedLanguage
                    )
                    // This local user is the account from preferences, not the profile being
                    // edited; it hides the user field for the rest of the block.
                    val user = PreferencesManager.getUser()
                    if (selectedCountry.isNotEmpty() && user != null) {
                        // The account is copied with the new country so both the account and the
                        // profile go through one view-model call.
                        val userCopy = user.copy(country = selectedCountry)
                        userViewModel.updateUserAndProfile(profile, userCopy)
                    } else {
                        userViewModel.createUpdateUserProfile(profile)
                    }
                }
            }
        }
    }

    private fun setupViewModel() {
        // A true result means the save succeeded. Edit mode, or arrival from the main screen,
        // relaunches the current activity with its own intent, while a first-time creation moves
        // on to MainActivity.
        userViewModel.userProfile.observe(viewLifecycleOwner) {
            saveClicked = false
            mainViewModel.showProgressBar(false)
            if (it) {
                val user = PreferencesManager.getUser()
                user?.let {
                    SegmentEvents.identifyUser(user)
                }
                if (fromMain || editProfile) {
                    // Set before the relaunch, and on the activity-scoped view model, so the
                    // restarted screen is told not to reset its stories.
                    mainViewModel.shouldResetStories = false
                    requireActivity().finish()
                    startActivity(requireActivity().intent)
                } else {
                    val intent = Intent(requireContext(), MainActivity::class.java)
                    startActivity(intent)
                    requireActivity().finish()
                }
            } else {
                showServerErrorDialog()
            }
        }

        userViewModel.deleteAccount.observe(viewLifecycleOwner) {
            if (it) {
                // On success the final action of the dialog calls openChooseProfileFragment, so
                // the user leaves this screen only after confirming the message.
                showCustomDialog(
                    AppController.getStringsMap()["success_delete_account"], null, null,
                    null, null, null, { openChooseProfileFragment() }
                )
            } else {
                showCustomDialog(
                    AppController.getStringsMap()["failed_delete_account"], null, null,
                    AppController.getStringsMap()["something_went_wrong"]
                )
            }
        }

        // Receives the outcome of the server nickname check that validateNickname started. Only
        // VALID continues the save; every other state ends it with its own message.
        userViewModel.nicknameState.observe(viewLifecycleOwner) {
            it?.let {
                when (it) {
                    NicknameState.VALID -> {
                        validateData()
                    }
                    NicknameState.USED -> {
                        mainViewModel.showProgressBar(false)
                        saveClicked = false
                        showCustomDialog(AppController.getStringsMap()["nickname_already_in_use"])
                    }
                    NicknameState.BADWORD -> {
                        mainViewModel.showProgressBar(false)
                        saveClicked = false
                        showCustomDialog(AppController.getStringsMap()["bad_words_not_allowed"])
                    }
                    NicknameState.SERVER_ERROR -> {
                        mainViewModel.showProgressBar(false)
                        saveClicked = false
                        showServerErrorDialog()
                    }
                }
            }
        }

        // A non-empty value is the newly reset PIN. It is shown in the field, and the profile is
        // reloaded from preferences so that later checks in sendInput compare against the new PIN.
        userViewModel.pin.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                showCustomDialog(AppController.getStringsMap()["failed_to_reset"])
            } else {
                binding.createProfilePinInput.setText(it)
                user = PreferencesManager.getLastLoggedInAccountProfile()
                showCustomDialog(AppController.getStringsMap()["profile_reset_pin_info_message"])
            }
        }
    }

    /**
     * Closes the success dialog, looked up by its tag, and then replaces this activity with the
     * profile chooser.
     */
    fun openChooseProfileFragment() {
        val dialog = requireActivity().supportFragmentManager
            .findFragmentByTag("custom_dialog_tag") as CustomDialog?
        dialog?.dismiss()

        val intent = Intent(requireContext(), ChooseUserProfileActivity::class.java)
        startActivity(intent)
        requireActivity().finish()
    }

    private fun showAvatarPickerPrompt(tag: String) {
        // The tag computed from the birth month and year is passed to the picker, which is shown
        // as a child of this fragment so that its result reaches observeAvatarPick.
        val avatarFragment =
            AvatarFragment.newInstance(AvatarPickerType.STANDARD, tag)
        avatarFragment.show(childFragmentManager, "AvatarFragmentTAG")
    }

    private fun observeAvatarPick() {
        // Listens on the child fragment manager under "pickedAvatarUrl" and reads the URL stored
        // under that same key. A null or empty result leaves the current avatar unchanged. The
        // listener is tied to the view lifecycle, so it stops when the view is destroyed.
        childFragmentManager.setFragmentResultListener("pickedAvatarUrl", viewLifecycleOwner) { requestKey, bundle ->
            val result = bundle.getString(requestKey)
            if (result != null && result.isNotEmpty()) {
                selectedImage = result
                Glide
                    .with(this@CreateEditUserProfileFragment)
                    .load(result)
                    .into(binding.createProfileIv)
            }
        }
    }

    /**
     * Fills the form from the loaded profile. Nothing happens when there is no stored profile, and
     * in that case the form keeps its create-mode defaults apart from the title.
     */
    private fun setUserInfo() {
        user?.let { user ->
            val mainUser = PreferencesManager.getUser()
            mainUser?.accountProfiles?.let {
                // Deleting is offered only when the account has more than one profile, so the last
                // profile cannot be removed from here.
                if (it.size > 1) {
                    setupDeleteAccount()
                }
            }
            setupCountyField(user)
            setImage(user)
            setNickname(user)
            setPinInfo(user)
            binding.createProfileLl1.setText(AppController.getStringsMap()["edit_profile"])
        }
    }

    private fun setNickname(user: AccountProfile) {
        user.name?.let {
            if (it.isNotEmpty()) {
                binding.createProfileNicknameInput.setText(it)
            }
        }
    }

    private fun setImage(user: AccountProfile) {
        user.image?.let {
            if (it.isNotEmpty()) {
                Glide.with(this).load(it).into(binding.createProfileIv)
                selectedImage = it
            }
        }
    }

    private fun setPinInfo(user: AccountProfile) {
        // The switch is turned on only for an enabled, non-empty PIN. Doing this here, before
        // setSwitchViewTextChange installs its listener, means no field reveal or PIN prompt is
        // triggered.
        if (user.pinAccess == true && null != user.pin && !user.pin.isNullOrEmpty()) {
            binding.createProfileIsPinAccessSwitch.isChecked = true
            binding.createProfilePinInput.setText(user.pin)
        }
    }

    /**
     * Tapping delete opens a yes/no dialog whose confirm action calls deleteAccount; the outcome
     * arrives later through the deleteAccount observer.
     */
    private fun setupDeleteAccount() {
        binding.createProfileDeleteTv.setText(AppController.getStringsMap()["delete_profile"])
        binding.createProfileDeleteTv.visibility = View.VISIBLE
        binding.createProfileDeleteTv.setOnClickListener {
            showCustomDialog(AppController.getStringsMap()["are_you_sure_delete_profile"], null, null,
                AppController.getStringsMap()["yes"], AppController.getStringsMap()["no"], null, { deleteAccount() }
            )
        }
    }

    /**
     * Dismisses the confirmation dialog by tag, then asks the view model to delete the loaded
     * profile by id. Nothing is sent if the profile or its id is null.
     */
    fun deleteAccount() {
        val dialog = requireActivity().supportFragmentManager
            .findFragmentByTag("custom_dialog_tag") as CustomDialog?
        dialog?.dismiss()

        user?.let {
            user?.apply {
                it.id?.let { id ->
                    userViewModel.deleteUserProfile(id)
                }
            }
        }
    }

    private fun setupCountyField(user: AccountProfile) {
        // The country field is shown and set up only for the main profile; for other profiles it
        // stays hidden and selectedCountry stays empty.
        if (user.mainProfile == true) {
            binding.createProfileCountryWrapper.visibility = View.VISIBLE
            binding.createProfileCountryTv.setText(AppController.getStringsMap()["country"])
            setUpSelectedCountry()
            setCountryDialogListener()
        }
    }

    private fun setUpSelectedCountry() {
        val selectedLanguage = PreferencesManager.getSelectedLanguage()
        // The picker's display language is derived from the app's selected language code and
        // applied after the default country is set.
        val language = CountryCodePicker.Language.forCountryNameCode(selectedLanguage)
        val user = PreferencesManager.getUser()
        // Without a saved country, the picker defaults to the IP-derived country when one exists.
        // A saved country is stored as an English name, so it is turned back into a code using
        // English before it becomes the default.
        if (user == null || user.country.isNullOrEmpty()) {
            user?.let { user ->
                if (!user.ipCountry.isNullOrEmpty()) {
                    binding.createProfileCountryCcp.setDefaultCountryUsingNameCode(user.ipCountry)
                    binding.createProfileCountryCcp.resetToDefaultCountry()
                }
            }
        } else {
            val countryCode = CountriesUtil.getCodeFromCountryName(user.country, Locale.ENGLISH.language)
            if (countryCode.isNotEmpty()) {
                binding.createProfileCountryCcp.setDefaultCountryUsingNameCode(countryCode)
                binding.createProfileCountryCcp.resetToDefaultCountry()
            }
        }
        binding.createProfileCountryCcp.changeDefaultLanguage(language)
    }

    private fun setCountryDialogListener() {
        binding.createProfileCountryCcp.setDialogEventsListener(object : CountryCodePicker.DialogEventsListener {
            override fun onCcpDialogOpen(dialog: Dialog) {
                val window = dialog.window!!
                // The picker dialog is sized to 85% of the screen in each dimension and centered;
                // for example, a 1080-pixel-wide screen gives a width of 918 pixels.
                val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
                val height = (resources.displayMetrics.heightPixels * 0.85).toInt()
                window.setLayout(width, height)
                window.setGravity(Gravity.CENTER)
            }

            override fun onCcpDialogDismiss(dialogInterface: DialogInterface?) {}
            override fun onCcpDialogCancel(dialogInterface: DialogInterface?) {}
        })
    }

    /**
     * Fills static labels from the strings map by key; a key missing from the map passes null to
     * the widget.
     */
    override fun populateTexts() {
        binding.createProfileLl1.setText(AppController.getStringsMap()["create_profile"])
        binding.createProfileSave.setText(AppController.getStringsMap()["save"])
        binding.createProfileNicknameTv.setText(AppController.getStringsMap()["name_of_profile"])
        binding.createProfileNicknameInput.setHint(AppController.getStringsMap()["nickname"])
        binding.createProfileBirthdayMonthTv.setText(AppController.getStringsMap()["birth_month"])
        binding.createProfileBirthdayYearTv.setText(AppController.getStringsMap()["year_of_birth"])
        binding.createProfilePinText.setText(AppController.getStringsMap()["pin_access"])
        binding.createProfilePinInput.setHint(AppController.getStringsMap()["enter_pin"])
        binding.createProfileLanguageTv.setText(AppController.getStringsMap()["language"])
    }

    override fun sendInput(input: String?) {
        // A match with the stored PIN removes the PIN: the field is hidden and cleared,
        // isPinResettable is set, and the input dialog is dismissed, so the next save sends an
        // empty PIN with the switch off.
        if (!input.isNullOrEmpty() && input == user?.pin) {
            isPinResettable = true
            binding.createProfilePinLayout.visibility = View.GONE
            binding.createProfilePinInput.text?.clear()
            (parentFragmentManager.findFragmentByTag("input_dialog_tag") as InputDialog?)?.dismiss()
        } else {
            // On a wrong or empty entry, the dialog's reset action calls resetPin. The switch is
            // set back on, which runs the switch listener and makes the field visible, and the
            // next line then hides the field again.
            showCustomDialog(
                AppController.getStringsMap()["invalid_pin"], null,
                null, AppController.getStringsMap()["action_reset_pin"],
                AppController.getStringsMap()["cancel"], null
            ) {
                resetPin()
            }
            binding.createProfileIsPinAccessSwitch.isChecked = true
            binding.createProfilePinLayout.visibility = View.GONE
        }
    }

    /**
     * Asks the view model to reset the current profile's PIN, with the result handled by the pin
     * observer, and closes the invalid-PIN dialog.
     */
    private fun resetPin() {
        user?.let {
            userViewModel.resetPinCurrentUser(it)
        }
        (parentFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?)?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone, so the fragment does not keep its views alive;
        // any later access through binding would throw.
        _binding = null
    }
}
