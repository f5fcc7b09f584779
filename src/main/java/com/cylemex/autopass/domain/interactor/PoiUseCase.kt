/*
 * Exposes point-of-interest operations (gas stations, parking lots, collections, searches) on top
 * of AutopassService, plus voice-driven search intent through MochiSearchRepository. When gas
 * stations or collections are fetched successfully, the result is written back into the service
 * through its setters. The synchronous getters return stored values such as the home position and
 * the last report timestamp. Both search methods require exactly one of a bounding box or a
 * center, and they report a violation as a failed Single rather than by throwing. Voice search
 * first gets a session id, then asks for the intention under a ten-second timeout.
 */
package com.cylemex.autopass.domain.interactor

import app.api2.AutopassService
import app.api2.MochiSearchRepository
import com.cylemex.autopass.domain.model.SearchIntention
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.PoiCollection
import com.cylemex.autopass.domain.model.poi.PoiResult
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class PoiUseCase constructor(
    private val userRepository: AutopassService,
    private val mochiSearchRepository: MochiSearchRepository
) {

    /**
     * Only ever handed out through Single.error by the two search methods when the area arguments
     * are invalid.
     */
    class InValidParameterException(message: String) : RuntimeException(message)

    /**
     * The returned list is stored through setGasStations only on success; an error skips the
     * setter and passes through to the subscriber.
     */
    fun fetchGasStationList(): Single<List<GasStation>> {
        return userRepository.gasStations
            .doOnSuccess { gasStations ->
                userRepository.setGasStations(gasStations)
            }
    }

    fun fetchGasStation(id: String): Single<GasStation> {
        return userRepository.getGasStationById(id)
    }

    fun fetchParkingLot(id: String): Single<ParkingLot> {
        return userRepository.getParkingLot(id)
    }

    /**
     * Same write-back pattern as the gas station fetch, through the private savePoiCollection.
     */
    fun fetchPoiCollection(): Single<List<PoiCollection>> {
        return userRepository.fetchPoiCollections()
            .doOnSuccess { list ->
                savePoiCollection(list)
            }
    }

    fun getLastSyncTime(): Long {
        return userRepository.lastReportTimestamp
    }

    fun getLastPosition(): Position {
        return userRepository.homePosition
    }

    fun getPoiCollections(): List<PoiCollection> {
        return userRepository.getPoiCollections()
    }

    fun updateStatus(id: String, status: String): Completable {
        return userRepository.reportParkingLotStatus(id, status)
    }

    fun savePosition(position: Position) {
        userRepository.setHomePosition(position)
    }

    private fun savePoiCollection(list: List<PoiCollection>) {
        userRepository.setPoiCollections(list)
    }

    fun saveLastSyncTime(time: Long) {
        userRepository.setLastReportTimestamp(time)
    }

    fun searchPoiNearby(
        boundingBox: String?,
        center: Position?,
        ignoreIds: String,
        limit: Int = 50,
        collectionIds: List<String> = emptyList(),
        paymentMethodIds: List<String> = emptyList()
    ): Single<PoiResult> {

        // Exactly one search area is allowed. For example, boundingBox null with center set passes
        // both checks, while both null or both set yields an error Single and the repository is
        // never called.
        if(boundingBox == null && center == null){
            return Single.error<PoiResult>(InValidParameterException("bounding_box, circle require one"))
        }
        if (boundingBox != null && center != null) {
            return Single.error<PoiResult>(InValidParameterException("bounding_box, circle are mutually exclusive"))
        }
        return userRepository.searchPoiNearby(boundingBox, center, ignoreIds, limit, collectionIds, paymentMethodIds)
    }

    fun searchPoi(
        boundingBox: String?,
        center: Position?,
        keyword: String?,
        ignoreIds: String = "",
        limit: Int = 50,
        collectionIds: List<String> = emptyList(),
        paymentMethodIds: List<String> = emptyList(),
        fuelTypes:String? = null
    ): Single<PoiResult> {
        // Same area check as searchPoiNearby; here ignoreIds defaults to an empty string and
        // keyword may be null.
        if(boundingBox == null && center == null){
            return Single.error<PoiResult>(InValidParameterException("bounding_box, circle require one"))
        }
        if (boundingBox != null && center != null) {
            return Single.error<PoiResult>(InValidParameterException("bounding_box, circle are mutually exclusive"))
        }
        return userRepository.searchPoi(boundingBox, center, ignoreIds, keyword, limit, collectionIds, paymentMethodIds, fuelTypes)
    }

    /**
     * Carries the session id from fetchAiSearchPrep so a caller can tell which AI search timed
     * out.
     */
    data class AiServiceTimeoutException(val searchId: String) : TimeoutException()

    /**
     * The ten-second timeout covers only searchIntention, not the prep call. A TimeoutException is
     * replaced by AiServiceTimeoutException with the session id, and every other error is passed
     * on unchanged.
     */
    fun extractSearchIntention(voiceInput: String): Single<SearchIntention> {
        return mochiSearchRepository.fetchAiSearchPrep().flatMap { anonConSessionId ->
            mochiSearchRepository.searchIntention(anonConSessionId, voiceInput)
                .timeout(10L, TimeUnit.SECONDS)
                .onErrorResumeNext { error ->
                    when (error) {
                        is TimeoutException -> Single.error(AiServiceTimeoutException(anonConSessionId))
                        else -> Single.error(error)
                    }
                }
        }
    }


}
