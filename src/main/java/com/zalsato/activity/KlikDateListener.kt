/*
 * Receives a picked date as epoch milliseconds, stores it on the activity, derives the display,
 * database and send date strings from it, then asks the activity to refresh.
 */
package com.zalsato.activity

import java.util.Date
import java.util.TimeZone

internal class KlikDateListener(private val activity: LaporanActivity) : Function1<Long, Unit> {
    override operator fun invoke(date: Long) {
        // Shift the picked UTC timestamp so it falls on the same calendar day in local time
        val offset = TimeZone.getDefault().getOffset(date) * -1
        // At UTC+7 the offset is -25,200,000 ms, so a picked 00:00 UTC instant becomes 00:00 local
        // time on that same day.
        activity.datePick = Date(date + offset)
        activity.tglSetReport = activity.simpleFormat.format(activity.datePick)
        activity.tglSetDb = activity.simpleFormatCek1.format(activity.datePick)
        activity.tglSendReport = when {
            // formatSend must be non-null here; a [tanggal1 marker wins over [tanggal2, and
            // neither marker selects simpleFormat2.
            activity.formatSend!!.contains("[tanggal1") -> {
                activity.simpleFormat1.format(activity.datePick)
            }
            activity.formatSend!!.contains("[tanggal2") -> {
                activity.simpleFormat3.format(activity.datePick)
            }
            else -> {
                activity.simpleFormat2.format(activity.datePick)
            }
        }
        activity.updateStatus()
    }
}
