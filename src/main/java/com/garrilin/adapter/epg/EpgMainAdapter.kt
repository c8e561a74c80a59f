/*
 * Builds the programs grid of the EPG on top of GenericEpgAdapter, which receives one program list
 * per row. It supplies an EpgProgramsAdapter as the adapter for each row's programs.
 */
package com.garrilin.adapter.epg

import android.content.Context

import com.garrilin.interfaces.epg.ProgramsListener

import genericepg.duna.project.adapter.GenericEpgAdapter
import genericepg.duna.project.adapter.GenericProgramsAdapter
import genericepg.duna.project.listener.RecyclerItemClickListener
import genericepg.duna.project.model.BaseProgramModel
import genericepg.duna.project.observable.Subject

import java.util.ArrayList

class EpgMainAdapter(
    programs: ArrayList<ArrayList<com.garrilin.models.epg.EpgProgram>>,
    listener: RecyclerItemClickListener.OnItemClickListener?,
    val context: Context,
    private val startTime: Long,
    private val programsListener: ProgramsListener
) : GenericEpgAdapter<com.garrilin.models.epg.EpgProgram>(
    programs,
    listener
) {

    /**
     * Each programsCreator call passes the current programRow to a new EpgProgramsAdapter and then
     * increments it. Successive rows therefore get 0, 1, 2 and so on, and EpgProgramsAdapter picks
     * their background from that index being even or odd.
     */
    private var programRow: Int = 0

    override fun <EpgProgram : BaseProgramModel> programsCreator(
        programList: ArrayList<EpgProgram>,
        subject: Subject?
    ): GenericProgramsAdapter<EpgProgram> {
        val adapter: EpgProgramsAdapter =
            EpgProgramsAdapter(programList as ArrayList<com.garrilin.models.epg.EpgProgram>, programsListener, context, startTime, programRow);

        programRow++

        return adapter as GenericProgramsAdapter<EpgProgram>
    }
}
