package com.garrilin.ui.fragments

// Passes the new and old password entered in the change-password dialog to the fragment
internal class AccountFragmentSetButtonClicksDialogClosure3x1(
    private val fragment: AccountFragment
) : (String, String) -> Unit {

    /**
     * Forwards the new password first, then the old one.
     */
    override fun invoke(newPass: String, oldPass: String) {
        fragment.onSubmit(newPass, oldPass)
    }
}
