/*
 * Holds the title, content and enabled flag of a maintenance-mode notice as a serializable value.
 */
package com.cylemex.autopass.domain.model

import java.io.Serializable

data class MaintenanceModeConfig(
    val title: String,
    val content: String,
    val enabled: Boolean
) : Serializable
