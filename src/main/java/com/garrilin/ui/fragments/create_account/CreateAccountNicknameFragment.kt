/*
 * Collects a nickname and an optional gender during account creation and passes them to the
 * birthday step in a Bundle. A text watcher enables the next button only for trimmed lengths of 4
 * to 35. The button either moves on at once, or asks the register view model to validate the name;
 * navigation then happens in the nicknameState observer. In the social login flow, the field is
 * prefilled from the last stored profile and the next step is placed in a different container. A
 * skip button, shown only for a suitable cached reseller, logs in directly, and the loginResult
 * observer opens MainActivity or shows an error dialog.
 */
package com.garrilin.ui.fragments.create_account

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentCreateAccountNicknameBinding
import com.garrilin.enums.NicknameState
import com.garrilin.models.AccountProfile
import com.garrilin.models.LoginRequest
import com.garrilin.models.LoginResult
import com.garrilin.repositories.ResellerRepository
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.ConnectivityHelper
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.LoginViewModel
import com.garrilin.viewmodels.RegisterViewModel

class CreateAccountNicknameFragment : BaseFragment() {

    private var _binding: FragmentCreateAccountNicknameBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: FragmentCreateAccountNicknameBinding get() = _binding!!
    private lateinit var registerViewModel: RegisterViewModel
    private lateinit var loginViewModel: LoginViewModel
    private var profile: AccountProfile? = null

    /**
     * -1 means no gender was chosen. The buttons set 1 for female, 0 for male and 2 for
     * non-binary, and the value is forwarded under the "gender" key.
     */
    private var gender: Int = -1

    private var isFromSocialLogin: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCreateAccountNicknameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerViewModel = ViewModelProvider(this)[RegisterViewModel::class.java]
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]

        // The saved state is checked because the arguments are cleared below, so after recreation
        // only onSaveInstanceState still carries the flag.
        if (savedInstanceState?.getBoolean("isFromSocialLogin") == true) { isFromSocialLogin = true }

        arguments?.let { args ->
            if (args.getBoolean("isFromSocialLogin")) { isFromSocialLogin = true }

            // Clearing the arguments means the flag is read from them only once.
            args.clear()
        }

        // The prefill runs before setTextListener is attached, so the watcher does not fire for
        // it. That is why the button is enabled, its click listener set and the error cleared
        // here, whatever the prefilled length.
        if(isFromSocialLogin) {
            binding.indicator1.setImageResource(R.drawable.indicator_1)
            profile = PreferencesManager.getLastLoggedInAccountProfile()
            binding.loginNicknameInput.setText(profile?.name)
            binding.loginNicknameButtonNext.isEnabled = true
            setButtonNext()
            binding.loginNicknameHint.isErrorEnabled = false
            binding.loginNicknameHint.error = null
        }

        setTextListener()
        setGenderButtonsListener()
        setSkipBtn()
        setViewModel()
    }

    private fun setViewModel() {
        // On success, finishAffinity closes this activity and those below it in the task, so Back
        // cannot return to registration. Each error type maps to a localized string, except
        // GeneralError, which shows the message carried by the result.
        loginViewModel.loginResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is LoginResult.Success -> {
                    val intent = Intent(requireActivity(), MainActivity::class.java)
                    startActivity(intent)
                    requireActivity().finishAffinity()
                }

                is LoginResult.WrongMailError -> showCustomDialog(
                    AppController.stringsMap["incorrect_email"],
                    null,
                    R.drawable.error_dialog_icon
                )

                is LoginResult.WrongPasswordError -> showCustomDialog(
                    AppController.stringsMap["incorrect_password"],
                    null,
                    R.drawable.error_dialog_icon
                )

                is LoginResult.PassNotFoundError -> showCustomDialog(
                    AppController.stringsMap["update_password"],
                    null,
                    R.drawable.error_dialog_icon
                )

                is LoginResult.UserNotActiveError -> showCustomDialog(
                    AppController.stringsMap["user_not_active"],
                    null,
                    R.drawable.error_dialog_icon
                )

                is LoginResult.UnknownError -> showCustomDialog(
                    AppController.stringsMap["unknown_error"],
                    null,
                    R.drawable.error_dialog_icon
                )

                is LoginResult.GeneralError -> showCustomDialog(
                    result.message,
                    null,
                    R.drawable.error_dialog_icon
                )
            }
        }

        // VALID reads the field again when the event arrives, so the nickname forwarded is the
        // current trimmed text. The social flag decides which container receives the birthday
        // step, and states not listed are ignored.
        registerViewModel.nicknameState.observe(viewLifecycleOwner) { result ->
            when (result) {
                NicknameState.VALID -> {
                    if(isFromSocialLogin){
                        replaceFragmentInCustomView(binding.loginNicknameInput.text.toString().trim())
                    }else {
                        replaceFragment(binding.loginNicknameInput.text.toString().trim())
                    }
                }
                NicknameState.USED -> showCustomDialog(
                    AppController.stringsMap["nickname_already_in_use"],
                )
                NicknameState.BADWORD -> showCustomDialog(
                    AppController.stringsMap["bad_words_not_allowed"],
                )
                NicknameState.SERVER_ERROR -> showServerErrorDialog()
                else -> {}
            }
        }

    }

    private fun setTextListener() {
        binding.loginNicknameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // Lengths are measured after trimming. For example, "  abc " becomes "abc", length
                // 3, and shows the minimum-length error, while 4 through 35 characters are
                // accepted. setErrorIconDrawable(0) removes the error icon.
                if (binding.loginNicknameInput.text.toString().trim().length < 4) {
                    binding.loginNicknameButtonNext.isEnabled = false
                    binding.loginNicknameHint.isErrorEnabled = true
                    binding.loginNicknameHint.setErrorIconDrawable(0)
                    binding.loginNicknameHint.error =
                        AppController.stringsMap["nickname_characters_minimum_length"]
                } else if (binding.loginNicknameInput.text.toString().trim().length > 35) {
                    binding.loginNicknameButtonNext.isEnabled = false
                    binding.loginNicknameHint.isErrorEnabled = true
                    binding.loginNicknameHint.setErrorIconDrawable(0)
                    binding.loginNicknameHint.error =
                        AppController.stringsMap["max_characters"]
                } else {
                    binding.loginNicknameButtonNext.isEnabled = true
                    // This re-registers the click listener on each valid edit, which replaces the
                    // previous one because a view holds a single OnClickListener.
                    setButtonNext()
                    binding.loginNicknameHint.isErrorEnabled = false
                    binding.loginNicknameHint.error = null
                }
            }
        })
    }

    private fun setGenderButtonsListener() {
        // When the reseller flag is off, the gender rows are hidden and gender stays -1.
        if(ResellerProvider.showGenderInRegistrationFlowOnFlexflix()) {
            binding.loginNicknameGender.visibility = View.VISIBLE
            binding.loginNicknameGenderButtons.visibility = View.VISIBLE
            binding.loginNicknameGenderNames.visibility = View.VISIBLE

            // The casts require the three button backgrounds to be GradientDrawable instances; any
            // other drawable throws ClassCastException here.
            val focus = binding.buttonFemale.background as GradientDrawable
            val maleFocus = binding.buttonMale.background as GradientDrawable
            val binaryFocus = binding.buttonNonBinary.background as GradientDrawable

            // Each click highlights its own button and resets the other two, so at most one option
            // appears selected.
            binding.buttonFemale.setOnClickListener {
                setFocus(focus)
                clearFocus(maleFocus)
                clearFocus(binaryFocus)
                gender = 1
            }

            binding.buttonMale.setOnClickListener {
                clearFocus(focus)
                setFocus(maleFocus)
                clearFocus(binaryFocus)
                gender = 0
            }

            binding.buttonNonBinary.setOnClickListener {
                clearFocus(focus)
                clearFocus(maleFocus)
                setFocus(binaryFocus)
                gender = 2
            }
        }
        else{
            binding.loginNicknameGender.visibility = View.GONE
            binding.loginNicknameGenderButtons.visibility = View.GONE
            binding.loginNicknameGenderNames.visibility = View.GONE
        }
    }

    /**
     * The selected style uses a distinct fill colour and an 8 pixel stroke. Non-gradient drawables
     * are left unchanged.
     */
    private fun setFocus(drawable: Drawable?) {
        if (drawable is GradientDrawable) {
            (drawable).setColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gender_focused_bg_color
                )
            )
            drawable.setStroke(
                8,
                ContextCompat.getColor(requireContext(), R.color.standard_stroke_color)
            )
        }
    }

    /**
     * The unselected style keeps the same stroke colour but narrows the stroke to 2 pixels and
     * restores the primary_variant fill.
     */
    private fun clearFocus(drawable: Drawable?) {
        if (drawable is GradientDrawable) {
            drawable.setColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.primary_variant
                )
            )
            drawable.setStroke(
                2,
                ContextCompat.getColor(requireContext(), R.color.standard_stroke_color)
            )
        }
    }

    /**
     * All four conditions must hold: a cached reseller, a non-empty username, a non-empty password
     * and skipLogin. Otherwise the button keeps its layout visibility and gets no click listener.
     */
    private fun setSkipBtn() {
        val reseller = ResellerRepository.cachedBasicReseller
        if (
            reseller != null &&
            !reseller.autoSignInUsername.isNullOrEmpty() &&
            !reseller.autoSignInPassword.isNullOrEmpty() &&
            reseller.skipLogin
        ) {
            binding.loginSkipBtn.visibility = View.VISIBLE
            setSkipBtnClick(reseller.autoSignInUsername, reseller.autoSignInPassword)
        }
    }

    private fun setSkipBtnClick(eMail: String, password: String) {
        binding.loginSkipBtn.setOnClickListener {
            // Connectivity is checked on every click. When offline, only the network dialog
            // appears and no login request is sent.
            if (ConnectivityHelper.isConnectedToNetwork(requireActivity())) {
                loginViewModel.login(
                    LoginRequest(
                        eMail,
                        password,
                        false,
                        "Skip Login"
                    )
                )
            } else {
                showNetworkErrorDialog()
            }
        }
    }

    private fun setButtonNext() {
        binding.loginNicknameButtonNext.setOnClickListener {
            val nickname = binding.loginNicknameInput.text.toString().trim()
            // In the social flow, an unchanged prefilled name skips server validation. Any edited
            // name, and every name in the normal flow, goes through validateNickname, whose answer
            // arrives through the nicknameState observer.
            if(nickname == profile?.name && isFromSocialLogin) {
                replaceFragmentInCustomView(binding.loginNicknameInput.text.toString().trim())
            }
            else{
                registerViewModel.validateNickname(nickname)
            }
        }
    }

    /**
     * Used only for the social flow. The bundle adds isFromSocialLogin = true so the birthday step
     * can tell the flows apart, and the transaction targets R.id.fragmentLayout in the activity's
     * fragment manager.
     */
    private fun replaceFragmentInCustomView(nickname: String?) {

        val context: Context = requireActivity()
        val frameLayout = FragmentContainerView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            id =
                R.id.fragmentLayout
        }

        val fragment = CreateAccountBirthdayFragment()

        val bundle = Bundle()
        bundle.putInt("gender", gender)
        bundle.putBoolean("isFromSocialLogin", true)

        // A null or empty nickname is stored as an empty string, so the "nickname" key is always
        // present with a non-null value.
        if (nickname.isNullOrEmpty()) {
            bundle.putString("nickname", "")
        }
        else {
            bundle.putString("nickname", nickname)
        }
        fragment.arguments = bundle

        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentLayout, fragment)
        // Adding the transaction to the back stack lets Back return to this nickname step.
        transaction.addToBackStack("")
        transaction.commit()
    }

    /**
     * Used for the normal flow. It sends nickname and gender without the social flag, and the
     * birthday step replaces the create_account_fragment_container.
     */
    private fun replaceFragment(nickname: String?) {
        val bundle = Bundle()
        if (nickname.isNullOrEmpty()) {
            bundle.putString("nickname", "")
        }
        else {
            bundle.putString("nickname", nickname)
        }
        bundle.putInt("gender", gender)
        val secondFragment = CreateAccountBirthdayFragment()
        secondFragment.arguments = bundle
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(R.id.create_account_fragment_container, secondFragment)
        transaction.addToBackStack("")
        transaction.commit()
    }


    /**
     * Every label comes from AppController.stringsMap, so a missing key sets null text on that
     * view.
     */
    override fun populateTexts() {
        binding.loginNicknameMessage.text =
            AppController.stringsMap["login_nickname_message"]
        binding.loginNicknameQuestion.text =
            AppController.stringsMap["login_nickname_question"]
        binding.loginNicknameInput.hint = AppController.stringsMap["nickname"]
        binding.loginNicknameMessageTwo.text =
            AppController.stringsMap["login_nickname_message_two"]
        binding.loginNicknameButtonNext.text = AppController.stringsMap["next"]
        binding.loginNicknameGender.text = AppController.stringsMap["gender_optional"]
        binding.nonBinary.text = AppController.stringsMap["non_binary"]
        binding.female.text = AppController.stringsMap["female"]
        binding.male.text = AppController.stringsMap["male"]
        binding.loginSkipBtn.text = AppController.stringsMap["skip"]
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This stores the flag that onViewCreated restores, since the arguments were cleared after
        // their first read.
        outState.putBoolean("isFromSocialLogin", isFromSocialLogin)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy once the view is destroyed, while the
        // fragment instance may live on in the back stack.
        _binding = null
    }
}
