/*
 * A closed set of four singleton cases, so a when over it needs no else branch.
 */
package com.cylemex.autopass.domain.model

sealed class PaymentDirection {
    object PlateNumber : PaymentDirection()
    object CreditCard : PaymentDirection()
    object All : PaymentDirection()
    object None : PaymentDirection()
}
