/*
 * Wraps the spec built by a provider into a repeating vectorized spec, adding a repeat mode and a
 * start offset; equality and hashing cover all three constructor values.
 */
package animation

class AnimationSpec<T> internal constructor (
    private val provider: AnimationSpecProvider<T>,
    private val repeatMode: RepeatMode,
    private val startDelay: StartOffset
) : FiniteAnimationSpec<T> {

    override fun <V : AnimationVector> createSpec(
        converter: TwoWayConverter<T, V>
    ): VectorizedFiniteAnimationSpec<V> {
        val specAnim = provider.createSpec(converter)
        // The provider's spec becomes the repeated unit, and startDelay is passed as the initial
        // start offset.
        return VectorizedRepeatableSpec(
            animation = specAnim,
            repeatMode = repeatMode,
            initialStartOffset = startDelay
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AnimationSpec<*>) return false
        return (other.provider == provider &&
                other.repeatMode == repeatMode &&
                other.startDelay == startDelay)
    }

    override fun hashCode(): Int {
        return provider.hashCode().times(31).plus(repeatMode.hashCode())
            .times(31).plus(startDelay.hashCode())
    }

}
