/*
 * Builds a fresh instance through the base createInstance path on every create call, with no
 * caching.
 */
package app.di

class Factory<T>(beanDefinition: jc.a_2<T>) : InstanceFactory<T>(beanDefinition) {

    override fun create(context: InstanceContext): T {
        return createInstance(context)
    }
}
