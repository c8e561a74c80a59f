/*
 * Kotlin extensions for colour parsing, reseller theming of views, Glide image loading, text
 * casing, error conversion and enabling input fields. Each @JvmName function wraps an extension so
 * Java code can call it as a plain static method.
 */
package com.garrilin.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Base64
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.garrilin.models.FlexError
import com.garrilin.models.ImageSource
import com.garrilin.models.reseller.BasicReseller
import com.garrilin.ui.views.ResellerTextInputLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import retrofit2.HttpException
import java.util.Locale

/**
 * A leading '#' is added when missing, so "FF0000" and "#FF0000" give the same colour. Null, or
 * text that Color.parseColor rejects, gives null.
 */
fun String?.getAsColor(): Int? = try {
    this?.let { Color.parseColor(if (it.startsWith("#")) it else "#$it") }
} catch (e: IllegalArgumentException) {
    null
}

@JvmName("getAsColorOf")
fun getAsColor(color: String): Int? = color.getAsColor()

/**
 * A null reseller, or a null state list from it, leaves that part of the button as it was.
 */
fun Button.applyDefaultResellerColor(reseller: BasicReseller?) {
    reseller?.getDefaultBackgroundColorStateList()?.let { backgroundTintList = it }
    reseller?.getDefaultForegroundColorStateList()?.let { setTextColor(it) }
}

@JvmName("applyDefaultResellerColorTo")
fun applyDefaultResellerColor(button: Button, reseller: BasicReseller?) = button.applyDefaultResellerColor(reseller)

fun LinearLayout.applyDefaultResellerColor(reseller: BasicReseller) {
    reseller.getDefaultBackgroundColorStateList()?.let { backgroundTintList = it }
}

fun TextView.applyDefaultForegroundResellerColor(reseller: BasicReseller) {
    reseller.getDefaultForegroundColorStateList()?.let { setTextColor(it) }
}

fun ImageView.applyDefaultForegroundResellerColor(reseller: BasicReseller) {
    reseller.getDefaultForegroundColorStateList()?.let { imageTintList = it }
}

/**
 * Offline sources hold Base64 text that is decoded to bytes before loading. A null source still
 * returns a RequestBuilder, built on a null String model, so callers can keep chaining options.
 */
fun RequestManager.loadImageSource(source: ImageSource?): RequestBuilder<Drawable> = when (source) {
    is ImageSource.Online -> load(source.url)
    is ImageSource.Offline -> load(Base64.decode(source.imageByteArrayString, Base64.DEFAULT))
    is ImageSource.Resource -> load(source.drawble)
    is ImageSource.ImagesInfosSource.Portrait -> load(source.getSource())
    is ImageSource.ImagesInfosSource.Landscape -> load(source.getSource())
    is ImageSource.ImagesInfosSource.Alternate -> load(source.getSource())
    is com.garrilin.models.UrlImage -> load(source.url)
    is com.garrilin.models.ResourceImage -> load(source.resId)
    null -> load(null as String?)
}

@JvmName("loadImageSourceWith")
fun loadImageSource(requestManager: RequestManager, source: ImageSource?) = requestManager.loadImageSource(source)

fun <T> RequestBuilder<T>.applyFade(): RequestBuilder<T> = transition(DrawableTransitionOptions.withCrossFade() as com.bumptech.glide.TransitionOptions<*, in T>)

fun Snackbar.applyDefaultStyle(): Snackbar = apply { setTextColor(Color.WHITE) }

/**
 * Lowercases everything, then capitalises the first char, so "hELLO wORLD" becomes "Hello world".
 * toFirstLetterUppercase below keeps the rest as it is, so "hELLO" becomes "HELLO".
 */
fun String.makeSentenceCased(): String = lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }

fun String.toFirstLetterUppercase(): String = replaceFirstChar { it.titlecase(Locale.ROOT) }

@JvmName("toFirstLetterUppercaseOf")
fun toFirstLetterUppercase(text: String) = text.toFirstLetterUppercase()

/**
 * HTTP errors are read from the response's error body through RegisterUtil. Any other throwable,
 * or a body that cannot be parsed, becomes a FlexError carrying only the throwable's message.
 */
fun Throwable.toFlexError(): FlexError =
    (this as? HttpException)?.let { RegisterUtil.convertErrorBody(it.response()?.errorBody()) } ?: FlexError(message = message)

/**
 * Returns "" for null, "" and "0", so a zero value prints as nothing; any other text goes through
 * the block.
 */
inline fun String?.ifNotNullOrEmptyOrZero(block: (String) -> String): String =
    if (this.isNullOrEmpty() || this == "0") "" else block(this)

fun ResellerTextInputLayout.disable() {
    isEnabled = false
}

fun ResellerTextInputLayout.enable() {
    isEnabled = true
}

/**
 * Disabled fields are drawn with grey text, and enable sets the text back to white.
 */
fun TextInputEditText.disable(context: Context) {
    isEnabled = false
    setTextColor(ColorStateList.valueOf(Color.GRAY))
}

fun TextInputEditText.enable(context: Context) {
    isEnabled = true
    setTextColor(ColorStateList.valueOf(Color.WHITE))
}
