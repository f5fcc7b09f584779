/*
 * Copies parsed opening hours into the domain OpeningTime, renaming allDayOpen to openAllDay.
 */
package api.poi

import com.cylemex.autopass.domain.model.poi.OpeningTime

fun ApiOpeningTime.toOpeningTime(): OpeningTime {
    return OpeningTime(
        status = status,
        period = period,
        openAllDay = allDayOpen,
        detail = detail,
    )
}
