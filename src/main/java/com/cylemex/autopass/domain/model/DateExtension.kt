/*
 * Holds one shared ISO 8601 date-time pattern string; its 'Z' gives numeric offsets such as +0900.
 */
package com.cylemex.autopass.domain.model

object DateExtension {
  const val ISO8601 = "yyyy-MM-dd'T'HH:mm:ssZ"
}
