/*
 * Shows the first informational subscription screen, which reads the plan list and register-flow
 * flag from its arguments and then either hands both on to SubscriptionPlansFragment or leaves the
 * subscription flow. onViewCreated must run before the buttons are used, because it loads the
 * fields that the click handlers and replaceFragment read. Skip starts MainActivity or
 * ChooseUserProfileActivity and closes the activities of the current task. A back callback
 * registered in onAttach intercepts system back while the fragment is active.
 */
package com.garrilin.ui.fragments.subscription

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentSubscriptionFirstBinding
import com.garrilin.models.subscription.PlansInfoSimplified
import com.garrilin.ui.activity.ChooseUserProfileActivity
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager

/**
 * A fragment containing informative screen.
 */
class SubscriptionFirstFragment : BaseFragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, where it is cleared so
     * the fragment does not keep the destroyed view hierarchy.
     */
    private var _binding: FragmentSubscriptionFirstBinding? = null
    /**
     * Throws a NullPointerException if read outside that window, for example by a click that
     * arrives after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Both values live on the fragment instance, so they survive the view being recreated when the
     * user returns from the back stack.
     */
    private var fromRegisterFlow = false
    private var viablePlansArray: Array<PlansInfoSimplified>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubscriptionFirstBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments are read once and then cleared. When the view is rebuilt after back
        // navigation, the bundle is empty, containsKey fails, and the fields keep the values
        // loaded the first time.
        arguments?.let { safeBundle ->
            if (safeBundle.containsKey("viable_plans")) {
                // The cast is unchecked. A missing or null entry gives null, and that null is
                // forwarded unchanged to the next screen.
                viablePlansArray = safeBundle.getSerializable("viable_plans") as Array<PlansInfoSimplified>?
                fromRegisterFlow = safeBundle.getBoolean("is_from_register_flow")
            }
            safeBundle.clear()
        }

        setButtonsClicks()

        // Bottom padding equal to the navigation bar height keeps the buttons above the system
        // navigation bar.
        binding.subscription1Wrapper.setPadding(0, 0, 0, DeviceUtil.getNavBarHeight(requireContext()))
    }

    private fun setButtonsClicks() = with(binding) {
        subscription1ButtonNext.setOnClickListener {
            replaceFragment()
        }
        subscription1ButtonSkip.setOnClickListener {
            // A null reseller makes the safe call yield null, which is not equal to true, so the
            // user goes straight to MainActivity. Profile selection is reached only when profiles
            // exist and the screen was not opened from the register flow.
            if (PreferencesManager.getBasicReseller()?.hasAccountProfiles == true) {
                if (fromRegisterFlow) {
                    openMain()
                } else {
                    startActivity(Intent(requireContext(), ChooseUserProfileActivity::class.java))
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // pressing back on the new screen does not return to the subscription flow.
                    requireActivity().finishAffinity()
                }
            } else {
                openMain()
            }
        }
    }

    private fun openMain() {
        startActivity(Intent(requireActivity(), MainActivity::class.java))
        requireActivity().finishAffinity()
    }

    private fun replaceFragment() {
        val fragment = SubscriptionPlansFragment()
        val bundle = Bundle()
        // Forwards the same two values this fragment received, under the same keys.
        bundle.putSerializable("viable_plans", viablePlansArray)
        bundle.putBoolean("is_from_register_flow", fromRegisterFlow)
        fragment.arguments = bundle
        val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.subscription_fragment_container, fragment)
        // Adding the transaction to the back stack lets back restore this screen.
        fragmentTransaction.addToBackStack("")
        fragmentTransaction.commit()
    }

    /**
     * While this is false, the callback consumes back presses and only logs them.
     */
    private var onBackEnabled = false

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback is registered with the fragment as lifecycle owner. The dispatcher consults
        // it only while the fragment is at least started, so it is skipped while the plans screen
        // replaces this one, and it is dropped when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Logger.log("OnBackPressedCallback", "Fragment back pressed invoked")
                // back navigation is only passed on while onBackEnabled is set
                if (onBackEnabled) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    /**
     * Fills every label from AppController.stringsMap. A missing key yields null, which leaves
     * that TextView empty.
     */
    override fun populateTexts() = with(binding) {
        subscription1Title.text = AppController.stringsMap["subscription_title_1"]
        subscription1Title2.text = AppController.stringsMap["subscription_title_2"]
        subscription1Title3.text = AppController.stringsMap["subscription_limits_subtitle"]
        subscription1View1Message.text = AppController.stringsMap["subscription_limits_message_one"]
        subscription1View2Message.text = AppController.stringsMap["subscription_limits_message_two"]
        subscription1View3Message.text = AppController.stringsMap["subscription_limits_message_three"]
        subscription1View4Message.text = AppController.stringsMap["subscription_limits_message_four"]
        subscription1View5Message.text = AppController.stringsMap["subscription_limits_message_five"]
        subscription1View6Message.text = AppController.stringsMap["subscription_limits_message_six"]
        subscription1View7Message.text = AppController.stringsMap["subscription_limits_message_seven"]
        subscription1Message2.text = AppController.stringsMap["and_much_more"]
        subscription1ButtonNext.text = AppController.stringsMap["free_premium_trial"]
        subscription1ButtonSkip.text = AppController.stringsMap["skip"]
        subscription1View0Message1.text = AppController.stringsMap["free"]
        subscription1View0Message2.text = AppController.stringsMap["premium"]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
