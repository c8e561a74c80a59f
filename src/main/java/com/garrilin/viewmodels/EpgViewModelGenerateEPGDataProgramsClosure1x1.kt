/*
 * Wraps the program-table build as a suspend function value: the captured filtered channels and
 * the range's start, end and current times go straight to EpgUtil.createProgramsTable.
 */
package com.garrilin.viewmodels

import com.garrilin.models.content.Content
import com.garrilin.models.epg.EpgProgram
import com.garrilin.models.epg.EpgRange
import com.garrilin.utils.EpgUtil
import kotlinx.coroutines.CoroutineScope

internal class EpgViewModelGenerateEPGDataProgramsClosure1x1(
    private val filteredChannelsRes: List<Content>,
    private val epgRangeRes: EpgRange
) : suspend (CoroutineScope) -> ArrayList<ArrayList<EpgProgram>> {

    /**
     * The scope is ignored, and every input comes from the constructor.
     */
    override suspend fun invoke(scope: CoroutineScope): ArrayList<ArrayList<EpgProgram>> {
        return EpgUtil.createProgramsTable(
            filteredChannelsRes,
            epgRangeRes.startTime,
            epgRangeRes.endTime,
            epgRangeRes.currentTime
        )
    }
}
