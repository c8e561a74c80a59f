/*
 * A no-argument callback that makes the fragment's activity handle a back press through its
 * dispatcher.
 */
package com.garrilin.ui.fragments.login_register_simple_flow

internal class RegisterFragmentSetupViewModelClosure1x1(private val fragment: RegisterFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
