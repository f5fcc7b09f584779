/*
 * Defines cubic Bezier easing curves and an identity easing.
 */
package animation

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing

val standard: Easing = CubicBezierEasing(0.4f, 0.0f, 0.2f, 1.0f)
private val standardDecelerate: Easing = CubicBezierEasing(0.0f, 0.0f, 0.2f, 1.0f)
private val accelerate: Easing = CubicBezierEasing(0.4f, 0.0f, 1.0f, 1.0f)
/**
 * Output equals input, so 0.25 maps to 0.25.
 */
val linear: Easing = Easing { x -> linearInterpolate(x) }

private fun linearInterpolate(x: Float): Float {
    return x
}
