/*
 * Interface for float animations described by value, velocity and duration functions of play time,
 * start, target and initial velocity. Its createSpec wraps the implementer itself and ignores the
 * converter.
 */
package animation

interface VectorSpecProvider : FiniteAnimationSpec<Float> {

    override fun <V : AnimationVector> createSpec(converter: TwoWayConverter<Float, V>): VectorizedFloatAnimationSpec<V> {
        return VectorizedFloatAnimationSpec(this)
    }

    /**
     * By default the end velocity is the velocity sampled at whatever getDurationNanos returns, so
     * the two functions must agree for this to be the true final velocity.
     */
    fun getEndVelocity(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val durationNanos = getDurationNanos(initialValue, targetValue, initialVelocity)
        return getVelocityFromNanos(durationNanos, initialValue, targetValue, initialVelocity)
    }

    fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float

    fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float

    fun getDurationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long

}
