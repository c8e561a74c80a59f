/*
 * Shows the settings menu. It builds a vertical list of menu entries from the reseller's app
 * settings. When the reseller offers account profiles and the user did not log in with skip, it
 * also shows a horizontal row of those profiles. A tapped entry is routed by its tag to one of
 * these: a fragment added over the settings container, a browser view, the subscription screen, or
 * a confirmation dialog. Picking a profile may first ask for a PIN, whose answer returns through
 * sendInput; the fragment then stores the profile, applies its language, and either restarts
 * MainActivity or swaps the activity content for the nickname step. LiveData observers handle the
 * PIN reset, account removal and notification refresh results, and a local broadcast receiver
 * reloads notifications on the "fcm_notification" action.
 */
package com.garrilin.ui.fragments.settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.adapter.ChooseUserProfileAdapter
import com.garrilin.adapter.SettingsAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentSettingsBinding
import com.garrilin.interfaces.InputDialogInterface
import com.garrilin.models.AccountProfile
import com.garrilin.models.app_settings.AppSettings
import com.garrilin.models.reseller.Reseller
import com.garrilin.models.user.User
import com.garrilin.repositories.ResellerRepository
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.activity.SubscriptionActivity
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.AccountFragment
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.ui.fragments.DownloadOptions
import com.garrilin.ui.fragments.HelpFragment
import com.garrilin.ui.fragments.LanguagesFragment
import com.garrilin.ui.fragments.MyListFragment
import com.garrilin.ui.fragments.NotificationsFragment
import com.garrilin.ui.fragments.PodcastFragment
import com.garrilin.ui.fragments.SegmentFileReaderFragment
import com.garrilin.ui.fragments.TvCodeLoginFragment
import com.garrilin.ui.fragments.bible.BibleFragment
import com.garrilin.ui.fragments.create_account.CreateAccountNicknameFragment
import com.garrilin.ui.fragments.downloads.DownloadsFragment
import com.garrilin.ui.fragments.stories.StoriesTabLayoutFragment
import com.garrilin.ui.fragments.stories.UserStoriesFragment
import com.garrilin.ui.fragments.user_profile.CreateEditUserProfileFragment
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.SettingsItemsUtil
import com.garrilin.utils.UserUtil
import com.garrilin.utils.applyDefaultForegroundResellerColor
import com.garrilin.utils.applyDefaultResellerColor
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.NotificationsViewModel
import com.garrilin.viewmodels.SettingsViewModel
import com.garrilin.viewmodels.UserViewModel

/**
 * Implements InputDialogInterface so that the PIN dialog opened by showEnterPinDialog reports the
 * typed value back into sendInput.
 */
class SettingsFragment : BaseFragment(), InputDialogInterface {

    /**
     * Assigned in registerBroadcastReceiver during onViewCreated and unregistered in onDestroy, so
     * onDestroy depends on onViewCreated having run first.
     */
    private lateinit var mNotificationReceiver: BroadcastReceiver

    private var settingsAdapter: SettingsAdapter? = null
    /**
     * The profile most recently tapped in the profile row. It is kept across the PIN dialog so
     * that sendInput, resetPin and the pin observer all act on that same profile.
     */
    private var accountProfile: AccountProfile? = null
    private lateinit var mainViewModel: MainViewModel
    private lateinit var settingsViewModel: SettingsViewModel
    private lateinit var notificationsViewModel: NotificationsViewModel
    private var showBottomNav: Boolean = false
    private lateinit var userViewModel: UserViewModel

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding!!

    /**
     * The full reseller read from preferences in onViewCreated. It supplies the app settings for
     * the menu and the terms and privacy URLs, while the profile row checks
     * ResellerRepository.cachedBasicReseller instead.
     */
    var reseller: Reseller? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // UserViewModel, SettingsViewModel and NotificationsViewModel are scoped to this fragment,
        // whereas MainViewModel is scoped to the activity and so is shared with the activity's
        // other screens.
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        settingsViewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
        notificationsViewModel =
            ViewModelProvider(this).get(NotificationsViewModel::class.java)

        showBottomNav = mainViewModel.bottomNavVisible

        reseller = PreferencesManager.getFullReseller()

        // These calls must come after the view models are assigned, because setupViewModel
        // observes them and the receiver calls notificationsViewModel.
        setButtonsClicks()
        setupViewModel()
        registerBroadcastReceiver()

        setupAccountProfiles()


        // A defaultBgColor of 0 is treated as unset, so the layout keeps its own background.
        mainViewModel.defaultBgColor.let {
            if (it != 0) {
                binding.settingsRoot.setBackgroundColor(it)
            }
        }
        // The result lands in the notifications observer registered by setupViewModel above.
        notificationsViewModel.getUserNotifications()

        getSettingsItems()
        SegmentEvents.screenVisited("Menu")
    }

    /*
    We want to show items for account profiles that are set already for reseller in BE otherwise don't
    * */
    private fun setupAccountProfiles() {
        val user = PreferencesManager.getUser()
        val reseller = ResellerRepository.cachedBasicReseller
        // All four checks must pass: a stored user, no skip login, a cached reseller, and
        // hasAccountProfiles exactly true. A null flag counts as false, which hides both the
        // profile row and the edit button.
        if (user != null && !PreferencesManager.getLoggedWithSkip() && reseller != null && reseller.hasAccountProfiles == true) {
            setAccountProfiles(user)
            setupEditProfileBtnColors()
        } else {
            binding.settingsAccountProfilesRv.visibility = View.GONE
            binding.settingsEditProfileButtonWrapper.visibility = View.GONE
        }
    }

    private fun setupEditProfileBtnColors() {
        val reseller = ResellerRepository.cachedBasicReseller
        reseller?.let {
            binding.settingsEditProfileButtonWrapper.applyDefaultResellerColor(it)
            binding.settingsEditProfileButton.applyDefaultForegroundResellerColor(it)
            binding.settingsEditProfileIcon.applyDefaultForegroundResellerColor(it)
        }
    }

    private fun getSettingsItems() {
        // If the reseller, its appSettings or the util's result is null, no adapter is attached
        // and the menu list stays empty.
        reseller?.let {
            it.appSettings?.let { appSettings ->
                SettingsItemsUtil.getSettingsItems(
                    appSettings,
                    mainViewModel.showPodcasts,
                    mainViewModel.bottomNavItems
                )?.let { items ->
                    setAdapter(items)
                }
            }
        }
    }

    private fun setAdapter(list: List<AppSettings>) {
        // Each row click is forwarded to settingsItemOnClick, which decides the action from the
        // item's tag.
        settingsAdapter = SettingsAdapter(list, Glide.with(this), requireContext()) {
            settingsItemOnClick(it)
        }
        binding.settingsButtonsRv.adapter = settingsAdapter
        binding.settingsButtonsRv.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
    }

    private fun settingsItemOnClick(item: AppSettings) {

        // A tag that matches no branch is ignored, so a new menu entry needs its own case here.
        when (item.tag) {
            "profile" -> {
                switchFragment(AccountFragment())
            }
            "wishlist" -> {
                SegmentEvents.screenVisited("My List")
                switchFragment(MyListFragment.newInstance("from_screen_settings"))
            }
            "inbox" -> {
                SegmentEvents.screenVisited("Notifications")
                switchFragment(NotificationsFragment.newInstance("from_screen_settings"))
            }
            "segment" -> {
                switchFragment(SegmentFileReaderFragment())
            }
            "language" -> {
                switchFragment(LanguagesFragment())
            }
            "help" -> {
                switchFragment(HelpFragment())
            }
            "terms" -> {
                // The URL is opened only if it contains "http" somewhere. A value like
                // "example.org/terms" does nothing and sends no screen event.
                reseller?.termsOfUseURL?.let { url ->
                    if (url.contains("http")) {
                        SegmentEvents.screenVisited("Terms Of Use")
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            }
            "privacy" -> {
                reseller?.privacyURL?.let { it ->
                    if (it.contains("http")) {
                        SegmentEvents.screenVisited("Privacy Policy")
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    }
                }
            }
            "logout" -> {
                // Users logged in with skip are logged out at once under the "Create Account"
                // label. Everyone else must confirm first, and their logout uses the "Manual
                // Logout" label.
                if (PreferencesManager.getLoggedWithSkip()) {
                    logout("Create Account")
                } else {
                    showCustomDialog(
                        AppController.stringsMap["are_you_sure_sign_out"],
                        null,
                        null,
                        AppController.stringsMap["cancel"],
                        AppController.stringsMap["sign_out"],
                        null,
                        null,
                        {
                            logout("Manual Logout")
                        }
                    )
                }
            }
            "deleteMyAccount" -> {
                // Deletion starts only after the user confirms, and its outcome arrives through
                // the removedAccount observer in setupViewModel.
                showCustomDialog(
                    AppController.stringsMap["are_you_sure_delete_account"],
                    AppController.stringsMap["are_you_sure_delete_account_message"],
                    null,
                    AppController.stringsMap["no"],
                    AppController.stringsMap["yes"],
                    null,
                    null,
                    {
                        settingsViewModel.removeAccount()
                    }
                )
            }
            "podcasts" -> {
                switchFragment(PodcastFragment())
            }
            "downloads" -> {
                SegmentEvents.screenVisited("Downloads")
                switchFragment(DownloadsFragment.newInstance("from_screen_settings"))
            }
            "bible" -> {
                switchFragment(BibleFragment.newInstance("from_screen_settings"))
            }
            "services", "shop" -> {
                if (PreferencesManager.getLoggedWithSkip()) {
                    showCustomDialog(
                        AppController.stringsMap["need_to_register_to_purchase_plans"],
                        null,
                        null,
                        AppController.stringsMap["cancel"],
                        AppController.stringsMap["register"],
                        null,
                        null,
                        {
                            logout("Create Account")
                        }
                    )
                } else {
                    startActivity(Intent(requireContext(), SubscriptionActivity::class.java))
                }
            }
            "download_options" -> {
                switchFragment(DownloadOptions())
            }
            "selfieAds" -> {
                SegmentEvents.screenVisited("Reels")
                switchFragment(StoriesTabLayoutFragment.newInstance("from_screen_settings"))
            }
            "my_shorts" -> {
                if (PreferencesManager.getLoggedWithSkip()) {
                    showCustomDialog(
                        AppController.stringsMap["register_or_login"],
                        null,
                        null,
                        AppController.stringsMap["cancel"],
                        AppController.stringsMap["register"],
                        null,
                        null,
                        {
                            logout("Create Account")
                        }
                    )
                } else {
                    switchFragment(
                        UserStoriesFragment.newInstance(
                            UserUtil.getUserProfileId(),
                            UserUtil.getUserName(),
                            "from_screen_settings"
                        )
                    )
                }
            }
            "externalUrl" -> {
                // Unlike terms and privacy, item.url is parsed and opened without any "http"
                // check.
                val uri = Uri.parse(item.url)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            "login_code_new_menu" -> {
                SegmentEvents.screenVisited("Login TV Code")
                switchFragment(TvCodeLoginFragment.newInstance("from_screen_settings"))
            }
        }

    }

    /**
     * The fragment is added rather than replaced, so the settings view stays underneath. The back
     * stack entry lets the back button pop it.
     */
    private fun switchFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            add(R.id.settings_fragment_container, fragment)
            addToBackStack("")
            commit()
        }
    }

    private fun setAccountProfiles(user: User) {

        val linearLayoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // The adapter receives the user's stored profile list plus two callbacks: one for tapping
        // an existing profile and one for the create-profile cell.
        val chooseUserProfileAdapter = ChooseUserProfileAdapter(
            user.accountProfiles!!,
            Glide.with(this),
            { accountProfile -> accountProfileOnClick(accountProfile) },
            { createProfileOnClick() },
            true
        )

        binding.settingsAccountProfilesRv.adapter = chooseUserProfileAdapter
        binding.settingsAccountProfilesRv.layoutManager = linearLayoutManager
    }

    private fun accountProfileOnClick(userProfile: AccountProfile) {
        accountProfile = userProfile

        // Only a pinAccess of exactly true asks for the PIN; null or false switches the profile
        // immediately.
        if (userProfile.pinAccess == true) {
            showEnterPinDialog()
        } else {
            setupAppLanguage()
            updateUIOnAccountChange()
        }
    }

    private fun updateUIOnAccountChange() {
        // Persisting the profile before re-identifying makes analytics and the restarted activity
        // see the newly chosen profile.
        PreferencesManager.putLastLoggedInAccountProfile(accountProfile)
        PreferencesManager.getUser()?.let {
            SegmentEvents.identifyUser(it)
        }
        mainViewModel.shouldResetStories = false
        // The nickname flow opens only when the reseller requires it and the profile has both year
        // and month null. If either one is set, the code falls through to openMainLayout. The
        // return keeps openMainLayout from also running.
        if (ResellerProvider.showRegisterFlowIfBirthdayIsNull()) {
            accountProfile?.let { profile ->
                if (profile.year == null && profile.month == null) {
                    openUpdateProfileFlow()
                    return
                }
            }
        }
        openMainLayout()
    }

    private fun openUpdateProfileFlow() {
        // The new container takes the whole screen and gets the fragmentLayout id, so the
        // transaction below can add to it after setContentView replaces the activity's content.
        val layout = FragmentContainerView(requireContext())
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layout.layoutParams = layoutParams
        layout.id = R.id.fragmentLayout

        requireActivity().setContentView(layout)
        val createAccountNicknameFragment = CreateAccountNicknameFragment()
        val bundle = Bundle()
        // The nickname fragment is always opened with isFromSocialLogin set to true.
        bundle.putBoolean("isFromSocialLogin", true)
        createAccountNicknameFragment.arguments = bundle

        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.fragmentLayout, createAccountNicknameFragment).commit()
    }

    private fun openMainLayout() {
        // Finishing the current activity and starting a fresh MainActivity rebuilds the whole UI
        // under the new profile and language.
        requireActivity().finish()
        startActivity(
            Intent(requireActivity(), MainActivity::class.java)
        )
    }

    private fun showEnterPinDialog() {
        // Passing this as the listener makes the entered value arrive in sendInput.
        showInputDialog(
            AppController.stringsMap["enter_pin"],
            null,
            null,
            null,
            4,
            this
        )
    }

    private fun createProfileOnClick() {
        val features =
            PreferencesManager.getAvailableFeatures()
        // A null features object, or an option that is not exactly true, shows the upgrade dialog
        // instead of the create screen.
        if (features?.accountProfilesOption == true) {
            openCreateUserProfileFragment("from_main")
        } else {
            showCustomDialog(AppController.stringsMap["upgrade_plan_to_create_profile"])
        }
    }


    private fun setButtonsClicks() {
        binding.settingsBackBtn.setOnClickListener {
            // Posting false tells the shared MainViewModel that settings is closing, before the
            // back press is dispatched.
            mainViewModel.openSettingsFragment.postValue(false)
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.settingsEditProfileButtonWrapper.setOnClickListener {
            openCreateUserProfileFragment("edit_profile")
        }
    }

    private fun openCreateUserProfileFragment(intentKey: String) {
        val createEditUserProfileFragment = CreateEditUserProfileFragment()
        val bundle = Bundle()
        // The key itself is the flag: "from_main" is used from the create-profile cell and
        // "edit_profile" from the edit button. Each is stored as true.
        bundle.putBoolean(intentKey, true)
        createEditUserProfileFragment.arguments = bundle
        requireActivity().supportFragmentManager.beginTransaction()
            .apply {
                setReorderingAllowed(true)
                add(R.id.settings_fragment_container, createEditUserProfileFragment)
                addToBackStack("")
                commit()
            }
    }

    override fun sendInput(input: String?) {
        // Null or empty input only repeats the enter_pin prompt. Otherwise the value is compared
        // as a string with the stored pin, and a null profile never matches, so it leads to the
        // invalid-PIN dialog.
        if (!input.isNullOrEmpty()) {
            if (accountProfile?.pin == input) {
                setupAppLanguage()
                updateUIOnAccountChange()
            } else {
                showCustomDialog(
                    AppController.stringsMap["invalid_pin"],
                    null,
                    null,
                    AppController.stringsMap["action_reset_pin"],
                    AppController.stringsMap["cancel"],
                    null,
                    {
                        resetPin()
                    }
                )
            }
        } else {
            showCustomDialog(AppController.stringsMap["enter_pin"])
        }
    }

    private fun resetPin() {
        // The request's result comes back through the pin observer. Any open dialog tagged
        // "custom_dialog_tag" is then dismissed.
        accountProfile?.let {
            userViewModel.forgotProfilePin(it.id!!)
        }
        val customDialog = parentFragmentManager.findFragmentByTag(
            "custom_dialog_tag"
        ) as CustomDialog?
        if (customDialog != null) {
            customDialog.dismiss()
        }
    }

    private fun setupViewModel() {
        // A non-empty PIN from the reset is written into the selected profile, so the next entry
        // in sendInput is checked against it. An empty or null value shows the failure message.
        userViewModel.pin.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                accountProfile!!.pin = it
                showCustomDialog(AppController.stringsMap["profile_reset_pin_info_message"])
            } else {
                showCustomDialog(AppController.stringsMap["failed_to_reset"])
            }
        }
        settingsViewModel.removedAccount.observe(viewLifecycleOwner) {
            // Only success exactly true logs out. A null result or false takes the error path,
            // which first dismisses the open confirmation dialog.
            if (it?.success == true) {
                logout("Delete Account")
            } else {
                val customDialog = parentFragmentManager.findFragmentByTag(
                    "custom_dialog_tag"
                )
                (customDialog as? DialogFragment)?.dismiss()
                when (it?.errorCode) {
                    // the account still has a subscription that must be cancelled first
                    667 -> {
                        showCustomDialog(
                            AppController.stringsMap["error_need_to_cancel_subscription"],
                            null,
                            R.drawable.error_dialog_icon,
                            AppController.stringsMap["ok"]
                        )
                    }
                    else -> {
                        showCustomDialog(
                            AppController.stringsMap["something_went_wrong"],
                            AppController.stringsMap["please_try_again"],
                            R.drawable.error_dialog_icon,
                            AppController.stringsMap["ok"]
                        )
                    }
                }
            }
        }
        notificationsViewModel.notifications.observe(viewLifecycleOwner) {
            // Unread notifications are saved to preferences, then every menu row is redrawn.
            it?.let {
                PreferencesManager.setUnreadNotifications(it)
                settingsAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun setupAppLanguage() {
        // The language is stored only when the profile's code is non-empty. The strings table is
        // reloaded in every case, so texts follow whichever language is now active.
        accountProfile?.languageCode?.let {
            if (!it.isNullOrEmpty()) {
                PreferencesManager.putSelectedLanguage(it)
            }
        }
        AppController.stringsMap = PreferencesManager.getActiveStringsTable()
    }

    private fun registerBroadcastReceiver() {
        mNotificationReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // The action is checked again inside onReceive even though the filter below
                // already limits delivery to "fcm_notification".
                if (intent != null
                    && intent.action == "fcm_notification"
                ) {
                    notificationsViewModel.getUserNotifications()
                }
            }
        }
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            mNotificationReceiver,
            IntentFilter("fcm_notification")
        )
    }

    /**
     * Fills the edit button and title from the active strings table, so the texts follow any
     * language change made through setupAppLanguage.
     */
    override fun populateTexts() {
        binding.settingsEditProfileButton.text =
            AppController.stringsMap["edit_profile"]
        binding.settingsTv.text = AppController.stringsMap["settings"]
    }

    override fun onDestroy() {
        // Unregistering in onDestroy rather than onDestroyView keeps the receiver alive until the
        // fragment itself is destroyed.
        super.onDestroy()
        LocalBroadcastManager.getInstance(
            requireContext()
        ).unregisterReceiver(mNotificationReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy, so any later binding access throws.
        _binding = null
    }

}
