/*
 * Wraps the timeline build as a suspend function value, handing the captured Calendar and the
 * range's start and end times to EpgUtil.createTimeline.
 */
package com.garrilin.viewmodels

import com.garrilin.models.epg.EpgRange
import com.garrilin.utils.EpgUtil
import genericepg.duna.project.model.EpgTimeline
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList
import java.util.Calendar

internal class EpgViewModelGenerateEPGDataTimelineClosure1x1(
    private val calendar: Calendar,
    private val epgRangeRes: EpgRange
) : suspend (CoroutineScope) -> ArrayList<EpgTimeline> {

    /**
     * Unlike the program table, this step does not use the range's currentTime.
     */
    override suspend fun invoke(scope: CoroutineScope): ArrayList<EpgTimeline> {
        return EpgUtil.createTimeline(calendar, epgRangeRes.startTime, epgRangeRes.endTime)
    }
}
