/*
 * Shows a six-box form for a TV login code and sends the joined code to
 * TvCodeViewModel.loginDevice when the send button is pressed. On the first edit in any box, a
 * six-character clipboard text fills the boxes. onViewCreated fetches both view models before the
 * other setup steps, because setBackground reads MainViewModel and the button handler calls
 * TvCodeViewModel. The result comes back through tvLoginResult, observed with the view lifecycle,
 * and becomes a success or invalid-code dialog. Users logged in with skip get a register prompt
 * instead of a request.
 */
package com.garrilin.ui.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentTvCodeLoginBinding
import com.garrilin.enums.SearchType
import com.garrilin.enums.TopBarType
import com.garrilin.repositories.ResellerRepository
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.applyDefaultResellerColor
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.TvCodeViewModel

class TvCodeLoginFragment : BaseFragment() {

    private lateinit var tvCodeViewModel: TvCodeViewModel
    private var _binding: FragmentTvCodeLoginBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding
        get() = _binding!!

    private lateinit var mainViewModel: MainViewModel
    /**
     * Screen name passed to newInstance; setupScreen picks the nav bar from it, and it stays null
     * when no argument was given.
     */
    private var fromScreen: String? = null
    /**
     * Set on the first text change and never reset, so the clipboard is read at most once per
     * fragment instance; this also stops the setText calls inside populatePastedText from starting
     * the paste again.
     */
    private var alreadyPaste = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null && requireArguments().containsKey(FROM_SCREEN)){
            fromScreen = arguments?.getString(FROM_SCREEN)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTvCodeLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TvCodeViewModel is scoped to this fragment, while MainViewModel is shared with the
        // hosting activity.
        tvCodeViewModel = ViewModelProvider(this).get(TvCodeViewModel::class.java)
        mainViewModel =
            ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        setupScreen()
        setBackground()
        setOnTextChangedListeners()
        setupButtonClicks()
        setupViewModels()

        binding.tvCodeNavBar.setSearchInfo(SearchType.VODS_SEARCH)
    }

    private fun setupScreen() {
        // The settings bar is only made visible; the main bar is also padded by the status bar
        // height; any other result leaves both bars as the layout defines them.
        when (topBarType(fromScreen)) {
            TopBarType.SETTINGS_TOP_BAR -> binding.tvCodeSettingsNavBar.visibility =
                View.VISIBLE

            TopBarType.MAIN_TOP_BAR -> {
                val statusBarHeight: Int = DeviceUtil.getStatusBarHeight(requireContext())
                binding.tvCodeNavBar.setPadding(0, statusBarHeight, 0, 0)
                binding.tvCodeNavBar.visibility = View.VISIBLE
            }
            else -> {}
        }
        binding.tvCodeSendBtn.applyDefaultResellerColor(ResellerRepository.cachedBasicReseller)
    }

    private fun setBackground() {
        // A value of 0 means no colour has been set, so the layout's own background is kept.
        if (mainViewModel.defaultBgColor != 0){
            binding.tvCodeRoot.setBackgroundColor(mainViewModel.defaultBgColor)
        }
    }

    private fun setupViewModels() {
        with(tvCodeViewModel) {
            tvLoginResult.observe(viewLifecycleOwner) { result ->
                if (result != null) {
                    if (result == true) {
                        showCustomDialog(
                            AppController.stringsMap["successfully_logged_in_on_your_tv"] as String?
                        )
                    } else {
                        showCustomDialog(
                            AppController.stringsMap["invalid_code"] as String?
                        )
                    }
                } else {
                    Logger.log(TAG, "Token null error")
                }
            }
        }
    }

    private fun setupButtonClicks() {
        binding.tvCodeSendBtn.setOnClickListener {
            // Users logged in with skip are not sent to loginDevice; choosing the second button of
            // the dialog calls logout with "Create Account".
            if (PreferencesManager.getLoggedWithSkip()) {
                showCustomDialog(
                    AppController.stringsMap["need_to_register_to_login_with_code"] as String?,
                    firstButtonText = AppController.stringsMap["cancel"] as String?,
                    secondButtonText = AppController.stringsMap["register"] as String?
                ) { logout("Create Account") }
            } else {
                // Empty boxes add nothing, so the sent code can be shorter than six characters.
                tvCodeViewModel.loginDevice(getCodeFromEditText())
            }
        }
    }

    private fun setOnTextChangedListeners() {
        val codeDigits = arrayListOf(
            binding.tvCodeDigit1,
            binding.tvCodeDigit2,
            binding.tvCodeDigit3,
            binding.tvCodeDigit4,
            binding.tvCodeDigit5,
            binding.tvCodeDigit6
        )

        codeDigits.forEachIndexed { i, et ->

            et.addTextChangedListener(object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    //intentionally left blank
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Any edit in any box triggers the one-time clipboard check.
                    populatePastedText()
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.toString().isNotEmpty()) {
                        // Moves focus forward only when the first character is a digit and this is
                        // not the last box. For example, typing 7 in box 1 moves focus to box 2,
                        // typing a letter keeps focus, and clearing box 3 moves focus back to box
                        // 2.
                        if (i != codeDigits.size - 1) {
                            if (Character.isDigit(s.toString().toCharArray()[0])) {
                                codeDigits[i + 1].requestFocus()
                            }
                        }
                    } else {
                        if (i - 1 >= 0) {
                            codeDigits[i - 1].requestFocus()
                        }
                    }
                }
            })
        }
    }

    private fun populatePastedText() {
        val clipboard: ClipboardManager =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The !! below relies on hasPrimaryClip having returned true; alreadyPaste is set before
        // any setText so the watchers it fires skip this block.
        if (clipboard.hasPrimaryClip() && !alreadyPaste) {
            alreadyPaste = true
            val item: ClipData.Item =
                clipboard.primaryClip!!.getItemAt(0)
            val paste = item.text
            if (paste != null) {
                // Only a text of exactly six characters is spread over the boxes, one character
                // each, so "123456" puts 1 in box 1 and 6 in box 6. A text of "12345" fills
                // nothing, and the one chance to paste is still used up.
                if (paste.length == 6) {
                    for (i in 0 until paste.length) {
                        when (i) {
                            0 -> binding.tvCodeDigit1.setText(paste[i].toString())
                            1 -> binding.tvCodeDigit2.setText(paste[i].toString())
                            2 -> binding.tvCodeDigit3.setText(paste[i].toString())
                            3 -> binding.tvCodeDigit4.setText(paste[i].toString())
                            4 -> binding.tvCodeDigit5.setText(paste[i].toString())
                            5 -> binding.tvCodeDigit6.setText(paste[i].toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Joins the six boxes in order, for example "1","2","","4","5","6" gives "12456".
     */
    private fun getCodeFromEditText(): String {
        return binding.tvCodeDigit1.text.toString() +
                binding.tvCodeDigit2.text.toString() +
                binding.tvCodeDigit3.text.toString() +
                binding.tvCodeDigit4.text.toString() +
                binding.tvCodeDigit5.text.toString() +
                binding.tvCodeDigit6.text.toString()
    }

    /**
     * Labels come from AppController.stringsMap; a missing key gives null text.
     */
    override fun populateTexts() {
        binding.tvCodeEnterTv.text = AppController.stringsMap["enter_tv_code"] as String?
        binding.tvCodeSendBtn.text = AppController.stringsMap["send"] as String?
        binding.tvCodeBottomTv.text = AppController.stringsMap["tv_code_expires"] as String?
        binding.tvCodeSettingsNavBar.setText(AppController.stringsMap["tv_code"] as String?)
    }
    
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         */
        @JvmStatic
        fun newInstance(screen: String): TvCodeLoginFragment {
            // The screen name goes in under FROM_SCREEN, which onCreate reads back.
            return TvCodeLoginFragment().apply {
                arguments = Bundle().apply {
                    putString(FROM_SCREEN, screen)
                }
            }
        }

        private const val FROM_SCREEN = "from_screen"
    }

    private val TAG = TvCodeLoginFragment::class.java.simpleName
}
