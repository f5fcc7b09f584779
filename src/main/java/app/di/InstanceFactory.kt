/*
 * Base for bean factories: subclasses implement create, and createInstance holds the shared
 * creation path. That path logs the definition at DEBUG when logger.b allows it, then calls the
 * definition's a().l with the context scope and parameters. Any exception is logged with its stack
 * at ERROR and rethrown as InstanceCreationException.
 */
package app.di

import org.koin.core.error.InstanceCreationException

/**
 * Bean factory
 *
 */
abstract class InstanceFactory<T>(
    val beanDefinition: jc.a_2<T>,
) {

    /**
     * Create instance
     * @param context - resolution context with koin, scope and parameters
     */
    abstract fun create(context: InstanceContext): T

    open fun createInstance(context: InstanceContext): T {
        val koin = context.koin
        val logger = koin.c()
        val message = "| (+) '$beanDefinition'"
        val debugLevel = lc.b_2.DEBUG
        if (logger.b(debugLevel)) {
            logger.a(debugLevel, message)
        }
        return try {
            // When the context carries no parameters, nc.b_2.a() supplies them instead.
            val parameters = context.parameters ?: nc.b_2.a()
            beanDefinition.a().l(context.scope, parameters)
        } catch (e: Exception) {
            val stack = tc.b_2.e(e)
            val errorLogger = koin.c()
            val errorMessage = "* Instance creation error : could not create instance for '$beanDefinition': $stack"
            val errorLevel = lc.b_2.ERROR
            if (errorLogger.b(errorLevel)) {
                errorLogger.a(errorLevel, errorMessage)
            }
            // The caught exception stays attached as the cause, so callers see both the definition
            // and the underlying failure.
            throw InstanceCreationException("Could not create instance for '$beanDefinition'", e)
        }
    }

    companion object
}
