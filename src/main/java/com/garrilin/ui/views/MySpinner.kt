/*
 * A spinner that also reports a selection when setSelection is given the position that is already
 * selected. It keeps its listener in its own field instead of handing it to the base class.
 */
package com.garrilin.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

class MySpinner(context: Context, attrs: AttributeSet?) : AppCompatSpinner(context, attrs) {
    var listener: AdapterView.OnItemSelectedListener? = null
    override fun setSelection(position: Int) {
        super.setSelection(position)
        // The listener is called only from this method, because setOnItemSelectedListener below
        // never passes it to the base spinner.
        if (position == this.selectedItemPosition) {
            listener?.onItemSelected(this, this.selectedView, position, this.selectedItemId)
        }
    }

    override fun setOnItemSelectedListener(listener: AdapterView.OnItemSelectedListener?) {
        this.listener = listener
    }
}
