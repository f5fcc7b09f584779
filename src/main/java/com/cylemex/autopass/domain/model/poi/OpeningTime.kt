/*
 * Holds opening-hours text and maps the raw status string, plus the all-day flag, to an
 * OpeningStatus.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

data class OpeningTime(
    val status: String,
    val period: String,
    val openAllDay: Boolean,
    val detail: List<String>
) : Serializable {
    fun status(): OpeningStatus {
        // String matches run first, so "closed" wins even when openAllDay is true.
        return when {
            status == "going_rest" -> OpeningStatus.GoingRest
            status == "closed" -> OpeningStatus.Close
            openAllDay -> OpeningStatus.AlwaysOpen
            else -> OpeningStatus.Open
        }
    }
}
