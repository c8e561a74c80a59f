/*
 * A TextInputLayout that uses the text_input_error_color resource for both the error message text
 * and the error box stroke. All three constructors repeat the same setup after the base
 * constructor runs, so changing the error styling means editing each of them.
 */
package com.garrilin.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import com.garrilin.R

class ResellerTextInputLayout : TextInputLayout {

    /**
     * This constructor is used when the view is created in code without attributes.
     */
    constructor(context: Context) : super(context){
        val csl =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_input_error_color))
        setErrorTextColor(
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_input_error_color))
        )
        setBoxStrokeErrorColor(csl)
    }

    /**
     * This constructor takes an explicit default style attribute, passed straight to the base
     * class.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ){
        val csl =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_input_error_color))
        setErrorTextColor(
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_input_error_color))
        )
        setBoxStrokeErrorColor(csl)
    }

    /**
     * This is the constructor used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        val csl =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_input_error_color))
        setErrorTextColor(
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_input_error_color))
        )
        setBoxStrokeErrorColor(csl)
    }
}
