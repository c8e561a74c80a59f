/*
 * Lists scheduled events in a RecyclerView, with a month header shown only on rows whose event is
 * flagged as the first of its month, so the order and those flags must be settled before the list
 * reaches the adapter. Both the info button and the whole row pass the row's event to onClick.
 */
package com.garrilin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.databinding.ItemEventBinding
import com.garrilin.models.events.ScheduledEvent
import com.garrilin.utils.DateTimeUtil

class EventsScheduleAdapter(
    private val events: List<ScheduledEvent>,
    private val onClick: (ScheduledEvent) -> Unit
) : RecyclerView.Adapter<EventsScheduleAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemEventBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = events[position]

        // Visibility is set in both branches because a recycled row may still show a header from
        // an earlier bind.
        if (event.isFirstEventInMonth) {
            holder.binding.eventMonthHeader.text = DateTimeUtil.parseStartTimeMMMM(event.startDate)
            holder.binding.eventMonthHeader.visibility = View.VISIBLE
        } else {
            holder.binding.eventMonthHeader.visibility = View.GONE
        }

        // An event that ends after it starts shows "start - end"; an end equal to or before the
        // start shows the start alone.
        holder.binding.eventPeriodTv.text = if (event.endDate > event.startDate) {
            "${DateTimeUtil.parseStartTimemd(event.startDate)} - ${DateTimeUtil.parseStartTimemd(event.endDate)}"
        } else {
            DateTimeUtil.parseStartTimemd(event.startDate)
        }
        holder.binding.eventTitleTv.text = event.title ?: ""
        holder.binding.eventDescriptionTv.text = event.description ?: ""

        holder.binding.eventInfoBtn.setOnClickListener { onClick(event) }
        holder.binding.eventLl.setOnClickListener { onClick(event) }
    }

    override fun getItemCount() = events.size
}
