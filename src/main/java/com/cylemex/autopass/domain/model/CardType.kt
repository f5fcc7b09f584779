/*
 * Closed set of serializable card types, each a singleton object, so any two references to one
 * type are identical.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

sealed class CardType : Serializable {
    object Visa : CardType()
    object MasterCard : CardType()
    object JCB : CardType()
    object LinePay : CardType()
    object Unknown : CardType()
}
