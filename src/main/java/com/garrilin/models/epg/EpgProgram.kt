/*
 * Describes one guide entry, extending the base program model with mutable metadata, gap and
 * duplicate flags, duration, actual start and end times and a live flag. Every property has a
 * default, so it can be built empty.
 */
package com.garrilin.models.epg

import genericepg.duna.project.model.BaseProgramModel

data class EpgProgram(var id : String? = null,
                      var title : String? = null,
                      var description : String? = null,
                      var image : String? = null,
                      var channelId : String? = null,
                      var type : String? = null,
                      var externalId : String? = null,
                      var isGap : Boolean = false,
                      var duration : Long = 0,
                      var isDupl : Boolean = false,
                      var showDescription : Boolean = false,
                      var actualStartTime : Long = 0,
                      var actualEndTime : Long = 0,
                      var isLive : Boolean = false) : BaseProgramModel() {

    /**
     * Sets only the inherited start and end times, and other fields keep their defaults.
     */
    constructor(startTime : Long, endTime: Long) : this() {
        this.setStartTime(startTime)
        this.setEndTime(endTime)
    }

}
