/*
 * Looks up Throwable's suppression methods once by reflection, in a nested object initialised on
 * first use, and calls addSuppressed through it.
 */
package app.exceptions

import java.lang.reflect.Method

open class ThrowableSuppressor {

    private object SuppressedMethods {
        val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
            it.name == "addSuppressed" && it.parameterTypes.lastOrNull() == Throwable::class.java
        }

        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
    }

    /**
     * If no matching addSuppressed method was found, the lookup is null and this call does
     * nothing.
     */
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun getRandom(): kotlin.random.Random = kotlin.random.Random.Default
}
