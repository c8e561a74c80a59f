/*
 * Turns URLs inside a text into tappable spans on a TextView. processCustomUrls runs first and
 * marks links matching one fixed title-page pattern; taps on these go to the caller's callback
 * with an id and a type read from the URL. processGenericUrls then marks the remaining http/https
 * URLs to open in a browser, skipping ranges that already carry a ClickableSpan. This order
 * matters: reversed, the generic spans would claim the title links first. setupTextView finally
 * installs the movement method that makes spans respond to taps.
 */
package com.garrilin.utils

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garrilin.R

class LinkifyProcessor {
    fun processCustomLinks(
        textView: TextView,
        rawText: String?,
        context: Context,
        onCustomLinkClick: (String, String) -> Unit
    ) {
        // Null or empty text is set unchanged, with no spans and no movement method.
        if (rawText.isNullOrEmpty()) {
            textView.text = rawText
            return
        }

        val spannable = SpannableString(rawText)

        processCustomUrls(rawText, spannable, context, onCustomLinkClick)
        processGenericUrls(rawText, spannable, context)

        setupTextView(textView, spannable)
    }

    private fun processCustomUrls(
        rawText: String,
        spannable: SpannableString,
        context: Context,
        onCustomLinkClick: (String, String) -> Unit
    ) {
        // A match stops at whitespace or ')'. This keeps a link wrapped in parentheses from
        // swallowing the closing bracket.
        val customUrlPattern = "https://www\\.watch\\.sample-channel\\.example/title/[^\\s)]+"
        if (customUrlPattern.isNotEmpty()) {
            val customMatches = Regex(customUrlPattern).findAll(rawText)

            customMatches.forEach { matchResult ->
                val start = matchResult.range.first
                // range.last is inclusive, so adding one gives the exclusive end that substring
                // and setSpan expect.
                val end = matchResult.range.last + 1

                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The URL text is cut out when tapped, using the start and end captured
                        // for this particular match.
                        val urlText = rawText.substring(start, end)
                        val extractedId = extractIdFromUrl(urlText)
                        val extractedTypeQuery = extractTypeQueryFromUrl(urlText)

                        Logger.log("LinkifyProcessor", "Opening custom URL: $urlText with type: $extractedTypeQuery")

                        // For example, ".../title/x/42?type=movie" yields id "42" and type
                        // "movie". A URL lacking a third path segment or a type parameter is only
                        // logged, and the callback is not invoked.
                        if (extractedId != null && extractedTypeQuery != null) {
                            onCustomLinkClick(extractedId, extractedTypeQuery)
                        }
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Colour comes from R.color.link_color and the underline is removed. The
                        // generic links use the same styling, so both kinds look alike.
                        ds.color = ContextCompat.getColor(context, R.color.link_color)
                        ds.isUnderlineText = false
                    }
                }

                spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun processGenericUrls(
        rawText: String,
        spannable: SpannableString,
        context: Context
    ) {
        val genericUrlPattern = "https?://[^\\s)]+"
        val genericMatches = Regex(genericUrlPattern).findAll(rawText)

        genericMatches.forEach { matchResult ->
            val start = matchResult.range.first
            val end = matchResult.range.last + 1

            // getSpans returns any ClickableSpan overlapping this range. A custom link therefore
            // keeps its callback span and gets no second browser span.
            val existingSpans = spannable.getSpans(start, end, ClickableSpan::class.java)
            if (existingSpans.isEmpty()) {
                val clickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val urlText = rawText.substring(start, end)
                        Logger.log("LinkifyProcessor", "Opening URL in browser: $urlText")
                        openBrowser(widget, urlText)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(context, R.color.link_color)
                        ds.isUnderlineText = false
                    }
                }

                spannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun setupTextView(textView: TextView, spannable: SpannableString) {
        textView.text = spannable
        textView.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight removes the coloured background drawn while a link is pressed.
        textView.highlightColor = Color.TRANSPARENT
    }

    internal fun openBrowser(view: View, url: String) {
        // ACTION_VIEW with no chooser, so the system picks the handler for the URL.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        view.context.startActivity(intent)
    }

    fun extractIdFromUrl(url: String): String? {
        val uri = Uri.parse(url)
        val pathSegments = uri.pathSegments
        // Segments exclude the host. "/title/x/42" gives ["title", "x", "42"], and index 2 is
        // "42". "/title/abc" has only two segments and returns null.
        return if (pathSegments.size >= 3) {
            pathSegments[2]
        } else {
            null
        }
    }

    fun extractTypeQueryFromUrl(url: String): String? {
        val uri = Uri.parse(url)
        // Returns null when no "type" parameter is present. "?type=series" gives "series".
        return uri.getQueryParameter("type")
    }
}
