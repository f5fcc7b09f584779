/*
 * Wraps a reported status string and its report time, exposing them as a SpaceReportStatus and an
 * elapsed-time bucket measured against a caller-supplied now.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable
import java.util.Date

data class SpaceReport(
    private val status: String,
    private val updatedAt: Date,
) : Serializable {

    /**
     * Any other string, including a different letter case, maps to AlmostFull.
     */
    fun status(): SpaceReportStatus = when (status) {
        "full" -> SpaceReportStatus.Full
        "empty" -> SpaceReportStatus.Empty
        else -> SpaceReportStatus.AlmostFull
    }

    fun updatedAt(now: Date): UpdatedAt {
        val diffSec = ((now.time - updatedAt.time) / 1000).toInt()
        return when {
            // For example, 59 s gives Second(59), and 90 s gives Minute(1) by truncating division.
            diffSec in 0..59 -> UpdatedAt.Second(second = diffSec)
            else -> UpdatedAt.Minute(minute = diffSec / 60)
        }
    }
}
