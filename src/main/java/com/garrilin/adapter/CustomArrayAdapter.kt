package com.garrilin.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

// Dropdown adapter whose items are drawn on the given background colour
class CustomArrayAdapter(context: Context, @LayoutRes resource: Int, items: MutableList<String>, private val backgroundColor: Int) :
    DropDownAdapter(context, resource, items) {

    override fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View =
        super.createItemView(position, convertView, parent).apply { setBackgroundColor(backgroundColor) }
}
