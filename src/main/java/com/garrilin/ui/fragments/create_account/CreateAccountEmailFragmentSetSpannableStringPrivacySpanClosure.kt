/*
 * Clickable span for the privacy link. A tap opens privacyUrl through an ACTION_VIEW intent
 * started from the owning fragment. The span text is drawn underlined in the accent colour.
 */
package com.garrilin.ui.fragments.create_account

import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.garrilin.R
import com.garrilin.utils.Logger

class CreateAccountEmailFragmentSetSpannableStringPrivacySpanClosure internal constructor(private val privacyUrl : String, private val fragment : CreateAccountEmailFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        try {
            // An exception from parsing or starting the intent, for example when no app can view
            // the URL, is logged under the fragment's TAG.
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl))
            fragment.startActivity(i)
        } catch (e: Exception) {
            Logger.logError(fragment.TAG, "setTermsTv privacy: ", e)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.setColor(ContextCompat.getColor(fragment.requireContext(), R.color.accent_color))
        ds.isUnderlineText = true
    }
}
