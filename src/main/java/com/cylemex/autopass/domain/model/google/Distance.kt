/*
 * Distance in meters, kept as a String that callers must parse.
 */
package com.cylemex.autopass.domain.model.google

data class Distance(val meters: String)
