package com.garrilin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes

// Dropdown adapter whose items are drawn on the given background colour
class CustomArrayAdapter(context: Context, @LayoutRes private val resource: Int, items: MutableList<String>, private val backgroundColor: Int) :
    ArrayAdapter<String>(context, resource, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = createItemView(position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = createItemView(position, convertView, parent)

    private fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        (view as TextView).text = getItem(position)
        view.setBackgroundColor(backgroundColor)
        return view
    }
}
