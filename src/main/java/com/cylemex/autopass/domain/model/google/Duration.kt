/*
 * Duration in seconds, kept as a String that callers must parse.
 */
package com.cylemex.autopass.domain.model.google

data class Duration(val seconds: String)
