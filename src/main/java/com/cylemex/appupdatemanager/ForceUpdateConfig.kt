/*
 * Carries force-update settings, with an empty or zero default for every field.
 */
package com.cylemex.appupdatemanager

import androidx.annotation.Keep

@Keep
data class ForceUpdateConfig(
    val force_update_app_version: String = "",
    val force_update_os_version: Int = 0,
    val force_update_message: String = ""
)
