package animation

/** Creates a [SpecProvider] based on the [ConstantSpec]
 * [spec] the constant spec to apply
 */
fun <T> createSpecProvider(spec: ConstantSpec): SpecProvider<T> {
    // T only types the provider. The spec itself is independent of it.
    return ConstantSpecProvider(spec)
}
