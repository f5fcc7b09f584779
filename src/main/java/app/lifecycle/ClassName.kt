/*
 * Exposes a KClass's qualified name, null for local or anonymous classes.
 */
package app.lifecycle

import kotlin.reflect.KClass

internal inline val <T : Any> KClass<T>.className: String?
    get() = this.qualifiedName
