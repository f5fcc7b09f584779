package action

import app.poi.detail.PoiLoadState
import app.poi.detail.PoiNameState
import app.poi.detail.PoiSection
import com.cylemex.autopass.domain.model.Gasoline
import com.cylemex.autopass.domain.model.poi.ParkingLot

/**
 * What a POI card's header and rows ask of the card they are on.
 */
interface ActionHandler {
    /** The card's close control. */
    fun onHide()

    /** Navigate there in a maps app. */
    fun onNavigationClick()

    fun onStreetViewClick()

    fun onPhoneClick(phone: String)

    /** Set up paying here through the app. */
    fun onPaymentSetupClick()

    fun getFetchState(): PoiLoadState

    fun onDisplayNameChanged(displayNameStrategy: PoiNameState)

    /** Whether paying here through the app is set up. */
    fun isReady(): Boolean
}

/** The parking lot card's extra actions: reports and contributions. */
interface ParkingLotActionHandler : ActionHandler {
    /** Report the lot's total spaces. */
    fun onReportParkingLotInfo()

    /** Report the lot's rate. */
    fun onReportParkingLotStatus()

    fun onContributeClicked(parkingLot: ParkingLot)

    fun shouldShowBenefitInfo(): Boolean

    /** Report how full the lot is now, from the given part of the card. */
    fun onReportStatusClicked(section: PoiSection)
}

/** The gas price row's expand/collapse. */
interface PriceActions {
    fun isExpanded(): Boolean
    fun collapse()
    fun expand()
}

/** The gas station card's extra actions. */
interface GasStationCallback : ActionHandler, PriceActions {
    fun getDefaultGasoline(): Gasoline
    fun onChangeDefaultGasClick()
    fun onMoreClick()
}
