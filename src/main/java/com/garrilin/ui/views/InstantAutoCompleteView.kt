/*
 * An AutoCompleteTextView that opens its suggestion list on focus or touch, even with no text
 * typed. Because enoughToFilter returns true, text of any length, including zero, can filter.
 * Focus and touch either rerun filtering on the current text or, when the text is empty, open the
 * drop-down with the adapter's current items.
 */
package com.garrilin.ui.views

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Filter
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * A custom AutoCompleteTextView that displays all choices when user clicks on it.
 */
class InstantAutoCompleteView : AppCompatAutoCompleteTextView {
    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!, attrs, defStyle
    )

    override fun enoughToFilter(): Boolean {
        return true
    }

    override fun getFilter(): Filter {
        val f = super.getFilter()
        return f
    }

    /**
     * Text set through this overload never starts filtering, whatever flag the caller passes.
     */
    override fun setText(text: CharSequence, filter: Boolean) {
        super.setText(text, false)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused && adapter != null) {
            // Non-empty text is filtered against directly; empty text just opens the drop-down.
            // Nothing happens without an adapter.
            if (!text.isNullOrEmpty()) performFiltering(text, 0) else showDropDown()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && adapter != null) {
            // Same rule on finger down. The event is still passed to super so normal cursor and
            // click handling continue.
            if (!TextUtils.isEmpty(text)) performFiltering(text, 0) else showDropDown()
        }
        return super.onTouchEvent(event)
    }

    override fun showDropDown() {
        super.showDropDown()
    }
}
