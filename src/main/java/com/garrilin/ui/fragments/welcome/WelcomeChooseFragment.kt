/*
 * Shows the second welcome step, where the user chooses between signing in and creating an
 * account. onViewCreated reads the cached reseller once into basicReseller, and the
 * register-button and logo setup both decide from that value, so it must be set before they run.
 * Each button starts its own activity. Screen texts are looked up in AppController.stringsMap by
 * fixed keys.
 */
package com.garrilin.ui.fragments.welcome

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentWelcomeChooseBinding
import com.garrilin.models.reseller.BasicReseller
import com.garrilin.repositories.ResellerRepository
import com.garrilin.ui.activity.CreateAccountActivity
import com.garrilin.ui.activity.SignInActivity
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.loadImageSource

class WelcomeChooseFragment : BaseFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws if read outside that window.
     */
    private var _binding: FragmentWelcomeChooseBinding? = null
    private val binding get() = _binding!!
    var basicReseller: BasicReseller? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWelcomeChooseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the setup calls below, which read basicReseller; with nothing cached the
        // register button stays clickable and the logo is hidden.
        basicReseller = ResellerRepository.cachedBasicReseller

        setupRegisterButton()
        setupAppLogo()
        setupButtonClicks()
    }

    private fun setupAppLogo() {
        val appLogo = ResellerProvider.getAppLogo(basicReseller)
        val showLogoInStartSession = basicReseller?.showLogoInStartSessionScreen

        // The logo appears only when a logo exists and the reseller flag is exactly true; a null
        // reseller or a null flag hides it.
        if (appLogo != null && showLogoInStartSession == true) {
            loadImageSource(Glide.with(this), appLogo).into(binding.welcomeChooseLogoImage)
            binding.welcomeChooseLogoImage.visibility = View.VISIBLE
        } else {
            binding.welcomeChooseLogoImage.visibility = View.GONE
        }
    }

    private fun setupRegisterButton() {
        // Comparing to true treats a null reseller or a null flag as registration allowed, so the
        // click listener is set.
        if (basicReseller?.restrictUserRegistrationFromAppNew == true) {
            // Registration disabled
            binding.welcomeChooseRegisterButton.visibility = View.GONE
        } else {
            binding.welcomeChooseRegisterButton.setOnClickListener {
                startActivity(Intent(activity, CreateAccountActivity::class.java))
            }
        }
    }

    private fun setupButtonClicks() {
        binding.welcomeChooseLoginButton.setOnClickListener {
            startActivity(Intent(activity, SignInActivity::class.java))
        }
    }

    override fun populateTexts() {
        binding.welcomeChooseTitle1.text = AppController.stringsMap["welcome_choose_title_1"]
        binding.welcomeChooseTitle2.text = AppController.stringsMap["welcome_choose_title_2"]
        binding.welcomeChooseMessageOne.text = AppController.stringsMap["welcome_choose_message_one"]
        binding.welcomeChooseMessageTwo.text = AppController.stringsMap["welcome_choose_message_two"]
        binding.welcomeChooseMessageThree.text = AppController.stringsMap["welcome_choose_message_three"]
        binding.welcomeChooseMessageFour.text = AppController.stringsMap["welcome_choose_message_four"]
        binding.welcomeChooseMessageFive.text = AppController.stringsMap["welcome_choose_message_five"]
        binding.welcomeChooseRegisterButton.text = AppController.stringsMap["i_am_new"]
        binding.welcomeChooseLoginButton.text = AppController.stringsMap["welcome_choose_login_button"]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding because the fragment can outlive its view, and keeping it would
        // hold on to the destroyed view hierarchy.
        _binding = null
    }
}
