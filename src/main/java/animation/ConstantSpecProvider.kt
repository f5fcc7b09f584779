package animation

/** Wraps [spec] into a [SpecProvider] that ignores the converter. */
internal class ConstantSpecProvider<T> (
    private val spec: ConstantSpec
) : SpecProvider<T> {
    override fun <V : AnimationVector> createSpec(
        converter: TwoWayConverter<T, V>
    ): VectorizedAnimationSpec<V> {
        // The converter is ignored, so every value type gets the same spec.
        return VectorizedConstantSpec(spec)
    }

}
