/*
 * Runs a sign-up screen: onViewCreated creates both view models and configures each widget from
 * reseller settings and the localized strings map, then the register button validates the form
 * locally and, if it passes, sends a User to RegisterViewModel. The registration observer shows a
 * verify-email dialog, shows an error dialog, or starts a login with the registered username and
 * the kept password. The login observer sends a successful login to a subscription,
 * profile-chooser or main activity and finishes the task's activities behind it. Spinner listeners
 * write selectedYear and selectedSport, which registerUser reads later, and registerUser writes
 * password, which login reads once registration succeeds.
 */
package com.garrilin.ui.fragments.login_register_simple_flow

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.adapter.DropDownAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentRegisterBinding
import com.garrilin.models.LoginRequest
import com.garrilin.models.LoginResult
import com.garrilin.models.RegisterResult
import com.garrilin.models.reseller.BasicReseller
import com.garrilin.models.user.User
import com.garrilin.repositories.ResellerRepository
import com.garrilin.ui.activity.ChooseUserProfileActivity
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.activity.SubscriptionActivity
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.RegisterUtil
import com.garrilin.utils.UserUtil
import com.garrilin.utils.applyDefaultResellerColor
import com.garrilin.utils.loadImageSource
import com.garrilin.viewmodels.LoginViewModel
import com.garrilin.viewmodels.RegisterViewModel
import java.util.Calendar

class RegisterFragment : BaseFragment() {

    private val TAG = RegisterFragment::class.java.simpleName

    private var _binding: FragmentRegisterBinding? = null
    /**
     * Non-null accessor over _binding; it throws if used before onCreateView or after
     * onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!

    /**
     * Empty string means no sport chosen, and registerUser then sends a null sports list instead
     * of a list holding an empty entry.
     */
    private var selectedSport = ""

    private lateinit var registerViewModel: RegisterViewModel
    private lateinit var loginViewModel: LoginViewModel

    /**
     * Stays null until a real year is picked; choosing the header entry afterwards does not reset
     * it, so the last picked year is kept.
     */
    private var selectedYear: String? = null
    /**
     * Kept as a field because the login it feeds happens later, inside the registration observer,
     * after the form may have changed.
     */
    private var password = ""
    /**
     * Read once in onViewCreated; decides whether the terms block is shown, where its links lead
     * and which screen follows a successful login.
     */
    private var basicReseller: BasicReseller? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so both view models live as long as the fragment rather than
        // the hosting activity.
        registerViewModel = ViewModelProvider(this)[RegisterViewModel::class.java]
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]

        // Top padding equal to the status bar height keeps the form content below the status bar.
        binding.registerLl.setPadding(
            0,
            DeviceUtil.getStatusBarHeight(requireContext()),
            0,
            0
        )

        // Must be loaded before setupTermsTv and setupViewModel run, since both read
        // basicReseller.
        basicReseller = PreferencesManager.getBasicReseller()

        SegmentEvents.screenVisited("Register")

        setupViewModel()
        setupRegisterButtonColor()
        setupButtonsClicks()
        setupTextListeners()
        setupYearsDropdown()
        setupSportsDropdown()
        setupTermsTv()
        setupNewsletterCheckbox()
        setupLogo()
    }

    private fun setupRegisterButtonColor() {
        // Only when the reseller flag is set; otherwise the button keeps the color from its
        // layout.
        if (ResellerProvider.useAdminButtonColorOnLogin()) {
            binding.registerButton.applyDefaultResellerColor(ResellerRepository.cachedBasicReseller)
        }
    }

    /**
     * Every label is looked up by key in the strings map; a missing key gives a null text, which
     * leaves the label empty.
     */
    override fun populateTexts() {
        binding.registerFirstnameLabel.text = AppController.getStringsMap()["first_name"]
        binding.registerLastnameLabel.text = AppController.getStringsMap()["last_name"]
        binding.registerEmailLabel.text = AppController.getStringsMap()["add_your_email"]
        binding.registerPasswordLabel.text = AppController.getStringsMap()["create_a_password"]
        binding.registerConfirmPasswordLabel.text = AppController.getStringsMap()["confirm_password_key"]
        binding.registerBirthdayYearLabel.text = AppController.getStringsMap()["year_of_birth"]
        binding.registerCountryLabel.text = AppController.getStringsMap()["country"]
        binding.registerSportLabel.text = AppController.getStringsMap()["favorite_sport"]
        binding.registerButton.text = AppController.getStringsMap()["create_account"]

        //newsletter text
        try {
            // The template receives the app name as its single argument; a missing key yields
            // null, and a template whose format specifiers do not fit makes String.format throw,
            // which is caught and logged below.
            binding.registerNewsletterLabel.text = AppController.getStringsMap()["agree_newsletter"]?.let {
                String.format(
                    it,
                    getString(R.string.app_name)
                )
            }
        } catch (e: Exception) {
            Logger.logError(TAG, "setting newsletter text failed", e)
        }
    }

    private fun setupButtonsClicks() {
        // Delegates to the activity's back dispatcher so any registered back callbacks run as for
        // a system back press.
        binding.registerBackBtn.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.registerButton.setOnClickListener {
            registerUser()
        }
    }

    private fun setupTextListeners() {
        // Only clears the password error once the trimmed text becomes valid; the error itself is
        // only set by isDataValid.
        binding.registerPasswordInputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (UserUtil.isValidPassword(binding.registerPasswordInputField.text.toString().trim())) {
                    binding.registerPasswordInputLayout.error = null
                }
            }
        })
        // Clears the mismatch error as soon as the confirmation field has any text; whether it
        // matches is only checked again on the next button press.
        binding.registerConfirmPasswordInputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (binding.registerConfirmPasswordInputField.text.toString().isNotEmpty()) {
                    binding.registerConfirmPasswordInputLayout.error = null
                }
            }
        })
    }

    private fun registerUser() {
        // Any failed check leaves the errors on screen and sends no request.
        if (!isDataValid()) {
            return
        }

        // Stored trimmed, matching the value isValidPassword checked, so the later login uses
        // exactly the password sent here.
        password = binding.registerPasswordInputField.text.toString().trim()
        // The trimmed email fills both username and the only entry of emails; yearOfBirth is null
        // when no year was picked, and country is the same fixed value for every registration.
        val registerUserRequest = User(
            username = binding.registerEmailInputField.text.toString().trim(),
            emails = arrayListOf(binding.registerEmailInputField.text.toString().trim()),
            firstname = binding.registerFirstnameInputField.text.toString().trim(),
            lastname = binding.registerLastnameInputField.text.toString().trim(),
            anonymous = false,
            isSubscribedForEmailMarketing = binding.registerNewsletterCheckbox.isChecked,
            sports = if (selectedSport.isNotEmpty()) arrayListOf(selectedSport) else null,
            password = password,
            yearOfBirth = selectedYear?.toInt(),
            country = "63588500e4b0a3efdffcd7ae"
        )
        // The outcome arrives asynchronously through registerViewModel.registerUser, observed in
        // setupViewModel.
        registerViewModel.registerUser(registerUserRequest)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment, which can
        // outlive its view.
        _binding = null
    }

    /**
     * Runs every check instead of stopping at the first failure, so all invalid fields show their
     * errors at once.
     */
    private fun isDataValid(): Boolean {
        var isDataValid = true
        // Names need at least two characters after trimming, so " A " fails while "Al" passes.
        if (binding.registerFirstnameInputField.text.toString().trim().length < 2) {
            binding.registerFirstnameInputField.error =
                AppController.getStringsMap()["first_name_error"]
            isDataValid = false
        }
        if (binding.registerLastnameInputField.text.toString().trim().length < 2) {
            binding.registerLastnameInputField.error =
                AppController.getStringsMap()["last_name_error"]
            isDataValid = false
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(binding.registerEmailInputField.text.toString().trim())
                .matches()
        ) {
            binding.registerEmailInputField.error = AppController.getStringsMap()["invalid_email"]
            isDataValid = false
        }
        if (!UserUtil.isValidPassword(binding.registerPasswordInputField.text.toString().trim())) {
            binding.registerPasswordInputLayout.error =
                AppController.getStringsMap()["invalid_password"]
            isDataValid = false
        }
        // Compares the raw texts, not the trimmed ones, so "abc123 " and "abc123" count as
        // different.
        if (binding.registerPasswordInputField.text.toString() != binding.registerConfirmPasswordInputField.text.toString()) {
            binding.registerConfirmPasswordInputLayout.error =
                AppController.getStringsMap()["passwords_do_not_match"]
            isDataValid = false
        }
        // The terms checkbox is only required while its wrapper is visible, which setupTermsTv
        // decides.
        if (binding.registerTermsWrapper.visibility == View.VISIBLE && !binding.registerTermsCheckbox.isChecked()) {
            binding.registerTermsCheckbox.setError()
            isDataValid = false
        }
        return isDataValid
    }

    private fun setupYearsDropdown() {
        val yearsList = ArrayList<String>()
        // The newest offered year is two below the current calendar year; the loop then adds every
        // year from 1950 up to it inclusive.
        val maxYear = Calendar.getInstance()[Calendar.YEAR] - 2

        for (i in 1950..maxYear) {
            yearsList.add(i.toString())
        }

        val yearLabel = AppController.getStringsMap().get("year")
        if (yearLabel != null) {
            // Inserting the header at index 0 shifts every year down by one position, which is why
            // the listener ignores position 0.
            yearsList.add(0, yearLabel)
        }

        binding.registerBirthdayYearSpinner.adapter = DropDownAdapter(
            requireContext(), R.layout.dropdown_item, yearsList
        )
        binding.registerBirthdayYearSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, v: View?, i: Int, k: Long) {
                    // Position 0 is the header when the strings map has one, and skipping it also
                    // ignores the callback a spinner makes for its initial selection.
                    if (i > 0) {
                        selectedYear = binding.registerBirthdayYearSpinner.getItemAtPosition(i) as String
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
    }

    private fun setupSportsDropdown() {
        if (ResellerProvider.showFavouriteSportInRegister()) {
            // Only configured when the reseller flag allows it; otherwise the listener is never
            // set and selectedSport stays empty.
            binding.registerSportSpinner.adapter = ArrayAdapter(
                requireContext(),
                R.layout.dropdown_item,
                RegisterUtil.getSportsList() as ArrayList<String>
            )
            binding.registerSportSpinner.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, v: View?, i: Int, k: Long) {
                    // There is no header here, so the spinner's initial selection callback
                    // typically stores the first sport before the user picks anything.
                    selectedSport = binding.registerSportSpinner.getItemAtPosition(i) as String
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            binding.registerSportWrapper.visibility = View.VISIBLE
        } else {
            binding.registerSportWrapper.visibility = View.GONE
        }
    }

    private fun setupTermsTv() {
        // Needs a reseller with both URLs non-empty and a terms template in the strings map; if
        // any is missing, the wrapper is hidden and the terms check in isDataValid is skipped.
        if (basicReseller != null && !basicReseller!!.termsOfUseURL.isNullOrEmpty() && !basicReseller!!.privacyURL.isNullOrEmpty()
            && AppController.getStringsMap()["accept_terms_and_conditions"] != null
        ) {
            val termsAndConditions = String.format(
                AppController.getStringsMap()["accept_terms_and_conditions"]!!,
                getString(
                    R.string.app_name
                )
            )
            val spannableString = SpannableString(termsAndConditions)

            val termsOfUse = AppController.getStringsMap()["terms_of_use"]
            val privacyPolicy = AppController.getStringsMap()["privacy_policy"]

            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans
            // below.
            binding.registerTermsLabel.movementMethod = LinkMovementMethod.getInstance()

            val termsClickableSpan: ClickableSpan = object : ClickableSpan() {
                // Applies the link color and removes the default underline for this span.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(requireContext(), R.color.link_color)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    // Failures while starting the browser activity, such as no app able to handle
                    // the URL, are caught and logged instead of crashing the screen.
                    try {
                        val url = Uri.parse(basicReseller!!.termsOfUseURL!!)
                        val browserIntent = Intent(Intent.ACTION_VIEW, url)
                        startActivity(browserIntent)
                    } catch (e: java.lang.Exception) {
                        Logger.logError(TAG, "setTermsTv terms: ", e)
                    }
                }
            }

            // Same as the terms span but opens privacyURL.
            val privacyClickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = ContextCompat.getColor(requireContext(), R.color.link_color)
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    try {
                        val url = Uri.parse(basicReseller!!.privacyURL!!)
                        val browserIntent = Intent(Intent.ACTION_VIEW, url)
                        startActivity(browserIntent)
                    } catch (e: java.lang.Exception) {
                        Logger.logError(TAG, "setTermsTv privacy: ", e)
                    }
                }
            }

            if (termsOfUse != null && termsAndConditions.indexOf(termsOfUse) >= 0) {
                spannableString.setSpan(
                    termsClickableSpan,
                    termsAndConditions.indexOf(termsOfUse),
                    termsAndConditions.indexOf(termsOfUse) + termsOfUse.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            if (privacyPolicy != null && termsAndConditions.indexOf(privacyPolicy) >= 0) {
                spannableString.setSpan(
                    privacyClickableSpan,
                    termsAndConditions.indexOf(privacyPolicy),
                    termsAndConditions.indexOf(privacyPolicy) + privacyPolicy.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Set after both spans are attached so the label shows the clickable ranges.
            binding.registerTermsLabel.text = spannableString
        } else {
            binding.registerTermsWrapper.visibility = View.GONE
        }
    }

    private fun setupViewModel() {
        // Observed with viewLifecycleOwner so callbacks stop when the view is destroyed and never
        // touch a cleared binding.
        registerViewModel.registerUser.observe(viewLifecycleOwner) { registerResult ->
            val user = registerResult.user

            // When the full reseller requires a confirmation mail, a dialog is shown and no login
            // is attempted here; otherwise login starts at once with the stored password.
            if (registerResult.success == true && user != null) {
                if (PreferencesManager.getFullReseller()?.sendConfirmMail == true) {
                    showCustomDialog(
                        AppController.getStringsMap()["verify_email"],
                        button_one_click = RegisterFragmentSetupViewModelClosure1x1(this@RegisterFragment)
                    )
                } else {
                    login(user, registerResult)
                }
            } else if (registerResult.success == false && registerResult.error != null) {
                // Codes 622 and 625 get localized messages; any other code shows the error message
                // returned with the result.
                when (registerResult.error!!.code) {
                    622 -> { //mail already in use
                        showCustomDialog(AppController.getStringsMap()["mail_already_in_use"])
                    }
                    625 -> { //unable to send confirmation email
                        showCustomDialog(AppController.getStringsMap()["unable_to_send_confirmation_email"])

                    }
                    else -> {
                        showCustomDialog(registerResult.error!!.message)
                    }
                }
            } else if (registerResult.success == null && registerResult.error != null) {
                showCustomDialog(
                    registerResult.error!!.message,
                    icon = R.drawable.error_dialog_icon
                )
            }
        }

        loginViewModel.loginResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LoginResult.Success -> {
                    // Order matters: the plans screen wins over profile selection, which wins over
                    // the main screen; each branch calls finishAffinity so back cannot return to
                    // this registration screen.
                    if (basicReseller != null && basicReseller!!.showPlansScreenAfterRegister) {
                        val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                        intent.putExtra("is_from_register", true)
                        startActivity(intent)
                        requireActivity().finishAffinity()
                    } else if (basicReseller != null && basicReseller!!.hasAccountProfiles) {
                        val intent = Intent(requireContext(), ChooseUserProfileActivity::class.java)
                        startActivity(intent)
                        requireActivity().finishAffinity()
                    } else {
                        val i = Intent(requireContext(), MainActivity::class.java)
                        startActivity(i)
                        requireActivity().finishAffinity()
                    }
                }
                is LoginResult.PassNotFoundError -> {
                    showCustomDialog(
                        title = AppController.getStringsMap()["update_password"],
                        icon = R.drawable.error_dialog_icon
                    )
                }
                is LoginResult.UnknownError -> {
                    showCustomDialog(
                        title = AppController.getStringsMap()["unknown_error"],
                        icon = R.drawable.error_dialog_icon
                    )
                }
                is LoginResult.UserNotActiveError -> {
                    showCustomDialog(
                        title = AppController.getStringsMap()["user_not_active"],
                        icon = R.drawable.error_dialog_icon
                    )
                }
                is LoginResult.WrongMailError -> {
                    showCustomDialog(
                        title = AppController.getStringsMap()["incorrect_email"],
                        icon = R.drawable.error_dialog_icon
                    )
                }
                is LoginResult.WrongPasswordError -> {
                    showCustomDialog(
                        title = AppController.getStringsMap()["incorrect_password"],
                        icon = R.drawable.error_dialog_icon
                    )
                }
                is LoginResult.GeneralError -> {
                    showCustomDialog(
                        title = result.message,
                        icon = R.drawable.error_dialog_icon
                    )
                }
            }
        }
    }

    /**
     * Uses the username from the registration result and the password kept by registerUser, passes
     * the loginType from the result, and forwards true unchanged.
     */
    private fun login(user: User, registerResult: RegisterResult) {
        loginViewModel.login(
            LoginRequest(
                user.username!!,
                password,
                true,
                registerResult.loginType
            )
        )
    }

    private fun setupLogo() {
        // Reads the reseller from preferences again rather than using basicReseller; with no logo
        // source the image view keeps its layout content.
        val res = PreferencesManager.getBasicReseller()
        val logoSource = ResellerProvider.getTopLogo(res)
        logoSource?.let {
            Glide.with(this).loadImageSource(it).into(binding.registerIv)
        }
    }

    private fun setupNewsletterCheckbox() {
        // Only ever sets the wrapper visible; when the flag is off, the visibility from the layout
        // stays in place.
        if (ResellerProvider.showNewsletterCheckbox()) {
            binding.registerNewsletterWrapper.visibility = View.VISIBLE
        }
    }
}
