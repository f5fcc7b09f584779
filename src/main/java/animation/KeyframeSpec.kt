/*
 * Delayed, eased interpolation between two floats over a fixed number of milliseconds. The delay
 * is subtracted from play time and the result is clamped to the duration. The resulting fraction
 * is eased and used to lerp. Velocity is a one-millisecond finite difference of those values.
 */
package animation

import androidx.compose.ui.util.fastCoerceIn

class KeyframeSpec(
    private val durationMs: Int,
    private val delayMs: Int,
    private val easing: Easing
) : VectorSpecProvider {

    private val totalDurationNanos: Long = durationMs * 1_000_000L
    private val delayNanos: Long = delayMs * 1_000_000L

    private fun clampPlayTime(playTimeNanos: Long): Long {
        // Clamped into [0, duration]. With a delay of 100 ms and a duration of 300 ms, a play time
        // of 50 ms gives 0 and a play time of 500 ms gives 300 ms.
        return (playTimeNanos - delayNanos).coerceIn(0L, totalDurationNanos)
    }

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val animationNanos = clampPlayTime(playTimeNanos)
        // A zero duration jumps straight to full progress instead of dividing by zero.
        val progress = if (durationMs == 0) 1f else {
            animationNanos / totalDurationNanos.toFloat()
        }.fastCoerceIn(0f, 1f)
        return lerp(initialValue, targetValue, easing.transform(progress))
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val animationNanos = clampPlayTime(playTimeNanos)

        if (animationNanos < 0L) return 0f

        // At the very start it reports the caller's initial velocity.
        if (animationNanos == 0L) return initialVelocity

        // delayNanos is added back because getValueFromNanos subtracts and clamps again. The
        // change over 1 ms, times 1000, gives units per second.
        val prev = getValueFromNanos(
            animationNanos + delayNanos - 1_000_000L,
            initialValue,
            targetValue,
            initialVelocity
        )
        val next = getValueFromNanos(
            animationNanos + delayNanos,
            initialValue,
            targetValue,
            initialVelocity
        )

        return (next - prev) * 1000f
    }

    override fun getDurationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long {
        // The delay is included, so the total spans the wait plus the interpolation.
        return (delayMs + durationMs) * 1_000_000L
    }

}
