/*
 * Shows the profile-choosing screen inside a container padded down by the status bar height.
 * onCreate reads the "is_from_register" flag from the intent and then empties the extras. It then
 * switches the selected language to the last logged-in profile's language and reloads
 * AppController.stringsMap. Last, it adds ChooseUserProfileFragment if a user is stored, or shows
 * the network error dialog if not. The register flag is passed on to the fragment as an argument.
 */
package com.garrilin.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.ActivityChooseUserProfileBinding
import com.garrilin.ui.fragments.user_profile.ChooseUserProfileFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.PreferencesManager

class ChooseUserProfileActivity : BaseActivity() {
    private lateinit var binding: ActivityChooseUserProfileBinding

    private var fromRegister = false

    private val TAG = "ChooseUserProfileActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityChooseUserProfileBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val statusBarHeight = DeviceUtil.getStatusBarHeight(this)
        binding.chooseUserProfileWrapper.setPadding(0, statusBarHeight, 0, 0)
        intent.extras?.let {
            fromRegister = it.getBoolean("is_from_register")
            // The flag now lives in fromRegister, so emptying the extras leaves nothing for any
            // later read of this intent.
            it.clear()
        }
        setupLastUsedLanguage()
        // With no stored user, no fragment is added and only the dialog appears.
        if (PreferencesManager.getUser() != null) {
            addFragment(savedInstanceState)
        } else {
            showNetworkErrorDialog()
        }
    }

    override fun populateTexts() {
    }

    private fun setupLastUsedLanguage() {
        val lastLoggedInAccountProfile = PreferencesManager.getLastLoggedInAccountProfile()

        // Only a non-null, non-empty language code replaces the selected language; otherwise the
        // earlier choice stays.
        if (lastLoggedInAccountProfile != null && lastLoggedInAccountProfile.languageCode?.isNotEmpty() == true) {
            PreferencesManager.putSelectedLanguage(lastLoggedInAccountProfile.languageCode)
        }


        // This runs after any language change, so the strings table matches the language now
        // selected.
        AppController.stringsMap = PreferencesManager.getActiveStringsTable()

    }

    private fun addFragment(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val chooseUserProfileFragment: Fragment = ChooseUserProfileFragment()
            // Arguments are set only when the flag is true; otherwise the fragment gets none.
            if (fromRegister) {
                val bundle = Bundle()
                bundle.putBoolean("is_from_register", fromRegister)
                chooseUserProfileFragment.arguments = bundle
            }
            supportFragmentManager.beginTransaction().setReorderingAllowed(true).add(
                R.id.user_profile_fragment_container_view,
                chooseUserProfileFragment
            ).commit()

        }
    }

}
