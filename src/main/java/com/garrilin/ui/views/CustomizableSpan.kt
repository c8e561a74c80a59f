/*
 * A ClickableSpan that styles its text: underline on or off, optional bold, and a color. intColor
 * wins when set; otherwise stringColor is parsed with Color.parseColor each time the span's draw
 * state is updated.
 */
package com.garrilin.ui.views

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Wrapper class for TextView Spannables
 */
open class CustomizableSpan constructor(
    private val isUnderline: Boolean,
    private val isBold: Boolean = false, private val stringColor: String? = null,
    private val intColor: Int? = null
) : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = isUnderline
        if (isBold) {
            ds.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        if (intColor != null) {
            ds.color = intColor
        } else {
            ds.color = Color.parseColor(stringColor)
        }
    }

    /**
     * No action here; the class is open so a subclass can override onClick.
     */
    override fun onClick(widget: View) {

    }
}
