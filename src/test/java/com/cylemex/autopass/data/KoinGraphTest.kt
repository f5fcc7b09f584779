package com.cylemex.autopass.data

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.definition.BeanDefinition
import org.koin.core.error.NoDefinitionFoundException
import org.koin.core.error.NoParameterFoundException
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * Every definition of the modules App loads (those in the build) can be created: each constructor
 * dependency has a definition. A definition that takes a parameter (parametersOf) gets a stand-in
 * of each parameter type the graph does not provide.
 */
@RunWith(RobolectricTestRunner::class)
class KoinGraphTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        val provided = definitions.flatMap { listOf(it.primaryType) + it.secondaryTypes }.map { it.java }.toSet()
        val failures = definitions.mapNotNull { definition ->
            runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }.recoverCatching { error ->
                // Only a definition that takes parameters is asked again, with stand-ins for them.
                if (generateSequence(error) { it.cause }.none { it is NoParameterFoundException }) throw error
                koin.get<Any>(definition.primaryType, definition.qualifier) { parametersOf(*parameters(definition, provided)) }
            }.exceptionOrNull()
                // A factory whose parameter is the calling view's own class (narrower than the constructor's type) takes no stand-in.
                ?.takeUnless { e -> generateSequence(e) { it.cause }.any { it is ClassCastException && "\$Proxy" in it.message.orEmpty() } }
                ?.let { error -> definition to missingType(error) }
        }
        assertEquals(emptyList<Any>(), failures.map { (definition, missing) -> "${definition.primaryType.qualifiedName}: $missing" })
    }

    /** Stand-ins for the constructor parameters of [definition] that no definition provides. */
    private fun parameters(definition: BeanDefinition<*>, provided: Set<Class<*>>): Array<Any> =
        definition.primaryType.java.constructors.firstOrNull()?.parameterTypes.orEmpty()
            .filter { it.isInterface && it !in provided }
            .map { type -> Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null } }
            .toTypedArray()

    /** The type whose definition is missing, or the error itself when something else failed. */
    private fun missingType(error: Throwable): String {
        val missing = generateSequence(error) { it.cause }.filterIsInstance<NoDefinitionFoundException>().firstOrNull()
            ?: return error.toString()
        return Regex("type '([\\w.$]+)'").find(missing.message.orEmpty())?.groupValues?.get(1) ?: missing.toString()
    }
}
