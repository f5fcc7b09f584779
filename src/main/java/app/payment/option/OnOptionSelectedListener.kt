/*
 * Callback that takes a chosen ServiceOption; as a fun interface it can be implemented by a
 * lambda.
 */
package app.payment.option

fun interface OnOptionSelectedListener {
    fun onOptionSelected(service: ServiceOption)
}
