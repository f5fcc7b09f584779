/*
 * Turns a point of interest into a small Serializable record for analytics. It picks parking lot
 * or gas station fields by the runtime type of the Poi. The factory returns null when there is no
 * payload to build: a null Poi, another Poi subtype, or an entry without detail.
 */
package analytics

import app.poi.format.isCooperated
import com.cylemex.autopass.domain.model.poi.CooperationState
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import java.io.Serializable

sealed class PoiEventPayload : Serializable {
    companion object PoiEventPayloadFactory {
        /**
         * A null Poi or any subtype other than ParkingLot and GasStation falls to the else branch
         * and gives null.
         */
        fun toPayload(poi: Poi?): PoiEventPayload? {
            return when (poi) {
                is ParkingLot -> toParkingLotPayload(poi)
                is GasStation -> toGasStationPayload(poi)
                else -> null
            }
        }
        fun toParkingLotPayload(parkingLot: ParkingLot): ParkingLotEventPayload? {
            // A parking lot without detail gives null, because partnerName is read from detail.
            val detail = parkingLot.detail ?: return null
            return ParkingLotEventPayload(
                    parkingLot.id,
                    parkingLot.name,
                    parkingLot.isCooperated,
                    parkingLot.cooperationState(),
                    detail.partnerName)
        }
        fun toGasStationPayload(gasStation: GasStation): GasStationEventPayload? {
            // Detail is only checked for presence, since every field comes from gasStation itself.
            if (gasStation.detail == null) return null
            return GasStationEventPayload(
                    gasStation.id,
                    gasStation.name,
                    gasStation.isSupportMochiPass
            )
        }
    }


    /**
     * The fields are private, so their values can only be reached through the generated equals,
     * hashCode, toString and serialization.
     */
    data class GasStationEventPayload(
            private val id: String,
            private val name: String,
            private val supportMochiPass: Boolean
    ) : PoiEventPayload()

    /**
     * partnerName stays nullable because it is copied straight from the lot's detail.
     */
    data class ParkingLotEventPayload(
            private val id: String,
            private val name: String,
            private val supportMochiPay: Boolean,
            private val cooperationState: CooperationState,
            private val partnerName: String?
    ) : PoiEventPayload()
}
