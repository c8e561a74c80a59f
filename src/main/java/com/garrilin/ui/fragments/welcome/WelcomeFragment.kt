/*
 * Shows the first welcome screen: a background, an optional logo, a message and one button, each
 * shaped by the cached reseller and by ResellerProvider switches. onViewCreated runs the setup
 * steps in turn and fills the texts itself. The button either pushes WelcomeChooseFragment into
 * the activity's welcome container or opens SignInActivity directly, depending on the
 * extended-login switch. Back on this screen finishes the activity and the ones below it with the
 * same affinity instead of returning to earlier screens.
 */
package com.garrilin.ui.fragments.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentWelcomeBinding
import com.garrilin.repositories.ResellerRepository
import com.garrilin.ui.activity.SignInActivity
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.applyDefaultResellerColor
import com.garrilin.utils.loadImageSource

class WelcomeFragment : BaseFragment() {

    private var _binding: FragmentWelcomeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWelcomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupWelcomeBackground()
        setupAppLogo()
        setupWelcomeMsg()
        populateTexts()
        setupButtonColor()
        setupButtonClick()
    }

    private fun setupWelcomeBackground() {
        val basicReseller = ResellerRepository.cachedBasicReseller

        // The backend image is used only when the admin switch is on, a reseller is cached and its
        // image value is non-empty; any other case falls back to the bundled welcome_bg drawable.
        if (ResellerProvider.useAdminWelcomeBackground() &&
            basicReseller != null &&
            !basicReseller.backgroundImage.isNullOrEmpty()
        ) {
            // Show background from backend
            Glide.with(requireContext())
                .load(basicReseller.backgroundImage)
                .into(binding.welcomeBackgroundImage)
        } else {
            // Show default background
            binding.welcomeBackgroundImage.setImageResource(R.drawable.welcome_bg)
        }
    }

    private fun setupAppLogo() {
        val basicReseller = ResellerRepository.cachedBasicReseller
        val appLogo = ResellerProvider.getAppLogo(basicReseller)
        val showLogoInStartSession = basicReseller?.showLogoInStartSessionScreen

        // Same rule as the choose screen: the logo needs both a logo source and the flag set to
        // exactly true, otherwise it is removed from layout.
        if (appLogo != null && showLogoInStartSession == true) {
            binding.welcomeLogoImage.visibility = View.VISIBLE
            loadImageSource(Glide.with(binding.welcomeLogoImage), appLogo).into(binding.welcomeLogoImage)
        } else {
            binding.welcomeLogoImage.visibility = View.GONE
        }
    }

    private fun setupWelcomeMsg() {
        // Hidden when the key is absent or its value is empty, so no blank gap is left; a
        // whitespace-only value still counts as text. populateTexts fills the text afterwards.
        if (AppController.stringsMap["welcome_message"].isNullOrEmpty())
            binding.welcomeMessage.visibility = View.GONE
        else
            binding.welcomeMessage.visibility = View.VISIBLE
    }

    private fun setupButtonColor() {
        // When the switch is off, the button keeps the styling from its layout.
        if (ResellerProvider.useAdminButtonColorOnLogin()) {
            val basicReseller = ResellerRepository.cachedBasicReseller
            applyDefaultResellerColor(binding.welcomeButton, basicReseller)
        }
    }

    private fun setupButtonClick() {
        binding.welcomeButton.setOnClickListener {
            // Reseller with extended login
            if (ResellerProvider.showExtendedLoginFlow()) {
                val welcomeChooseFragment = WelcomeChooseFragment()
                // Activity Fragment Manager
                var fragmentManager = requireActivity().supportFragmentManager
                // Fragment Manager transaction
                fragmentManager.beginTransaction().apply {
                    // Replaces this fragment in the activity's welcome_fragment_container.
                    // addToBackStack lets Back pop to this fragment, whose view is then recreated
                    // and set up again by onViewCreated.
                    replace(R.id.welcome_fragment_container, welcomeChooseFragment)
                    addToBackStack("")
                    commit()
                }
            } else {
                // Normal login flow
                startActivity(Intent(activity, SignInActivity::class.java))
            }
        }
    }

    override fun populateTexts() {
        binding.welcomeMessage.text = AppController.stringsMap["welcome_message"]
        binding.welcomeButton.text = AppController.stringsMap["welcome_button_title"]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as lifecycle owner, so it only handles Back while the
        // fragment is at least started and is removed when the fragment is destroyed. While
        // WelcomeChooseFragment has replaced it, Back pops the back stack instead.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // finishAffinity finishes this activity and those below it in the task with
                    // the same affinity, so Back leaves the flow.
                    requireActivity().finishAffinity()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed views are not retained by the fragment.
        _binding = null
    }
}
