/*
 * Clickable span for the terms link. A tap launches an ACTION_VIEW intent for termsUrl from the
 * owning fragment. The span text shows in the accent colour and is underlined.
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

class CreateAccountEmailFragmentSetSpannableStringTermsSpanClosure internal constructor(private val termsUrl : String, private val fragment : CreateAccountEmailFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        try {
            // Any exception while starting the viewer, such as no matching app, is caught and
            // logged rather than thrown.
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(termsUrl))
            fragment.startActivity(i)
        } catch (e: Exception) {
            Logger.logError(fragment.TAG, "setTermsTv terms: ", e)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.setColor(ContextCompat.getColor(fragment.requireContext(), R.color.accent_color))
        ds.isUnderlineText = true
    }
}
