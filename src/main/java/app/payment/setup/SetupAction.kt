/*
 * Serializable choices for how setup proceeds, where Navigation carries the StationInfo that the
 * banner builder reads the receipt issuer from.
 */
package app.payment.setup

import com.cylemex.autopass.domain.model.poi.StationInfo

import java.io.Serializable

sealed class SetupAction : Serializable {
    data class Navigation(val stationInfo: StationInfo): SetupAction()
    object Default: SetupAction()
    object Hidden: SetupAction()
}
