/*
 * Runs the forgot-password screen. The user types an email, and Next is enabled only while the
 * trimmed text matches the platform email pattern. Next opens a yes/no dialog; Yes sends a reset
 * request through ForgotPassViewModel. The LiveData result, observed from onCreate, is mapped to
 * one of several dialogs, and the two OK-dialog outcomes also close the screen. Background, button
 * colour and logo come from the cached reseller and ResellerProvider flags; labels come from
 * AppController.stringsMap.
 */
package com.garrilin.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.ActivityForgotPasswordBinding
import com.garrilin.repositories.ResellerRepository
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.utils.applyDefaultResellerColor
import com.garrilin.utils.loadImageSource
import com.garrilin.viewmodels.ForgotPassViewModel

class ForgotPasswordActivity : BaseActivity() {
    private val TAG = "ForgotPasswordActivity"
    private lateinit var binding: ActivityForgotPasswordBinding
    private lateinit var forgotPassViewModel: ForgotPassViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is assigned before super.onCreate, so any base-class code that touches it
        // during super.onCreate finds it initialised.
        binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        forgotPassViewModel = ViewModelProvider(this)[ForgotPassViewModel::class.java]
        SegmentEvents.screenVisited("Forgot Password")
        // The observer is registered here, before any reset request can be fired from a dialog.
        setupViewModels()
        setupBackground()
        setupButtonColor()
        setupAppLogo()
        setTextListener()
    }

    private fun setupBackground(){
        val reseller = ResellerRepository.cachedBasicReseller
        val useAdminBackground = ResellerProvider.useAdminWelcomeBackground()
        // The admin background needs three things: the flag, a cached reseller and a non-empty
        // image URL. Missing any one falls back to the bundled login_bg.
        if(useAdminBackground && reseller != null && !reseller.backgroundImage.isNullOrEmpty()){
            Glide.with(this).load(reseller.backgroundImage).into(binding.forgotPassBackground)
        }else{
            binding.forgotPassBackground.setImageResource(R.drawable.login_bg)
        }
    }

    private fun setupAppLogo() {
        val resellerBasic = ResellerRepository.cachedBasicReseller
        val appLogo = ResellerProvider.getAppLogo(resellerBasic)
        val showLogo = resellerBasic?.showLogoInStartSessionScreen

        // showLogo is nullable, so comparing with true hides the logo when the cached reseller or
        // its flag is null.
        if (appLogo != null && showLogo == true) {
            Glide.with( this)
                .loadImageSource(appLogo)
                .into(binding.forgotPassLogo)
            binding.forgotPassLogo.visibility = View.VISIBLE
        } else {
            binding.forgotPassLogo.visibility = View.GONE
        }
    }

    private fun setTextListener() {
        binding.forgotPassInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                if (Patterns.EMAIL_ADDRESS.matcher(binding.forgotPassInput.text.toString().trim()).matches()
                ) {
                    binding.forgotPassButtonNext.isEnabled = true
                    // Each valid edit sets the click listener again. setOnClickListener replaces
                    // the previous listener, so one click still opens one dialog.
                    setupButtonClick()
                    binding.forgotPassHint.isErrorEnabled = false
                    binding.forgotPassHint.error = null
                } else {
                    binding.forgotPassButtonNext.isEnabled = false
                    binding.forgotPassHint.isErrorEnabled = true;
                    // Passing 0 removes the error icon, so only the message text is shown.
                    binding.forgotPassHint.setErrorIconDrawable(0);
                    binding.forgotPassHint.error = AppController.stringsMap["invalid_email"]
                }
            }

        })
    }

    private fun setupButtonColor() {
        if(ResellerProvider.useAdminButtonColorOnLogin()){
            val resellerBasic = ResellerRepository.cachedBasicReseller
            binding.forgotPassButtonNext.applyDefaultResellerColor(resellerBasic)
        }
    }

    private fun setupButtonClick() {
        binding.forgotPassButtonNext.setOnClickListener {
            showCustomDialog(
                AppController.stringsMap["are_you_sure_forgot_pass_text"],
                firstButtonText = AppController.stringsMap["yes"],
                secondButtonText = AppController.stringsMap["no"],
                button_one_click = { onYesDialog() }
            )
        }
    }

    /**
     * The reset request is sent first. Then the confirmation dialog is looked up by its tag and
     * dismissed if it is still showing.
     */
    internal fun onYesDialog() {
        resetPassword()
        var alertDialog = supportFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?
        if (alertDialog != null) {
            alertDialog.dismiss()
        }
    }

    private fun resetPassword() {
        val email = binding.forgotPassInput.text.toString().trim().lowercase()
        forgotPassViewModel.resetPassword(email , "")
    }

    private fun setupViewModels() {
        forgotPassViewModel.resetPassword.observe(this) {
            if (it != null) {
                // The branches are checked in order. A non-empty userWithoutSocial wins first.
                // Next, a non-empty userWithSocial together with a non-empty loggedType gives the
                // social-login message. The third branch needs userWithSocial non-null and empty,
                // and userWithoutSocial empty. Any other combination shows no dialog. A null
                // result shows the generic error dialog.
                if (!it.userWithoutSocial.isNullOrEmpty()) {
                    // Login user WITHOUT social
                    showCustomDialog(AppController.stringsMap["password_reset_success"], firstButtonText = AppController.stringsMap["ok"],
                        button_one_click = { onOkDialogClick() })
                } else if (!it?.userWithSocial.isNullOrEmpty() && !it?.loggedType.isNullOrEmpty()) {
                    // Email is associated with a social login
                    showCustomDialog(AppController.stringsMap["email_associated_with_social"], firstButtonText = AppController.stringsMap["ok"],
                        button_one_click = { onOkDialogClick() })
                } else if (it.userWithSocial != null &&
                    it.userWithSocial!!.isEmpty() &&
                    it.userWithoutSocial!!.isEmpty()
                ) {
                    // Email does not exist in the system at all.
                    showCustomDialog(AppController.stringsMap["error_email_does_not_exist"], firstButtonText = AppController.stringsMap["ok"])
                }
            } else {
                // Something went wrong when trying to get if email is registered in the system.
                showCustomDialog(AppController.stringsMap["something_went_wrong"], icon = R.drawable.error_dialog_icon)
            }
        }
    }

    /**
     * After the tagged dialog is dismissed, the back dispatch leaves the forgot-password screen
     * and returns to the previous one.
     */
    internal fun onOkDialogClick() {
        var alertDialog = supportFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?
        if (alertDialog != null) {
            alertDialog.dismiss()
        }
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Each label is looked up by key in AppController.stringsMap. A missing key gives a null
     * value, so that view ends up with no text.
     */
    override fun populateTexts() {
       binding.forgotPassMessage.text = AppController.stringsMap["forgot_password_title"]
        binding.forgotPassMessage2.text = AppController.stringsMap["forgot_password_instruction"]
        binding.forgotPassInput.hint = AppController.stringsMap["example_mail"]
        binding.forgotPassMessage3.text = AppController.stringsMap["enter_email"]
        binding.forgotPassButtonNext.text = AppController.stringsMap["next"]



    }
}
