/*
 * Keeps one instance per factory. create runs creation inside a lock on this factory only while no
 * value is stored, then returns the stored value on every later call. createInstance skips the
 * base path once a value exists, and isCreated does not read its context.
 */
package app.di

/**
 * Single instance holder
 *
 */
class SingleInstanceFactory<T>(beanDefinition: jc.a_2<T>) : InstanceFactory<T>(beanDefinition) {

    private var value: T? = null

    private fun getInstance(): T {
        // Also throws when creation returned null for a nullable T, because null reads as not
        // created.
        return value ?: throw IllegalStateException("Single instance created couldn't return value")
    }

    override fun createInstance(context: InstanceContext): T {
        return if (value == null) {
            super.createInstance(context)
        } else {
            getInstance()
        }
    }

    override fun create(context: InstanceContext): T {
        // Creates the instance at most once under a lock on this factory
        tc.b_2.g(this) {
            if (!isCreated(context)) {
                value = createInstance(context)
            }
        }
        return getInstance()
    }

    fun isCreated(context: InstanceContext?) = value != null
}
