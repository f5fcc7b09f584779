/*
 * Declares the getValue operator Kotlin needs for a read-only property delegate returning V.
 */
package app.delegate

import kotlin.reflect.KProperty
interface ValueDelegate<T, V> {
    operator fun getValue(thisRef: T, property: KProperty<*>): V
}
