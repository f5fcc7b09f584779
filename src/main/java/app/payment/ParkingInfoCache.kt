/*
 * Keeps the last parking info list fetched from AutopassService together with the time of that
 * fetch. It answers lookups by parking lot id or plate number against that list and turns an
 * expiry time into a coarse remaining Time measured from the fetch. Before the first successful
 * fetch, lookups see an empty list and the remaining time counts from construction.
 */
package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.model.ParkingInfo
import io.reactivex.Single
import java.io.Serializable

class ParkingInfoCache(private val repository: AutopassService) {
    private var parkingInfos: List<ParkingInfo> = emptyList()
    private var timestamp = System.currentTimeMillis()

    /**
     * The list and timestamp change only when the returned Single is subscribed and succeeds; an
     * error leaves the previous values in place.
     */
    fun fetchParkingInfo(): Single<List<ParkingInfo>> {
        return repository.parkingInfos().doOnSuccess { parkingInfos ->
            timestamp = System.currentTimeMillis()
            this.parkingInfos = parkingInfos
        }
    }

    fun hasParkingLot(parkinglotId: String): Boolean {
        return parkingInfos.any {
            it.parkingLotInfo?.id == parkinglotId
        }
    }

    fun hasPlate(plateNumber: String): Boolean {
        return parkingInfos.any {
            it.plateNumber == plateNumber
        }
    }

    // Buckets the seconds between the last fetch and [expire] into a coarse time value
    fun getRemainingTime(expire: Long): Time {
        val secondsDifference = (expire - timestamp) / 1000
        val seconds = secondsDifference.toInt()
        val minutes = secondsDifference / 60
        val hours = (minutes / 60).toInt()
        val remainingMinutes = (minutes % 60).toInt()

        // Times are in milliseconds. Example: expire 150000 ms after the fetch gives 150 s and
        // minutes 2, so Time(0, 2, 0); 5400 s gives Time(1, 0, 0).
        return when (seconds) {
            in 0 until 30 -> Time(0, 0, 0)
            in 30 until 60 -> Time(0, 0, 30)
            in 60 until 3600 -> Time(0, remainingMinutes, 0)
            else -> Time(hours, 0, 0)
        }
    }

    data class Time(
        val hour: Int,
        val minute: Int,
        val second: Int
    ) : Serializable

    fun clear() {
        // Leaves timestamp unchanged, so getRemainingTime still measures from the last fetch.
        parkingInfos = emptyList()
    }
}
