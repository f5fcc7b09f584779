/*
 * Holds a parking span as whole days, leftover hours and leftover minutes.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class ParkingDuration(
    val day: Int,
    val hour: Int,
    val minute: Int,
) : Serializable {
    companion object {
        fun create(startTime: Long, endTime: Long): ParkingDuration {
            val seconds = ((endTime - startTime) / 1000).toInt()
            // For example, 90061 seconds gives 1 day, 1 hour and 1 minute, and any leftover
            // seconds are dropped.
            val minutes = seconds / 60 % 60
            val hours = seconds / 3600 % 24
            val days = seconds / 86400

            return ParkingDuration(days, hours, minutes)
        }
    }
}
