/*
 * Renders one row of EPG programs for the GenericProgramsAdapter base. The constructor resolves
 * text colors from the reseller stored in PreferencesManager and picks a background from the row's
 * parity. onBindData then styles each program as a gap, a running program or another program
 * relative to start, and sizes each cell from its duration. Taps on eligible programs go to
 * ProgramsListener together with the whole row list.
 */
package com.garrilin.adapter.epg

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garrilin.R
import com.garrilin.databinding.EpgCustomItemBinding
import com.garrilin.interfaces.epg.ProgramsListener
import com.garrilin.models.epg.EpgProgram
import com.garrilin.utils.PreferencesManager

import genericepg.duna.project.adapter.GenericProgramsAdapter
import genericepg.duna.project.utils.Utils

import java.util.ArrayList

class EpgProgramsAdapter(
    programList: ArrayList<EpgProgram>, var listener: ProgramsListener, var context: Context,
    var start: Long, row: Int
) : GenericProgramsAdapter<EpgProgram>(
    programList
) {

    private val programs: ArrayList<EpgProgram>
    private var activeProgramTextColor: Int = 0
    private var inactiveProgramTextColor: Int = 0
    private var activeProgramBg: Int = 0
    private var inactiveProgramBg: Int = 0

    /**
     * Colors are resolved once per adapter, not on each bind. Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse, so reseller colors must be in a form
     * it accepts, such as #RRGGBB.
     */
    init {
        this.programs = programList

        //set font colors

        val reseller = PreferencesManager.getFullReseller()

        if (reseller != null) {
            if (!reseller.epgActiveFontColor.isNullOrEmpty()) {
                activeProgramTextColor = Color.parseColor(reseller.epgActiveFontColor)
            } else {
                activeProgramTextColor = ContextCompat.getColor(
                    context,
                    R.color.white
                )
            }

            if (!reseller.epgInactiveFontColor.isNullOrEmpty()) {
                inactiveProgramTextColor = Color.parseColor(reseller.epgInactiveFontColor)
            } else {
                inactiveProgramTextColor = ContextCompat.getColor(
                    context,
                    R.color.white
                )
            }
        } else {
            // Without a reseller, both text colors default to white.
            activeProgramTextColor = ContextCompat.getColor(context, R.color.white)
            inactiveProgramTextColor = activeProgramTextColor
        }

        // alternate the program background on every other row
        activeProgramBg = if (row % 2 == 0) R.drawable.epg_active_program_bg else R.drawable.epg_active_program_alternate_bg
        // Gap cells use one background whatever the row.
        inactiveProgramBg = R.drawable.epg_gap_program_bg
    }

    override fun setViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = EpgCustomItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindData(holder: RecyclerView.ViewHolder, position: Int) {
        val program = programs.get(position)

        holder as ViewHolder

        // Drawables are loaded with the holder view's context, which shadows the constructor's
        // context here.
        val context = holder.binding.programWrapper.context

        // Computed before the branches because the click listener set below captures it.
        val isActivePOT = isProgramCurrentlyRunning(program)

        // Gaps hide the title, description, live badge and duplicated layout and use the gap
        // background. Their text is also cleared, so a recycled holder shows nothing from its
        // earlier program.
        if (program.isGap) {
            holder.binding.programGapImage.visibility = View.VISIBLE
            holder.binding.programWrapper.background = ContextCompat.getDrawable(
                context,
                inactiveProgramBg
            )
            holder.binding.programWrapper.isClickable = false
            holder.binding.programTitle.text = ""
            holder.binding.programDescription.text = ""
            holder.binding.programTitle.visibility = View.GONE
            holder.binding.programDescription.visibility = View.GONE
            holder.binding.programLive.visibility = View.GONE
            holder.binding.programDuplicatedLayout.visibility = View.GONE
        } else {

            holder.binding.programGapImage.visibility = View.GONE
            holder.binding.programWrapper.background = ContextCompat.getDrawable(
                context,
                activeProgramBg
            )

            holder.binding.programTitle.text = program.title
            holder.binding.progrmTitleDuplicated.text = program.title

            holder.binding.programDescription.text = program.description
            holder.binding.programDescDuplicated.text = program.description

            holder.binding.programTitle.visibility = View.VISIBLE
            holder.binding.programDescription.visibility = View.VISIBLE

            // A running program replaces the row background with epg_live_program_bg and also
            // colors the duplicated views. Other programs keep the row background and color only
            // the main views.
            if (isActivePOT) {
                holder.binding.programTitle.setTextColor(activeProgramTextColor)
                holder.binding.programDescription.setTextColor(activeProgramTextColor)
                holder.binding.progrmTitleDuplicated.setTextColor(activeProgramTextColor)
                holder.binding.programDescDuplicated.setTextColor(activeProgramTextColor)
                holder.binding.programWrapper.isClickable = true
                holder.binding.programWrapper.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.epg_live_program_bg
                )
            } else {
                holder.binding.programTitle.setTextColor(inactiveProgramTextColor)
                holder.binding.programDescription.setTextColor(inactiveProgramTextColor)
                holder.binding.programWrapper.isClickable = false
            }

            if (program.isLive) {
                holder.binding.programLive.visibility = View.VISIBLE
                holder.binding.programLiveDuplicated.visibility = View.VISIBLE
            } else {
                holder.binding.programLive.visibility = View.GONE
                holder.binding.programLiveDuplicated.visibility = View.GONE
            }


            // showDescription sets both description views together and overrides the visibility
            // set just above.
            if (program.showDescription) {
                holder.binding.programDescDuplicated.visibility = View.VISIBLE
                holder.binding.programDescription.visibility = View.VISIBLE
            } else {
                holder.binding.programDescDuplicated.visibility = View.GONE
                holder.binding.programDescription.visibility = View.GONE
            }

        }

        holder.binding.programWrapper.setOnClickListener {
            // Taps are forwarded only for the running program or one that ended before start. For
            // example, with start = 1000 a program ending at 900 is forwarded, while one spanning
            // 1200 to 1500 is not.
            if (isActivePOT || program.endTime < start) {
                listener.onEpgProgramClick(program, programs)
            }
        }

        val params = holder.binding.programWrapper.layoutParams

        // Cell width follows duration. A program from startTime to endTime spanning 30 minutes is
        // sized from 1,800,000 ms through Utils.convertMillisecondsToPx.
        params.width = Utils.convertMillisecondsToPx(
            program.endTime - program.startTime,
            context
        ).toInt()

    }


    /**
     * Uses actualStartTime and actualEndTime rather than startTime and endTime, and excludes
     * duplicates and gaps. The interval is half-open: with start = 1000, actual times of 1000 to
     * 2000 count as running, but an end time of exactly 1000 does not.
     */
    private fun isProgramCurrentlyRunning(program: EpgProgram): Boolean {
        return (!program.isDupl
                && !program.isGap
                && program.actualStartTime <= start
                && program.actualEndTime > start)
    }

    /**
     * Lets the base class read programs by position from the same list that onBindData uses.
     */
    override fun getItem(position: Int): EpgProgram {
        return programs[position]
    }

    inner class ViewHolder(val binding: EpgCustomItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }
}
