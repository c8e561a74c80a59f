/*
 * Loads EPG channels, builds the EPG grid data and checks access to an item, each in its own
 * coroutine on viewModelScope, exposing results as read-only LiveData. The repository writes
 * straight into the mutable holders it is given. generateEPGData takes a channel list and an EPG
 * type, filters the channels and derives range, days, timelines and programs from them. It then
 * posts one assembled EpgData.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.models.ContentResponse
import com.garrilin.models.content.Content
import com.garrilin.models.epg.EpgData
import com.garrilin.repositories.EpgRepository
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.EpgUtil
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class EpgViewModel : ViewModel() {
    private var epgRepository: EpgRepository = EpgRepository()
    private val channelsMutable = MutableLiveData<List<Content>>()
    val channelsData: LiveData<List<Content>> = channelsMutable

    private val epgMutable = MutableLiveData<EpgData>()
    val epgData: LiveData<EpgData> = epgMutable

    private val contentResponseMutable = MutableLiveData<ContentResponse?>()
    val contentResponse: LiveData<ContentResponse?> = contentResponseMutable

    /**
     * The repository posts the channel list into channelsMutable, so callers observe channelsData
     * rather than getting a return value.
     */
    fun getEpgData() {
        viewModelScope.launch {
            epgRepository.getEpg(channelsMutable)
        }
    }

    fun generateEPGData(channels: List<Content>, epgType: String) {
        viewModelScope.launch {
            val epgData = EpgData()
            val calendar: Calendar = Calendar.getInstance()
            // Filtering is awaited before the other jobs start, because channel and program
            // extraction both read filteredChannels.
            val filteredChannels = async(
                block = EpgViewModelGenerateEPGDataFilteredChannelsClosure1x1(
                    channels
                )
            ).await()
            val epgRange = async {
                // Any epgType other than the exact "horizontalPast", including an empty string,
                // yields the future range.
                if (epgType == "horizontalPast") EpgUtil.createEpgRangePast(calendar) else EpgUtil.createEpgRangeFuture(
                    calendar
                ) }.await()
            val datesArrayList = DateTimeUtil.getDatesInInterval(
                Date(epgRange.startTime),
                Date(epgRange.endTime))
            // All four jobs are started before any is awaited, so none waits on another to begin.
            val epgDays = async { EpgUtil.createEpgDays(datesArrayList) }
            val epgChannels = async { EpgUtil.extractEpgChannelData(filteredChannels) }
            val epgTimelines = async(block = EpgViewModelGenerateEPGDataTimelineClosure1x1(calendar, epgRange))
            val epgPrograms = async(block = EpgViewModelGenerateEPGDataProgramsClosure1x1(filteredChannels, epgRange))
            val epgDaysResult = epgDays.await()
            val epgChannelsResult = epgChannels.await()
            val epgTimelinesResult = epgTimelines.await()
            val epgProgramsResult = epgPrograms.await()

            // Programs are matched to channels by position
            for (i in 0 until epgChannelsResult.size) {
                epgChannelsResult.get(i).programs = epgProgramsResult.get(i)
            }
            epgData.channels = epgChannelsResult

            epgData.range = epgRange
            epgData.timelines = epgTimelinesResult
            epgData.programs = epgProgramsResult

            // The days go onto the same range object already stored in epgData.range, so they are
            // included in the posted data.
            epgRange.days = epgDaysResult
            // postValue is used because this may run off the main thread; observers of epgData
            // receive it on the main thread.
            epgMutable.postValue(epgData)
        }
    }

    fun checkAccess(
        dataId: String, dataType: String, accountProfileId: String?,
        isFromTabLayout: Boolean
    ) {
        viewModelScope.launch {
            // The access result, possibly null, is written into contentResponseMutable and
            // surfaces through contentResponse.
            epgRepository.checkEpgAccess(
                dataId,
                dataType,
                accountProfileId,
                isFromTabLayout,
                contentResponseMutable
            )
        }
    }
}
