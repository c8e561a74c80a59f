/*
 * Builds collapsible text for a TextView. makeTextViewResizable waits for the next layout pass,
 * then does one of three things: shows the text as is, cuts it to a line limit followed by an
 * expand label, or shows all of it followed by a collapse label. addClickablePartTextViewResizable
 * makes the label clickable, and its handler calls makeTextViewResizable again, so expand and
 * collapse alternate using the full text kept in the view's tag. markHashtags separately makes
 * each #word clickable.
 */
package com.garrilin.utils

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.ui.views.CustomizableSpan

fun TextView.makeTextViewResizable(
    tvText: String,
    maxLine: Int,
    expandText: String,
    simplifyText: String,
    isFirstDraw: Boolean,
    resizeColor: String,
    spanRenderDetector: SpanRenderDetector? = null
) {
    // Only the first call stores the text; the click handlers pass the tag back in, so it keeps
    // the full, untruncated text.
    if (this.tag == null) {
        this.tag = tvText
    }
    val vto: ViewTreeObserver = this.viewTreeObserver
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val obs: ViewTreeObserver = viewTreeObserver
            // Removed at once so the listener runs a single time; each call adds its own one-shot
            // listener.
            obs.removeGlobalOnLayoutListener(this)
            // Effectively true only on a first draw when the view has no layout yet or fits within
            // maxLine lines; then the text is shown as is, with no label.
            if (isFirstDraw && (!isFirstDraw || layout == null || layout.lineCount <= maxLine)) {
                val spannableBuilder = SpannableStringBuilder(tvText)
                setText(spannableBuilder, TextView.BufferType.SPANNABLE)
                spanRenderDetector?.onRender(spannableBuilder)
            } else if (maxLine == 0) {
                val lineEndIndex = layout.getLineEnd(0)
                // Keeps the first line minus room for the label: a first line ending at index 40
                // with a 4-character label keeps 37 characters, then a space and the label.
                // Newlines become <br /> so Html.fromHtml keeps them.
                val text = (text.subSequence(0, lineEndIndex - expandText.length + 1)
                    .toString() + " " + expandText).replace("(\r\n|\n)".toRegex(), "<br />")
                setText(text)
                movementMethod = LinkMovementMethod.getInstance()

                val spannableBuilder = addClickablePartTextViewResizable(
                    Html.fromHtml(
                        this@makeTextViewResizable.text.toString()
                            .replace("(\r\n|\n)".toRegex(), "<br />")
                    ),
                    maxLine,
                    expandText,
                    simplifyText,
                    resizeColor,
                    spanRenderDetector,
                )
                setText(spannableBuilder, TextView.BufferType.SPANNABLE)
                spanRenderDetector?.onRender(spannableBuilder)
            } else if (maxLine in 1 until lineCount) {
                try {
                    val lineEndIndex = layout.getLineEnd(maxLine - 1)
                    // Cuts at the end of line maxLine: with maxLine 3, a third line ending at 120
                    // and a 4-character label, 115 characters remain before the space and label.
                    val text = (text.subSequence(0, lineEndIndex - expandText.length - 1)
                        .toString() + " " + expandText).replace("(\r\n|\n)".toRegex(), "<br />")
                    setText(text)
                    movementMethod = LinkMovementMethod.getInstance()

                    val spannableBuilder = addClickablePartTextViewResizable(
                        Html.fromHtml(
                            this@makeTextViewResizable.text.toString()
                                .replace("(\r\n|\n)".toRegex(), "<br />")
                        ), maxLine,
                        expandText,
                        simplifyText,
                        resizeColor,
                        spanRenderDetector,
                    )
                    setText(spannableBuilder, TextView.BufferType.SPANNABLE)
                    spanRenderDetector?.onRender(spannableBuilder)
                } catch (e: Exception) {
                }
            } else {
                // Shows every line and appends the collapse label directly, with no space in
                // between.
                val lineEndIndex = layout.getLineEnd(layout.lineCount - 1)
                val text = (text.subSequence(0, lineEndIndex)
                    .toString() + simplifyText).replace("(\r\n|\n)".toRegex(), "<br />")
                setText(text)
                movementMethod = LinkMovementMethod.getInstance()

                val spannableBuilder = addClickablePartTextViewResizable(
                    Html.fromHtml(
                        this@makeTextViewResizable.text.toString()
                            .replace("(\r\n|\n)".toRegex(), "<br />")
                    ),
                    lineEndIndex,
                    expandText,
                    simplifyText,
                    resizeColor,
                    spanRenderDetector,
                )
                setText(spannableBuilder, TextView.BufferType.SPANNABLE)
                spanRenderDetector?.onRender(spannableBuilder)
            }
        }
    })
}

private fun TextView.addClickablePartTextViewResizable(
    strSpanned: Spanned,
    maxLine: Int,
    spanableMoreText: String,
    spanableLessText: String,
    resizeColor: String,
    spanRenderDetector: SpanRenderDetector?,
): SpannableStringBuilder {
    val str = strSpanned.toString()
    val ssb = SpannableStringBuilder(strSpanned)
    // Only one label gets a span; the expand label is checked first, and the span covers its first
    // occurrence in the text.
    if (str.contains(spanableMoreText)) {
        ssb.setSpan(object : CustomizableSpan(false, false, resizeColor, null) {
            override fun onClick(widget: View) {
                // re-applying the layout params requests a new layout
                layoutParams = layoutParams
                // The full text from the tag is restored before the next layout so line counts are
                // measured on the whole text.
                setText(tag.toString(), TextView.BufferType.SPANNABLE)
                invalidate()
                // Passing -1 with isFirstDraw false sends the next pass to the full-text branch
                // with the collapse label.
                makeTextViewResizable(
                    tag.toString(),
                    -1,
                    spanableMoreText,
                    spanableLessText,
                    false,
                    resizeColor = resizeColor,
                    spanRenderDetector
                )
            }
        },
            str.indexOf(spanableMoreText),
            str.indexOf(spanableMoreText) + spanableMoreText.length,
            0
        )
    } else if (str.contains(spanableLessText)) {
        ssb.setSpan(object : CustomizableSpan(false, false, resizeColor, null) {
            override fun onClick(widget: View) {
                // re-applying the layout params requests a new layout
                layoutParams = layoutParams
                setText(tag.toString(), TextView.BufferType.SPANNABLE)
                invalidate()
                // Collapsing asks for 3 lines; if the text has 3 or fewer, it is shown in full
                // with the collapse label again.
                makeTextViewResizable(
                    tag.toString(),
                    3,
                    spanableMoreText,
                    spanableLessText,
                    false,
                    resizeColor = resizeColor,
                    spanRenderDetector
                )
            }
        },
            str.indexOf(spanableLessText),
            str.indexOf(spanableLessText) + spanableLessText.length,
            0
        )
    }
    return ssb
}

fun TextView.markHashtags(
    builder: SpannableStringBuilder,
    spansHashtagInteractor: SpanHashtagInteractor
) {
    val value = builder.toString()
    val hashtagList = StringUtil.findHashtags(value)

    movementMethod = LinkMovementMethod.getInstance()
    hashtagList.forEach {
        // Match ranges are inclusive, so last + 1 gives the exclusive end that setSpan expects;
        // the handler receives the match text including the #.
        builder.setSpan(
            object : CustomizableSpan(
                false,
                true,
                null,
                ContextCompat.getColor(AppController.mInstance, R.color.white)
            ) {
                override fun onClick(widget: View) {
                    spansHashtagInteractor.onHashtagClick(it.value)
                }
            },
            it.range.first, it.range.last + 1, 0
        )
    }
    setText(builder, TextView.BufferType.SPANNABLE)
}
