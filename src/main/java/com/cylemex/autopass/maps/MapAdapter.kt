package com.cylemex.autopass.maps

import android.location.Location
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.Poi

/** The older map screen's view of a map: POI markers, camera and the selection. */
interface MapAdapter {
    fun setOnMapReady(callback: () -> Unit)
    fun setUpMap()
    fun setOnMapClick(callback: () -> Unit)
    /** A tapped marker's POI. */
    fun setOnPoiClick(callback: (Poi) -> Unit)
    fun setOnMarkerClick(callback: (Poi) -> Unit)
    fun setOnCameraIdle(callback: () -> Unit)
    fun setOnCameraMove(callback: (Position) -> Unit)
    fun moveCamera(position: Position)
    fun animateCamera(position: Position, zoom: Float, callback: () -> Unit = {})
    fun getZoom(): Float
    fun getCenter(): Position
    /** The centre; its text is "lat,lng". */
    fun getCenterText(): Position
    /** Metres from the centre to a corner of the visible region. */
    fun getRadius(): Int
    fun showMyLocation()
    fun getMyLocation(): Location?
    fun addPoi(poi: Poi)
    fun updatePoi(poi: Poi)
    fun getPoiById(id: String): Poi?
    fun getMarkerCount(): Int
    fun clearMarkers()
    fun clearSearch()
    fun selectPoi(poi: Poi)
    fun focusPoi(poi: Poi)
    fun getLastPoi(): Poi
    fun clearSelection(poi: Poi?)
}
