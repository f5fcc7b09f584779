/*
 * Serializable set of four singleton opening states, which OpeningTime.status() produces.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

sealed class OpeningStatus: Serializable {
    object AlwaysOpen : OpeningStatus()
    object Close : OpeningStatus()
    object Open : OpeningStatus()
    object GoingRest : OpeningStatus()
}
