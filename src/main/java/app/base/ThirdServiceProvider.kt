package app.base

import android.content.ComponentCallbacks
import app.api2.AutopassService
import oc.a_2

// Resolves the instance from the dependency container bound to the callbacks.
class ThirdServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function: (() -> Any)?,
) : () -> Any {

    /**
     * Narrows the return type to AutopassService; looked up on every call with the same qualifier.
     */
    override fun invoke(): AutopassService =
        bc.a_2.a(callbacks).b(AutopassService::class, qualifier, function)
}
