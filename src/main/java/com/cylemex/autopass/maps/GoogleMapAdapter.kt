/*
 * Implements MapAdapter over a GoogleMap that exists only after setOnMapReady's async callback, so
 * every other method that touches map must run after it. Markers are kept by POI id, and each is
 * tagged with its POI, so lookups, updates and clicks read the POI back from the marker. lastPoi
 * tracks the selection separately and starts as EmptyPoi.
 */
package com.cylemex.autopass.maps

import android.annotation.SuppressLint
import android.location.Location
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.EmptyPoi
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.domain.model.poi.SearchResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/** [MapAdapter] on the Google map of [mapFragment]; each POI is one marker tagged with it. */
class GoogleMapAdapter(private val mapFragment: SupportMapFragment) : MapAdapter {
    private lateinit var map: GoogleMap
    /**
     * One marker per POI id: addPoi replaces an entry, while clearMarkers and clearSearch remove
     * entries from both the map and this table.
     */
    private val markers = mutableMapOf<String, Marker>()
    private var lastPoi: Poi = EmptyPoi()
    private var onPoiClick: (Poi) -> Unit = {}
    private var onMarkerClick: (Poi) -> Unit = {}

    override fun setOnMapReady(callback: () -> Unit) = mapFragment.getMapAsync {
        map = it
        // A marker tap calls onMarkerClick and then onPoiClick with the tagged POI. Returning true
        // consumes the tap, so the map skips its own default of centring and opening the info
        // window.
        map.setOnMarkerClickListener { marker ->
            (marker.tag as? Poi)?.let { poi -> onMarkerClick(poi); onPoiClick(poi) }
            true
        }
        // The callback runs only after map is assigned and the listener is set, so callers can go
        // straight on to setUpMap.
        callback()
    }

    override fun setUpMap() {
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
    }

    override fun setOnMapClick(callback: () -> Unit) = map.setOnMapClickListener { callback() }
    override fun setOnPoiClick(callback: (Poi) -> Unit) { onPoiClick = callback }
    override fun setOnMarkerClick(callback: (Poi) -> Unit) { onMarkerClick = callback }
    override fun setOnCameraIdle(callback: () -> Unit) = map.setOnCameraIdleListener { callback() }
    /**
     * Each camera move reports the current centre, read from the camera position.
     */
    override fun setOnCameraMove(callback: (Position) -> Unit) = map.setOnCameraMoveListener { callback(getCenter()) }

    /**
     * moveCamera always uses zoom 16, whatever the current zoom.
     */
    override fun moveCamera(position: Position) =
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(position.lat, position.lng), 16f))

    override fun animateCamera(position: Position, zoom: Float, callback: () -> Unit) =
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(position.lat, position.lng), zoom),
            object : GoogleMap.CancelableCallback {
                override fun onFinish() = callback()
                // A cancelled animation does not call the callback.
                override fun onCancel() {}
            })

    override fun getZoom(): Float = map.cameraPosition.zoom
    override fun getCenter(): Position = map.cameraPosition.target.let { Position(it.latitude, it.longitude) }
    override fun getCenterText(): Position = getCenter()

    /**
     * Measures straight-line metres from the centre to the far-right corner of the visible region.
     * distanceBetween writes the distance into result[0], and it is truncated to Int.
     */
    override fun getRadius(): Int {
        val corner = map.projection.visibleRegion.farRight
        val result = floatArrayOf(0f)
        Location.distanceBetween(getCenter().lat, getCenter().lng, corner.latitude, corner.longitude, result)
        return result[0].toInt()
    }

    @SuppressLint("MissingPermission")
    override fun showMyLocation() {
        map.isMyLocationEnabled = true
    }

    @Suppress("DEPRECATION")
    override fun getMyLocation(): Location? = if (map.isMyLocationEnabled) map.myLocation else null

    override fun addPoi(poi: Poi) {
        // An existing marker with the same id is removed first, so adding a POI twice leaves one
        // marker.
        markers.remove(poi.id())?.remove()
        // Only parking lots, gas stations and search results get a title; any other POI gets none.
        val title = when (poi) {
            is ParkingLot -> poi.name
            is GasStation -> poi.name
            is SearchResult -> poi.title
            else -> null
        }
        // The marker is tagged and stored only if addMarker returns one.
        map.addMarker(MarkerOptions().position(LatLng(poi.position().lat, poi.position().lng)).title(title))
            ?.also { it.tag = poi; markers[poi.id()] = it }
    }

    override fun updatePoi(poi: Poi) {
        markers[poi.id()]?.tag = poi
        // Keeps the selection in step with the newer POI object when it is the selected one. If no
        // marker exists for the id, only lastPoi can change.
        if (lastPoi.id() == poi.id()) lastPoi = poi
    }

    override fun getPoiById(id: String): Poi? = markers[id]?.tag as? Poi
    override fun getMarkerCount(): Int = markers.size

    override fun clearMarkers() {
        markers.values.forEach { it.remove() }
        markers.clear()
    }

    override fun clearSearch() {
        // Removes only the marker kept under Poi.SEARCH_RESULT.
        markers.remove(Poi.SEARCH_RESULT)?.remove()
    }

    override fun selectPoi(poi: Poi) {
        lastPoi = poi
        markers[poi.id()]?.showInfoWindow()
    }

    /**
     * Recentres on the POI and keeps the current zoom.
     */
    override fun focusPoi(poi: Poi) = animateCamera(poi.position(), getZoom())
    override fun getLastPoi(): Poi = lastPoi

    override fun clearSelection(poi: Poi?) {
        poi?.let { markers[it.id()]?.hideInfoWindow() }
        // The selection resets even when poi is null.
        lastPoi = EmptyPoi()
    }
}
