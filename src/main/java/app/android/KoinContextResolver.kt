/*
 * Looks up the Context bound by androidContext() in this scope, turning any lookup failure into
 * MissingAndroidContextException with a setup hint.
 */
@file:JvmName("KoinContextResolver")

package app.android

import org.koin.android.error.MissingAndroidContextException
import android.content.Context
import org.koin.core.scope.Scope

fun Scope.resolveAndroidContext(): Context {
    return try {
        get(Context::class, null, null)
    } catch (e: Exception) {
        throw MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}
