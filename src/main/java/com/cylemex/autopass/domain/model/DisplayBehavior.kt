/*
 * Serializable choice between showing something once and showing it always.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

enum class DisplayBehavior : Serializable {
  ONCE,
  ALWAYS
}
