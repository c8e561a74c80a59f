/*
 * Shows a message dialog with a title, optional message, optional icon and one or two buttons.
 * `newInstance` packs the texts, icon and cancel flag into the arguments Bundle and passes the
 * click callbacks through the constructor. `onCreate` copies them into fields and clears the
 * arguments, and `onSaveInstanceState` writes the fields back so a recreated dialog reads them
 * from saved state. Once the view exists, the fields drive the icon, the button colours and the
 * click handlers.
 */
package com.garrilin.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentManager
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.ErrorDialogBinding
import com.garrilin.repositories.ResellerRepository
import com.garrilin.utils.applyDefaultResellerColor

/**
 * The click callbacks live only in these constructor properties and are never written to any
 * Bundle.
 */
class CustomDialog(var button_one_click: (() -> Unit)?=null, var button_two_click: (() -> Unit)?=null): BaseDialogFragment() {

    private lateinit var binding: ErrorDialogBinding
    private var titleText: String? = ""
    private var message: String? = ""
    private var buttonOneText: String? = null
    private var buttonTwoText: String? = null
    private var icon: Int? = null
    private var cancelableDialog: Boolean? = true

    /**
     * Commits with state loss allowed, so showing after the host saved its state does not throw.
     * Any IllegalStateException from the transaction is swallowed, and the dialog is then simply
     * not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            //ignore
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, because the arguments are cleared below and only
        // `onSaveInstanceState` keeps the values for a recreated dialog.
        val args = savedInstanceState ?: arguments
        titleText = args?.getString(DIALOG_TITLE)
        message = args?.getString(DIALOG_MESSAGE)
        icon = args?.getInt(DIALOG_ICON)
        buttonOneText = args?.getString(DIALOG_BUTTON_ONE)
        buttonTwoText = args?.getString(DIALOG_BUTTON_TWO)
        cancelableDialog = args?.getBoolean(DIALOG_CANCELABLE)
        cancelableDialog?.let { isCancelable = it }
        arguments?.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(DIALOG_TITLE, titleText)
        outState.putString(DIALOG_MESSAGE, message)
        // Icon and cancel flag are written only when non-null, since `putInt` and `putBoolean`
        // take non-null values.
        icon?.let { outState.putInt(DIALOG_ICON, it) }
        outState.putString(DIALOG_BUTTON_ONE, buttonOneText)
        outState.putString(DIALOG_BUTTON_TWO, buttonTwoText)
        cancelableDialog?.let { outState.putBoolean(DIALOG_CANCELABLE, it) }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with no parent, so the container passed in is not used for layout
        // params.
        binding = ErrorDialogBinding.bind(LayoutInflater.from(context).inflate(R.layout.error_dialog, null, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpButtonResellerColor(binding.errorDialogBtnOne)
        setUpButtonResellerColor(binding.errorDialogBtnSecond)
        setupIcon()
        setupButtonClicks()
    }

    /**
     * An empty or null message leaves the message view's visibility as the layout sets it. A
     * missing first-button text falls back to the "ok" entry of `AppController.stringsMap`. The
     * second button is made visible only when it has text.
     */
    override fun populateTexts() {
        titleText?.let { binding.errorDialogTitle.text = titleText }
        if (!message.isNullOrEmpty()) {
            binding.apply {
                errorDialogMessage.text = message
                errorDialogMessage.visibility = View.VISIBLE
            }
        }
        if (buttonOneText != null)
            binding.errorDialogBtnOne.text = buttonOneText
        else
            binding.errorDialogBtnOne.text = AppController.stringsMap["ok"]

        if (buttonTwoText != null) {
            binding.errorDialogBtnSecond.apply {
                text = buttonTwoText
                visibility = View.VISIBLE
            }
        }
    }

    private fun setupIcon() {
        icon?.let {
            binding.errorDialogIcon.apply {
                setImageResource(it)
                visibility = View.VISIBLE
            }
        } ?: run {
            binding.errorDialogIcon.visibility = View.GONE
        }
    }

    /**
     * A given callback replaces dismissal: clicking then runs only the callback, and the callback
     * must close the dialog itself if needed. Without a callback, the button just dismisses.
     */
    private fun setupButtonClicks() {

        button_one_click?.let {
            binding.errorDialogBtnOne.setOnClickListener {
                button_one_click!!.invoke()
            }
        } ?: binding.errorDialogBtnOne.setOnClickListener { dialog?.dismiss() }

        button_two_click?.let {
            binding.errorDialogBtnSecond.setOnClickListener {
                button_two_click!!.invoke()
            }
        } ?: binding.errorDialogBtnSecond.setOnClickListener { dialog?.dismiss() }
    }

    private fun setUpButtonResellerColor(btn: Button) {
        btn.applyDefaultResellerColor(ResellerRepository.cachedBasicReseller)
    }

    companion object {

        const val CUSTOM_DIALOG = "custom_dialog_tag"

        private const val DIALOG_TITLE = "title_text"
        private const val DIALOG_MESSAGE = "dialog_message"
        private const val DIALOG_ICON = "icon_url"
        private const val DIALOG_BUTTON_ONE = "button_one"
        private const val DIALOG_BUTTON_TWO = "button_two"
        private const val DIALOG_CANCELABLE = "cancelable"


        /**
         * Empty message and button strings are dropped, so they read back as null. For example,
         * `newInstance("Error", "", buttonText = "")` stores only the title: the message stays as
         * laid out, button one shows the "ok" text and button two stays as laid out.
         */
        fun newInstance(title: String?, messageText: String? = null, icon: Int? = null, buttonText: String? = null, secondButtonText: String? = null, cancelable: Boolean? = null, button_one_click: (() -> Unit)? = null, button_two_click: (() -> Unit)? = null): CustomDialog {
            val args = Bundle()
            args.putString(DIALOG_TITLE, title)
            messageText?.let {
                if (it.isNotEmpty()) {
                    args.putString(DIALOG_MESSAGE, it)
                }
            }
            icon?.let {
                args.putInt(DIALOG_ICON, it)
            }
            buttonText?.let {
                if (it.isNotEmpty())
                    args.putString(DIALOG_BUTTON_ONE, it)
            }
            secondButtonText?.let {
                if (it.isNotEmpty())
                    args.putString(DIALOG_BUTTON_TWO, it)
            }
            cancelable?.let {
                args.putBoolean(DIALOG_CANCELABLE, cancelable)
            }

            val fragment = CustomDialog(button_one_click, button_two_click)
            fragment.arguments = args
            return fragment
        }
    }
}
