/*
 * Turns a ParkingDuration into display text, picking the string resource by the largest nonzero
 * unit.
 */
package app.parking.ui

import android.content.Context
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.ParkingDuration

object DurationFormatter {
    fun format(context: Context, parkingDuration: ParkingDuration): String {
        val day = parkingDuration.day
        val hour = parkingDuration.hour
        val minute = parkingDuration.minute

        // Branches are tested in order: day 1, hour 0, minute 5 still uses day_hour_minute with
        // all three values; day 0, hour 2 uses hour_minute; only day and hour both 0 give the
        // minute-only text.
        return when {
            day != 0 -> context.getString(
                R.string.day_hour_minute,
                day.toString(),
                hour.toString(),
                minute.toString()
            )
            hour != 0 -> context.getString(
                R.string.hour_minute,
                hour.toString(),
                minute.toString()
            )
            else -> context.getString(
                R.string.minute,
                minute.toString()
            )
        }
    }
}
