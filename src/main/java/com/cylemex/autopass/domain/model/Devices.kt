/*
 * Device record with three optional identifiers; any of them may be null.
 */
package com.cylemex.autopass.domain.model

data class Devices(
  val id: String?,
  val uid: String?,
  val userId: String?
)
