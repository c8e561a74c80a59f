/*
 * Sets up the welcome screen by inflating its layout, making sure a language is stored, and
 * loading the active strings table into AppController.stringsMap. It then adds the welcome
 * fragment only on first creation and records a "Welcome" screen visit.
 */
package com.garrilin.ui.activity

import android.os.Bundle
import com.garrilin.R
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.ActivityWelcomeBinding
import com.garrilin.ui.fragments.welcome.WelcomeFragment
import com.garrilin.utils.LanguageUtil
import com.garrilin.utils.PreferencesManager

class WelcomeActivity : BaseActivity() {

    private lateinit var binding: ActivityWelcomeBinding

    override fun populateTexts() {
        // Not used here
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupAppLanguage()
        addFirstFragment(savedInstanceState)

        SegmentEvents.screenVisited("Welcome")
    }

    private fun setupAppLanguage() {
        val previouslySelectedLanguage = PreferencesManager.getSelectedLanguageOrNull()
        // A null or empty stored language counts as unset, and is replaced by the reseller's
        // default.
        if (previouslySelectedLanguage == null || previouslySelectedLanguage.isEmpty()) {
            val defaultLanguage: String = LanguageUtil.getDefaultLanguageForReseller()
            //Store the default language for the next time
            PreferencesManager.putSelectedLanguage(defaultLanguage)
        }
        // This runs after any default is stored, so on first launch the table lookup already has a
        // selected language.
        AppController.stringsMap = PreferencesManager.getActiveStringsTable()
    }

    private fun addFirstFragment(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the welcome fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.welcome_fragment_container, WelcomeFragment::class.java, null)
                    .commit()
        }
    }
}
