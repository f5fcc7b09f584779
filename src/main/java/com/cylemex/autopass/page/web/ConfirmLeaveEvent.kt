/*
 * Gson-mapped event with an enabled flag and an optional message read from JSON key "text".
 */
package com.cylemex.autopass.page.web

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ConfirmLeaveEvent(
    val enabled: Boolean,
    @SerializedName("text")
    val message: ConfirmLeaveEventMessage?
)
