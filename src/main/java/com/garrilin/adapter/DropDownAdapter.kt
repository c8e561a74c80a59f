/*
 * ArrayAdapter of strings that builds both the closed spinner view and every dropdown row through
 * createItemView, so a subclass changes both by overriding that one method.
 */
package com.garrilin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes

open class DropDownAdapter(context: Context, @LayoutRes private val resource: Int, items: MutableList<String>) :
    ArrayAdapter<String>(context, resource, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = createItemView(position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = createItemView(position, convertView, parent)

    protected open fun createItemView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The layout's root must be a TextView; a recycled convertView is reused as it is, so the
        // text is the only thing reset for each row.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        (view as TextView).text = getItem(position)
        return view
    }
}
