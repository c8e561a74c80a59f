/*
 * Runs the sign-in screen, which offers email and password login, a skip login with preset
 * reseller credentials, and Google and Facebook sign-in. onCreate wires the views, view models and
 * social callbacks, and the reseller snapshot it takes decides which controls, logo, background
 * and button colour appear. Email login goes through loginViewModel.login and comes back on
 * loginResult. Google and Facebook first resolve a user through registerViewModel, then call
 * socialLoginRegister, whose result is observed. All of these paths end in handleLoginResult,
 * which either shows an error dialog or calls loginSuccessful to choose the next screen.
 */
package com.garrilin.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.garrilin.R
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.ActivitySignInBinding
import com.garrilin.models.LoginRequest
import com.garrilin.models.reseller.BasicReseller
import com.garrilin.repositories.ResellerRepository
import com.garrilin.ui.dialogs.LoadingDialog
import com.garrilin.utils.ConnectivityHelper
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.StringUtil
import com.garrilin.utils.applyDefaultResellerColor
import com.garrilin.utils.applyDefaultStyle
import com.garrilin.utils.loadImageSource
import com.garrilin.viewmodels.LoginViewModel
import com.garrilin.viewmodels.RegisterViewModel
import java.util.regex.Pattern

/**
 *  Sign in user
 *  */
class SignInActivity : BaseActivity() {

    /**
     * Inflated before super.onCreate, so binding is already set if the base class calls an
     * override such as populateTexts during its own onCreate.
     */
    private lateinit var binding: ActivitySignInBinding

    private lateinit var gso: GoogleSignInOptions
    private lateinit var callbackManager: CallbackManager
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var registerViewModel: RegisterViewModel
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Copy of the cached reseller taken once in onCreate and may be null. Each setup method that
     * reads it falls back to a default look, or hides its control, when it is null.
     */
    private var basicReseller: BasicReseller? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivitySignInBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        registerViewModel = ViewModelProvider(this)[RegisterViewModel::class.java]
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        basicReseller = ResellerRepository.cachedBasicReseller

        setupAppLogo()

        // Asks Google for the account email on top of the default sign-in scopes.
        gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        callbackManager = CallbackManager.Factory.create()
        // Runs on every creation of this screen, before any login can be started.
        PreferencesManager.logout()
        // The Facebook callback is registered before any button can start a login, so a result
        // always has a receiver.
        handleFacebookSignInResult()
        // Observers are attached before any click handler can trigger a view model call.
        setUpViewModels()
        setupBackground()
        setupButtonClicks()
        setupButtonColor()
        setTextListener()
        setupSocialLogins()
        setSkipBtn()
        setupRegisterButton()

        SegmentEvents.screenVisited("Login")
    }

    private fun setupBackground() {
        // The remote image is used only when the admin flag is on, a reseller exists and its image
        // is non-empty. Any other case uses the bundled drawable.
        if (ResellerProvider.useAdminWelcomeBackground() && basicReseller != null && !basicReseller!!.backgroundImage.isNullOrEmpty()) {
            Glide.with(this).load(basicReseller!!.backgroundImage).into(binding.loginEmailBackground)
        } else {
            binding.loginEmailBackground.setImageResource(R.drawable.background_login)
        }
    }

    private fun setTextListener() {
        binding.loginEmailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Each edit checks the whole trimmed email against Android's email pattern, not
                // just the changed characters.
                val pattern: Pattern = Patterns.EMAIL_ADDRESS
                val matcher = pattern.matcher(binding.loginEmailInput.text.toString().trim())
                if (matcher.matches()) {
                    // enableButton checks both fields again, so a valid email with an empty
                    // password still leaves the button disabled.
                    enableButton()
                    binding.loginEmail.isErrorEnabled = false
                    binding.loginEmail.error = null
                } else {
                    binding.loginButton.isEnabled = false
                    binding.loginEmail.isErrorEnabled = true
                    // Passing 0 removes the error icon, so only the error text shows.
                    binding.loginEmail.setErrorIconDrawable(0)
                    binding.loginEmail.error = AppController.stringsMap["invalid_email"]
                }
            }
        })

        binding.loginPassInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The text is trimmed first, so a password of only spaces counts as empty and
                // disables the button.
                if (binding.loginPassInput.text.toString().trim().isNotEmpty()) {
                    enableButton()
                    binding.loginPass.isErrorEnabled = false
                    binding.loginPass.error = null
                } else {
                    binding.loginButton.isEnabled = false
                    binding.loginPass.isErrorEnabled = true
                    binding.loginPass.setErrorIconDrawable(0)
                    binding.loginPass.error = AppController.stringsMap["empty_password_text"]
                }
            }
        })
    }

    /**
     * Only ever enables the button. Disabling is done by the else branches of the two watchers. It
     * is called from both watchers, so it runs again on every valid edit.
     */
    private fun enableButton() {
        val pattern: Pattern = Patterns.EMAIL_ADDRESS
        val matcher = pattern.matcher(binding.loginEmailInput.text.toString().trim())
        if (matcher.matches() && binding.loginPassInput.text.toString().trim().isNotEmpty()) {
            binding.loginButton.isEnabled = true
            // The button gets its click listener only the first time both fields are valid.
            // setOnClickListener replaces the previous listener, so repeated calls leave just one.
            setLoginButtonClick()
        }
    }

    private fun setLoginButtonClick() {
        binding.loginButton.setOnClickListener {
            if (ConnectivityHelper.isConnectedToNetwork(this)) {
                val username = binding.loginEmailInput.text.toString().trim().lowercase()
                val password = binding.loginPassInput.text.toString().trim()
                // The last argument labels the method "Email". The skip path sends the same false
                // flag with "Skip Login".
                loginViewModel.login(
                    LoginRequest(
                        username,
                        password,
                        false,
                        "Email"
                    )
                )
            } else {
                // With no network, no request is made and only the error dialog appears.
                showNetworkErrorDialog()
            }
        }
    }


    /**
     * The logo shows only when a URL exists and the reseller enables it. A null reseller makes the
     * second check false, so the logo is hidden.
     */
    private fun setupAppLogo() {
        val logoUrl = ResellerProvider.getAppLogo(basicReseller)
        if (logoUrl != null && basicReseller?.showLogoInStartSessionScreen == true) {
            Glide.with(this)
                .loadImageSource(logoUrl)
                .fitCenter()
                .into(binding.loginLogo)
            binding.loginLogo.visibility = View.VISIBLE
        } else {
            binding.loginLogo.visibility = View.GONE
        }
    }

    private fun setupButtonColor() {
        // When the flag is off, the button keeps the colour set in the layout.
        if (ResellerProvider.useAdminButtonColorOnLogin()) {
            binding.loginButton.applyDefaultResellerColor(basicReseller)
        }
    }

    private fun setupButtonClicks() {
        binding.loginForgotPass.setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
        }

        binding.loginFacebookButton.setOnClickListener {
            // Clears any earlier Facebook session before starting a new login.
            LoginManager.getInstance().logOut()
            if (ResellerProvider.isFbEnabled()) {
                // The outcome is delivered through callbackManager to the callback registered in
                // handleFacebookSignInResult.
                LoginManager.getInstance().logInWithReadPermissions(
                    this,
                    callbackManager,
                    listOf("public_profile", "email")
                )
            } else {
                // If the string is missing from stringsMap, no snackbar is shown at all.
                AppController.stringsMap["feature_not_available"]
                    ?.let { textToSnackBar ->
                        Snackbar.make(
                            binding.root,
                            textToSnackBar,
                            Snackbar.LENGTH_SHORT
                        ).applyDefaultStyle().show()
                    }
            }
        }
        binding.loginGoogleButton.setOnClickListener {
            // The result of the Google sign-in screen comes back in the startActivityForResult
            // launcher below.
            val signInIntent = mGoogleSignInClient.signInIntent
            startActivityForResult.launch(signInIntent)
        }
    }

    private fun setupRegisterButton() {
        // With no reseller, registration is allowed and the link stays active.
        val restrictUserRegistration =
            basicReseller != null && basicReseller!!.restrictUserRegistrationFromAppNew
        if (restrictUserRegistration) {
            binding.loginGoToRegister.visibility = View.GONE
        } else {
            binding.loginGoToRegister.setOnClickListener {
                startActivity(Intent(this, CreateAccountActivity::class.java))
            }
        }
    }

    private fun setSkipBtn() {
        // The skip button becomes visible only when all four checks hold. Otherwise it keeps the
        // visibility set in the layout. The non-null assertions below depend on these emptiness
        // checks.
        if (basicReseller != null
            && !basicReseller?.autoSignInUsername.isNullOrEmpty()
            && !basicReseller?.autoSignInPassword.isNullOrEmpty()
            && basicReseller!!.skipLogin) {
            binding.loginSkipBtn.visibility = View.VISIBLE
            val skipUsername = basicReseller!!.autoSignInUsername
            val skipPass = basicReseller!!.autoSignInPassword
            setSkipBtnClick(skipUsername!!, skipPass!!)
        }
    }

    /**
     * The credentials are captured when the listener is set, so later changes to the reseller do
     * not affect this button.
     */
    private fun setSkipBtnClick(skipUsername: String, skipPass: String) {
        binding.loginSkipBtn.setOnClickListener {
            if (ConnectivityHelper.isConnectedToNetwork(this)) {
                loginViewModel.login(
                    LoginRequest(
                        skipUsername,
                        skipPass,
                        false,
                        "Skip Login"
                    )
                )
            } else {
                showNetworkErrorDialog()
            }
        }
    }


    private fun setupSocialLogins() {
        // A null reseller or a null flag both count as false, which hides the social section.
        val showSocialLogin = basicReseller?.showSocialLogins ?: false
        if (showSocialLogin) {
            binding.llOrSocialLabelWrapper.visibility = View.VISIBLE
            binding.llSocialLogin.visibility = View.VISIBLE
        } else {
            binding.llOrSocialLabelWrapper.visibility = View.GONE
            binding.llSocialLogin.visibility = View.GONE
        }
    }

    /*
      Google sign in
    */
    private fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        // Passes the task on, with four null extra arguments. The resolved user arrives later on
        // the googleUser LiveData.
        registerViewModel.getGoogleUser(completedTask, null, null, null, null)
    }

    /**
     * Declared as a property initializer, so the launcher is registered while the activity is
     * being constructed. The Activity Result API requires registration before the activity reaches
     * STARTED.
     */
    private val startActivityForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                Logger.log("Google sign in", "RESULT_OK")
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                handleGoogleSignInResult(task)
            } else {
                // A cancelled or failed Google screen is only logged; the user sees no dialog.
                Logger.log("Google sign in", "RESULT not ok ${result.resultCode}")
            }
        }

    /*
        Facebook sign in
     */
    private fun handleFacebookSignInResult() {
        // Binds the Facebook result to callbackManager, the same instance passed to
        // logInWithReadPermissions.
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                // Only the access token is passed on. The user comes back through the facebookUser
                // observer.
                override fun onSuccess(result: LoginResult) {
                    val accessToken = result.accessToken
                    registerViewModel.getFacebookUser(accessToken,null,null,null,null)
                    Logger.log("Facebook Login", "Success")
                }

                // Cancelling is silent for the user, while onError below shows the failure dialog.
                override fun onCancel() {
                    Logger.log("Facebook Login", "On cancel")
                }

                override fun onError(error: FacebookException) {
                    loginFailedDialog()
                    Logger.logError("Facebook Login", "On error", error)
                }

            })
    }

    private val TAG = "SignInActivity"
    private fun setUpViewModels() {
        // Resolving the user is the first of two steps. A non-null user is then sent to
        // socialLoginRegister with the provider label, and a null user shows the failure dialog.
        registerViewModel.facebookUser.observe(this) { user ->
            if (user != null) {
                registerViewModel.socialLoginRegister(user, "Facebook",null)
            } else {
                Logger.log(TAG, "Facebook Login: facebookUser on observe, result is null")
                loginFailedDialog()
            }
        }

        registerViewModel.googleUser.observe(this) { user ->
            if (user != null) {
                registerViewModel.socialLoginRegister(user, "Google",null)
            } else {
                Logger.log(TAG, "Google Login: googleUser on observe, result is null")
                loginFailedDialog()
            }
        }

        // Both social paths converge here and are handled exactly like an email login result.
        registerViewModel.socialLoginRegister.observe(this) { result ->
            handleLoginResult(result)
        }

        // Shows or dismisses the loading dialog, which is found by its "LoadingDialog" tag.
        loginViewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) showLoadingDialog() else hideLoadingDialog()
        }

        loginViewModel.loginResult.observe(this) { result ->
            handleLoginResult(result)
        }
    }

    /**
     * Maps each result type to a dialog text key. GeneralError shows the message it carries. A key
     * missing from stringsMap passes null as the dialog text.
     */
    private fun handleLoginResult(loginResult: com.garrilin.models.LoginResult) {
        when (loginResult) {
            is com.garrilin.models.LoginResult.Success -> {
                loginSuccessful(loginResult.isFromRegister)
            }
            is com.garrilin.models.LoginResult.PassNotFoundError -> {
                showCustomDialog(
                    AppController.stringsMap["update_password"],
                    null,
                    R.drawable.error_dialog_icon
                )
            }
            is com.garrilin.models.LoginResult.UnknownError -> {
                showCustomDialog(
                    AppController.stringsMap["unknown_error"],
                    null,
                    R.drawable.error_dialog_icon
                )
            }
            is com.garrilin.models.LoginResult.UserNotActiveError -> {
                showCustomDialog(
                    AppController.stringsMap["user_not_active"],
                    null,
                    R.drawable.error_dialog_icon
                )
            }
            is com.garrilin.models.LoginResult.WrongMailError -> {
                showCustomDialog(
                    AppController.stringsMap["incorrect_email"],
                    null,
                    R.drawable.error_dialog_icon
                )
            }
            is com.garrilin.models.LoginResult.WrongPasswordError -> {
                showCustomDialog(
                    AppController.stringsMap["incorrect_password"],
                    null,
                    R.drawable.error_dialog_icon
                )
            }
            is com.garrilin.models.LoginResult.GeneralError -> {
                showCustomDialog(
                    loginResult.message,
                    null,
                    R.drawable.error_dialog_icon
                )
            }
        }
    }

    private fun showLoadingDialog() {
        // The tag must match the one hideLoadingDialog searches for.
        LoadingDialog.newInstance()
            .show(supportFragmentManager, "LoadingDialog")
    }

    private fun hideLoadingDialog() {
        val loadingDialog =
            supportFragmentManager.findFragmentByTag("LoadingDialog")
        // If no fragment with that tag is found, nothing happens.
        if (loadingDialog is DialogFragment) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Picks the next screen in this order: skip login, account profiles, deep-link plans, then
     * main. For example, a skip login with hasAccountProfiles true still goes to MainActivity.
     * Each branch calls finishAffinity, so Back cannot return to sign-in.
     */
    private fun loginSuccessful(isFromRegister: Boolean?) {
        run {
            // Falls back to the repository cache when the snapshot taken in onCreate was null.
            val reseller = basicReseller ?: ResellerRepository.cachedBasicReseller
            if (PreferencesManager.getLoggedWithSkip()) {
                startActivity(Intent(this, MainActivity::class.java))
                finishAffinity()
            } else if (reseller?.hasAccountProfiles == true) {
                val intent = Intent(this, ChooseUserProfileActivity::class.java)
                if (isFromRegister == true) {
                    intent.putExtra("is_from_register", true)
                }
                startActivity(intent)
                finishAffinity()
            } else if (AppController.showPlansFromDeepLink) {
                val intent = Intent(this, SubscriptionActivity::class.java)
                // This branch always sets the extra to true, whatever isFromRegister holds.
                intent.putExtra("is_from_register", true)
                startActivity(intent)
                // The flag is cleared so that later logins do not open the plans screen again.
                AppController.showPlansFromDeepLink = false
                finishAffinity()
            } else {
                startActivity(Intent(this, MainActivity::class.java))
                finishAffinity()
            }
        }
    }

    /**
     * Fills every label from stringsMap. A missing key leaves that text or hint null.
     */
    override fun populateTexts() {
        binding.loginMessage.text = AppController.stringsMap["login_message"]
        binding.loginSecondMessage.text =
            AppController.stringsMap["login_second_message"]
        binding.loginEmailInput.hint = AppController.stringsMap["email_hint"]
        binding.loginPassInput.hint = AppController.stringsMap["password_hint"]
        binding.loginButton.text = AppController.stringsMap["log_in"]
        binding.loginForgotPass.text =
            AppController.stringsMap["login_forgot_pass"]
        binding.loginGoToRegister.text =
            AppController.stringsMap["i_am_new_login"]
        binding.loginSocial.text = AppController.stringsMap["social_login"]

        // The skip label is underlined through the StringUtil extension. A missing key stays null.
        binding.loginSkipBtn.text = AppController.stringsMap["skip_login"]
            ?.let { with(StringUtil) { it.underline() } }
    }
}
