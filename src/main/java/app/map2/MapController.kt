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
    fun clickMarkerEffect(poi: Poi, config: MapFilterConfig = MapFilterConfig())
    fun markerCount(): Int
    fun clear()

    // =================================== Selection
    fun clearSelection()
    val selectedPoi: Poi
    val selectedIndex: Int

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
    fun getVisibleBounds(): BoundingBox

    // =================================== Lifecycle
    fun invalidate()
    fun pause()
    fun dispose()

    // =================================== Permission
    fun enableMyLocation(enabled: Boolean)

    // =================================== Events
    fun setOnMarkerClickListener(listener: (Poi) -> Unit)
    fun setOnSelectedIndexListener(listener: (Int) -> Unit)
}
