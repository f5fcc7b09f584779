/*
 * Measures the Duration from time1 to time2; the result is negative when time2 is earlier.
 */
package app.core

import java.time.Duration
import java.util.Date

object TimeDiffCalculator {
    /**
     * 取得兩個 Date 的 Duration
     */
    fun elapsedBetween(time1: Date, time2: Date): Duration {
        return Duration.between(time1.toInstant(), time2.toInstant())
    }
}
