/*
 * Models a POI's cooperation status as a closed set of Serializable states, and only InCooperated
 * reports Mochipay support.
 */
package com.cylemex.autopass.domain.model.poi

import java.io.Serializable

sealed class CooperationState: Serializable {
    val isSupportMochipay: Boolean
        get() = this is InCooperated

    object Unknown : CooperationState()
    object ComingSoon : CooperationState()
    object NotInCooperated : CooperationState()

    /**
     * Defaults to false, so a bare InCooperated() has the free discount turned off.
     */
    data class InCooperated(val enabledFreeDiscountPoi: Boolean = false) : CooperationState()
}
