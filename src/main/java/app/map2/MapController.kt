package app.map2

import app.map.MapFilterConfig

import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.Poi

interface MapController {
    val mapId: String

    fun whenMapReady(callback: () -> Unit)
    fun isLoading(): Boolean

    // =================================== Markers
    fun addMarker(poi: Poi, config: MapFilterConfig = MapFilterConfig())
    /**
     * onDone defaults to a no-op, so callers that need no completion signal can leave it out.
     */
    fun addMarkers(pois: List<Poi>, config: MapFilterConfig = MapFilterConfig(), onDone: () -> Unit = {})
    fun resetMarkerSize(poi: Poi?, config: MapFilterConfig = MapFilterConfig())
    fun playMarkerClickEffect(poi: Poi, config: MapFilterConfig = MapFilterConfig())
    /** Markers within the visible region. */
    val markerCount: Int
    /** Ids of the places drawn within the last two minutes, comma-separated, for a search to skip. */
    fun recentPoiIds(): String
    /** Keeps only the markers the filter admits. */
    fun applyFilter(config: MapFilterConfig)
    fun clear()

    // =================================== Selection
    fun clearSelection()
    fun getSelectedPoi(): Poi
    fun getSelectedIndex(): Int

    // =================================== Tracking
    fun isLocationTracking(): Boolean
    fun stopTracking()

    // =================================== View
    fun showPoisNear(position: Position, pois: List<Poi>, onDone: () -> Unit)

    // =================================== Camera
    fun moveCameraPosition(position: Position, zoom: Float = 16f)
    fun getCameraPosition(): Position
    fun getZoomLevel(): Float
    fun getPadding(): Int
    fun animateCameraPosition(position: Position, zoom: Float = 16f, onDone: () -> Unit = {})
    fun setZoomAndPadding(zoom: Float, horizontalPadding: Int, verticalPadding: Int)
    fun setOnCameraIdleListener(listener: (Position) -> Unit)
    fun setOnCameraMoveListener(listener: (Position) -> Unit)
    fun setOnZoomChangedListener(listener: (Float) -> Unit)
    /**
     * The returned box prints as "minLat,minLng,maxLat,maxLng" through BoundingBox.toString.
     */
    val visibleBounds: BoundingBox

    // =================================== Lifecycle
    fun invalidate()
    fun pause()
    fun dispose()

    // =================================== Permission
    fun enableMyLocation(enabled: Boolean)
    /** Redraws the parking lots with free-discount pins on or off. */
    fun setFreeDiscountEnabled(enabled: Boolean)
    /** While POIs load the map takes no gestures. */
    fun setLoading(loading: Boolean)

    // =================================== Events
    fun setOnMarkerClickListener(listener: (Poi) -> Unit)
    /** Told the reason (gesture 1, API animation 2, developer 3) each time the camera starts moving. */
    fun setOnCameraMoveStartedListener(listener: (Int) -> Unit)
}
