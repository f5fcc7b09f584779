/*
 * Narrows createSpec so implementers return a duration-based vectorized spec.
 */
package animation

interface AnimationSpecProvider<T>: FiniteAnimationSpec<T> {
    override fun <V : AnimationVector> createSpec(converter: TwoWayConverter<T, V>): VectorizedDurationBasedAnimationSpec<V>
}
