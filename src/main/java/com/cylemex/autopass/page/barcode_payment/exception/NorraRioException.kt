/*
 * Defines a closed set of Throwable types: a wrapper that carries both a message and a cause, and
 * two singleton cases that carry neither.
 */
package com.cylemex.autopass.page.barcode_payment.exception

import androidx.annotation.Keep

@Keep
sealed class NorraRioException(
    val msg: String? = null,
    val throwable: Throwable? = null
) : Throwable(msg, throwable) {

    class WrappedException(msg: String, throwable: Throwable) :
        NorraRioException(msg, throwable)

    object UnspecifiedException : NorraRioException()

    object OtherException : NorraRioException()
}
