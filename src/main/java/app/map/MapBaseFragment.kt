/*
 * Runs a map screen for points of interest, with subclasses supplying the views, data source and
 * presenter. setupMap builds the marker manager and the position provider, places the camera once
 * the map is ready, and wires the camera, marker and location-button events. A marker tap goes
 * through onPoiSelected, which asks the presenter for fresh data and opens details; the presenter
 * answers through the PoiView methods such as showPoiList and showParkingLot. Location access
 * passes through checkLocationPermission and onRequestPermissionsResult, and the request code
 * decides what runs once permission is held. setupMap must run before anything touches mapAdapter
 * or locationProvider, because both are lateinit.
 */
package app.map

import actiondialog.ActionDialog
import actiondialog.InfoDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.provider.Settings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import app.base.BaseActivity
import app.bottomsheet.SpaceReportDialog
import app.config.AppConfig
import app.config.EmailFooterBuilder
import app.core.ContextUtils
import app.core.PermissionPolicy
import logging.Logger as Logger2
import app.map.data.MapDataSource
import app.map.listener.ParkingSession
import app.map2.FusedPositionProvider
import app.map2.MapController
import app.map2.MapMarkerManager
import app.permission.openAppSettings
import app.permission.hasLocationPermission
import app.permission.vibrate
import app.poi.detail.PoiSection
import com.jakewharton.rxbinding2.view.RxView as ClickObservable
import extension.DrawableUtils
import util.GpsUtils
import app.util.attach as addTo
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Diesel
import com.cylemex.autopass.domain.model.Gasoline92
import com.cylemex.autopass.domain.model.Gasoline95
import com.cylemex.autopass.domain.model.Gasoline98
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.page.maps.poi.bottom_sheet.PoiBottomSheet
import com.cylemex.autopass.page.maps.poi.bottom_sheet.parking_lot.ParkingLotBottomSheet
import java.util.concurrent.TimeUnit

abstract class MapBaseFragment : BaseActivity(), app.map.PoiView {

    companion object

    /**
     * Both are assigned only in setupMap; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var locationProvider: FusedPositionProvider
    protected lateinit var mapAdapter: MapController

    abstract val mapDataSource: MapDataSource
    abstract val presenter2: app.map.PoiPresenter;
    abstract fun getButtonLocation(): FloatingActionButton
    abstract val container: ConstraintLayout
    abstract val mapFragment: SupportMapFragment
    abstract val bottomSheet: ParkingLotBottomSheet

    abstract fun refreshMap()
    abstract fun updateParkingLotStatus(
        parkingLot: ParkingLot,
        keepSelected: Boolean
    )

    abstract fun showPoiDetail(selectedPoi: Poi)

    /**
     * Each of the four actions passes one fuel type to the presenter, and the subtitle labels the
     * first action. With cancelable set to false, the dialog closes through its actions, and
     * onDismiss then shows the station again with keepSelected-style flag false.
     */
    override fun showGasStation(gasStation: GasStation) {
        ActionDialog(this) {
            title = getString(R.string.text_pump_setting_title)
            message = getString(R.string.text_pump_setting_message2)
            subtitle = getString(R.string.text_action_gas_92)
            action1Listener = {
                presenter2.updateDefaultGas(Gasoline92)
            }
            action2Text = getString(R.string.text_action_gas_95)
            action2Listener = {
                presenter2.updateDefaultGas(Gasoline95)
            }
            action3Text = getString(R.string.text_action_gas_98)
            action3Listener = {
                presenter2.updateDefaultGas(Gasoline98)
            }
            action4Text = getString(R.string.text_action_gas_diesel)
            action4Listener = {
                presenter2.updateDefaultGas(Diesel)
            }
            onDismiss = {
                showSelectedGasStation(gasStation, false)
            }
            cancelable = false
        }.show()
    }

    /**
     * With GPS off, the user is sent to the settings dialog and no permission is requested; with
     * GPS on, request code 1 selects the recentring branch.
     */
    private fun ensureLocationEnabled() {
        if (GpsUtils.isGpsEnabled(this)) {
            checkLocationPermission(1)
        } else {
            showLocationSettingsDialog()
        }
    }

    /**
     * The request code also chooses the action once permission is held: 500 reports parking status
     * on the bottom sheet header, and any other value stops tracking and recentres. When
     * permission is missing, the same code goes to requestPermissions so that
     * onRequestPermissionsResult can resume the same branch.
     */
    private fun checkLocationPermission(requestCode: Int) {
        if (hasLocationPermission(this)) {
            if (requestCode == 500) {
                bottomSheet.reportStatus(PoiSection.HEADER)
            } else {
                mapAdapter.stopTracking()
                moveToCurrentLocation()
            }
        } else {
            requestPermissions(PermissionPolicy.locationPermissions, requestCode)
        }
    }

    /**
     * After one position fix, the camera animates there at the current zoom. When the animation's
     * callback runs, the button gets the active background and a white icon, the reverse of the
     * white background and blue icon set when a camera move starts. A failed fix only shows a
     * toast.
     */
    private fun moveToCurrentLocation() {
        locationProvider.requestPosition({ currentPosition: Position ->
            mapAdapter.stopTracking()
            mapAdapter.animateCameraPosition(currentPosition, mapAdapter.getZoomLevel()) {
                getButtonLocation().setBackgroundTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this,
                            R.color.button_location_active_background
                        )
                    ))
                val drawable = getButtonLocation().getDrawable()
                DrawableUtils.tint(drawable, ContextCompat.getColor(this, R.color.white))
            }
        }, { exception: Exception ->
            showToast(getString(R.string.location_fetch_failed))
        })
    }

    /**
     * The positive action opens the system location source settings; the negative action has an
     * empty handler.
     */
    private fun showLocationSettingsDialog() {
        InfoDialog(this) {
            title = getString(R.string.permission_location_message_gps_close)
            positiveText = getString(R.string.text_permission_goto_settings)
            positiveClick = {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            }
            negativeText = getString(R.string.text_permission_ok)
            negativeClick = {
            }
        }.show()
    }

    /**
     * An empty list with zero map padding sends the camera position to the presenter and runs the
     * onEmptyPoiList hook. An empty list with nonzero padding only collapses the sheet. Otherwise
     * one marker or a batch is added, then the sheet collapses.
     */
    override fun showPoiList(pois: List<Poi>) {
        if (pois.isEmpty()) {
            if(mapAdapter.getPadding() == 0) {
                presenter2.animateCamera(mapAdapter.getCameraPosition())
                onEmptyPoiList()
            }
            else {
                animateBottomSheetCollapse()
            }
        } else {
            if (pois.size == 1) {
                mapAdapter.addMarker(pois.get(0))
            } else {
                mapAdapter.addMarkers(pois)
            }
            animateBottomSheetCollapse()
        }
    }

    override fun showNearbyPois(
        currentPosition: Position,
        pois: List<Poi>,
        callback: () -> Unit
    ) {
        mapAdapter.showPoisNear(currentPosition, pois, callback)
    }

    protected open fun onEmptyPoiList() {}

    protected open fun onPermissionGranted() {
        moveToCurrentLocation()
    }

    /**
     * beginDelayedTransition must come before applyTo so that the old layout is captured and the
     * change animates. Cloning keeps every existing constraint; only the sheet's top is pinned to
     * the guideline and its bottom constraint removed.
     */
    protected open fun animateBottomSheetCollapse() {
        TransitionManager.beginDelayedTransition(container)
        ConstraintSet().also {
            it.clone(container)
            it.connect(R.id.containerBottomSheet, ConstraintSet.TOP, R.id.guideline, ConstraintSet.TOP)
            it.clear(R.id.containerBottomSheet, ConstraintSet.BOTTOM)
            it.applyTo(container)
        }
    }

    /**
     * The loading dialog is dismissed after every result, including unknown request codes. For
     * code 2 only the first result is read, so an empty grantResults gives null from getOrNull and
     * leads to the toast. Code 500 repeats the 500 branch of checkLocationPermission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1) {
            if (PermissionPolicy.allGranted(grantResults)) {
                onPermissionGranted()
            } else {
                this.showToast(getString(R.string.permission_location_required))
            }
        } else if (requestCode == 2) {
            val firstResult = grantResults.getOrNull(0)
            if (firstResult != null && firstResult == PackageManager.PERMISSION_GRANTED) {
                openAppSettings()
            } else {
                showToast(getString(R.string.permission_account_required))
            }
        } else if (requestCode == 500) { // location requested from the parking session listener
            if (PermissionPolicy.allGranted(grantResults)) {
                bottomSheet.reportStatus(PoiSection.HEADER)
            } else {
                showToast(getString(R.string.permission_location_required))
            }
        }
        this.appLoadingDialog.dismiss()
    }

    /**
     * The subject is fixed text followed by the AppConfig suffix, and the body is the footer
     * followed by the given text.
     */
    override fun showMessage(emailContext: String) {
        ContextUtils.sendEmail(
            this,
            "cs@support.example",
            "[Example App] \u63d0\u51fa\u4fee\u6539\u6216\u65b0\u589e\u8cc7\u8a0a" + AppConfig.getInstance()
                .getSuffix(),
            EmailFooterBuilder.getFooterText() + emailContext
        )
    }

    /**
     * Parking lots and gas stations also trigger a presenter fetch whose result returns through
     * showParkingLot or its gas counterpart. Chain stores open details without a fetch. Any other
     * Poi subtype only gets the camera move and the click effect.
     */
    protected open fun onPoiSelected(poi: Poi) {
        mapAdapter.animateCameraPosition(poi.position(), mapAdapter.getZoomLevel())
        mapAdapter.playMarkerClickEffect(poi)

        if (poi is ParkingLot) {
            presenter2.fetchParkingLot(poi.id)
            showPoiDetail(poi)
        } else if (poi is GasStation) {
            presenter2.fetchGasStation(poi.id)
            showPoiDetail(poi)
        } else if (poi is ChainStore) {
            showPoiDetail(poi)
        }
    }

    protected open fun onCameraSettled() {}

    protected open fun onLocationReady(currentPosition: Position) {}

    protected open fun onSlide(slideOffset: Float) {}

    /**
     * When the map is ready, the fallback position is the last known one or the default. With
     * permission, a fresh fix is requested: success uses it, failure uses the default rather than
     * the last known position. Without permission, the fallback is used and no fix is requested.
     * Each path ends in onLocationReady.
     */
    protected open fun setupMap() {
        mapAdapter =
            MapMarkerManager(
                mapFragment,
                mapDataSource
            )
        locationProvider = FusedPositionProvider(this)
        mapAdapter.whenMapReady {
            Logger2.log("on map ready");
            val currentPosition: Position = locationProvider.getLastPosition() ?: locationProvider.getDefaultPosition()
            if (hasLocationPermission(this)) {
                locationProvider.requestPosition({ currentPosition: Position ->
                    mapAdapter.stopTracking()
                    mapAdapter.moveCameraPosition(currentPosition)
                    onLocationReady(currentPosition)
                }) {
                    mapAdapter.moveCameraPosition(locationProvider.getDefaultPosition())
                    onLocationReady(locationProvider.getDefaultPosition())
                }
            } else {
                mapAdapter.moveCameraPosition(currentPosition)
                onLocationReady(currentPosition)
            }
        }
        // When the camera goes idle, the selected marker is returned to its normal size and the
        // subclass reloads the map.
        mapAdapter.setOnCameraIdleListener {
            mapAdapter.resetMarkerSize(mapAdapter.getSelectedPoi())
            refreshMap()
        }
        mapAdapter.setOnMarkerClickListener { poi: Poi ->
            vibrate()
            onPoiSelected(poi)
        }
        // Any move start marks the location button inactive, with a white background and a blue
        // icon. The onCameraSettled hook runs here, at the start of a move.
        mapAdapter.setOnCameraMoveStartedListener {
            getButtonLocation().setBackgroundTintList(
                ColorStateList.valueOf(
                    ContextCompat.getColor(this, R.color.white)
                ))
            val drawable = getButtonLocation().getDrawable()
            DrawableUtils.tint(drawable, ContextCompat.getColor(this, R.color.blue))
            onCameraSettled()
        }
        mapAdapter.setOnZoomChangedListener { slideOffset: Float ->
            this.onSlide(slideOffset)
        }
        // throttleFirst passes the first click and drops clicks in the next second. For example,
        // taps at 0, 400 and 1200 ms let 0 and 1200 through. The subscription is registered with
        // this through addTo.
        ClickObservable.clicks(getButtonLocation())
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                presenter2.moveCamera(mapAdapter.getCameraPosition())
                ensureLocationEnabled()
            }
            .addTo(this)
    }

    /**
     * Results for any lot other than the selected one are dropped. This covers a fetch that
     * finishes after the user has picked another marker.
     */
    override fun showParkingLot(parkingLot: ParkingLot, keepSelected: Boolean) {
        val selectedPoi: Poi = mapAdapter.getSelectedPoi()
        if (parkingLot.id == selectedPoi.id()) {
            updateParkingLotStatus(parkingLot, keepSelected)
        }
    }

    /**
     * getPosition may return null when no fix is known. stop goes through checkLocationPermission
     * with code 500, so a granted permission reports status at once and a missing one continues in
     * onRequestPermissionsResult. clear shows the GPS settings dialog, and onTransition ignores
     * its source.
     */
    protected fun createMapListener(): ParkingSession {
        return object : ParkingSession {
            override fun getPosition(): Position? {
                return this@MapBaseFragment.locationProvider.getLastPosition()
            }

            override fun isActive(): Boolean {
                return hasLocationPermission(this@MapBaseFragment)
            }

            override fun isAvailable(): Boolean {
                return GpsUtils.isGpsEnabled(this@MapBaseFragment)
            }

            override fun stop() {
                checkLocationPermission(500)
            }

            override fun select(message: String) {
                this@MapBaseFragment.showToast(message)
            }

            override fun clear() {
                showLocationSettingsDialog()
            }

            override fun onTransition(parkingLot: ParkingLot, source: PoiSection) {
                showParkingLotBottomSheet(parkingLot)
            }

        }
    }

    /**
     * spaceStatus is written before addMarker and cacheParkingLot, so both receive the lot with
     * the chosen value. The presenter then refreshes its timestamp and sends the update, and the
     * bottom sheet is bound to the selection last.
     */
    private fun showParkingLotBottomSheet(parkingLot: ParkingLot) {
        val bottomSheetReal = SpaceReportDialog.newInstance(
            parkingLot,
            true
        )
        bottomSheetReal.onStatusSelected = {
            bottomSheet.setState(PoiBottomSheet.State.ANCHOR)

            parkingLot.spaceStatus = it.value;
            mapAdapter.addMarker(parkingLot)
            mapAdapter.playMarkerClickEffect(parkingLot);
            presenter2.cacheParkingLot(parkingLot)
            presenter2.refreshTimestamp();
            presenter2.updateParkingLotStatus(parkingLot.id, it.value)

            bottomSheet.bindReportStatus(it)
        }
        bottomSheetReal
            .showWithClassTag(supportFragmentManager)
    }
}
