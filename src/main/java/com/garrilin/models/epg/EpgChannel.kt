/*
 * Holds one channel's id, image and optional program list, all nullable.
 */
package com.garrilin.models.epg

data class EpgChannel(var id : String? = null,
                  var image : String? = null,
                  var programs: List<EpgProgram>? = null)
