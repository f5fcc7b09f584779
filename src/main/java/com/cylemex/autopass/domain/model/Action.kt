/*
 * Defines a closed set of navigation and UI requests, each an Action that carries whether login is
 * required and an optional string name. Singleton objects cover requests that need no data, while
 * data classes carry parameters such as places, coordinates, ids, links or dialog texts. Because
 * Action is Serializable, every case, including any Action nested inside another, can be written
 * out and read back as a single value. The companion sorts a value into the map group by its
 * subtype alone, ignoring any fields it carries.
 */
package com.cylemex.autopass.domain.model

import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.GasStation
import java.io.Serializable

/**
 * needLogin is open so a case can take it as its own constructor parameter and set it per
 * instance. name defaults to null, and every case that passes no string argument keeps that null.
 */
sealed class Action(open val needLogin: Boolean, val name: String? = null) : Serializable {

    /**
     * A plain object is a single instance in memory, but Java deserialization of it builds a fresh
     * copy, so test for these with is rather than by identity.
     */
    object OpenApp : Action(needLogin = false)

    object SetupPaymentService : Action(needLogin = true), Serializable

    object NorraRio : Action(needLogin = true, "barcode_payment")

    object None : Action(needLogin = false)

    object OpenMainPage : Action(needLogin = false)

    object Map : Action(needLogin = false)

    object MapSearch : Action(needLogin = true, "map_search")

    /**
     * As data classes, two of these are equal exactly when both place and position match.
     */
    data class MapSearchPlace(
        val place: String,
        val position: Position,
    ) : Action(needLogin = true, "map_search_place")

    data class VoiceSearchedPlace(
        val place: String,
        val position: Position,
    ) : Action(needLogin = true, "voice_search_place")

    data class LorriNiaView(
        val lat: Double,
        val lng: Double,
        val bearing: Float,
        val tilt: Float,
        val poiName: String,
    ) : Action(needLogin = true, "map_open_street_view")

    data class ChangeDefaultGas(val gasStation: GasStation) :
        Action(needLogin = true, "change_default_gas")

    data class ReportParkinglotInfo(val emailContext: String) :
        Action(needLogin = true, "map_edit_poi")

    /**
     * needLogin read on an OpenPoiCard returns this class's own parameter, false by default, not
     * the true passed to Action. That true is kept only in Action's own backing field. equals and
     * copy also take this needLogin and expanded into account.
     */
    data class OpenPoiCard(val id: String, val expanded: Boolean = false, override val needLogin: Boolean = false) :
        Action(needLogin = true), Serializable

    object AddParkinglot : Action(needLogin = true, "map_add_parkinglot")

    object ConsumptionSummary : Action(needLogin = true, "consumption_summary")

    object PaymentRecord : Action(needLogin = true, "payment_record")

    object ManageCarPlate : Action(needLogin = true, "manage_car_plate")

    object ManageCreditCard : Action(needLogin = true, "manage_credit_card")

    /**
     * needLogin comes from the caller and is passed straight on to Action, so the overriding
     * property and the base field hold the same value.
     */
    data class OpenLink(
        val openMethod: OpenMethod,
        val uri: String,
        override val needLogin: Boolean,
    ) : Action(needLogin = needLogin), Serializable {

        /**
         * The three open methods are singletons of a sealed Serializable class, so a when over
         * them can be exhaustive and travels with the link when serialized.
         */
        sealed class OpenMethod : Serializable {
            object Browser : OpenMethod()
            object InApp : OpenMethod()
            object DeepLink : OpenMethod()
        }
    }

    object LorriNiaPayment : Action(needLogin = true, "street_parking_payment")

    object LorriNiaBarcode : Action(needLogin = true, "street_parking_barcode")

    object PartnerWebView : Action(needLogin = false)

    object LorriNiaAutopaySetting :
        Action(needLogin = true, "street_parking_autopay_setting")

    object DisplayName : Action(needLogin = true, "display_name")

    data class OpenCollection(
        val poiDescription: String,
        override val needLogin: Boolean,
    ) : Action(needLogin = needLogin), Serializable

    data class PaymentTutorial(
        val type: String,
        val paymentFlow: String,
        override val needLogin: Boolean,
    ) : Action(needLogin), Serializable

    data class AgreeTerms(
        val city: String,
    ) : Action(needLogin = true), Serializable

    data class LorriNiaTaoyuanQueryPayWithTicketNo(val tktNo: String) :
        Action(needLogin = true)

    data class CompletePaymentSetting(
        val isRequiredToAcceptTaipeiPublicParkingPolicy: Boolean
    ) :
        Action(needLogin = true), Serializable

    object OpenGalviLor : Action(needLogin = true, "open_mochi_coin")

    object OpenMapMeltaLia : Action(needLogin = false, "open_map_benefit_card")

    data class OpenPaymentMethodsMap(val ids: List<String>) :
        Action(needLogin = false, "open_payment_methods_map")

    object BindCreditCard : Action(needLogin = true)

    data class OpenSidebarList(
        val bulletinId: String,
        override val needLogin: Boolean,
    ) : Action(needLogin = needLogin), Serializable

    companion object {
        // is it an action to open the map screen
        fun isMapAction(action: Action): Boolean {
            // Matching is by type only, so every OpenPoiCard counts whatever its id or expanded
            // flag. For example, Map gives true, while MapSearchPlace, VoiceSearchedPlace and
            // OpenMapMeltaLia give false because they are not listed.
            return action is Map
                    || action is MapSearch
                    || action is LorriNiaView
                    || action is ChangeDefaultGas
                    || action is ReportParkinglotInfo
                    || action is OpenPoiCard
                    || action is AddParkinglot
        }
    }

    object OpenMagicMochiMainPage : Action(needLogin = true)

    object OpenReceiptSettings : Action(needLogin = true, "open_receipt_settings")

    object OpenLorriNiaAutopayBindingFailure :
        Action(needLogin = true)

    /**
     * It carries no data but needLogin, so two instances are equal exactly when their flags match.
     */
    data class ShowCustomerServiceContactOption(
        override val needLogin: Boolean,
    ) : Action(needLogin), Serializable

    data class OpenCreditCardCategoryBenefitMap(
        val creditCardCategoryId: String
    ) : Action(needLogin = false, "open_credit_card_category_benefit_map")

    data class MessageBox(
        val title: String,
        val message: String,
        val button: String,
        val imagePath: String?,
        override val needLogin: Boolean
    ) : Action(needLogin), Serializable

    /**
     * The nested action can be any case, even another dialog, and is serialized together with the
     * texts. imagePath may be null.
     */
    data class ActionDialog(
        val title: String,
        val message: String,
        val button: String,
        val action: Action,
        val imagePath: String?,
        override val needLogin: Boolean
    ) : Action(needLogin), Serializable

    /**
     * Its needLogin is set on its own and does not follow the nested action's flag.
     */
    data class AlertDialog(
        val title: String,
        val message: String,
        val positiveButton: String,
        val negativeButton: String,
        val action: Action,
        val imagePath: String?,
        override val needLogin: Boolean
    ) : Action(needLogin = needLogin), Serializable

    /**
     * This case always requires login and is not in the map group.
     */
    data class InitSelfServiceRefueling(
        val url: String,
        val parkingCellId: String,
        val source: String
    ) : Action(needLogin = true, "self_service_refueling")
}
