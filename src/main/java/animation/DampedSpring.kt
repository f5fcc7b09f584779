/*
 * Spring-driven float animation. Each query sets the spring's target on one shared
 * SpringSimulation, then steps it from the given start position and velocity over the elapsed play
 * time. Value and velocity read different fields of that same step. End velocity is fixed at zero,
 * and duration comes from a solver estimate.
 */
package animation

class DampedSpring(
    private val dampingRatio: Float = 1f,
    private val stiffness: Float = 1500f,
    private val mass: Float = 0.01f
) : VectorSpecProvider {

    /**
     * Created with final position 1, then given the constructor's damping ratio and stiffness.
     * Mass is not set here and appears only in the duration estimate. Every query mutates this one
     * instance.
     */
    private val animationState: SpringSimulation = SpringSimulation(1f)
        .apply {
            this.dampingRatio = dampingRatio
            this.stiffness = stiffness
        }


    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        // Integer division drops sub-millisecond time, so 1_999_999 ns becomes 1 ms.
        val playTimeMillis = playTimeNanos / 1_000_000L
        // The target must be set before stepping, since this shared state may still hold a target
        // from an earlier call.
        animationState.setFinalPosition(targetValue)
        return animationState
            .updateValues(
                lastPosition = initialValue,
                lastVelocity = initialVelocity,
                timeElapsed = playTimeMillis
            )
            .value
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float {
        val playTimeMillis = playTimeNanos / 1_000_000L
        animationState.setFinalPosition(targetValue)
        return animationState
            .updateValues(
                lastPosition = initialValue,
                lastVelocity = initialVelocity,
                timeElapsed = playTimeMillis
            )
            .velocity
    }

    /**
     * Overrides the interface default, so the end velocity is zero rather than a velocity sampled
     * at the estimated duration.
     */
    override fun getEndVelocity(initialValue: Float, targetValue: Float, initialVelocity: Float): Float {
        return 0f
    }

    override fun getDurationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long {
        // Velocity and displacement are divided by mass, e.g. a displacement of 1 with the default
        // mass 0.01 gives 100. The estimate is scaled before truncation, so 2.7 becomes 2_700_000_000.
        return (SpringSolver.estimateDurationSeconds(
            dampingRatio = animationState.dampingRatio,
            angularFrequency = animationState.stiffness,
            oscillation = initialVelocity / mass,
            displacement = (initialValue - targetValue) / mass,
            precision = 1f
        ) * 1_000_000_000.0).toLong()
    }

}
