/*
 * Callback that receives a SpannableStringBuilder when it is rendered.
 */
package com.garrilin.utils

import android.text.SpannableStringBuilder

public interface SpanRenderDetector {
    fun onRender(spannableString: SpannableStringBuilder);
}
