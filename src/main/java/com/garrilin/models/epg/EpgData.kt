/*
 * Bundles guide data: channels, timelines, nested program lists, a range, and fixed start and end
 * times.
 */
package com.garrilin.models.epg

import genericepg.duna.project.model.EpgTimeline

import java.util.ArrayList

data class EpgData(var channels : ArrayList<EpgChannel>? = null,
                   var timelines : ArrayList<EpgTimeline>? = null,
                   var programs : ArrayList<ArrayList<EpgProgram>>? = null,
                   var range : EpgRange? = null,
                   val startTime : Long = 0,
                   val endTime: Long = 0)
