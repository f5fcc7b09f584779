package app.payment

import app.api2.AutopassService
import com.cylemex.autopass.domain.interactor.PoiUseCase
import com.cylemex.autopass.domain.model.Gasoline
import com.cylemex.autopass.domain.model.poi.GasStation
import java.util.concurrent.ConcurrentHashMap

/**
 * Handles core business logic and autonomous use cases for gas station operations,
 * including search history tracking, distance-based sorting, and cache management.
 */
class GasStationUseCase(
    private val repository: AutopassService,
    private val poiUseCase: PoiUseCase,
    private val distanceCalculator: DistanceCalculator
) {

    /**
     * Created on first access; Kotlin's default lazy is synchronized, so all threads share one
     * map.
     */
    private val gasStationCache = lazy { ConcurrentHashMap<String, GasStation>() }

    /**
     * Tracks a visited POI in the user's recent search history.
     *
     * @param poiId POI identifier
     */
    fun addVisitedPoi(poiId: String) {
        // Appends only while fewer than three copies exist, so one id reaches at most three
        // entries (2 becomes 3, then stops).
        if (!isPoiOverVisited(poiId)) {
            val visitedIds = repository.getRecentSearchKeywords().toMutableList()
            // The list is never trimmed here; each accepted visit makes it longer.
            visitedIds.add(poiId)
            repository.setFavoritePlates(visitedIds)
        }
    }

    /**
     * Clears the user's recently visited POI history.
     */
    fun clearRecentPois() {
        repository.clearLicensePlates()
    }

    /**
     * Checks if user is using default distributor setting.
     *
     * @return true if using default distributor, null without a profile
     */
    fun isDefaultDistributor(): Boolean? {
        // Null when there is no current profile, not false.
        return repository.getCurrentProfile()?.defaultDistributor
    }

    /**
     * Gets the event refueling promotion URL.
     * Accesses repository for data.
     *
     * @return Event refueling promotion URL
     */
    fun getPromotionUrl(): String {
        return repository.getBootstrap().eventRefuelingPromotionUrl
    }

    /**
     * Sorts gas stations by distance from the last position.
     * Implements the distance sorting algorithm and applies limit.
     *
     * @param stations List of gas stations to sort
     * @return Sorted list of at most 100 stations
     */
    fun sortByDistance(stations: List<GasStation>): List<GasStation> {
        // Nearest first; stable sort keeps input order for equal distances.
        return stations.sortedBy {
            distanceCalculator.distanceBetween(it.position(), poiUseCase.getLastPosition())
        }.take(100)
    }

    /**
     * Gets all cached gas stations.
     * Unwraps lazy delegate.
     *
     * @return ConcurrentHashMap of cached gas stations by ID
     */
    fun getGasStationCache(): ConcurrentHashMap<String, GasStation> {
        return getLazyCache()
    }

    /**
     * Gets cached gas stations from repository.
     *
     * @return List of cached gas stations
     */
    fun getGasStations(): List<GasStation> {
        return repository.cachedGasStations()
    }


    /**
     * Gets the currently selected region.
     *
     * @return Region code
     */
    fun getSelectedRegion(): String {
        return repository.lastFenceTriggeredPoiId
    }

    /**
     * Gets the last fetched timestamp.
     *
     * @return Timestamp in milliseconds
     */
    fun getLastFetchTime(): Long {
        return repository.getLastSyncTime()
    }

    /**
     * Checks if a POI has been over-visited based on search history.
     * Counts occurrences of poiId in recent searches.
     *
     * @param poiId POI identifier
     * @return true if POI has been visited >= threshold times
     */
    fun isPoiOverVisited(poiId: String): Boolean {
        // Counts exact matches only; ["a","a","b","a"] gives 3 for "a", so the result is true.
        return repository.getRecentSearchKeywords().filter { it == poiId }.size >= 3
    }

    /**
     * Checks if the given timestamp is recent (within cache TTL).
     *
     * @param timestamp The timestamp to check
     * @return true if the timestamp is within the TTL
     */
    fun isRecentlyFetched(timestamp: Long): Boolean {
        // 10 × 60 × 1000 = 600,000 ms.
        val serverSyncWindow = 10 * 60 * 1000L  // 10 minutes in milliseconds
        // A timestamp earlier than the last fetch gives a negative difference and so counts as
        // recent.
        return timestamp - getLastFetchTime() < serverSyncWindow
    }

    /**
     * Passes the POI identifier to the repository.
     *
     * @param poiId POI identifier
     */
    fun removePoiFromHistory(poiId: String) {
        repository.setLastFenceTriggeredPoiId(poiId)
    }

    /**
     * Updates the last fetched timestamp.
     *
     * @param timestamp Timestamp to set
     */
    fun setLastFetchTime(timestamp: Long) {
        repository.setCacheExpiry(timestamp)
    }

    /**
     * Returns the lazily created gas station cache.
     *
     * @return ConcurrentHashMap of cached gas stations by ID
     */
    private fun getLazyCache(): ConcurrentHashMap<String, GasStation> {
        // Every call returns the same map instance.
        return gasStationCache.value
    }

    /** Whether the gas station card shows its full price list. */
    private var priceListExpanded = false

    fun isExpanded(): Boolean = priceListExpanded

    fun setExpanded(expanded: Boolean) {
        priceListExpanded = expanded
    }

    /** The signed-in member's default fuel; None without a profile. */
    fun getDefaultGasoline(): Gasoline = repository.getCurrentProfile()?.defaultGas() ?: Gasoline.None

    fun updateDefaultGasoline(gasType: String) = repository.updateGasType(gasType)

    fun getDirections(origin: String, destination: String, mode: DirectionsUseCase.TravelMode) =
        repository.getDirections(origin, destination, mode.value)
}
