/*
 * Shows the second informational subscription screen, which takes the plan list from its arguments
 * and then either forwards it to SubscriptionPlansFragment or leaves the flow through Skip. Unlike
 * the first screen, it reads and forwards no register-flow flag and registers no back callback, so
 * system back uses the default handling.
 */
package com.garrilin.ui.fragments.subscription

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentSubscriptionSecondBinding
import com.garrilin.models.subscription.PlansInfoSimplified
import com.garrilin.ui.activity.ChooseUserProfileActivity
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.PreferencesManager

/**
 * A fragment containing informative screen #2
 */
class SubscriptionSecondFragment : BaseFragment() {

    private var _binding: FragmentSubscriptionSecondBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Kept on the fragment instance, so it outlives recreation of the view.
     */
    private var viablePlansArray: Array<PlansInfoSimplified>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubscriptionSecondBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Because the arguments are cleared after the first read, a later onViewCreated, such as
        // after returning from the back stack, finds no key and keeps the earlier array.
        arguments?.let { safeBundle ->
            if (safeBundle.containsKey("viable_plans")) {
                viablePlansArray = safeBundle.getSerializable("viable_plans") as Array<PlansInfoSimplified>?
            }
            safeBundle.clear()
        }

        setButtonsClicks()

        // Bottom padding equal to the navigation bar height keeps the buttons clear of the system
        // navigation bar.
        binding.subscription2Wrapper.setPadding(0, 0, 0, DeviceUtil.getNavBarHeight(requireContext()))
    }

    private fun setButtonsClicks() = with(binding) {
        subscription2ButtonNext.setOnClickListener {
            replaceFragment()
        }
        subscription2ButtonSkip.setOnClickListener {
            // With profiles, the user picks one first. With no reseller or no profiles, the app
            // opens MainActivity. In both cases finishAffinity closes the activities below in this
            // task, so back does not reopen this flow.
            if (PreferencesManager.getBasicReseller()?.hasAccountProfiles == true) {
                startActivity(Intent(requireContext(), ChooseUserProfileActivity::class.java))
                requireActivity().finishAffinity()
            } else {
                startActivity(Intent(requireActivity(), MainActivity::class.java))
                requireActivity().finishAffinity()
            }
        }
    }

    private fun replaceFragment() {
        val fragment = SubscriptionPlansFragment()
        val bundle = Bundle()
        // Only the plan list is forwarded; this bundle carries no is_from_register_flow entry.
        bundle.putSerializable("viable_plans", viablePlansArray)
        fragment.arguments = bundle
        val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.subscription_fragment_container, fragment)
        // Adding the transaction to the back stack lets back return to this screen.
        fragmentTransaction.addToBackStack("")
        fragmentTransaction.commit()
    }

    /**
     * Fills each label from AppController.stringsMap. A missing key yields null, which leaves that
     * TextView empty.
     */
    override fun populateTexts() = with(binding) {
        subscription2Title.text = AppController.stringsMap["test_safe"]
        subscription2Message.text = AppController.stringsMap["test_safe_subtitle"]
        subscription2Tv1.text = AppController.stringsMap["test_safe_today"]
        subscription2Tv2.text = AppController.stringsMap["test_safe_today_description"]
        subscription2Tv3.text = AppController.stringsMap["test_safe_day_five"]
        subscription2Tv4.text = AppController.stringsMap["test_safe_day_five_description"]
        subscription2Tv5.text = AppController.stringsMap["test_safe_day_seven"]
        subscription2Tv6.text = AppController.stringsMap["test_safe_day_seven_description"]
        subscription2ButtonNext.text = AppController.stringsMap["free_premium_trial"]
        subscription2ButtonSkip.text = AppController.stringsMap["skip"]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
