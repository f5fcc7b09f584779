/*
 * Pairs the web and app strings of a LINE Pay account as a serializable value.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class LinePayAccount(
    val web: String,
    val app: String,
) : Serializable
