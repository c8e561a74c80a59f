/*
 * Fills an EPG timeline header strip: each entry's millisecond time becomes a label with two-digit
 * day, abbreviated month and 24-hour time, and every cell gets the same pixel width. The generic
 * base adapter calls setViewHolder to build cells and onBindData to fill them, and offset is
 * computed once when the adapter is built.
 */
package com.garrilin.adapter.epg

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.application.AppController
import com.garrilin.databinding.EpgTimelineItemBinding
import genericepg.duna.project.adapter.GenericTimelineAdapter
import genericepg.duna.project.model.EpgTimeline
import genericepg.duna.project.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class EpgTimelineAdapter(private val timelines: ArrayList<EpgTimeline>) : GenericTimelineAdapter<EpgTimeline>(timelines) {

    /**
     * The width is the pixel span Utils gives for half an hour (3,600,000 ms / 2 = 1,800,000 ms),
     * so each label covers one half-hour slot.
     */
    private var  offset: Int = Utils.convertMillisecondsToPx(TimeUnit.HOURS.toMillis(1) / 2, AppController.mInstance.applicationContext).toInt()

    override fun setViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = EpgTimelineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindData(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast throws ClassCastException if a holder of any other type arrives here.
        holder as ViewHolder

        val myDate = Date(timelines[position].time)
        // Locale.US keeps month names in English whatever the device language; a new formatter is
        // built on every bind.
        val dateFormat = SimpleDateFormat("dd MMM HH:mm", Locale.US)
        val newDate = dateFormat.format(myDate.time)
        holder.binding.epgTimelineTv.text = newDate
        // Width is set on every bind so that recycled cells keep the fixed slot width.
        holder.itemView.layoutParams.width = offset
    }

    inner class ViewHolder(val binding: EpgTimelineItemBinding): RecyclerView.ViewHolder(binding.root)
}
