/*
 * Turns a deep-link Uri into an Action by checking the URI host. resolve is the only public entry
 * point. It looks the host up in a when table and either returns a fixed Action object or hands
 * off to a private parse function, which reads query parameters or path segments from the same
 * Uri. Each parse function wraps its work in try or runCatching, so a missing required parameter
 * or a bad number yields Action.None instead of throwing. Callers can therefore tell an unknown
 * host (null) apart from a known host with unusable data (Action.None).
 */
package app.deeplink

import android.net.Uri

import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.map.Position

/**
 * Holds one Uri for its whole lifetime and keeps no other state, so resolve can be called
 * repeatedly and always reads the same Uri.
 */
class DeepLinkParser(
    private val uri: Uri,
) {
    companion object

    /**
     * Only an absent parameter gives the fallback. A present value is read with String.toBoolean,
     * which is true only for "true" in any letter case, so need_login=1 or need_login=yes yields
     * false even when fallback is true.
     */
    private fun readNeedLogin(uri: Uri, fallback: Boolean = false): Boolean = uri.getQueryParameter("need_login")?.toBoolean() ?: fallback

    private fun parseMapSearchPlace(uri: Uri) = try {
        Action.MapSearchPlace(
            place = uri.getQueryParameter("place")!!,
            position = Position(
                lat = uri.getQueryParameter("lat")!!.toDouble(),
                lng = uri.getQueryParameter("lng")!!.toDouble(),
            ),
        )
    } catch (e: Exception) {
        Action.None
    }

    private fun parseAgreeTerms(uri: Uri) = try {
        Action.AgreeTerms(uri.getQueryParameter("city") ?: "")
    } catch (e: Exception) {
        Action.None
    }

    /**
     * Used only for the web hosts and chooses by the first path segment. A URI with no path gives
     * null here, which falls through to Action.None.
     */
    private fun parseWebLink(uri: Uri) = runCatching {
        when (uri.pathSegments.getOrNull(0)) {
            "r", "webview" -> Action.OpenLink(
                openMethod = Action.OpenLink.OpenMethod.InApp,
                uri = uri.toString(),
                needLogin = readNeedLogin(uri, fallback = true),
            )
            "pois" -> {
                // A path of just /pois has no second segment, so indexing throws and runCatching
                // turns that into Action.None; /pois/123 yields the card for id 123.
                val poiId = uri.pathSegments[1]
                Action.OpenPoiCard(id = poiId)
            }
            else -> Action.None
        }
    }.getOrElse { Action.None }

    private fun parseOpenCollection(uri: Uri) = try {
        Action.OpenCollection(
            poiDescription = uri.getQueryParameter("poi_collection") ?: "",
            needLogin = readNeedLogin(uri),
        )
    } catch (e: Exception) {
        Action.None
    }

    private fun parseCreditCardCategory(uri: Uri) = try {
        Action.OpenCreditCardCategoryBenefitMap(
            creditCardCategoryId = uri.getQueryParameter("credit_card_category_id")!!,
        )
    } catch (e: Exception) {
        Action.None
    }

    private fun parseGasStationCard(uri: Uri) = try {
        Action.OpenPoiCard(
            id = uri.getQueryParameter("id") ?: "",
            expanded = uri.getQueryParameter("expanded")?.toBoolean() ?: false,
            needLogin = readNeedLogin(uri),
        )
    } catch (e: Exception) {
        Action.None
    }

    private fun parseGasStationMap(uri: Uri) = try {
        Action.OpenCollection(
            poiDescription = uri.getQueryParameter("poi_collection") ?: "gas_station_all",
            needLogin = readNeedLogin(uri),
        )
    } catch (e: Exception) {
        Action.None
    }

    private fun parseOpenInAppWeb(uri: Uri) = try {
        Action.OpenLink(
            openMethod = Action.OpenLink.OpenMethod.InApp,
            uri = uri.getQueryParameter("url") ?: "",
            needLogin = readNeedLogin(uri),
        )
    } catch (e: Exception) {
        Action.None
    }

    private fun parseParkingLotCard(uri: Uri) = try {
        Action.OpenPoiCard(
            id = uri.getQueryParameter("id") ?: "",
            expanded = uri.getQueryParameter("expanded")?.toBoolean() ?: false,
            needLogin = readNeedLogin(uri),
        )
    } catch (e: Exception) {
        Action.None
    }

    private fun parsePaymentMethodsMap(uri: Uri) = try {
        Action.OpenPaymentMethodsMap(
            ids = uri.getQueryParameter("payment_method_ids")!!.split(","),
        )
    } catch (e: Exception) {
        Action.None
    }

    private fun parsePaymentTutorial(uri: Uri) = try {
        Action.PaymentTutorial(
            type = uri.getQueryParameter("type") ?: "",
            paymentFlow = uri.getQueryParameter("payment_flow") ?: "",
            needLogin = readNeedLogin(uri),
        )
    } catch (e: Exception) {
        Action.None
    }

    private fun parseSidebarList(uri: Uri) = try {
        Action.OpenSidebarList(
            bulletinId = uri.getQueryParameter("bulletin_id") ?: "",
            needLogin = readNeedLogin(uri),
        )
    } catch (e: Exception) {
        Action.None
    }

    private fun parseTaoyuanTicketPay(uri: Uri) = try {
        Action.LorriNiaTaoyuanQueryPayWithTicketNo(
            tktNo = uri.getQueryParameter("tkt_no") ?: "",
        )
    } catch (e: Exception) {
        Action.None
    }

    private fun parseSelfServiceRefueling(uri: Uri) = try {
        Action.InitSelfServiceRefueling(
            url = uri.toString(),
            parkingCellId = uri.getQueryParameter("parking_cell_id")!!,
            source = uri.getQueryParameter("source") ?: "",
        )
    } catch (e: Exception) {
        Action.None
    }

    /**
     * Takes no argument and reads the class's uri property, which is the same Uri that resolve
     * passes to the other parsers.
     */
    private fun parseContactCustomerService() = try {
        Action.ShowCustomerServiceContactOption(
            readNeedLogin(uri),
        )
    } catch (e: Exception) {
        Action.None
    }

    private fun parseCompletePaymentSetting(uri: Uri) = try {
        Action.CompletePaymentSetting(
            isRequiredToAcceptTaipeiPublicParkingPolicy = uri.getQueryParameter("accept_taipei_public_parking_policy_required")?.toBoolean()
                ?: false,
        )
    } catch (e: Exception) {
        Action.None
    }

    /**
     * Returns null when the Uri has no host or the host matches no entry. A matched host always
     * returns an Action, which may be Action.None when its parameters are unusable. Hosts are
     * compared as exact strings.
     */
    fun resolve(): Action? {
        val host = uri.host ?: return null

        return when (host) {
            "agree_terms" -> parseAgreeTerms(uri)

            "open_partner_web_view" -> Action.PartnerWebView
            "open_main_page" -> Action.OpenMainPage
            "open_map" -> Action.Map

            "open_gas_station_card" -> parseGasStationCard(uri)
            "open_gas_station_map" -> parseGasStationMap(uri)
            "open_sidebar_list" -> parseSidebarList(uri)

            "street_parking_payment" -> Action.LorriNiaPayment
            "street_parking_taoyuan_query_pay_with_ticket_no" -> parseTaoyuanTicketPay(uri)
            "street_parking_autopay_setting" -> Action.LorriNiaAutopaySetting
            "street_parking_autopay_binding_failure" -> Action.OpenLorriNiaAutopayBindingFailure
            "street_parking_barcode" -> Action.LorriNiaBarcode

            "open_credit_card_category_benefit_map" -> parseCreditCardCategory(uri)
            "open_payment_methods_map" -> parsePaymentMethodsMap(uri)
            "payment_tutorial" -> parsePaymentTutorial(uri)

            "barcode_payment" -> Action.NorraRio
            "bind_credit_card" -> Action.BindCreditCard
            "manage_credit_card" -> Action.ManageCreditCard
            "manage_car_plate" -> Action.ManageCarPlate
            "consumption_summary" -> Action.ConsumptionSummary
            "receipt_settings" -> Action.OpenReceiptSettings
            "complete_payment_setting" -> parseCompletePaymentSetting(uri)

            "open_collection" -> parseOpenCollection(uri)
            "open_map_benefit_card" -> Action.OpenMapMeltaLia
            "open_parkinglot_card" -> parseParkingLotCard(uri)

            "app.example", "staging.example" -> parseWebLink(uri)
            "map_search_place" -> parseMapSearchPlace(uri)
            "open_in_app_web" -> parseOpenInAppWeb(uri)

            "open_contact_customer_service" -> parseContactCustomerService()

            "open_mochi_coin" -> Action.OpenGalviLor
            "magic_mochi_main_page" -> Action.OpenMagicMochiMainPage

            "refueling.app.example",
            "refueling.staging.example",
            "self_service_refueling",
            -> parseSelfServiceRefueling(uri)

            else -> null
        }
    }
}
