/*
 * Asks the user for one line of text and hands the result to the host. `newInstance` stores the
 * title, hint, button texts and an optional length limit in the arguments. `onCreate` reads them
 * and clears them. `onAttach` picks the receiver of the input, and the first button reports the
 * typed text to it before dismissing. The second button only dismisses.
 */
package com.garrilin.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.InputDialogBinding
import com.garrilin.interfaces.InputDialogInterface
import com.garrilin.repositories.ResellerRepository
import com.garrilin.utils.applyDefaultResellerColor

class InputDialog : BaseDialogFragment() {

    private lateinit var binding: InputDialogBinding
    private var titleText: String? = ""
    private var inputHint: String? = ""
    private var buttonOneText: String? = null
    private var buttonTwoText: String? = null
    private var maxPinLength: Int = 0
    /**
     * Set in `onAttach`, and used only by the first button's click handler.
     */
    lateinit var inputDialogInterface: InputDialogInterface

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleText = arguments?.getString(INPUT_DIALOG_TITLE)
        inputHint = arguments?.getString(INPUT_DIALOG_INPUT_HINT)
        buttonOneText = arguments?.getString(INPUT_DIALOG_BUTTON_ONE)
        buttonTwoText = arguments?.getString(INPUT_DIALOG_BUTTON_TWO)
        // `getInt` gives 0 when the key is absent, and 0 means no length limit.
        maxPinLength = arguments?.getInt(INPUT_DIALOG_MAX_PIN_LENGTH) ?: 0
        arguments?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = InputDialogBinding.bind(LayoutInflater.from(context).inflate(R.layout.input_dialog, null, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtonResellerColor(binding.inputDialogBtnOne)
        setUpButtonResellerColor(binding.inputDialogBtnSecond)
        // The filter array replaces any existing filters. With `maxPinLength` 4, a fifth typed
        // character is rejected.
        if (maxPinLength > 0) {
            binding.inputDialogInputText.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(maxPinLength)
            )
        }
        setUpButtonClicks()
    }

    /**
     * The hint is applied only when non-empty, so an empty hint stored by `newInstance` leaves the
     * layout's own hint. A missing first-button text falls back to `stringsMap["ok"]`.
     */
    override fun populateTexts() {
        titleText?.let { binding.inputDialogTitle.text = titleText }
        buttonOneText?.let { binding.inputDialogBtnOne.text = buttonOneText } ?: run {
            binding.inputDialogBtnOne.text = AppController.stringsMap["ok"] }
        buttonTwoText?.let {
            binding.inputDialogBtnSecond.apply {
                text = buttonTwoText
                visibility = View.VISIBLE
            }
        }
        if (!inputHint.isNullOrEmpty()) {
            binding.inputDialogInputText.hint = inputHint
        }
    }

    private fun setUpButtonClicks() {
        // Empty input is reported as null rather than an empty string. The dialog is dismissed
        // only after `sendInput` returns.
        binding.inputDialogBtnOne.setOnClickListener {
            if (binding.inputDialogInputText.text.isNullOrEmpty())
                inputDialogInterface.sendInput(null)
            else
                inputDialogInterface.sendInput(binding.inputDialogInputText.text.toString())
            dialog?.dismiss()
        }

        // Cancelling sends nothing to the receiver.
        binding.inputDialogBtnSecond.setOnClickListener { dialog?.dismiss() }
    }

    private fun setUpButtonResellerColor(btn: Button) {
        btn.applyDefaultResellerColor(ResellerRepository.cachedBasicReseller)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A target fragment takes priority over the activity. Whichever is chosen must implement
        // `InputDialogInterface`, or the cast throws ClassCastException when the dialog attaches.
        inputDialogInterface = if (targetFragment != null) targetFragment as InputDialogInterface else activity as InputDialogInterface
    }

    companion object {

        const val INPUT_DIALOG = "input_dialog_tag"

        private const val INPUT_DIALOG_TITLE = "input_dialog_title"
        private const val INPUT_DIALOG_INPUT_HINT = "input_dialog_input_hint"
        private const val INPUT_DIALOG_BUTTON_ONE = "input_dialog_button_one"
        private const val INPUT_DIALOG_BUTTON_TWO = "input_dialog_button_two"
        private const val INPUT_DIALOG_MAX_PIN_LENGTH = "input_dialog_max_pin_length"

        /**
         * Title and button texts are stored only when non-empty, and the hint whenever non-null.
         * `maxPinLength` is stored only when above 0. For example, passing 0 or -1 stores nothing,
         * and the input has no length filter.
         */
        fun newInstance(title: String?, firstButtonText: String?, secondButtonText: String?, inputTextHint: String?, maxPinLength: Int): InputDialog {
            val args = Bundle()
            title?.let {
                if (it.isNotEmpty()) {
                    args.putString(INPUT_DIALOG_TITLE, it)
                }
            }
            firstButtonText?.let {
                if (it.isNotEmpty())
                    args.putString(INPUT_DIALOG_BUTTON_ONE, it)
            }
            secondButtonText?.let {
                if (it.isNotEmpty())
                    args.putString(INPUT_DIALOG_BUTTON_TWO, it)
            }
            inputTextHint?.let {
                args.putString(INPUT_DIALOG_INPUT_HINT, it)
            }
            maxPinLength.let {
                if (it > 0)
                    args.putInt(INPUT_DIALOG_MAX_PIN_LENGTH, it)
            }

            val fragment = InputDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
