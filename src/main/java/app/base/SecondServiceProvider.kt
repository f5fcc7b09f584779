package app.base

import android.content.ComponentCallbacks
import app.facade.PaymentFacade
import oc.a_2

// Resolves the instance from the dependency container bound to the callbacks.
class SecondServiceProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function: (() -> Any)?,
) : () -> Any {

    /**
     * Narrows the return type to PaymentFacade; looked up on every call with the same qualifier.
     */
    override fun invoke(): PaymentFacade =
        bc.a_2.a(callbacks).b(PaymentFacade::class, qualifier, function)
}
