/*
 * Shows help questions in a BaseAdapter list, each answer collapsed or expanded. Tapping a row
 * flips that Help's isExpanded on the model object itself and redraws all rows, so the open state
 * lives in the list and survives scrolling.
 */
package com.garrilin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.garrilin.databinding.ItemHelpBinding
import com.garrilin.models.Help

class HelpsAdapter(private val helps: List<Help>) : BaseAdapter() {

    override fun getCount(): Int = helps.size

    override fun getItem(position: Int): Help = helps[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is bound again instead of inflated, which needs it to come from
        // this same layout.
        val binding = if (convertView != null) ItemHelpBinding.bind(convertView)
        else ItemHelpBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val help = helps[position]
        binding.helpQuestion.text = help.question
        binding.helpAnswer.text = help.answer
        binding.helpAnswer.visibility = if (help.isExpanded) View.VISIBLE else View.GONE
        binding.helpArrowImage.rotation = if (help.isExpanded) 180f else 0f
        binding.helpWrapper.setOnClickListener {
            help.isExpanded = !help.isExpanded
            notifyDataSetChanged()
        }
        return binding.root
    }
}
