/*
 * Holds a list of shows and picks one through getPreviousShow, preferring the latest-starting show
 * of today and otherwise the latest-starting show overall, with start times parsed by the passed
 * DateParser.
 */
package com.bralevio.v3.rc.pojomodel.show

import app.state.DateParser
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import java.util.Calendar

data class ShowsModel(
    val shows: List<ShowModel.Show> = mutableListOf(),
) : BaseRefreshModel() {

    /**
     * Sorts ascending by parsed start time in millis; a start that fails to parse gives null,
     * which sortedBy places first.
     */
    private fun getSortedShows(dateUtils: DateParser): List<ShowModel.Show> {
        val tomorrowCalendar = DateParser.newMidnightCalendar().apply {
            add(Calendar.DAY_OF_MONTH, 1)
        }
        val allShows = shows

        val shows = allShows.sortedBy { dateUtils.parseDate(it.startTime, false)?.timeInMillis }

        return shows
    }

    private fun getTodayShows(dateUtils: DateParser): List<ShowModel.Show> {
        val todayCalendar = DateParser.newMidnightCalendar()
        val tomorrowCalendar = DateParser.newMidnightCalendar().apply {
            add(Calendar.DAY_OF_MONTH, 1)
        }

        // Keeps a show only if its start, parsed with the flag true, equals today's midnight to
        // the millisecond and its end is before tomorrow's midnight.
        val shows = shows.filter {
            val startDate = dateUtils.parseDate(it.startTime, true)
            val endDate = dateUtils.parseDate(it.endTime, true)

            (startDate != null && startDate.timeInMillis == todayCalendar.timeInMillis) && (endDate != null && endDate.before(
                tomorrowCalendar
            ))
        }.sortedBy { dateUtils.parseDate(it.startTime, false)?.timeInMillis }

        return shows
    }


    fun getPreviousShow(dateUtils: DateParser): ShowModel.Show {
        val allTodayShows = getTodayShows(dateUtils = dateUtils)
        if (allTodayShows.isNotEmpty()) {
            return allTodayShows[allTodayShows.size - 1]
        } else {
            // With no show today, it falls back to the last of all sorted shows; last() throws
            // NoSuchElementException if shows is empty.
            return getSortedShows(dateUtils = dateUtils).last()
        }
    }

}
