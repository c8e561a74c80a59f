/*
 * A Serializable programme record. Its title and description come from the DataInfo that matches
 * the selected language, and it can be converted into an EpgProgram.
 */
package com.garrilin.models

import com.garrilin.models.analytics.Analytics
import com.garrilin.models.epg.EpgProgram
import com.garrilin.utils.PreferencesManager
import java.io.Serializable

// the programme a live channel is showing
data class Program(
    val tvprogramId: String? = null,
    val channelId: String? = null,
    val dataInfos: List<DataInfo>? = null,
    val image: String? = null,
    val startDateTime: Long = 0,
    val endDateTime: Long = 0,
    val system73: Boolean? = null,
    val analytics: Analytics? = null
) : Serializable {

    /**
     * Matches the selected language first and otherwise takes the first entry; null when dataInfos
     * is null or empty.
     */
    val dataInfo: DataInfo?
        get() = dataInfos?.find { it.languageCode == PreferencesManager.getSelectedLanguage() } ?: dataInfos?.firstOrNull()

    fun findTranslatedTitle() = dataInfo?.name

    fun findTranslatedDescription() = dataInfo?.description

    /**
     * Duration is endDateTime minus startDateTime; both default to 0, which gives a duration of 0.
     */
    fun convertToEpgProgram() = EpgProgram(
        id = tvprogramId, title = findTranslatedTitle(), description = findTranslatedDescription(), image = image,
        channelId = channelId, duration = endDateTime - startDateTime, actualStartTime = startDateTime, actualEndTime = endDateTime
    ).apply {
        setStartTime(startDateTime)
        setEndTime(endDateTime)
    }
}
