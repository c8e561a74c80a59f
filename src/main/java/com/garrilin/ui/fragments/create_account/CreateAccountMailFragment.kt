/*
 * Collects an email address during account creation and hands it to the view model, keeping the
 * next button enabled only while the trimmed input matches the platform email pattern. When the
 * view model publishes an updated user, the observer picks the next screen. If the reseller
 * setting asks for it and the stored profile has neither year nor month, a nickname fragment
 * replaces the current one. Otherwise the subscription or main activity starts and finishAffinity
 * closes the current activities. The logo and button color follow the cached basic reseller.
 * onViewCreated gets both view models before the setup calls, which rely on them.
 */
package com.garrilin.ui.fragments.create_account

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentCreateAccountMailBinding
import com.garrilin.models.ImageSource
import com.garrilin.repositories.ResellerRepository
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.activity.SubscriptionActivity
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.applyDefaultResellerColor
import com.garrilin.utils.loadImageSource
import com.garrilin.viewmodels.CreateAccountMailViewModel
import com.garrilin.viewmodels.PlansViewModel
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.garrilin.R

class CreateAccountMailFragment: BaseFragment() {
    private var _binding: FragmentCreateAccountMailBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private lateinit var viewModel: CreateAccountMailViewModel
    private lateinit var plansViewModel: PlansViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCreateAccountMailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models are scoped to this fragment through ViewModelProvider(this), so they
        // survive configuration changes but are not shared with other screens.
        viewModel = ViewModelProvider(this).get(CreateAccountMailViewModel::class.java)
        plansViewModel = ViewModelProvider(this).get(PlansViewModel::class.java)
        setupButtonColor()
        setupAppLogo()
        setTextListener()
        setupViewModelObservers()
    }

    private fun setupViewModelObservers() {
        // Tied to viewLifecycleOwner, so updates stop arriving once the fragment's view is
        // destroyed.
        viewModel.getUpdatedUser().observe(viewLifecycleOwner) { updatedUser ->
            updatedUser?.let {
                val profile = PreferencesManager.getLastLoggedInAccountProfile()
                // The nickname step needs all three: the setting is on, a profile exists, and both
                // year and month are null. A profile with only year set takes the else branch.
                if (ResellerProvider.showRegisterFlowIfBirthdayIsNull() && profile != null && profile.year == null && profile.month == null) {
                    // go to register flow set Nickname
                    replaceFragmentInCustomView()
                } else {
                    // for social login, reseller has showPlansAfterRegister
                    val basicReseller = PreferencesManager.getBasicReseller()
                    if (basicReseller != null) {
                        // Either the reseller setting or a pending deep-link request is enough to
                        // show plans.
                        if (basicReseller.showPlansScreenAfterRegister || (AppController.getShowPlansFromDeepLink())) {
                            val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                            // Both flags tell the subscription screen it was reached from
                            // registration.
                            intent.putExtra("is_from_register", true)
                            intent.putExtra("is_from_register_flow", true)
                            startActivity(intent)
                            // the deep link request has been handled
                            AppController.setShowPlansFromDeepLink(false)

                            // Closing the activities below means back from the new screen cannot
                            // return to registration.
                            requireActivity().finishAffinity()
                        } else {
                            val intent = Intent(requireContext(), MainActivity::class.java)
                            startActivity(intent)
                            requireActivity().finishAffinity()
                        }
                    } else {
                        // Without a stored basic reseller, the plans check is skipped and the user
                        // goes straight to the main screen.
                        val intent = Intent(requireContext(), MainActivity::class.java)
                        startActivity(intent)
                        requireActivity().finishAffinity()
                    }
                }
            }
        }
    }

    private fun setupAppLogo() {
        val reseller = ResellerRepository.cachedBasicReseller
        val appLogo: ImageSource? = ResellerProvider.getAppLogo(reseller)
        // The comparison with true treats a null reseller as not showing the logo.
        val isShownLogo: Boolean = reseller?.showLogoInStartSessionScreen == true

        // GONE rather than INVISIBLE, so a hidden logo takes no layout space.
        if (appLogo != null && isShownLogo) {
            Glide.with(this)
                .loadImageSource(appLogo)
                .into(binding.loginMailLogo)
            binding.loginMailLogo.visibility = View.VISIBLE
        } else
            binding.loginMailLogo.visibility = View.GONE
    }

    private fun setTextListener() {
        binding.loginMailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (Patterns.EMAIL_ADDRESS.matcher(binding.loginMailInput.text.toString().trim())
                        .matches()
                ) {
                    // user entered a correct, valid email
                    binding.loginMailButtonNext.isEnabled = true
                    // Setting the listener again on each valid edit replaces the previous one.
                    // Because the click reads the text when pressed, it sends whatever is in the
                    // field at that moment.
                    setupButtonClick()

                    // remove error message
                    binding.loginMailHint.isErrorEnabled = false
                    binding.loginMailHint.error = null
                } else {
                    // user didn't enter a valid email
                    binding.loginMailButtonNext.isEnabled = false

                    binding.loginMailHint.isErrorEnabled = true
                    // A zero resource removes the error icon, leaving only the message.
                    binding.loginMailHint.setErrorIconDrawable(0)
                    // If the strings map has no "invalid_email" entry, the error text becomes
                    // null.
                    binding.loginMailHint.error =
                        AppController.getStringsMap()["invalid_email"]
                }
            }
        })
    }

    private fun setupButtonColor() {
        // When this returns false, the button keeps its layout color.
        if (ResellerProvider.useAdminButtonColorOnLogin()) {
            binding.loginMailButtonNext.applyDefaultResellerColor(
                ResellerRepository.cachedBasicReseller
            )
        }
    }

    private fun setupButtonClick() {
        binding.loginMailButtonNext.setOnClickListener {
            viewModel.updateUserEmail(binding.loginMailInput.text.toString().trim())
        }
    }

    private fun replaceFragmentInCustomView() {
        // build a container view for the fragment
        val container = FragmentContainerView(requireActivity())
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        container.id = R.id.fragmentLayout

        val fragment = CreateAccountNicknameFragment()
        val bundle = Bundle()
        // mark the nickname screen as opened from social login
        bundle.putBoolean("isFromSocialLogin", true)
        fragment.arguments = bundle



        val fragmentTransaction: FragmentTransaction =
            requireActivity().supportFragmentManager.beginTransaction()
        // Puts the nickname fragment in place of whatever the activity holds in fragmentLayout.
        // The back stack entry lets back return to this email screen.
        fragmentTransaction.replace(R.id.fragmentLayout, fragment)
        fragmentTransaction.addToBackStack("")
        fragmentTransaction.commit()
    }

    override fun populateTexts() {
        // Every label comes from the strings map, and a missing key leaves that view with null
        // text.
        binding.loginMailMessage2.text = AppController.getStringsMap()["enter_mail"]
        binding.loginMailInput.hint = AppController.getStringsMap()["example_mail"]
        binding.loginMailMessage3.text = AppController.getStringsMap()["enter_email"]
        binding.loginMailButtonNext.text = AppController.getStringsMap()["next"]
    }
}
