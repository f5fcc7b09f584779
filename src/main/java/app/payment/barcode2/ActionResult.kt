/*
 * Models an outcome that either carries a value or is Empty; covariance lets Empty stand in for
 * any type.
 */
package app.payment.barcode2

sealed class ActionResult<out T> {
    data class Value<out T>(val value: T) : ActionResult<T>()

    object Empty : ActionResult<Nothing>()
}
