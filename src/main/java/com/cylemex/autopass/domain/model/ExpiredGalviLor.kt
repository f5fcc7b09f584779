/*
 * Serializable expired balance with an end date; the raw balance is readable only through
 * balance(), which applies toBalanceString.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable
import java.util.Date

data class ExpiredGalviLor(
  private val balance: String,
  val endAt: Date
) : Serializable {
  fun balance() : String = balance.toBalanceString()
}
