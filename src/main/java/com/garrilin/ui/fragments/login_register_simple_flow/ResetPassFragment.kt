/*
 * A screen where the user enters an email to request a password reset. Each edit checks the
 * address and turns the reset button and the field's error on or off. A click asks for
 * confirmation, and "yes" sends the trimmed, lowercased email through ForgotPassViewModel. The
 * view model's resetPassword LiveData then decides which result dialog appears, and the OK action
 * on that dialog closes it and goes back. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.garrilin.ui.fragments.login_register_simple_flow

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.application.AppController.Companion.stringsMap
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentResetPassBinding
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.loadImageSource
import com.garrilin.viewmodels.ForgotPassViewModel

class ResetPassFragment : BaseFragment() {

    private var _binding: FragmentResetPassBinding? = null
    /**
     * Throws if used while _binding is null, which is before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var forgotPassViewModel: ForgotPassViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentResetPassBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider(this) ties the view model to this fragment rather than to the
        // activity.
        forgotPassViewModel = ViewModelProvider(this)[ForgotPassViewModel::class.java]

        val statusBarHeight = DeviceUtil.getStatusBarHeight(requireContext())
        // Top padding equal to the status bar height keeps the layout content below the status
        // bar.
        binding.resetPassLl.setPadding(0, statusBarHeight, 0, 0)

        setupButtonsClicks()
        setTextListener()
        // Must run after forgotPassViewModel is assigned above, because reading the lateinit
        // property earlier throws.
        setupViewModels()
        setupLogo()
    }

    private fun setTextListener() {
        binding.resetPassMailInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                val email: String = binding.resetPassMailInput.text.toString().trim()
                val valid: Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
                if (valid) {
                    binding.resetPassButton.isEnabled = true
                    // The click listener is attached only once some input has been valid. Each
                    // later valid edit sets it again, which replaces the previous listener.
                    setupButtonClick()
                    binding.resetPassMailLay.isErrorEnabled = false
                    binding.resetPassMailLay.error = null
                } else {
                    binding.resetPassButton.isEnabled = false
                    binding.resetPassMailLay.isErrorEnabled = true
                    // Passing 0 removes the error icon, so only the error text shows.
                    binding.resetPassMailLay.setErrorIconDrawable(0)
                    binding.resetPassMailLay.error = stringsMap["invalid_email"]
                }
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
    }

    private fun setupButtonClick() {
        binding.resetPassButton.setOnClickListener {
            showCustomDialog(
                stringsMap["are_you_sure_forgot_pass_text"],
                firstButtonText = stringsMap["yes"],
                secondButtonText = stringsMap["no"],
                button_one_click = { onYesDialog() }
            )

        }
    }

    private fun onYesDialog() {
        resetPassword()
        val prevFrag = requireActivity().supportFragmentManager.findFragmentByTag("custom_dialog_tag")
        if (prevFrag != null) {
            val oldDialog = prevFrag as CustomDialog
            oldDialog.dismiss()
        }
    }

    private fun resetPassword() {
        val email = binding.resetPassMailInput.text.toString().trim().lowercase()

        forgotPassViewModel.resetPassword(email, "")
    }

    private fun setupViewModels() {
        // A null result shows the generic error dialog. A non-null result follows the branches in
        // order: a non-empty userWithoutSocial wins first, then a social match with a non-empty
        // loggedType.
        forgotPassViewModel.resetPassword.observe(viewLifecycleOwner) { data ->
            data?.apply {
                if (userWithoutSocial?.isNotEmpty() == true) {
                    showCustomDialog(
                        stringsMap["password_reset_success"],
                        firstButtonText = stringsMap["ok"],
                        button_one_click = { onOkDialogClick() }
                    )
                } else if (userWithSocial?.isNotEmpty() == true && !loggedType.isNullOrEmpty()) {
                    showCustomDialog(
                        stringsMap["email_associated_with_social"],
                        firstButtonText = stringsMap["ok"],
                        button_one_click = { onOkDialogClick() }
                    )
                } else if (userWithSocial?.isEmpty() == true && userWithoutSocial?.isEmpty() != false) {
                    showCustomDialog(
                        stringsMap["error_email_does_not_exist"],
                        firstButtonText = stringsMap["ok"]
                    )
                }
            } ?: showCustomDialog(
                stringsMap["something_went_wrong"],
                icon = R.drawable.error_dialog_icon
            )
        }
    }

    private fun onOkDialogClick() {
        val prevFrag = requireActivity().supportFragmentManager.findFragmentByTag("custom_dialog_tag")
        prevFrag?.apply {
            val oldDialog = this as CustomDialog
            oldDialog.dismiss()
        }
        // The dialog is dismissed first, then leaving this screen returns the user to the previous
        // one.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun setupButtonsClicks() {
        binding.resetPassBackBtn.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setupLogo() {
        val logo = ResellerProvider.getTopLogo(PreferencesManager.getBasicReseller())
        // With no logo, the image view keeps whatever the layout gives it.
        logo?.apply {
            Glide.with(this@ResetPassFragment).loadImageSource(this).into(binding.resetPassIv)
        }
    }

    override fun populateTexts() {
        binding.resetPassMailInput.hint = stringsMap["email"]
        binding.resetPassButton.text = stringsMap["reset_password"]
        binding.resetPassDesc.text = stringsMap["reset_password_explanation"]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be released even though the fragment instance can
        // outlive it.
        _binding = null
    }
}
