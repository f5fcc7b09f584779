/*
 * Builds a serializable station summary from a Poi, copying id, name, position, supplier and
 * payment-support flags. The companion's from() picks the fields by Poi subtype. Parking lots get
 * no order receipt info, and every flag except Mochipay is false. Gas stations carry their own
 * flags and a matched order receipt. Anything else, including null, yields the shared UNKNOWN
 * instance.
 */
package com.cylemex.autopass.domain.model.poi

import com.cylemex.autopass.domain.model.OrderReceiptInfo
import com.cylemex.autopass.domain.model.map.Position
import java.io.Serializable

data class StationInfo(
    val id: String,
    val name: String,
    val position: Position,
    val orderReceiptInfo: OrderReceiptInfo,
    val supplierName: String?,
    val isSupportMochipass: Boolean,
    val isSupportMochipay: Boolean,
    val isSupportNorraRio: Boolean,
) : Serializable {

    companion object {
        /**
         * A shared placeholder with empty id and name, Position.NULL, unknown receipt info and all
         * flags false. It is returned for null or unsupported input.
         */
        val UNKNOWN = StationInfo(
            id = "",
            name = "",
            position = Position.NULL,
            orderReceiptInfo = OrderReceiptInfo.UNKNOWN,
            supplierName = null,
            isSupportMochipass = false,
            isSupportMochipay = false,
            isSupportNorraRio = false,
        )

        fun from(poi: Poi?): StationInfo = when (poi) {
            is ParkingLot -> {
                StationInfo(
                    id = poi.id,
                    name = poi.name,
                    position = poi.position(),
                    orderReceiptInfo = OrderReceiptInfo.UNKNOWN,
                    supplierName = poi.detail?.partnerName,
                    isSupportMochipass = false,
                    isSupportMochipay = poi.cooperationState() is CooperationState.InCooperated,
                    isSupportNorraRio = false,
                )
            }

            is GasStation -> {
                StationInfo(
                    id = poi.id,
                    name = poi.name,
                    position = poi.position(),
                    orderReceiptInfo = poi.possibleOrderReceiptInfo.getMatchOrderReceiptInfo(
                        forceUnknown = poi.isSupportSelfService,
                    ),
                    supplierName = poi.supplier,
                    isSupportMochipass = poi.isSupportMochiPass,
                    isSupportMochipay = poi.isSupportMochiPay,
                    isSupportNorraRio = poi.isSupportNorraRio,
                )
            }

            else -> {
                UNKNOWN
            }
        }
    }
}
