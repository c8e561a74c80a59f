/*
 * Holds a guide's start, end and current times plus its days as dates and day models.
 */
package com.garrilin.models.epg

import genericepg.duna.project.model.EpgDay

import java.util.Date

data class EpgRange(val startTime : Long = 0,
                    val endTime : Long = 0,
                    val currentTime : Long = 0,
                    val daysAsDates: List<Date>? = null,
                    var days : List<EpgDay>? = null){
}
