/*
 * Converts between time units and turns epoch milliseconds, durations, month names and birth dates
 * into display strings, ages and checks. Most formatters build a new SimpleDateFormat per call,
 * some with the device default locale and others with a locale built from
 * PreferencesManager.getSelectedLanguage(). Relative phrases come either from Android DateUtils or
 * from AppController.stringsMap entries, and the private millisecond constants feed both the unit
 * conversions and the thresholds in getRelativeDateInDays. Results depend on the current clock and
 * the default time zone.
 */
package com.garrilin.utils

import android.content.Context
import android.text.format.DateUtils
import com.garrilin.application.AppController
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DateTimeUtil {

    /**
     * Fits in Int because 604,800,000 ms is below Int.MAX_VALUE, and the other constants are
     * smaller.
     */
    private const val WEEK_MILLIS: Int = 7 * 24 * 60 * 60 * 1000
    private const val DAY_MILLIS: Int = 24 * 60 * 60 * 1000
    private const val HOUR_MILLIS: Int = 60 * 60 * 1000
    private const val MINUTE_MILLIS: Int = 60 * 1000
    private const val SECOND_MILLIS: Int = 1000

    /**
     * Integer division truncates, so 5,400,000 ms (90 minutes) gives 1.
     */
    fun millisecondsToHours(milliseconds: Int): Int {
        return milliseconds / 60 / 60 / 1000
    }

    /**
     * Only 0 maps to AM, and any other value, such as Calendar.PM, gives PM.
     */
    fun getAmPmText(ampm: Int): CharSequence {
        return if (ampm == 0) "AM" else "PM"
    }

    fun millisecondsToSeconds(milliseconds: Long): Long {
        return milliseconds / 1000
    }

    fun hoursToMilliseconds(hours: Int): Int {
        return hours * HOUR_MILLIS
    }

    fun minutesToMilliseconds(minutes: Int): Int {
        return minutes * MINUTE_MILLIS
    }

    fun secondsToMilliseconds(seconds: Long): Long {
        return seconds * SECOND_MILLIS
    }

    /**
     * Each field is taken modulo the next larger unit, so hours wrap after a day. Example:
     * 3,725,000 ms gives 1:02:05, and 65,000 ms has no hours and gives 01:05.
     */
    fun parseTimehhmmss(milliseconds: Long): String {
        val seconds = milliseconds % DateUtils.MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS
        val minutes = milliseconds % DateUtils.HOUR_IN_MILLIS / DateUtils.MINUTE_IN_MILLIS
        val hours = milliseconds % DateUtils.DAY_IN_MILLIS / DateUtils.HOUR_IN_MILLIS
        val timeBuilder = StringBuilder()
        val timeFormatter = Formatter(timeBuilder, Locale.getDefault())
        timeBuilder.setLength(0)
        return if (hours > 0) {
            timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            timeFormatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    fun parseStartTimeyyyyMMddHHmmAMPM(date: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm a", Locale.getDefault()).format(Date(date))
    }
    /**
     * month is a 0-based index into the full month names of the given language, so 0 with "en"
     * gives January.
     */
    fun convertMonthIntToString(month: Int, langCode: String) = "${DateFormatSymbols(Locale(langCode)).months[month]}"
    /**
     * Parses an abbreviated month name in the default locale, and SimpleDateFormat.parse throws
     * ParseException when the text does not match.
     */
    fun convertMonthStringToInt(month: String) = Calendar.getInstance().apply { time = SimpleDateFormat("MMM", Locale.getDefault()).parse(month) }[Calendar.MONTH] //0 - 11

    fun convertMonthStringToInt(month: String, langCode: String) = Calendar.getInstance().apply { time = SimpleDateFormat("MMM", Locale(langCode)).parse(month) }[Calendar.MONTH] //0 - 11

    /**
     * Drops whole days first, then reports only hours and minutes, each padded to width 2 by %2d.
     * Example: 5,400,000 ms gives " 1h 30m", 3,600,000 gives " 1h", and anything under a minute
     * gives a single space.
     */
    fun convertTimeForMovie(timeInMilliSec: Long): String {

        var milliSeconds = timeInMilliSec


        val days = TimeUnit.MILLISECONDS.toDays(milliSeconds)
        milliSeconds -= TimeUnit.DAYS.toMillis(days)

        val hours = TimeUnit.MILLISECONDS.toHours(milliSeconds)
        milliSeconds -= TimeUnit.HOURS.toMillis(hours)

        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliSeconds)


        return if (hours != 0L) {
            if (minutes != 0L) {
                ("%2d" + "h" + " %2dm").format(hours, minutes)
            } else {
                "%2d".format(hours) + "h"
            }
        } else {
            if (minutes != 0L) {
                "%2d m".format(minutes)
            } else {
                " "
            }

        }


    }


    /**
     * SimpleDateFormat.format accepts the Long as epoch milliseconds and uses the default locale
     * and time zone.
     */
    fun formatDateOnlyYear(externalApiCreatedDate: Long): String {
        return SimpleDateFormat("yyyy").format(externalApiCreatedDate)
    }


    fun formatDate(externalApiCreatedDate: Long): String {
        val format = SimpleDateFormat("MMM d, yyyy")
        return format.format(externalApiCreatedDate)
    }


    /**
     * month is 0-based here, unlike in calculateAge. Returns midnight on the first of that month
     * in the default time zone, or null when month is outside 0..11.
     */
    fun calculateDateOfBirth(month: Int, year: Int): Long? {
        if (month in 0..11) {
            try {
                val calendar = Calendar.getInstance().apply {
                    set(year, month, 1, 0, 0, 0) // Day set to 1 to ensure the first day of the month
                    set(Calendar.MILLISECOND, 0)
                }
                return calendar.timeInMillis
            } catch (e: Exception) {
            }
        }
        return null // Return null if the input is invalid
    }

    /**
     * month is 1-based here. Period.between counts only completed years, so a birthday later this
     * year is not yet counted, and months outside 1..12 give 0.
     */
    fun calculateAge(year: Int, month: Int, dayOfMonth: Int): Int {
        return if (month in 1..12) {
            val dob = LocalDate.of(year, month, dayOfMonth)
            val today = LocalDate.now()
            Period.between(dob, today).years
        } else {
            0
        }
    }


    /**
     * Parses a UTC timestamp with milliseconds and a literal Z, and compares it with the current
     * time passed through the same pattern. This gives a DateUtils phrase at minute resolution,
     * such as "5 minutes ago". Any failure is printed and the empty string is returned.
     */
    fun formatDisplayDate(dateNotFormatted: String): String {
        var displayDate = ""
        try {
            val dateFormat = SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()
            )
            dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            val dateSecond: Date = dateFormat.parse(dateNotFormatted)
            val dateFirst = Date()
            val dateFormatTemp = dateFormat.format(dateFirst)
            displayDate = DateUtils.getRelativeTimeSpanString(
                dateSecond.time,
                dateFormat.parse(dateFormatTemp).time,
                DateUtils.MINUTE_IN_MILLIS
            ).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return displayDate
    }

    /**
     * Formats the abbreviated weekday and the day of month in the selected app language.
     */
    fun parseStartTimeEEEd(date: Date?): String {
        val myLocale = Locale(PreferencesManager.getSelectedLanguage().lowercase())
        return SimpleDateFormat("EEE d", myLocale).format(date)
    }
    /**
     * Returns the midnights from startDate's day up to, but not including, endDate's day. Example:
     * day 1 at 10:00 to day 3 at 08:00 gives day 1 and day 2, and an equal or earlier endDate
     * gives an empty list.
     */
    fun getDatesInInterval(startDate: Date, endDate: Date): List<Date> {
        val dateList: MutableList<Date> = ArrayList<Date>()
        val startCalendar: Calendar = getCalendarWithoutTime(startDate)
        val endCalendar: Calendar = getCalendarWithoutTime(endDate)
        while (startCalendar.before(endCalendar)) {
            val result: Date = startCalendar.time
            dateList.add(result)
            startCalendar.add(Calendar.DATE, 1)
        }
        return dateList
    }

    /**
     * Returns a calendar object with the given date
     * and its time of day set to 0.
     */
    private fun getCalendarWithoutTime(date: Date): Calendar {
        val calendar: Calendar = GregorianCalendar()
        calendar.time = date
        calendar[Calendar.HOUR] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar
    }

    /**
     * Splits seconds into hours, minutes and seconds, zero-padding each to two digits and leaving
     * out the hour field when it is 0. Example: 3725 gives 01:02:05 and 65 gives 01:05.
     */
    fun parseDuration(seconds: Long): String {

        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = (seconds % 3600) % 60

        val hoursText = if (hours > 0) {
            "${if (hours < 10) "0" else ""}$hours"
        } else {
            ""
        }
        val minutesText = if (minutes > 0) {
            "${if (minutes < 10) "0" else ""}$minutes"
        } else {
            ""
        }
        val secondsText = "${if (secs < 10) "0" else ""}$secs"

        return if (hoursText.isNotEmpty()) {
            "$hoursText:$minutesText:$secondsText"
        } else {
            "$minutesText:$secondsText"
        }
    }

    fun parseStartTimemd(date: Long): String {
        val myLocale = Locale(PreferencesManager.getSelectedLanguage().lowercase())
        return SimpleDateFormat("MMM d", myLocale).format(Date(date))

    }

    /**
     * Full month name in the device default locale, not the selected app language.
     */
    fun parseStartTimeMMMM(date: Long): String {
        return SimpleDateFormat("MMMM", Locale.getDefault()).format(Date(date))
    }

    /**
     * Method used for converting to string format a date from long
     *
     * @param dateLong
     * @return date as string
     */
    fun getRelativeDateInDays(dateLong: Long, context: Context?): String? {
        // diff is how long ago dateLong was, so a future date gives a negative diff and falls into
        // the just_now case. Bands: under 59 minutes counts minutes, 59 to 90 minutes is one hour,
        // under 24 hours counts hours, under 48 hours is one day, under 6 days counts days, under
        // 11 days is one week, and after that whole weeks. Example: 3 hours gives 3 followed by
        // the hours_ago text.
        var diff = java.util.Calendar.getInstance().time.time - dateLong
        if (diff < 1000) {
            return AppController.stringsMap["just_now"]
        } else if (diff < 60 * 1000) {
            return "${(diff / 1000)} ${AppController.stringsMap["seconds_ago"]}"
        } else if (diff < 2 * 60 * 1000) {
            // Singular phrases carry no number and start with a space.
            return " ${AppController.stringsMap["minute_ago"]}"
        } else if (diff < 59 * 60 * 1000) {
            return "${(diff / (60 * 1000))} ${AppController.stringsMap["minutes_ago"]}"
        } else if (diff < 90 * 60 * 1000) {
            return " ${AppController.stringsMap["hour_ago"]}"
        } else if (diff < 24 * 60 * 60 * 1000) {
            return "${(diff / HOUR_MILLIS)} ${AppController.stringsMap["hours_ago"]}"
        } else if (diff < 48 * 60 * 60 * 1000) {
            return " ${AppController.stringsMap["day_ago"]}"
        } else if (diff < 6 * 24 * 60 * 60 * 1000) {
            return "${(diff / (DAY_MILLIS))} ${AppController.stringsMap["days_ago"]}"
        } else if (diff < 11 * 24 * 60 * 60 * 1000) {
            return " ${AppController.stringsMap["week_ago"]}"
        } else {
            return "${(diff / (WEEK_MILLIS))} ${AppController.stringsMap["weeks_ago"]}"
        }
    }
    fun getCurrentDate():String{
        val cal = Calendar.getInstance()
        val date = cal.time
        return SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(date)
    }


    /**
     * Converts the birth instant to a local date in the default zone. ChronoUnit.YEARS counts
     * complete years, so the check passes from the 13th birthday itself.
     */
    fun isOlderThanThirteen(dateOfBirth: Long): Boolean {
        // Convert the date of birth from milliseconds to a LocalDate
        val dob = Instant.ofEpochMilli(dateOfBirth).atZone(ZoneId.systemDefault()).toLocalDate()

        // Get the current date
        val currentDate = LocalDate.now()

        // Calculate the difference between the current date and the date of birth
        val age = ChronoUnit.YEARS.between(dob, currentDate)

        // Check if the age is 13 or older
        return age >= 13
    }
    /**
     * A null date counts as epoch 0 and is therefore treated as published, while a date equal to
     * the current millisecond is not.
     */
    fun isContentPublished(contentPublishedDate: Long?):Boolean{
        return (contentPublishedDate ?: 0L) < System.currentTimeMillis()

    }
    fun parseStartTimeMMMdyyyy(date: Long): String {
        val myLocale = Locale(PreferencesManager.getSelectedLanguage().lowercase())
        return SimpleDateFormat("MMM d, yyyy", myLocale).format(Date(date))

    }

    fun parseStartTimeyyyy(date: Long): String {
        val myLocale = Locale(PreferencesManager.getSelectedLanguage().lowercase())
        return SimpleDateFormat("yyyy", myLocale).format(Date(date))

    }
    /**
     * Pattern MMMM dd gives the full month name and a zero-padded day in the selected language.
     */
    fun parseStartTimeMMMd(date: Long): String {
        val myLocale = Locale(PreferencesManager.getSelectedLanguage().lowercase())
        return SimpleDateFormat("MMMM dd", myLocale).format(Date(date))

    }

}
