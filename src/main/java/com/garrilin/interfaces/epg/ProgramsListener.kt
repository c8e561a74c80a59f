/*
 * Reports a clicked EpgProgram together with a list of programmes.
 */
package com.garrilin.interfaces.epg

import com.garrilin.models.epg.EpgProgram

interface ProgramsListener {
    fun onEpgProgramClick(program: EpgProgram, programs: ArrayList<EpgProgram>)
}
