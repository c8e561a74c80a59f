/*
 * Shows a non-cancelable dialog with updated terms that a user must accept by ticking a checkbox
 * before the supplied callback runs. `newInstance` packs the terms response into the fragment
 * arguments, and `onCreate` reads it back and then clears the arguments. `onCreateView` creates
 * the binding, so `onViewCreated` and `populateTexts` can only run after it. `onViewCreated` wires
 * the checkbox and button, then applies the server-supplied description, button colour and title
 * style. `setSpannableString` builds the checkbox label from `stringsMap`, turning the terms,
 * privacy and cookies phrases into links whose URLs come from the resellers stored in
 * `PreferencesManager`.
 */
package com.garrilin.ui.dialogs

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.garrilin.R
import com.garrilin.application.AppController.Companion.stringsMap
import com.garrilin.databinding.TermsUpdateDialogBinding
import com.garrilin.models.NewTermsResponse
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager

/**
 * The callback is held only in this constructor parameter, not in the arguments. A copy that the
 * framework recreates through the no-argument constructor therefore gets the empty default lambda.
 */
class TermsUpdateDialog(var accept_click: () -> Unit = {}) : BaseDialogFragment() {

    private lateinit var binding: TermsUpdateDialogBinding
    private var termsInfo: NewTermsResponse? = null
    val TAG = TermsUpdateDialog::class.java.simpleName

    companion object {

        const val TERMS_INFO = "terms_info"

        const val TERMS_DIALOG = "terms_dialog_tag"

        fun newInstance(
            termsInfo: NewTermsResponse,
            accept_click: () -> Unit): TermsUpdateDialog {

            // `putParcelable` requires `NewTermsResponse` to implement `Parcelable`. It travels
            // with the fragment's saved state under `TERMS_INFO`.
            val args = Bundle().apply {
                putParcelable(TERMS_INFO, termsInfo)
            }

            val fragment = TermsUpdateDialog(accept_click)
            fragment.arguments = args
            return fragment
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // `commitAllowingStateLoss` lets the dialog be added even after the host has saved its
        // state. An `IllegalStateException` from the transaction is swallowed, so `show` does not
        // throw it to callers.
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (ignored: IllegalStateException) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 added the typed `getParcelable` overload. Older releases only have the untyped
        // call.
        termsInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(TERMS_INFO, NewTermsResponse::class.java)
        } else {
            arguments?.getParcelable(TERMS_INFO)
        }
        // Clearing the arguments empties the bundle that is saved with the fragment. After
        // recreation `termsInfo` is null, so the `let` block in `onViewCreated` is skipped and the
        // layout defaults stay.
        arguments?.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = LayoutInflater.from(context).inflate(R.layout.terms_update_dialog, null, false)
        binding = TermsUpdateDialogBinding.bind(view)

        // With this set to false, back presses and outside touches do not close the dialog.
        isCancelable = false

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The error icon is only hidden here, when the box becomes checked. Unchecking does not
        // show it again; only a press on the accept button does.
        binding.termsCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.termsCheckBoxErrorIcon.visibility = View.GONE
            }
        }
        binding.termsAcceptButton.setOnClickListener {
            // The callback runs only while the box is checked. Nothing in this handler dismisses
            // the dialog.
            if (binding.termsCheckBox.isChecked) {
                accept_click()
            } else {
                binding.termsCheckBoxErrorIcon.visibility = View.VISIBLE
            }
        }

        termsInfo?.let { termsInfo ->
            termsInfo.getTermsData()?.name?.let {
                // Server text uses `<br>` for breaks, so "Line A<br>Line B" shows as two lines.
                binding.termsDesc.text = it.replace("<br>", "\n")
            }
            termsInfo.termsBtnColor?.let {
                // The cast expects the button's background to be a `GradientDrawable`. The colour
                // string must be in a form `Color.parseColor` accepts, such as "#1E88E5".
                val bg = binding.termsAcceptButton.background as GradientDrawable
                bg.setColor(Color.parseColor(it))
            }
            termsInfo.termsTitleStyle?.let {
                // "bold" maps to `BOLD` and "italic" maps to `ITALIC`. Any other value, including
                // "BOLD" in upper case, gives `NORMAL`.
                binding.termsTitle.setTypeface(
                    null, when (it) {
                        "bold" -> {
                            Typeface.BOLD
                        }
                        "italic" -> {
                            Typeface.ITALIC
                        }
                        else -> {
                            Typeface.NORMAL
                        }
                    }
                )
            }
            // Passes the button colour so the links in the checkbox label match the button.
            setSpannableString(termsInfo.termsBtnColor)
        }
    }

    override fun populateTexts() {
        binding.termsAcceptText.text = stringsMap["accept"]
        binding.termsTitle.text = stringsMap["new_terms_of_use_title"]
    }

    private fun setSpannableString(termsBtnColor: String?) {
        // A non-null `termsBtnColor` such as "#1E88E5" becomes the link colour. When it is null,
        // the app's `accent_color` resource is used instead.
        val mainColor: Int = if (termsBtnColor != null) {
            Color.parseColor(termsInfo!!.termsBtnColor)
        } else {
            ContextCompat.getColor(requireContext(), R.color.accent_color)
        }

        val basicReseller = PreferencesManager.getBasicReseller()
        ( stringsMap["accept_terms_android"] as String?)?.let {
            String.format(
                it,
                getString(R.string.app_name)
            )
        }?.let { text ->
            val textSpannableString =
                SpannableString(text)

            val termsAndConditions = stringsMap["terms_and_conditions_placeholder"]
            val privacyPolicy = stringsMap["privacy_statement"]
            val cookiesAndInternet = stringsMap["cookies_and_internet_advertising"]
            val fullReseller = PreferencesManager.getFullReseller()

            // All three spans share the same colour and underline styling and differ only in which
            // reseller URL they open. A null URL, or no app able to handle the view intent, ends
            // in the catch block and is only logged.
            val termsClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    try {
                        val uri =
                            Uri.parse(basicReseller?.termsOfUseURL)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: java.lang.Exception) {
                        Logger.logError(TAG, "setTermsTv terms: ", e)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = mainColor
                    ds.isUnderlineText = true
                }
            }
            val privacyClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    try {
                        val uri =
                            Uri.parse(basicReseller!!.privacyURL)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: java.lang.Exception) {
                        Logger.logError(TAG, "setTermsTv privacy: ", e)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = mainColor
                    ds.isUnderlineText = true
                }
            }
            val cookiesClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    try {
                        val uri =
                            Uri.parse(fullReseller?.cookiesUrl)
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (e: java.lang.Exception) {
                        Logger.logError(TAG, "setCookiesTv cookies: ", e)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = mainColor
                    ds.isUnderlineText = true
                }
            }
            basicReseller?.let {
                it.termsOfUseURL?.takeIf { url -> url.isNotEmpty() }?.let {
                    termsAndConditions?.takeIf { label -> label.isNotEmpty() && text.contains(label) }?.let {
                        textSpannableString.setSpan(
                            termsClickableSpan,
                            text.indexOf(it.toString()),
                            text.indexOf(it.toString()) + it.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            // This block follows the same rule as the terms link, using the basic reseller's
            // privacy URL and the privacy label.
            basicReseller?.let {
                it.privacyURL?.takeIf { url -> url.isNotEmpty() }?.let {
                    privacyPolicy?.takeIf { label -> label.isNotEmpty() && text.contains(label) }?.let {
                        textSpannableString.setSpan(
                            privacyClickableSpan,
                            text.indexOf(it.toString()),
                            text.indexOf(it.toString()) + it.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            // The cookies link uses the full reseller, a second record read from
            // `PreferencesManager` alongside the basic one.
            fullReseller?.let {
                it.cookiesUrl?.takeIf { url -> url.isNotEmpty() }?.let {
                    cookiesAndInternet?.takeIf { label -> label.isNotEmpty() && text.contains(label) }?.let {
                        textSpannableString.setSpan(
                            cookiesClickableSpan,
                            text.indexOf(it.toString()),
                            text.indexOf(it.toString()) + it.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
            }
            // Without `LinkMovementMethod`, a `TextView` does not pass touches to
            // `ClickableSpan`s, so the links would not respond to taps.
            binding.termsCheckBoxText.movementMethod = LinkMovementMethod.getInstance()
            binding.termsCheckBoxText.text = textSpannableString
        }
    }
}
