/*
 * Shows the stored user's account profiles in a grid and moves the app on once one is picked. A
 * tap goes to accountProfileOnClick; a PIN-protected profile first opens an input dialog whose
 * result comes back through sendInput. A wrong PIN offers a reset through the view model, whose
 * pin LiveData is observed in setupViewModel. Once a profile is accepted, setupAppLanguage runs
 * before openNextScreen, so the language and strings table are updated before the next screen
 * loads. The accountProfile field holds the chosen profile and is shared by the PIN check, the
 * reset and the navigation.
 */
package com.garrilin.ui.fragments.user_profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.adapter.ChooseUserProfileAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentChooseUserProfileBinding
import com.garrilin.interfaces.InputDialogInterface
import com.garrilin.models.AccountProfile
import com.garrilin.models.user.User
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.activity.SubscriptionActivity
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.ui.fragments.create_account.CreateAccountMailFragment
import com.garrilin.ui.fragments.create_account.CreateAccountNicknameFragment
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.UserViewModel

class ChooseUserProfileFragment : BaseFragment(), InputDialogInterface {

    private var _binding: FragmentChooseUserProfileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var userViewModel: UserViewModel

    private var accountProfile: AccountProfile? = null
    /**
     * Read from the "is_from_register" argument; it only decides whether openNextScreen may open
     * the subscription screen.
     */
    private var fromRegister = false

    /**
     * Loaded in onViewCreated and read again in openNextScreen for the email check.
     */
    private var user: User? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChooseUserProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userViewModel = ViewModelProvider(this)[UserViewModel::class.java]

        // Arguments are read before anything else, so fromRegister is set before any click can
        // reach openNextScreen.
        getArgumentsData()
        user = PreferencesManager.getUser()
        // With no stored user, no adapter is attached and the list shows nothing.
        user?.let { setAdapter(it) }
        setupViewModel()

        SegmentEvents.screenVisited("Select Profile")
    }

    private fun getArgumentsData() {
        arguments?.let {
            if (it.containsKey("is_from_register")) {
                fromRegister = it.getBoolean("is_from_register")
            }
            // The bundle is emptied after reading, so a recreated fragment finds no flag and
            // fromRegister stays false.
            it.clear()
        }
    }

    private fun setAdapter(user: User) {
        var accountProfiles = user.accountProfiles
        if (accountProfiles == null) {
            accountProfiles = ArrayList()
        }

        // Any profile gives two columns, for example 3 profiles fill rows of 2; an empty list gets
        // one column.
        val spanCount = if (accountProfiles.isNotEmpty()) 2 else 1
        val layoutManager = GridLayoutManager(requireContext(), spanCount, GridLayoutManager.VERTICAL, false)

        val adapter = ChooseUserProfileAdapter(
            accountProfiles,
            Glide.with(this),
            this::accountProfileOnClick,
            this::createProfileOnClick,
            false
        )

        binding.chooseUserProfileRv.adapter = adapter
        binding.chooseUserProfileRv.layoutManager = layoutManager
    }

    private fun accountProfileOnClick(userProfile: AccountProfile) {
        accountProfile = userProfile

        // A null pinAccess counts as no PIN.
        if (userProfile.pinAccess == true)
            showEnterPinDialog()
        else {
            setupAppLanguage()
            openNextScreen()
        }
    }

    private fun showEnterPinDialog() {
        val title = AppController.getStringsMap()["enter_pin"]
        // Passing this fragment as the listener routes the typed value into sendInput.
        showInputDialog(title, null, null, null, 4, this)
    }

    private fun openNextScreen() {

        // Saved before branching, so every destination can read the chosen profile.
        PreferencesManager.putLastLoggedInAccountProfile(accountProfile)
        PreferencesManager.getUser()?.let { user ->
            SegmentEvents.identifyUser(user)
        }
        // Checked in order: a null or empty email list opens the mail screen; otherwise a profile
        // with both year and month null opens the nickname flow; otherwise an activity is started.
        // A profile with only a year set skips the nickname flow.
        if (ResellerProvider.showMailScreenIfEmailIsNull() && user != null && (user!!.emails == null || user!!.emails!!.isEmpty())) {
            openMailFragment()
        } else {
            if (ResellerProvider.showRegisterFlowIfBirthdayIsNull() && accountProfile != null && (accountProfile!!.year == null && accountProfile!!.month == null)) {
                openRegisterFragments()
            } else {

                // Needs the register flag plus either the reseller setting or the deep-link flag;
                // the deep-link flag is cleared afterwards so it applies once.
                if (fromRegister && (PreferencesManager.getBasicReseller()?.showPlansScreenAfterRegister == true || AppController.showPlansFromDeepLink)) {
                    val intentSubscription = Intent(requireContext(), SubscriptionActivity::class.java)
                    intentSubscription.putExtra("is_from_register", true)
                    startActivity(intentSubscription)
                    AppController.showPlansFromDeepLink = false
                    // Finishing the host activity keeps Back from returning to the profile picker.
                    requireActivity().finish()
                } else {
                    startActivity(Intent(requireContext(), MainActivity::class.java))
                    requireActivity().finish()
                }
            }
        }
    }

    private fun openMailFragment() {
        // add fragment container view into activity
        requireActivity().setContentView(FragmentContainerView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The new container replaces the activity's whole content and must carry this id,
            // because the transaction below adds into it.
            id = R.id.fragmentLayout
        })

        val fragment = CreateAccountMailFragment()
        requireActivity().supportFragmentManager.beginTransaction().add(R.id.fragmentLayout, fragment).commit()
    }

    private fun openRegisterFragments() {

        // add fragment container view into activity
        requireActivity().setContentView(FragmentContainerView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            id = R.id.fragmentLayout
        })

        val fragment = CreateAccountNicknameFragment()

        val bundle = Bundle()
        // The nickname screen is opened with this flag set to true.
        bundle.putBoolean("isFromSocialLogin", true)

        fragment.arguments = bundle

        requireActivity().supportFragmentManager.beginTransaction().add(R.id.fragmentLayout, fragment).commit()

    }

    private fun createProfileOnClick() {
        // Null features count as not allowed and show the upgrade dialog.
        if (PreferencesManager.getAvailableFeatures()?.accountProfilesOption == true) {
            val createProfileFragment = CreateEditUserProfileFragment()
            val fragmentManager = requireActivity().supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.user_profile_fragment_container_view, createProfileFragment)
            // Back then returns to the profile picker.
            fragmentTransaction.addToBackStack("")
            fragmentTransaction.commit()
        } else showCustomDialog(AppController.getStringsMap()["upgrade_plan_to_create_profile"])
    }

    override fun populateTexts() {
        binding.chooseUserProfileTv.text = AppController.getStringsMap()["who_is_watching"]
    }

    override fun sendInput(input: String?) {
        // Null or empty input shows the "enter_pin" text as a dialog and does not open the next
        // screen.
        if (!input.isNullOrEmpty()) {

            // Plain string comparison; a missing profile or a null stored pin never matches a
            // non-empty input.
            if (accountProfile?.pin == input) {
                setupAppLanguage()
                openNextScreen()
            } else {
                val actionText = AppController.getStringsMap()["action_reset_pin"]
                val cancelText = AppController.getStringsMap()["cancel"]
                // The dialog's action callback starts the PIN reset.
                showCustomDialog(AppController.getStringsMap()["invalid_pin"], null, null, actionText, cancelText, null, { resetPin() })
            }
        } else {
            val titleText = AppController.getStringsMap()["enter_pin"]
            showCustomDialog(titleText)
        }
    }

    private fun resetPin() {
        if (accountProfile != null) {
            // The profile id is force-unwrapped, so a profile without an id throws here.
            userViewModel.forgotProfilePin(accountProfile!!.id!!)
        }

        // Closes the dialog with this tag, if one is present, after the reset request is sent.
        val dialog = parentFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?
        if (dialog != null)
            dialog.dismiss()
    }

    private fun setupViewModel() {
        userViewModel.pin.observe(viewLifecycleOwner) { string: String? ->
            if (!string.isNullOrEmpty()) {
                // The returned value becomes the profile's local pin, so the next sendInput
                // compares against it; this assumes a profile was chosen before the reset.
                accountProfile!!.pin = string
                showCustomDialog(AppController.getStringsMap()["profile_reset_pin_info_message"])
            } else showCustomDialog(AppController.getStringsMap()["failed_to_reset"])
        }
    }

    private fun setupAppLanguage() {
        if (accountProfile != null && !accountProfile?.languageCode.isNullOrEmpty()) {
            // The profile language is saved only when it is non-empty; the strings table is
            // reloaded either way from whatever language is currently stored.
            PreferencesManager.putSelectedLanguage(accountProfile!!.languageCode!!)
        }
        AppController.setStringsMap(PreferencesManager.getActiveStringsTable())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the binding from outliving the destroyed view.
        _binding = null
    }
}
