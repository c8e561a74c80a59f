/*
 * Collects the current password and a new one typed twice, checks them locally and hands the pair
 * to onConfirm; the dialog never calls the server itself. Cancel only dismisses, and all texts
 * come from the string map.
 */
package com.garrilin.ui.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import com.garrilin.application.AppController
import com.garrilin.databinding.DialogChangePasswordLayoutBinding
import com.garrilin.repositories.ResellerRepository
import com.garrilin.utils.UserUtil
import com.garrilin.utils.applyDefaultResellerColor

class ChangePasswordDialog(var onConfirm: ((newPass: String, oldPass: String) -> Unit)? = null) : BaseDialogFragment() {

    private lateinit var binding: DialogChangePasswordLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogChangePasswordLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.passwordDialogSubmitButton.applyDefaultResellerColor(ResellerRepository.cachedBasicReseller)
        binding.passwordDialogCancelButton.applyDefaultResellerColor(ResellerRepository.cachedBasicReseller)
        binding.passwordDialogCancelButton.setOnClickListener { dismiss() }
        binding.passwordDialogSubmitButton.setOnClickListener { validate() }
    }

    override fun populateTexts() {
        // The title keeps its layout text when the key is missing, while the hints and the cancel
        // text become null; submit falls back to "ok".
        AppController.stringsMap["change_password"]?.let { binding.passwordDialogTitle.text = it }
        binding.passwordDialogCurrentPassLayout.hint = AppController.stringsMap["current_password"]
        binding.passwordDialogNewPassLayout.hint = AppController.stringsMap["enter_password"]
        binding.passwordDialogNewPassConfirmationLayout.hint = AppController.stringsMap["confirm_password"]
        binding.passwordDialogSubmitButton.text = AppController.stringsMap["submit"] ?: AppController.stringsMap["ok"]
        binding.passwordDialogCancelButton.text = AppController.stringsMap["cancel"]
    }

    private fun validate() {
        // All three fields are trimmed, so leading or trailing spaces never become part of a
        // password.
        val oldPass = binding.passwordDialogCurrentPassEt.text.toString().trim()
        val newPass = binding.passwordDialogNewPassEt.text.toString().trim()
        val confirmation = binding.passwordDialogNewPassConfirmationEt.text.toString().trim()
        // Each error is set on every submit, so a corrected field loses its earlier error.
        binding.passwordDialogCurrentPassLayout.error = if (oldPass.isEmpty()) AppController.stringsMap["empty_password_text"] else null
        binding.passwordDialogNewPassLayout.error = if (!UserUtil.isValidPassword(newPass)) AppController.stringsMap["invalid_password"] else null
        binding.passwordDialogNewPassConfirmationLayout.error = if (newPass != confirmation) AppController.stringsMap["passwords_do_not_match"] else null
        // The checks run again rather than reading the errors back. onConfirm receives the new
        // password first, and the dialog stays open, so the caller decides when to dismiss it.
        if (oldPass.isNotEmpty() && UserUtil.isValidPassword(newPass) && newPass == confirmation) {
            onConfirm?.invoke(newPass, oldPass)
        }
    }

    companion object {
        fun newInstance(onConfirm: (newPass: String, oldPass: String) -> Unit): ChangePasswordDialog = ChangePasswordDialog(onConfirm)
    }
}
