/*
 * Closed set of the three states that SpaceReport.status() maps its string onto.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

sealed class SpaceReportStatus : Serializable {
    object Full : SpaceReportStatus()
    object AlmostFull : SpaceReportStatus()
    object Empty : SpaceReportStatus()
}
