/*
 * Sealed, serializable fuel type keyed by a string value; None carries the text "null", and the
 * companion constants repeat the values of the singleton subclasses.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

sealed class Gasoline(val value: String) : Serializable {
  object None : Gasoline("null")

  companion object {
    const val GASOLINE_92 = "gas_92"
    const val GASOLINE_95 = "gas_95"
    const val GASOLINE_98 = "gas_98"
    const val DIESEL = "diesel"
  }
}
