/*
 * Collects the country step of account creation. It reads nickname, birth date, month, year and
 * gender from the fragment arguments and lets the user pick a country. On Next it either forwards
 * everything to CreateAccountEmailFragment or, in the social-login case, saves an updated profile.
 * The save result then flows through two LiveData observers: a true userProfile triggers
 * plansViewModel.getPlans(), and the purchasedPlans result decides between SubscriptionActivity
 * and MainActivity. Both view models are scoped to this fragment, and binding is usable only
 * between onCreateView and onDestroyView.
 */
package com.garrilin.ui.fragments.create_account

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.hbb20.CountryCodePicker
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentCreateAccountCountryBinding
import com.garrilin.models.AccountProfile
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.activity.SubscriptionActivity
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.PlansViewModel
import com.garrilin.viewmodels.UserViewModel

class CreateAccountCountryFragment : BaseFragment() {

    /**
     * Holds the view binding; the binding getter's !! throws a NullPointerException if read before
     * onCreateView or after onDestroyView.
     */
    private var _binding : FragmentCreateAccountCountryBinding? = null
    private val binding get() = _binding!!
    private var nickName =""
    private var dob: Long? = null
    private var year : Int? = null
    private var month: Int? = null
    /**
     * -1 means no gender was passed; the value is forwarded unchanged to the email step.
     */
    private var gender: Int = -1
    private lateinit var userViewModel: UserViewModel
    private lateinit var plansViewModel: PlansViewModel
    private var isFromSocialLogin = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCreateAccountCountryBinding.inflate(inflater, container, false)

        arguments?.let {
            val bundle = it
            // The string template turns a missing nickname into the text "null", so nickName is
            // never Kotlin null.
            nickName = "${bundle.getString("nickname")}"
            // Because of the 0 defaults, dob, year and month become non-null whenever arguments
            // exist, so the ?.let calls in setUpButtonClick always add them; they stay null only
            // when the fragment had no arguments.
            dob = bundle.getLong("date_of_birth", 0)
            year = bundle.getInt("year_of_birth", 0)
            month = bundle.getInt("month_of_birth", 0)
            gender = bundle.getInt("gender", -1)

            // isFromSocialLogin is only ever set to true here; a missing key reads as false and
            // leaves the default.
            if (bundle.getBoolean("isFromSocialLogin")) {
                isFromSocialLogin = bundle.getBoolean("isFromSocialLogin")
            }

            // Empties the arguments bundle once its values are copied into the fields.
            bundle.clear()
        }

        // In the social-login flow the step indicator shows a different image.
        if (isFromSocialLogin) {
            binding.indicator3.setImageResource(R.drawable.indicator_3)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models use this fragment as owner and must exist before setUpViewModel and
        // setUpButtonClick touch them.
        userViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        plansViewModel = ViewModelProvider(this)[PlansViewModel::class.java]

        setUpViewModel()
        populateTexts()
        setUpButtonClick()
        setDialogListener()
    }

    private fun setDialogListener() {
        // The country dialog is sized to 85% of the screen in each direction; on a 1080×1920
        // screen it becomes 918×1632 pixels, centred.
        val scale = 0.85
        binding.ccp.setDialogEventsListener(object : CountryCodePicker.DialogEventsListener {
            override fun onCcpDialogOpen(dialog: Dialog?) {

                // The !! here and on window throw if the picker passes a null dialog or the dialog
                // has no window.
                val dialogWindow = dialog!!.window

                val width = (resources.displayMetrics.widthPixels * scale).toInt()
                val height = (resources.displayMetrics.heightPixels * scale).toInt()

                dialogWindow!!.setLayout(width, height)
                dialogWindow.setGravity(Gravity.CENTER)
            }

            override fun onCcpDialogCancel(dialogInterface: DialogInterface?) {

            }

            override fun onCcpDialogDismiss(dialogInterface: DialogInterface?) {

            }

        })
    }

    private fun setUpViewModel() {
        // Only a true value requests the plans; the answer arrives in the purchasedPlans observer
        // below.
        userViewModel.userProfile.observe(viewLifecycleOwner) {
            if (it) {
                plansViewModel.getPlans()
            }
        }

        // A null plan list leads to SubscriptionActivity or MainActivity depending on the stored
        // reseller and the deep-link flag; any non-null list, even an empty one, goes straight to
        // MainActivity.
        plansViewModel.purchasedPlans.observe(viewLifecycleOwner) {packagePlanList ->
            if (packagePlanList == null) {
                // Without a stored reseller nothing happens here
                PreferencesManager.getBasicReseller()?.let { basicReseller ->
                    if (basicReseller.showPlansScreenAfterRegister || AppController.showPlansFromDeepLink) {
                        val intent = Intent(requireContext(), SubscriptionActivity::class.java)
                        intent.putExtra("is_from_register", true)
                        intent.putExtra("is_from_register_flow", true)
                        startActivity(intent)

                        // The deep-link flag is reset so it forces the plans screen only once.
                        AppController.showPlansFromDeepLink = false
                        // finishAffinity closes this activity and those below it in the task with
                        // the same affinity, so Back cannot return to the sign-up screens.
                        requireActivity().finishAffinity()
                    } else {
                        startActivity(Intent(requireContext(), MainActivity::class.java))
                        requireActivity().finishAffinity()
                    }
                }
            } else {
                startActivity(Intent(requireContext(), MainActivity::class.java))
                requireActivity().finishAffinity()
            }
        }

    }

    override fun populateTexts() {
        // Texts come from the global string map; a missing key yields null, which a TextView shows
        // as empty text.
        binding.loginCountryMessage.text = AppController.stringsMap["login_country_message"]
        binding.loginCountrySecondMessage.text = AppController.stringsMap["login_birthday_second_message"]
        binding.loginCountryThirdMessage.text = AppController.stringsMap["login_country_second_message"]
        binding.loginCountryFourthMessage.text = AppController.stringsMap["login_country_third_message"]
        binding.loginCountryButtonNext.text = AppController.stringsMap["next"]
    }

    private fun setUpButtonClick() {
        binding.loginCountryButtonNext.setOnClickListener {
            if (isFromSocialLogin) {
                // With no stored last profile the click does nothing; otherwise the stored profile
                // is copied with only nickname, month and year replaced, and the outcome is
                // observed through userProfile in setUpViewModel.
                PreferencesManager.getLastLoggedInAccountProfile()?.let { currentProfile ->
                    val updatedProfile = AccountProfile(currentProfile.id, currentProfile.image, nickName, currentProfile.pin, currentProfile.pinAccess, currentProfile.kidsProfile, currentProfile.userId,
                            currentProfile.resellerId, currentProfile.mainProfile, currentProfile.parentalControls, month, year, currentProfile.languageCode)

                    userViewModel.createUpdateUserProfile(updatedProfile)
                }
            } else {
                // Regular sign-up forwards the collected values plus the chosen country's English
                // name to the email step; a null dob, year or month is left out of the bundle.
                val bundle = Bundle()
                bundle.putString("nickname", nickName)
                bundle.putString("selectedCountry", binding.ccp.selectedCountryEnglishName)
                dob?.let { bundle.putLong("date_of_birth", it) }
                year?.let { bundle.putInt("year_of_birth", it) }
                bundle.putInt("gender", gender)
                month?.let { bundle.putInt("month_of_birth", it) }

                val createAccountEmailFragment = CreateAccountEmailFragment()
                createAccountEmailFragment.arguments = bundle

                val fragmentManager = requireActivity().supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                // Replacing the container and adding the transaction to the back stack lets Back
                // return to this country step.
                transaction.replace(R.id.create_account_fragment_container, createAccountEmailFragment)
                transaction.addToBackStack("")
                transaction.commit()
            }
        }
    }

    /**
     * After this the binding getter throws, which is why the observers are tied to
     * viewLifecycleOwner and stop with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
