package app.di

/**
 * Context for instance resolution
 *
 * @param parameters - optional parameters to create instance
 */
class InstanceContext(
    val koin: gc.a_2,
    val scope: qc.a_2,
    val parameters: nc.a_2? = null
)
