package app.delegate

import kotlin.reflect.KProperty as k_2

/**
 * getValue is an operator, so implementations can serve as property delegates.
 */
interface ValueDelegate<T, V> {
    operator fun getValue(thisRef: T, property: k_2<*>): V
}
