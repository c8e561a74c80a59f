/*
 * Runs the account sign-up screen, where a user can register with an email and password or through
 * a Google or Facebook account. Profile data (nickname, birth month and year, date of birth,
 * gender, country) comes from the fragment arguments and is attached to every registration path.
 * Field watchers and the terms checkbox decide when the create button is enabled; a click sends a
 * User to RegisterViewModel, whose observer either shows a verify-email message or logs the user
 * in through LoginViewModel. Every login outcome goes through handleLoginResult, which either
 * shows an error dialog or moves to the next activity. The view models, the callback manager and
 * the Google client are all assigned in onViewCreated before any observer or click listener that
 * uses them is set.
 */
package com.garrilin.ui.fragments.create_account

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.garrilin.R
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentCreateAccountEmailBinding
import com.garrilin.models.LoginRequest
import com.garrilin.models.LoginResult
import com.garrilin.models.RegisterResult
import com.garrilin.models.UserProfileInputForm
import com.garrilin.models.reseller.BasicReseller
import com.garrilin.models.reseller.Reseller
import com.garrilin.models.user.User
import com.garrilin.repositories.ResellerRepository
import com.garrilin.ui.activity.ChooseUserProfileActivity
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.activity.SubscriptionActivity
import com.garrilin.ui.dialogs.LoadingDialog
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.UserUtil
import com.garrilin.utils.loadImageSource
import com.garrilin.viewmodels.LoginViewModel
import com.garrilin.viewmodels.RegisterViewModel
import com.garrilin.viewmodels.UserViewModel

class CreateAccountEmailFragment : BaseFragment() {

    /**
     * Holds a value only from onCreateView until onDestroyView.
     */
    private var _binding: FragmentCreateAccountEmailBinding? = null

    /**
     * Throws a NullPointerException if read outside the view's lifetime, for example from a
     * callback that arrives after onDestroyView.
     */
    private val binding get() = _binding!!
    val TAG = CreateAccountEmailFragment::class.java.simpleName

    private lateinit var registerViewModel: RegisterViewModel
    private lateinit var loginViewModel: LoginViewModel
    private lateinit var userViewModel: UserViewModel

    /**
     * The Google client, the Google options and the callbackManager are lateinit and built in
     * onViewCreated, so reading them before that throws.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var gso: GoogleSignInOptions
    private lateinit var callbackManager: CallbackManager

    /**
     * Read once per view creation. It decides whether a successful registration stops at a
     * verify-email dialog, and it supplies the cookies link.
     */
    private var fullReseller: Reseller? = null

    /**
     * These profile fields are filled from the arguments. A gender of -1 means none was chosen,
     * and it is sent as null on every registration path.
     */
    private var nickname: String = ""
    private var country: String = ""
    private var month: Int? = null
    private var year: Int? = null
    private var dob: Long? = null
    private var gender: Int = -1
    /**
     * Set only when the create button is clicked. It is kept so that login() can reuse the same
     * password after registration succeeds.
     */
    private var password: String = ""
    private var email: String = ""

    /**
     * The launcher is registered while the fragment is being constructed, which ActivityResult
     * requires. Results other than RESULT_OK, such as a cancelled Google picker, are ignored with
     * no message.
     */
    private val startActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val completedTask: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                handleGoogleSignInResult(completedTask)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCreateAccountEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each ViewModelProvider(this) call scopes the view model to this fragment, so all three
        // survive configuration changes together with it.
        registerViewModel = ViewModelProvider(this)[RegisterViewModel::class.java]
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        userViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        fullReseller = PreferencesManager.getFullReseller()

        if (arguments != null) {
            gender = requireArguments().getInt("gender", -1)

            if (!requireArguments().getString("nickname").isNullOrEmpty()) {
                nickname = requireArguments().getString("nickname").toString()
            }

            // Bundle.getInt and getLong return 0 when the key is missing, so month, dob and year
            // become 0 rather than null once any arguments are present.
            month = requireArguments().getInt("month_of_birth")
            dob = requireArguments().getLong("date_of_birth")
            year = requireArguments().getInt("year_of_birth")

            // If the key is missing, toString() on the null String gives the text "null", and that
            // text is stored as the country.
            country = requireArguments().getString("selectedCountry").toString()
        }
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)

        // The callbackManager must exist before handleFacebookSignInResult registers a callback on
        // it.
        callbackManager = CallbackManager.Factory.create()
        PreferencesManager.logout()
        handleFacebookSignInResult()
        setupAppLogo()
        // This must run after the view models are assigned above. Its observers use
        // viewLifecycleOwner, so they are removed when the view is destroyed.
        setUpViewModels()
        setTextListener()
        setButtonsClicks()
        setSpannableString()
        setupSocialLogins()
        // The checkbox starts checked. Its state is read only when the create button is clicked.
        binding.newsletterCheckBox.isChecked = true
        SegmentEvents.screenVisited("Register")
    }

    /**
     * Fills the screen labels from the server string map. A missing key sets the label to null.
     */
    override fun populateTexts( ) {
        binding.loginEmailMessage.text = AppController.stringsMap["login_email_message"]
        binding.loginEmailEdittextInput.hint = AppController.stringsMap["example_mail"]
        binding.loginEmailText.text = AppController.stringsMap["enter_email"]
        binding.loginEmailPassTxt.text = AppController.stringsMap["enter_password"]
        binding.loginEmailConfirmPassTxt.text = AppController.stringsMap["confirm_password"]
        binding.loginEmailButton.text = AppController.stringsMap["create_account"]
        binding.socialLoginText.text = AppController.stringsMap["social_login"]
        // The placeholder's format specifier receives the app name. For example, "Send me news
        // from %s" becomes "Send me news from <app_name>". If the key is absent, the checkbox
        // keeps its layout text.
        if (AppController.stringsMap["accept_newsletter_placeholder"] != null) {
            val newsletter = AppController.stringsMap["accept_newsletter_placeholder"]!!
            val appName = getString(R.string.app_name)
            val newsletterFormatted = String.format(newsletter, appName)
            binding.newsletterCheckBoxText.text = newsletterFormatted
        }
    }

    /**
     * The logo is shown only when a URL resolves and the cached reseller's flag is exactly true. A
     * null reseller makes the flag null, so the logo is hidden.
     */
    private fun setupAppLogo() {
        val basicReseller = ResellerRepository.cachedBasicReseller
        val appLogoUrl = ResellerProvider.getAppLogo(basicReseller)
        val showLogoOnLoginScreen = basicReseller?.showLogoInStartSessionScreen

        if (appLogoUrl != null && showLogoOnLoginScreen == true) {
            Glide.with(this).loadImageSource(appLogoUrl).into(binding.loginEmailLogo)
            binding.loginEmailLogo.visibility = View.VISIBLE
        } else {
            binding.loginEmailLogo.visibility = View.GONE
        }
    }

    /**
     * Each watcher can disable the button on its own, but enabling always goes through
     * enableButton, which re-checks all four conditions. A valid email therefore does not enable
     * the button while the passwords still differ.
     */
    private fun setTextListener() {
        binding.loginEmailEdittextInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (Patterns.EMAIL_ADDRESS.matcher(binding.loginEmailEdittextInput.text.toString().trim()).matches()) {
                    enableButton()
                    binding.loginEmailEdittext.isErrorEnabled = false
                    binding.loginEmailEdittext.error = null
                } else {
                    binding.loginEmailButton.isEnabled = false
                    binding.loginEmailEdittext.isErrorEnabled = true
                    binding.loginEmailEdittext.setErrorIconDrawable(0)
                    binding.loginEmailEdittext.error = AppController.stringsMap["invalid_email"]
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        binding.loginEmailPassInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The password rules live in UserUtil.isValidPassword. This watcher checks only
                // the password field and not the confirmation.
                if (UserUtil.isValidPassword(binding.loginEmailPassInput.text.toString().trim())) {
                    enableButton()
                    binding.loginEmailPass.isErrorEnabled = false
                    binding.loginEmailPass.error = null
                } else {
                    binding.loginEmailButton.isEnabled = false
                    binding.loginEmailPass.isErrorEnabled = true
                    binding.loginEmailPass.setErrorIconDrawable(0)
                    binding.loginEmailPass.error = AppController.stringsMap["invalid_password"]
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // The comparison here uses untrimmed text and runs only when the confirmation field
        // changes. Editing the password field afterwards does not refresh this field's error.
        binding.loginEmailConfirmPassInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (binding.loginEmailPassInput.text.toString() == binding.loginEmailConfirmPassInput.text.toString()) {
                    enableButton()
                    binding.loginEmailConfirmPass.isErrorEnabled = false
                    binding.loginEmailConfirmPass.error = null
                } else {
                    binding.loginEmailButton.isEnabled = false
                    binding.loginEmailConfirmPass.isErrorEnabled = true
                    binding.loginEmailConfirmPass.setErrorIconDrawable(0)
                    binding.loginEmailConfirmPass.error = AppController.stringsMap["passwords_do_not_match"]
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Unchecking the terms box disables the button at once. Checking it enables the button
        // only if the other three checks pass.
        binding.termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                enableButton()
            } else {
                binding.loginEmailButton.isEnabled = false
            }
        }

    }

    /**
     * All four conditions must hold: a valid trimmed email, a valid password, matching trimmed
     * passwords and the terms box checked. Each time they all pass, setButtonClick attaches a new
     * click listener that replaces the previous one. The button has no listener until this first
     * succeeds.
     */
    private fun enableButton() {
        if (Patterns.EMAIL_ADDRESS.matcher(binding.loginEmailEdittextInput.text.toString().trim()).matches()
            && UserUtil.isValidPassword(binding.loginEmailPassInput.text.toString().trim())
            && binding.loginEmailPassInput.text.toString().trim() == binding.loginEmailConfirmPassInput.text.toString().trim()
            && binding.termsCheckBox.isChecked
        ) {
            binding.loginEmailButton.isEnabled = true
            setButtonClick()
        }
    }

    private fun setButtonClick() {

        binding.loginEmailButton.setOnClickListener {
            showLoadingDialog()
            password = binding.loginEmailPassInput.text.toString().trim()
            email = binding.loginEmailEdittextInput.text.toString().trim().lowercase()

            // The loading dialog shown above stays visible until an observer in setUpViewModels
            // hides it.
            registerViewModel.registerUser(
                User(
                    username = email,
                    country= country,
                    dateOfBirth=dob,
                    emails= arrayListOf(email),
                    gender=if(gender!=-1)gender else null,
                    pojoTrackingId="YOUR_POJO_TRACKING_ID",
                    isSubscribedForEmailMarketing = binding.newsletterCheckBox.isChecked,
                    password = password,
                    yearOfBirth = year,
                    isFacebookUser = false
                )
            )
        }
    }

    private fun setUpViewModels() {
        // Branches on the tri-state success flag. True with a user continues to the verify dialog
        // or to login; false or null with an error hides the loader and shows a message. Any other
        // combination does nothing, and the loader stays shown.
        registerViewModel.registerUser.observe(viewLifecycleOwner) { result ->
            val user = result.user
            if (result.success == true && user != null) {
                // When the reseller requires email confirmation, no automatic login happens and
                // the user only sees the verify message.
                if (fullReseller?.sendConfirmMail == true) {
                    hideLoadingDialog()
                    showCustomDialog(AppController.stringsMap["verify_email"])
                } else {
                    login(user, result)
                }
            } else if (result.success == false && result.error != null) {
                hideLoadingDialog()
                // 622: mail already in use, 625: confirmation mail could not be sent
                when (result.error?.code) {
                    622 -> {
                        showCustomDialog(AppController.stringsMap["mail_already_in_use"])
                    }
                    625 -> {
                        showCustomDialog(AppController.stringsMap["unable_to_send_confirmation_email"])
                    }

                    else -> {
                        showCustomDialog(result.error?.message)
                    }
                }
            } else if (result.success == null && result.error != null) {
                hideLoadingDialog()
                showCustomDialog(result.error?.message, icon = R.drawable.error_dialog_icon)

            }
        }


        // The Google and Facebook users produced by the view model are registered through
        // socialLoginRegister, along with the provider name and the same profile inputs as the
        // email path. A null user shows the failure dialog.
        registerViewModel.facebookUser.observe(viewLifecycleOwner) { socialLoginUser ->
            if (socialLoginUser != null) {
                registerViewModel.socialLoginRegister(socialLoginUser, "Facebook", createUserProfileInputs())
            } else {
                Logger.log(TAG, "Facebook Login: facebookUser on observe, result is null")
                loginFailedDialog()
            }
        }

        registerViewModel.googleUser.observe(viewLifecycleOwner) { googleSocialLoginUser ->
            if (googleSocialLoginUser != null) {
                registerViewModel.socialLoginRegister(googleSocialLoginUser, "Google", createUserProfileInputs())
            } else {
                Logger.log(TAG, "Google Login: googleUser on observe, result is null")
                loginFailedDialog()
            }
        }

        // The social registration result goes straight to handleLoginResult, which shares the same
        // routing as the email login.
        registerViewModel.socialLoginRegister.observe(viewLifecycleOwner) { result ->
            handleLoginResult(result)
        }

        // The loader is hidden before routing, because the email path showed it when the button
        // was clicked.
        loginViewModel.loginResult.observe(viewLifecycleOwner) { loginResult ->
            hideLoadingDialog()
            handleLoginResult(loginResult)
        }
    }

    /**
     * The username comes from the user returned by registration, while the password comes from the
     * field captured on click. isFromRegister marks the login as part of the sign-up flow.
     */
    private fun login(user: User, registerResult: RegisterResult) {
        loginViewModel.login(
            LoginRequest(
                email = user.username!!,
                password = password,
                isFromRegister = true,
                loginType = registerResult.loginType,
                userProfileInputs = createUserProfileInputs()
            )
        )
    }

    /**
     * Each known failure type maps to a localized message with an error icon, and GeneralError
     * shows its own message. A LoginResult subtype not listed here produces no feedback.
     */
    private fun handleLoginResult(loginResult: LoginResult) {
        if (loginResult is LoginResult.Success) {
            loginSuccessful(loginResult.isFromRegister)
        } else if (loginResult is LoginResult.PassNotFoundError) {
            showCustomDialog(AppController.stringsMap["update_password"], icon = R.drawable.error_dialog_icon)
        } else if (loginResult is LoginResult.UnknownError) {
            showCustomDialog(AppController.stringsMap["unknown_error"], icon = R.drawable.error_dialog_icon)
        } else if (loginResult is LoginResult.UserNotActiveError) {
            showCustomDialog(AppController.stringsMap["user_not_active"], icon = R.drawable.error_dialog_icon)
        } else if (loginResult is LoginResult.WrongMailError) {
            showCustomDialog(AppController.stringsMap["incorrect_email"], icon = R.drawable.error_dialog_icon)
        } else if (loginResult is LoginResult.WrongPasswordError) {
            showCustomDialog(AppController.stringsMap["incorrect_password"], icon = R.drawable.error_dialog_icon)
        } else if (loginResult is LoginResult.GeneralError) {
            showCustomDialog(loginResult.message, icon = R.drawable.error_dialog_icon)
        }
    }

    private fun createUserProfileInputs(): UserProfileInputForm {
        return UserProfileInputForm(
            nickname = nickname,
            month = month,
            year = year
        )
    }

    /**
     * Nothing happens when no basic reseller is stored. Example: a user coming from registration,
     * with the plans flag false, no deep link and account profiles on, goes to
     * ChooseUserProfileActivity with is_from_register set to true. finishAffinity clears the
     * task's earlier activities, so Back does not return to this screen.
     */
    private fun loginSuccessful(fromRegister: Boolean?) {
        PreferencesManager.getBasicReseller()?.let {
            if (fromRegister == true) {
                // Opening the plans screen takes priority over the profile choice. The early
                // return stops the profile branch from starting a second activity.
                if (it.showPlansScreenAfterRegister == true || AppController.showPlansFromDeepLink) {
                    val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                    intent.putExtra("is_from_register", true)
                    startActivity(intent)
                    // The deep-link flag is cleared so that a later login does not open the plans
                    // screen again.
                    AppController.showPlansFromDeepLink = false
                    requireActivity().finishAffinity()
                    return
                }
                if (it.hasAccountProfiles) {
                    val intent = Intent(requireContext(), ChooseUserProfileActivity::class.java)
                    intent.putExtra("is_from_register", true)
                    startActivity(intent)
                    requireActivity().finishAffinity()
                } else {
                    startActivity(Intent(requireContext(), MainActivity::class.java))
                    requireActivity().finishAffinity()
                }
            } else {
                if (it.hasAccountProfiles) {
                    startActivity(Intent(requireContext(), ChooseUserProfileActivity::class.java))
                    requireActivity().finishAffinity()
                } else {
                    startActivity(Intent(requireContext(), MainActivity::class.java))
                    requireActivity().finishAffinity()
                }
            }
        }
    }

    /**
     * Both social buttons require the terms box to be checked before they start the provider's
     * sign-in; otherwise a dialog asks the user to agree.
     */
    private fun setButtonsClicks() {
        binding.loginGoogleButton.setOnClickListener {
            if (binding.termsCheckBox.isChecked) {
                val signInIntent = mGoogleSignInClient.signInIntent
                startActivityForResult.launch(signInIntent)
            } else {
                showCustomDialog(AppController.stringsMap["please_agree_with_terms"])
            }
        }

        binding.loginFacebookButton.setOnClickListener {
            if (binding.termsCheckBox.isChecked) {
                // Logging out of the Facebook SDK first clears any stored Facebook session, so the
                // login starts fresh with the public_profile and email permissions.
                LoginManager.getInstance().logOut()
                LoginManager.getInstance().logInWithReadPermissions(
                    this,
                    callbackManager,
                    listOf("public_profile", "email")
                )
            } else {
                showCustomDialog(AppController.stringsMap["please_agree_with_terms"])
            }
        }
    }

    /**
     * Both the social buttons and their label are shown or hidden together, depending on the
     * cached reseller flag. A null reseller hides them.
     */
    private fun setupSocialLogins() {
        val basicReseller = ResellerRepository.cachedBasicReseller

        if (basicReseller?.showSocialLogins == true) {
            binding.llSocialBtnsWrapper.visibility = View.VISIBLE
            binding.llSocialLabelCreateEmailWrapper.visibility = View.VISIBLE
        } else {
            binding.llSocialBtnsWrapper.visibility = View.GONE
            binding.llSocialLabelCreateEmailWrapper.visibility = View.GONE
        }
    }

    /**
     * The dialog is tagged with its class name so that hideLoadingDialog can find it again in the
     * child fragment manager.
     */
    private fun showLoadingDialog() {
        LoadingDialog.newInstance().show(childFragmentManager, LoadingDialog::class.java.simpleName)
    }

    /**
     * This does nothing if no dialog with the tag is present, so calling it twice is harmless.
     */
    private fun hideLoadingDialog() {
        val fragment = childFragmentManager.findFragmentByTag(LoadingDialog::class.java.simpleName)
        if (fragment is DialogFragment) {
            fragment.dismiss()
        }
    }

    /**
     * The Google task goes to the view model together with the profile data. The result comes back
     * through the googleUser observer.
     */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        registerViewModel.getGoogleUser(completedTask, country, dob, if(gender!=-1)gender else null,year)
    }

    /**
     * The callback is registered on this fragment's callbackManager. A successful login sends the
     * access token and profile data to the view model, and the result returns through the
     * facebookUser observer. A cancel only logs.
     */
    private fun handleFacebookSignInResult() {
        LoginManager.getInstance().registerCallback(
            callbackManager,
            object : FacebookCallback<com.facebook.login.LoginResult> {
                override fun onSuccess(result: com.facebook.login.LoginResult) {
                    registerViewModel.getFacebookUser(result.accessToken, country, dob, if(gender!=-1)gender else null, year)
                    Logger.log("Facebook Login", "Success")
                }

                override fun onCancel() {
                    Logger.log("Facebook Login", "On cancel")
                }

                override fun onError(error: FacebookException) {
                    loginFailedDialog()
                    Logger.logError("Facebook Login", "On error", error)
                }
            })
    }

    private fun setSpannableString() {
        val basicReseller: BasicReseller? = PreferencesManager.getBasicReseller()
        if (AppController.stringsMap["accept_terms_android"] != null) {
            val strFromWsTermsFirstPart: String = AppController.stringsMap["accept_terms_android"]!!

            val acceptTerms = String.format(strFromWsTermsFirstPart, getString(R.string.app_name))
            val spannableString = SpannableString(acceptTerms)
            val termsAndConditionsPlaceholder: String? = AppController.stringsMap["terms_and_conditions_placeholder"]
            val privacyStatement: String? = AppController.stringsMap["privacy_statement"]
            val cookiesAndInternetAdvertising: String? = AppController.stringsMap["cookies_and_internet_advertising"]
            // LinkMovementMethod lets the spans on this TextView receive taps.
            binding.termsCheckBoxText.movementMethod = LinkMovementMethod.getInstance()
            if (basicReseller != null && !basicReseller.termsOfUseURL.isNullOrEmpty()
            ) {
                if (!termsAndConditionsPlaceholder.isNullOrEmpty() && acceptTerms.contains(termsAndConditionsPlaceholder)) {
                    spannableString.setSpan(
                        CreateAccountEmailFragmentSetSpannableStringTermsSpanClosure(basicReseller.termsOfUseURL, this),
                        acceptTerms.indexOf(termsAndConditionsPlaceholder),
                        acceptTerms.indexOf(termsAndConditionsPlaceholder) + termsAndConditionsPlaceholder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            if (basicReseller != null && !basicReseller.privacyURL.isNullOrEmpty()
            ) {
                if (!privacyStatement.isNullOrEmpty() && acceptTerms.contains(privacyStatement)) {
                    spannableString.setSpan(
                        CreateAccountEmailFragmentSetSpannableStringPrivacySpanClosure(basicReseller.privacyURL, this),
                        acceptTerms.indexOf(privacyStatement),
                        acceptTerms.indexOf(privacyStatement) + privacyStatement.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // The cookies URL comes from fullReseller, while the terms and privacy URLs come from
            // the stored basic reseller.
            if (fullReseller != null && !fullReseller!!.cookiesUrl.isNullOrEmpty()
            ) {
                if (!cookiesAndInternetAdvertising.isNullOrEmpty() && acceptTerms.contains(cookiesAndInternetAdvertising)) {
                    spannableString.setSpan(
                        CreateAccountEmailFragmentSetSpannableStringCookiesSpanClosure(fullReseller!!.cookiesUrl!!, this),
                        acceptTerms.indexOf(cookiesAndInternetAdvertising),
                        acceptTerms.indexOf(cookiesAndInternetAdvertising) + cookiesAndInternetAdvertising.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // The text is set even when no span was added, so the plain formatted terms are shown.
            binding.termsCheckBoxText.text = spannableString
        }
    }

    /**
     * Dropping the binding releases the view hierarchy while the fragment instance lives on, for
     * example on the back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
