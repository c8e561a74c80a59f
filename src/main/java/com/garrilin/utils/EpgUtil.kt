/*
 * Turns content items that carry programme lists into the data a horizontal EPG grid needs:
 * channel rows, a time window, day tabs, half-hour timeline marks and per-channel programme rows
 * padded with gap entries. The start and end of an EpgRange from createEpgRangePast or
 * createEpgRangeFuture are the kind of values that createTimeline and createProgramsTable take.
 * createProgramsTable clips each programme to the window start and passes each row to fillGaps, so
 * every row begins at the window start and ends with a gap reaching the window end. Every suspend
 * function runs its work on Dispatchers.IO, and the range and timeline functions overwrite the
 * fields of the Calendar passed in.
 */
package com.garrilin.utils

import android.text.format.DateUtils
import android.util.Log
import com.garrilin.models.content.Content
import com.garrilin.models.epg.EpgChannel
import com.garrilin.models.epg.EpgProgram
import com.garrilin.models.epg.EpgRange
import genericepg.duna.project.model.EpgDay
import genericepg.duna.project.model.EpgTimeline
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Helper for building EPG data
 */
object EpgUtil {

    /**
     * Keeps channels in input order when their programme list is non-null and non-empty and has an
     * entry starting or ending today. Because 0 % 3 == 0, an input with no qualifying channels
     * still returns one item, the extra Content with empty title and type. Four qualifying
     * channels give 4 items, and six give 7.
     */
    suspend fun filterEpgChannel(channels: List<Content>): List<Content> {
        return withContext(Dispatchers.IO) {
            val filteredChannels = ArrayList<Content>()
            for (channel in channels) {
                if (channel.programs != null && channel.programs!!.size != 0 && isToday(channel)) {
                    filteredChannels.add(channel)
                    Log.d("EPGVIS", "Adding: " + channel.title)
                }
            }
            //workaround for epg buffering - if channels are div by 3, then one extra channel is needed (there will be 2 buffered channels, top and bottom)
            if (filteredChannels.size % 3 == 0) {
                filteredChannels.add(Content("", type = ""))
            }
            filteredChannels
        }
    }

    // whether the channel has a programme running today
    private fun isToday(channel: Content): Boolean {
        // Only the start and end instants are checked, in the device's time zone, so a programme
        // that began yesterday and ends tomorrow does not count on its own.
        return channel.programs!!.any { DateUtils.isToday(it.startDateTime) || DateUtils.isToday(it.endDateTime) }
    }

    suspend fun extractEpgChannelData(filteredChannels: List<Content>): ArrayList<EpgChannel> {
        return withContext(Dispatchers.IO) {
            val epgChannels = ArrayList<EpgChannel>()
            for (i in filteredChannels.indices) {
                // Creates one EpgChannel per Content in the same order, so the indices match
                // filterEpgChannel's output, including any appended extra item.
                epgChannels.add(filteredChannels[i].convertToEpg())
            }
            epgChannels
        }
    }


    //calculates start and end time for EPG horizontal ranges (from when to when)
    suspend fun createEpgRangePast(mCalendar: Calendar): EpgRange {
        // The window runs from 01:00 two days ago to midnight at the end of today, and the now
        // marker is the current time rounded down to the half hour.
        return withContext(Dispatchers.IO) {
            val currentTimeMillis = System.currentTimeMillis()
            //two days back
            val nowDate = Date(currentTimeMillis - 2 * 24 * 60 * 60 * 1000L)
            mCalendar.time = nowDate
            mCalendar[Calendar.SECOND] = 0
            mCalendar[Calendar.MINUTE] = 0

            //from 01:00
            mCalendar[Calendar.HOUR_OF_DAY] = 1
            val startRange = mCalendar.getTimeInMillis()

            //to 00:00 (24:00)
            mCalendar.time = Date(currentTimeMillis)
            mCalendar[Calendar.SECOND] = 0
            mCalendar[Calendar.MINUTE] = 0
            // A lenient Calendar, which is the default, rolls HOUR_OF_DAY 24 over to 00:00 of the
            // next day.
            mCalendar[Calendar.HOUR_OF_DAY] = 24
            val endRange = mCalendar.getTimeInMillis()

            //now, rounded down to the half hour
            mCalendar.time = Date(currentTimeMillis)
            // For example, 14:47 becomes 14:30 and 14:12 becomes 14:00.
            if (mCalendar[Calendar.MINUTE] < 30) {
                mCalendar[Calendar.MINUTE] = 0
            } else {
                mCalendar[Calendar.MINUTE] = 30
            }
            val nowTime = mCalendar.timeInMillis
            EpgRange(startRange, endRange, nowTime)
        }
    }

    //calculates start and end time for EPG horizontal ranges (from when to when)
    suspend fun createEpgRangeFuture(mCalendar: Calendar): EpgRange {
        // The window starts at the current time rounded down to the half hour and uses that same
        // instant as the now marker, so nothing before the current half hour is in range.
        return withContext(Dispatchers.IO) {
            //now
            val nowDate = Date(System.currentTimeMillis())
            mCalendar.time = nowDate
            if (mCalendar[Calendar.MINUTE] < 30) {
                mCalendar[Calendar.MINUTE] = 0
            } else {
                mCalendar[Calendar.MINUTE] = 30
            }
            val startRange = mCalendar.timeInMillis
            //eight days ahead
            val endRange = startRange + 8 * 24 * 60 * 60 * 1000L
            EpgRange(startRange, endRange, startRange)
        }
    }

    //prepares a list of EPG day data
    suspend fun createEpgDays(dates: List<Date>): List<EpgDay> {
        // Each EpgDay gets its list index as its position, and is selected when its date falls on
        // today in the device's time zone.
        return withContext(Dispatchers.IO) {
            val epgDays = ArrayList<EpgDay>()
            for (i in dates.indices) {
                val date = dates[i]
                val data = EpgDay()
                data.date = date
                data.title = DateTimeUtil.parseStartTimeEEEd(date)
                data.position = i
                epgDays.add(data)
                data.isSelected = DateUtils.isToday(date.time)
            }
            epgDays
        }
    }

    //creates the timeline entries, half an hour apart
    suspend fun createTimeline(
        mCalendar: Calendar,
        startTime: Long,
        endTime: Long
    ): ArrayList<EpgTimeline> {
        // Marks run every 30 minutes from startTime up to and including endTime. For example,
        // 10:00 to 12:00 gives five marks: 10:00, 10:30, 11:00, 11:30 and 12:00. Nothing here
        // rounds startTime, and if endTime is before startTime the list is empty.
        return withContext(Dispatchers.IO) {
            val timelineFullPadding = TimeUnit.HOURS.toMillis(1) // 1 hour in millis
            val timelineGapTime = timelineFullPadding / 2 // half hour

            val nowDate = Date(startTime)
            mCalendar.time = nowDate
            mCalendar.get(Calendar.MINUTE)

            val timelineData = ArrayList<EpgTimeline>()
            var j = startTime
            while (j <= endTime) {
                val timelineCurrent = EpgTimeline()
                timelineCurrent.time = j
                timelineData.add(timelineCurrent)
                j += timelineGapTime
            }

            timelineData
        }
    }

    suspend fun createProgramsTable(
        channels: List<Content>,
        startTime: Long,
        endTime: Long,
        currentTime: Long
    ): ArrayList<ArrayList<EpgProgram>> {
        // Returns one row per channel, in channel order. A channel with a null or empty programme
        // list still gets a row: a single gap spanning the window.
        return withContext(Dispatchers.IO) {
            val programsTables = ArrayList<ArrayList<EpgProgram>>()
            for (i in channels.indices) {
                val horizontalList = ArrayList<EpgProgram>()
                if (channels.get(i).programs != null) {
                    for (j in channels.get(i).programs!!.indices) {
                        // Only the end is compared with startTime, so programmes that ended before
                        // the window are dropped, while programmes running past endTime are kept.
                        if (channels.get(i).programs!!.get(j).endDateTime >= startTime) {
                            val epgProgram = channels.get(i).programs!!.get(j)
                                .convertToEpgProgram()
                            // actualStartTime keeps the real start, while startTime may be moved
                            // to the window start. For example, a 23:00–02:00 programme with a
                            // 01:00 window start gets startTime 01:00 and actualStartTime 23:00.
                            epgProgram.actualStartTime = epgProgram.startTime
                            if (epgProgram.startTime < startTime) {
                                epgProgram.startTime = startTime
                            }
                            epgProgram.actualEndTime = epgProgram.endTime
                            horizontalList.add(epgProgram)
                        }
                    }
                }
                programsTables.add(fillGaps(horizontalList, startTime, endTime, currentTime))
            }
            programsTables
        }
    }

    private suspend fun fillGaps(
        horizontalList: ArrayList<EpgProgram>?,
        startTime: Long,
        endTime: Long,
        currentTime: Long
    ): ArrayList<EpgProgram> {
        // Inserts gap entries before the first programme, after the last one, and between two
        // programmes wherever the earlier one ends before the next starts. If the first programme
        // starts exactly at startTime, the leading gap has zero length. For example, window
        // 10:00–13:00 with programmes 10:00–11:00 and 11:30–12:00 gives: gap 10:00–10:00,
        // programme, gap 11:00–11:30, programme, gap 12:00–13:00.
        return withContext(Dispatchers.IO) {
            val fullList = ArrayList<EpgProgram>()
            if (horizontalList != null && horizontalList.size != 0) {
                if (horizontalList.size == 1) {
                    val epgProgramBefore =
                        EpgProgram(startTime, horizontalList.get(0).startTime)
                    epgProgramBefore.setGap(true)
                    val epgProgramAfter = EpgProgram(horizontalList.get(0).endTime, endTime)
                    epgProgramAfter.setGap(true)
                    fullList.add(epgProgramBefore)
                    fullList.add(horizontalList.get(0))
                    fullList.add(epgProgramAfter)
                } else {
                    val beforeProgram =
                        EpgProgram(startTime, horizontalList.get(0).startTime)
                    beforeProgram.setGap(true)
                    fullList.add(beforeProgram)
                    var i = 0
                    val endCount = horizontalList.size - 1
                    // Each pass pairs a programme with the next one, and the last programme is
                    // added on the final pass, when i equals size − 2.
                    while (i < endCount) {
                        val program: EpgProgram = horizontalList.get(i)
                        val nextProgram: EpgProgram = horizontalList.get(i + 1)
                        fullList.add(program)
                        if (program.endTime < nextProgram.startTime) {
                            val epgProgram =
                                EpgProgram(program.endTime, nextProgram.startTime)
                            epgProgram.setGap(true)
                            fullList.add(epgProgram)
                        }
                        if (i == horizontalList.size - 2) {
                            fullList.add(nextProgram)
                        }
                        if (program.startTime < currentTime && program.endTime > currentTime) {
                            program.isGap
                        }
                        i++
                    }
                    // The trailing gap starts at the end time of the last entry added in the loop.
                    val afterProgram = EpgProgram(
                        fullList[fullList.size - 1].endTime,
                        endTime
                    )
                    afterProgram.setGap(true)
                    fullList.add(afterProgram)
                }
            } else {
                val noDataProgram = EpgProgram(startTime, endTime)
                noDataProgram.setGap(true)
                fullList.add(noDataProgram)
            }
            fullList
        }
    }

    fun getEpgType(epgType: String?): String {
        // Only the exact, case-sensitive values "horizontalFuture" and "horizontalPast" pass
        // through. Null, empty or any other string falls back to "horizontalFuture".
        return if (epgType == null || epgType.isEmpty()) {
            "horizontalFuture"
        } else if (epgType.equals("horizontalFuture")) {
            epgType
        } else if (epgType.equals("horizontalPast")) {
            epgType
        } else {
            "horizontalFuture"
        }
    }
}
