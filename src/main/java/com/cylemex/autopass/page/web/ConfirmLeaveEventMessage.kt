/*
 * Four message strings, each defaulting to empty, so Kotlin also generates a no-argument
 * constructor.
 */
package com.cylemex.autopass.page.web

import androidx.annotation.Keep

@Keep
data class ConfirmLeaveEventMessage(
    val title: String = "",
    val description: String = "",
    val confirm: String = "",
    val cancel: String = ""
)
