/*
 * Shows the signed-in user's profile (name, email, date of birth, country and avatar) and lets one
 * button switch it between read-only and edit mode, where tapping it again validates the edits and
 * submits them. onViewCreated gets the view models, registers the LiveData observers, fills the
 * fields from the user stored in PreferencesManager, then locks them. While editing, the picked
 * date (dob), the avatar URL returned as a fragment result and the country picker selection are
 * held in fragment fields. validateData merges them with the stored user into a new User and
 * passes it to AccountViewModel.updateUser. Update and password-change results come back through
 * the observers set in setUpViewModels, which show dialogs and, on a successful update, return the
 * screen to read-only mode.
 */
package com.garrilin.ui.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.hbb20.CountryCodePicker
import com.garrilin.R
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentAccountBinding
import com.garrilin.enums.AvatarPickerType
import com.garrilin.enums.PasswordState
import com.garrilin.models.AccountProfile
import com.garrilin.models.user.User
import com.garrilin.repositories.ResellerRepository
import com.garrilin.ui.dialogs.ChangePasswordDialog
import com.garrilin.utils.CountriesUtil
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.disable
import com.garrilin.utils.enable
import com.garrilin.viewmodels.AccountViewModel
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.UserViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class AccountFragment : BaseFragment() {

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: FragmentAccountBinding? = null
    /**
     * Throws a NullPointerException if used after onDestroyView, so callbacks that fire late must
     * not reach it.
     */
    private val binding get() = _binding!!

    private lateinit var userViewModel: UserViewModel
    private lateinit var accountViewModel: AccountViewModel
    private lateinit var globalUserViewModel: UserViewModel
    private lateinit var mainViewModel: MainViewModel
    private var popupWindow: PopupWindow? = null

    /**
     * Decides what the edit/save button does and whether tapping the avatar icon opens the avatar
     * picker.
     */
    private var editingEnabled = false
    /**
     * Snapshot loaded once in onViewCreated; enableEditing dereferences it with !!, so edit mode
     * assumes a stored user exists.
     */
    private var user: User? = null

    private var accountProfile: AccountProfile? = null

    /**
     * Date of birth confirmed in the date picker during this session, or null if none was;
     * validateData falls back to the stored date when it is null.
     */
    private var dob: Long? = null

    /**
     * Set by setupCountryPicker: true when the country picker is shown, false when it is hidden.
     */
    private var hasCountry: Boolean = false

    /**
     * True only when the cached basic reseller has no account profiles; validateData sends an
     * image only while this is true.
     */
    private var hasImage = false
    /**
     * Avatar URL picked in this session through the AvatarFragment result; it is only a preview
     * until the user saves.
     */
    private var userImageUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        _binding = FragmentAccountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // userViewModel and accountViewModel are scoped to this fragment, while the next two are
        // shared with the activity.
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        accountViewModel = ViewModelProvider(this).get(AccountViewModel::class.java)
        globalUserViewModel = ViewModelProvider(requireActivity()).get(UserViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // Both values are read before the observers and fields are set up, because later steps
        // read user directly.
        user = PreferencesManager.getUser()
        accountProfile = PreferencesManager.getLastLoggedInAccountProfile()

        setUpViewModels()

        // A value of 0 leaves the layout's own background in place.
        if (mainViewModel.defaultBgColor != 0) {
            binding.accountRoot.setBackgroundColor(mainViewModel.defaultBgColor)
        }

        // disableEditing runs after the fields are filled, so the screen always opens read-only.
        setupAccountImage()
        populateFields()
        setupCountryPicker()
        setButtonClicks()
        disableEditing()
        observeAvatarPick()
        SegmentEvents.screenVisited("My Account")
    }

    private fun setButtonClicks() {
        // The first tap only unlocks the fields. Later taps validate and submit, and the screen
        // stays in edit mode until the update-success observer calls disableEditing.
        binding.accountEditSaveButton.setOnClickListener {
            if (!editingEnabled) {
                enableEditing()
                SegmentEvents.screenVisited("Change User Details")
            } else {
                validateData()
            }
        }

        binding.accountDobWrapper.setOnClickListener {
            openDatePicker()
        }

        binding.accountChangePassBtn.setOnClickListener {
            // The dialog passes the new password first; onSubmit swaps the order for
            // changePassword.
            ChangePasswordDialog.newInstance { newPass, oldPass -> onSubmit(newPass, oldPass) }
                .show(childFragmentManager, "change_password_dialog_tag")

            SegmentEvents.screenVisited("Change Password")
        }

        binding.accountEditIv.setOnClickListener {
            if (editingEnabled) {
                openPopUpImagesWindow()
            }
        }
    }

    /**
     * Starts the change and closes the dialog found by its tag; the outcome arrives later through
     * the passwordChanged observer.
     */
    internal fun onSubmit(newPass: String, oldPass: String) {
        userViewModel.changePassword(oldPass, newPass)
        val changePasswordDialog = childFragmentManager.findFragmentByTag("change_password_dialog_tag") as ChangePasswordDialog?
        changePasswordDialog?.dismiss()
    }

    private fun disableEditing() {
        editingEnabled = false
        // Resets the button label to "edit" so that the next tap enters edit mode.
        binding.accountEditSaveButton.text = AppController.getStringsMap()["edit"]
        binding.accountFirstNameLayout.disable()
        binding.accountFirstNameInput.disable(requireContext())
        binding.accountLastNameLayout.disable()
        binding.accountLastNameInput.disable(requireContext())
        // Email is locked here, and enableEditing never unlocks it, so the address stays read-only
        // on this screen.
        binding.accountMailLayout.disable()
        binding.accountMailInput.disable(requireContext())
        binding.accountDobWrapper.isClickable = false
        binding.accountDobDate.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text_color))

        binding.accountCountryCcp.setCcpClickable(false)
        binding.accountCountryCcp.setContentColor(ContextCompat.getColor(requireContext(), R.color.primary_text_color))
        binding.accountCountryDropdown.setColorFilter(ContextCompat.getColor(requireContext(), R.color.primary_text_color), PorterDuff.Mode.SRC_ATOP)
        binding.accountChangePassBtn.visibility = View.GONE

        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the avatar does not
        // shift when editing toggles.
        binding.accountEditIv.visibility = View.INVISIBLE
    }

    private fun enableEditing() {
        editingEnabled = true
        binding.accountEditSaveButton.text = AppController.getStringsMap()["save"]
        binding.accountFirstNameLayout.enable()
        binding.accountFirstNameInput.enable(requireContext())
        binding.accountFirstNameInput.requestFocus()
        binding.accountLastNameLayout.enable()
        binding.accountLastNameInput.enable(requireContext())
        binding.accountDobWrapper.isClickable = true
        binding.accountDobDate.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        binding.accountCountryCcp.setCcpClickable(true)
        binding.accountCountryCcp.setContentColor(ContextCompat.getColor(requireContext(), R.color.white))
        binding.accountCountryDropdown.setColorFilter(ContextCompat.getColor(requireContext(), R.color.white), PorterDuff.Mode.SRC_ATOP)

        // Only accounts with neither a Facebook nor a Google id get the change-password button.
        if(user!!.externalFacebookId.isNullOrEmpty() && user!!.externalGoogleId.isNullOrEmpty()) {
            binding.accountChangePassBtn.visibility = View.VISIBLE
        }
        binding.accountEditIv.visibility = View.VISIBLE
    }

    private fun setUpViewModels() {
        // Any state other than UPDATED or DOES_NOT_MATCH, including null, falls through to the
        // server-error dialog.
        userViewModel.passwordChanged.observe(viewLifecycleOwner) { state ->
            when (state) {
                PasswordState.UPDATED ->
                showCustomDialog(AppController.getStringsMap()["successfully_updated_password"])

                PasswordState.DOES_NOT_MATCH ->
                showCustomDialog(AppController.getStringsMap()["wrong_password"])
                else ->
                showServerErrorDialog()
            }
        }

        // A null URL shows the default account-circle icon instead of a loaded image.
        accountViewModel.image.observe(viewLifecycleOwner) { url ->
            if (url != null) {
                Glide.with(this).load(url).into(binding.accountIv)
            } else {
                binding.accountIv.setImageResource(R.drawable.ic_baseline_account_circle_24)
            }
        }

        // On failure, edit mode is kept so the user can correct the fields and retry.
        accountViewModel.userUpdateState.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                this.showCustomDialog(AppController.getStringsMap()["success_update_user"])
                this.disableEditing()
            } else {
                this.showCustomDialog(AppController.getStringsMap()["server_error"])
            }
        }
    }

    private fun populateFields() {
        if (user != null) {
            // The fetched URL is delivered through the image observer registered in
            // setUpViewModels.
            this.accountViewModel.fetchUserImage()

            if (user!!.firstname != null) {
                binding.accountFirstNameInput.setText(user!!.firstname)
            } else {
                binding.accountFirstNameInput.setHint(AppController.getStringsMap()["first_name"])
            }

            if (user!!.lastname != null) {
                binding.accountLastNameInput.setText(user!!.lastname)
            } else {
                binding.accountLastNameInput.setHint(AppController.getStringsMap()["last_name"])
            }

            // Only the first stored address is shown.
            if (!user!!.emails.isNullOrEmpty()) {
                binding.accountMailInput.setText(user!!.emails!![0])
            } else {
                binding.accountMailInput.setHint(AppController.getStringsMap()["example_mail"])
            }

            if (user!!.dateOfBirth != null) {
                val dateOfBirth =  DateTimeUtil.formatDate(user!!.dateOfBirth!!)
                binding.accountDobDate.setText(dateOfBirth)
            } else {
                binding.accountDobDate.text = AppController.getStringsMap()["dob_placeholder"]
            }
        }
    }

    private fun validateData() {
        // A name must have at least two characters after trimming; for example " A " trims to "A",
        // length 1, and is rejected. Checks stop at the first failing field.
        if (binding.accountFirstNameInput.text.toString().trim().length < 2) {
            this.showCustomDialog(AppController.getStringsMap()["first_name_error"],
                icon = R.drawable.error_dialog_icon)
            return
        }

        if (binding.accountLastNameInput.text.toString().trim().length < 2) {
            this.showCustomDialog(AppController.getStringsMap()["last_name_error"],
                icon = R.drawable.error_dialog_icon)
            return
        }

        val firstName = binding.accountFirstNameInput.text.toString().trim()
        val lastName = binding.accountLastNameInput.text.toString().trim()
        // When the picker is hidden (the user has account profiles), the stored country is kept.
        // The picker's English name is sent, which is the form setUpSelectedCountry converts back
        // to a code.
        val country = if (binding.accountCountryWrapper.visibility == View.VISIBLE) { binding.accountCountryCcp.selectedCountryEnglishName } else { this.user?.country }

        // The image is sent only when avatars are allowed and one was picked this session;
        // otherwise it is null.
        val userImage = if (hasImage && !userImageUrl.isNullOrEmpty()) { userImageUrl } else { null }

        // Only these fields are sent, so email is never part of the update.
        val user = User(firstname = firstName, lastname = lastName, dateOfBirth = dob ?: this.user?.dateOfBirth, country = country, image = userImage)

        this.accountViewModel.updateUser(user)
    }

    private fun setupCountryPicker() {
        if (user != null) {
            // if user picked his profile, he will not be able to pick country nor edit it
            if (!user!!.accountProfiles.isNullOrEmpty()) {
                hasCountry = false
                binding.accountCountryWrapper.visibility = View.GONE

            // if user has no account profiles, he will be able to pick country
            } else {
                hasCountry = true
                binding.accountCountryWrapper.visibility = View.VISIBLE

                if (!user!!.country.isNullOrEmpty()) {
                   setUpSelectedCountry()
               }

                setCountryDialogListener()
            }
        }
    }

    /**
     * Turns the stored country name into a name code through CountriesUtil; an empty code leaves
     * the picker on its current default.
     */
    private fun setUpSelectedCountry() {
        if (user != null) {
            if (!user!!.country.isNullOrEmpty()) {
                val code = CountriesUtil.getCodeFromCountryName(user!!.country!!)
                if (code.isNotEmpty()) {
                    // Setting the default alone does not change the selection;
                    // resetToDefaultCountry applies it.
                    binding.accountCountryCcp.setDefaultCountryUsingNameCode(code)
                    binding.accountCountryCcp.resetToDefaultCountry()
                }
            } else {
                if (!user!!.ipCountry.isNullOrEmpty()) {
                    binding.accountCountryCcp.setDefaultCountryUsingNameCode(user!!.ipCountry)
                    binding.accountCountryCcp.resetToDefaultCountry()
                }
            }
        }
    }

    private fun setCountryDialogListener() {
        binding.accountCountryCcp.setDialogEventsListener(object : CountryCodePicker.DialogEventsListener {
            override fun onCcpDialogOpen(dialog: Dialog?) {
                val window = dialog!!.window
                // Sizes the country dialog to 85% of the screen in each direction; for example, a
                // 1080×2400 px screen gives a 918×2040 px dialog.
                window!!.setLayout((resources.displayMetrics.widthPixels * 0.85).toInt(), (resources.displayMetrics.heightPixels * 0.85).toInt())
                window.setGravity(Gravity.CENTER)
            }

            override fun onCcpDialogDismiss(dialogInterface: DialogInterface) {}

            override fun onCcpDialogCancel(dialogInterface: DialogInterface) {}
        })
    }

    private fun openDatePicker() {
        // Preselects the stored date of birth, not one picked earlier in this session; null opens
        // the picker with no selection.
        val selection = user?.dateOfBirth ?: null

        val constraintsBuilderRange = getConstraints()

        // MaterialDatePicker
        val datePicker =
            MaterialDatePicker.Builder.datePicker()
                .setTitleText(AppController.getStringsMap()["select_date"])
                .setSelection(selection)
                .setTextInputFormat(SimpleDateFormat("dd MMM yyyy", Locale(PreferencesManager.getSelectedLanguage())))
                .setTheme(R.style.MaterialCalendarTheme)
                .setCalendarConstraints(constraintsBuilderRange)
                .build()
        // The picker is shown through the activity's fragment manager, not childFragmentManager.
        datePicker.show(requireActivity().supportFragmentManager,  "date_picker_tag")

        setDatePickerActions(datePicker)
    }

    /**
     * Restricts choices to dates from 1 January 1950 through 31 December of the year two before
     * the current one. For a current year Y, the last selectable day is 31 December of Y−2.
     */
    private fun getConstraints(): CalendarConstraints {
        // Calendar.set changes only year, month and day, so the current time of day is kept in the
        // UTC timestamp.
        val firstOfJanuary = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        firstOfJanuary.set(1950, Calendar.JANUARY, 1)

        val startDate = firstOfJanuary.timeInMillis

        // The current year is read in the device's default time zone, while both bounds are built
        // in UTC.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val lastOfDec = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        lastOfDec.set(currentYear - 2, Calendar.DECEMBER, 31)

        val endDate = lastOfDec.timeInMillis

        return CalendarConstraints.Builder()
            .setStart(startDate)
            .setEnd(endDate)
            .build()
    }

    private fun setDatePickerActions(datePicker: MaterialDatePicker<Long>) {
        datePicker.addOnPositiveButtonClickListener {
            // Stores the selection for the next save and shows it formatted; a null selection
            // clears the label.
            dob = datePicker.selection
            val selectedDate = if (dob != null) { DateTimeUtil.formatDate(dob!!) } else { null }
            binding.accountDobDate.text = selectedDate
            // The text is white, matching the colour enableEditing gives the date field.
            binding.accountDobDate.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    private fun setupAccountImage() {
        // If no reseller is cached, hasImage stays false and the image wrapper keeps its layout
        // visibility.
        val basicReseller = ResellerRepository.cachedBasicReseller
        basicReseller?.let {
            if (!basicReseller.hasAccountProfiles) {
                hasImage = true
                binding.accountImageWrapper.visibility = View.VISIBLE
            } else {
                hasImage = false
                binding.accountImageWrapper.visibility = View.GONE
            }
        }
    }

    private fun observeAvatarPick() {
        // The request key doubles as the bundle key for the URL. A null or empty URL is ignored,
        // leaving the current avatar.
        setFragmentResultListener("pickedAvatarUrl") { requestKey, bundle ->
            val imageUrl = bundle.getString(requestKey)

            if (!imageUrl.isNullOrEmpty()) {
                userImageUrl = imageUrl
                Glide.with(this).load(imageUrl).into(binding.accountIv)
            }
        }
    }

    private fun openPopUpImagesWindow() {
        val avatarFragment = AvatarFragment.newInstance(AvatarPickerType.STANDARD)
        avatarFragment.show(requireActivity().supportFragmentManager, "AvatarFragmentTAG")
    }

    /**
     * Sets the static labels from the localized strings map; the edit button text is reset to
     * "edit" here as well.
     */
    override fun populateTexts() {
        binding.accountNavView.setText(AppController.getStringsMap()["account_settings"])
        binding.accountMailTv.text = AppController.getStringsMap()["email"]
        binding.accountFirstNameTv.text = AppController.getStringsMap()["first_name"]
        binding.accountLastNameTv.text = AppController.getStringsMap()["last_name"]
        binding.accountEditSaveButton.text = AppController.getStringsMap()["edit"]
        binding.accountDobTv.text = AppController.getStringsMap()["date_of_birth"]
        binding.accountChangePassBtn.text = AppController.getStringsMap()["change_password"]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }
}
