/*
 * Lists languages with a name, an optional image loaded by Glide and a marker on the selected one.
 * A tap passes the row's Language to callback, which decides what selecting it means.
 */
package com.garrilin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bumptech.glide.RequestManager
import com.garrilin.databinding.ItemLanguageLayoutBinding
import com.garrilin.models.Language

class LanguagesAdapter(
    private val languages: MutableList<Language>,
    private val glide: RequestManager,
    private val callback: (Language) -> Unit
) : BaseAdapter() {

    override fun getCount(): Int = languages.size

    override fun getItem(position: Int): Language = languages[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = if (convertView != null) ItemLanguageLayoutBinding.bind(convertView)
        else ItemLanguageLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val language = languages[position]
        binding.languageTv.text = language.name
        // A null or empty image URL skips the load.
        if (!language.image.isNullOrEmpty()) {
            glide.load(language.image).into(binding.languageImage)
        }
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout stays the same
        // whether selected or not; a null isSelected counts as unselected.
        binding.languageSelected.visibility = if (language.isSelected == true) View.VISIBLE else View.INVISIBLE
        binding.languageWrapper.setOnClickListener { callback(language) }
        return binding.root
    }
}
