package com.cylemex.autopass.page.maps

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.snackbar.Snackbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.gms.maps.SupportMapFragment
import com.cylemex.autopass.R
import app.base.BaseActivity
import com.cylemex.autopass.data.model.FuelFilterNone
import com.cylemex.autopass.data.model.FuelFilterUnleaded92
import com.cylemex.autopass.data.model.FuelFilterUnleaded95
import com.cylemex.autopass.data.model.FuelFilterUnleaded98
import com.cylemex.autopass.data.model.poi.GasStation
import com.cylemex.autopass.data.model.poi.MapLocation
import com.cylemex.autopass.data.model.poi.ParkingLot
import com.cylemex.autopass.data.model.poi.Poi
import com.cylemex.autopass.data.model.poi.StreetView
import com.cylemex.autopass.data.remote.ApiConfig
import com.cylemex.autopass.dialog.ChooseStatusDialogFragment
import com.cylemex.autopass.dialog.SubmitStatusDialogFragment
import com.cylemex.autopass.maps.GoogleMapAdapter
import com.cylemex.autopass.maps.LocationProvider
import com.cylemex.autopass.maps.MapAdapter
import com.cylemex.autopass.maps.MapPosition
import com.cylemex.autopass.page.StreetViewActivity
import com.cylemex.autopass.page.StreetViewParams
import com.cylemex.autopass.page.fetch_address.FetchAddressActivity
import com.cylemex.autopass.page.member.MemberActivity
import com.cylemex.autopass.page.search.SearchDialogFragment
import com.cylemex.autopass.view.PinTutorialWindow
import com.cylemex.autopass.view.map_bottom_sheet.MapData
import actiondialog.InfoDialog as ConfirmDialog
import actiondialog.InfoDialog as OptionDialog
import app.permission.isGpsEnabled as isLocationEnabled
import extension.tint as setColor
import kotlinx.android.synthetic.main.activity_map.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColor
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView
import timber.log.Timber
import io.reactivex.Observable

class GoogleMapActivity : BaseActivity(), GoogleMapView {
    companion object Starter {
        fun start(context: Context) {
            Timber.d("GoogleMapActivity start")
            context.startActivity(Intent(context, GoogleMapActivity::class.java))
        }
    }

    override val presenter: GoogleMapPresenter by lazy { GoogleMapPresenter(this) }
    private val pinTutorialWindow by lazy { PinTutorialWindow(this) }

    private lateinit var mapAdapter: MapAdapter
    private lateinit var locationProvider: LocationProvider
    private var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        bottomView.setUpBottomSheet()
        bottomView.setOnBottomSheetSlide { offset ->
            buttonLocation.translationY = offset.toFloat()
            panoramaThumbnail.translationY = offset.toFloat()
        }
        bottomView.setOnDismiss {
            panoramaThumbnail.visibility = View.GONE
        }
        bottomView.setOnBottomSheetShowed {
            pinTutorialWindow.dismiss()
        }
        locationProvider = LocationProvider(this)
        mapAdapter = GoogleMapAdapter(mapFragment)
        mapAdapter.setOnMapReady {
            Timber.d("on map ready")
            mapAdapter.setUpMap()
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                moveToInitialLocation()
            } else {
                // Without the permission, the last known location is used, or the default position
                // if there is none.
                mapAdapter.moveCamera(locationProvider.getLocation() ?: locationProvider.getDefault())
            }
        }
        mapAdapter.setOnMapClick {
            Timber.d("click map")
            layoutWalkingNavigation.visibility = View.GONE
            bottomView.hideSheet()
        }
        mapAdapter.setOnPoiClick { poi ->
            // Update bottom sheet
            bottomView.showPoiDetail(poi)
            panoramaThumbnail.visibility = View.GONE
            mapAdapter.selectPoi(poi)
            // Show walking route
            if (poi is ParkingLot) {
                showWalkingRoute(poi)
            } else if (poi is GasStation) {
                hideWalkingNavigation()
            }
            if (poi is ParkingLot) {
                presenter.reportParkingLotId(poi.parkingLotId)
            } else if (poi is GasStation) {
                presenter.showStationId(poi.stationId)
            }
        }
        mapAdapter.setOnCameraIdle {
            buttonLocation.background.setColor(ContextCompat.getColor(this, R.color.white))
            buttonLocation.drawable.setColor(ContextCompat.getColor(this, R.color.button_icon))
        }
        mapAdapter.setOnCameraMove { position ->
            if (bottomView.isSheetShown() && presenter.shouldHideSheet(position, mapAdapter.getLastPoi().position)) {
                bottomView.hideSheet()
                mapAdapter.clearSelection(bottomView.getPoi())
            }
            presenter.onCameraMove(position)
            // At zoom 10.7 or below no parking-lot request is made. The markers already on the map
            // are left as they are.
            if (mapAdapter.getZoom() <= 10.7f) {
                // Zoomed out too far, no parking lots are loaded
            } else if (mapAdapter.getZoom() > 10.7f) {
                presenter.loadParkingLots(mapAdapter.getCenterText().toString(), mapAdapter.getRadius())
            }
        }
        mapAdapter.setOnMarkerClick { poi ->
            if (bottomView.isSheetShown() && poi is ParkingLot) {
                // Only an open sheet is retargeted to a tapped parking-lot marker. Other marker
                // taps are ignored here.
                bottomView.post {
                    bottomView.showPoi(poi)
                    presenter.reportParkingLotId(poi.parkingLotId)
                }
            }
        }
        RxView.clicks(buttonLocation)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    presenter.setLocation(mapAdapter.getCenter())
                    requestLocation()
                }
        appSearchBarView.setOnBackClick {
            presenter.onBackClick()
            goToMemberPage()
        }
        appSearchBarView.setOnSearchClick {
            presenter.onSearchClick()
            showSearchDialog()
        }
        appSearchBarView.setOnTextRemove {
            mapAdapter.clearSearch()
            layoutWalkingNavigation.visibility = View.GONE
        }
        RxView.clicks(buttonAddParkingLot)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    presenter.onAddParkingLot(mapAdapter.getCenter())
                    FetchAddressActivity.start(this)
                }
        RxView.clicks(buttonTutorial)
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe {
                presenter.onTutorialClick()
                // The button toggles the popup. Its blue tint is reset in the popup's dismiss
                // handler, which also covers dismissals triggered from elsewhere.
                if (pinTutorialWindow.isShowing) {
                    pinTutorialWindow.dismiss()
                } else {
                    pinTutorialWindow.showAsDropDown(buttonTutorial)
                    buttonTutorial.background.setColor(ContextCompat.getColor(this, R.color.bright_blue))
                    buttonTutorial.drawable.setColor(ContextCompat.getColor(this, R.color.white))
                }
            }
        pinTutorialWindow.setOnDismiss {
            buttonTutorial.background.setColor(ContextCompat.getColor(this, R.color.white))
            buttonTutorial.drawable.setColor(ContextCompat.getColor(this, R.color.button_icon))
        }
        bottomView.setOnRequestLocationPermission { requestCode ->
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), requestCode)
        }

        // Add margin for main bar
        if (Build.VERSION.SDK_INT > 19) {
            val params = topBar.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(0, dip(37.5f), 0, 0)
            topBar.layoutParams = params
        }
    }

    /**
     * The handler is replaced on each call and reads the current sheet POI through getPoi()!!, so
     * it assumes the sheet still holds a POI when Report is tapped.
     */
    override fun showPoiSheet(poi: ParkingLot) {
        bottomView.setOnReport { parkingLot, disable ->
            if (!isLocationEnabled(this)) {
                showLocationSettingsDialog()
                presenter.onReportFailed("未開啟定位")
                return@setOnReport
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 500 is answered in onRequestPermissionsResult, which re-runs the
                // availability report once the permission is granted.
                requestLocationPermission(500)
                return@setOnReport
            }
            // Get location
            val myLocation = locationProvider.getLocation()
            if (myLocation == null) {
                showToast("無法取得位置")
                return@setOnReport
            }
            if (!presenter.canReport()) {
                showToast("回報太頻繁，麻吉承受不了 \uD83D\uDE16")
                presenter.onReportFailed("回報過於頻繁")
                return@setOnReport
            } else {
                val distance = floatArrayOf(0.0f)
                Location.distanceBetween(parkingLot.latitude, parkingLot.longitude, myLocation.latitude, myLocation.longitude, distance)
                // Reports are only accepted within 1000 m of the lot. The distance is measured
                // from the lot's coordinates to the device fix.
                if (distance[0] <= 1000) {
                    if (disable) {
                        reportParkingLot(bottomView.getPoi()!!.id)
                    } else {
                        bottomView.runAction { reportAvailability(bottomView.getPoi()!!.id) }
                    }
                    return@setOnReport
                } else {
                    showToast("您距離停車場太遠惹 \uD83D\uDE41")
                    presenter.onReportFailed("離目標距離過遠")
                    return@setOnReport
                }
            }
        }

        Timber.d("compare")
        val lastPoi = mapAdapter.getLastPoi()

        // Only the POI that is currently selected on the map gets bound. Results that arrive for a
        // POI tapped earlier are dropped, so they cannot overwrite the sheet.
        if (poi.parkingLotId == lastPoi.id) {
            // Binding is posted so it runs after the sheet's pending layout work.
            bottomView.post {
                bottomView.bindData(MapData(locationProvider.getLocation(), poi))
            }
        }
    }

    override fun showPoiSheet(gasStation: GasStation) {
        val lastPoi = mapAdapter.getLastPoi()

        // Same stale-result guard as for parking lots, matched on stationId.
        if (gasStation.stationId == lastPoi.id) {
            bottomView.post {
                bottomView.bindData(MapData(locationProvider.getLocation(), gasStation))
            }
        }
    }

    private fun showWalkingRoute(poi: ParkingLot) {
        val myLocation = mapAdapter.getMyLocation()
        // Without a my-location fix no route is requested and the walking row stays hidden.
        if (myLocation == null) {
            hideWalkingNavigation()
            return
        }
        val distance = floatArrayOf(0.0f)
        Location.distanceBetween(myLocation.latitude, myLocation.longitude, poi.latitude, poi.longitude, distance)
        // Beyond 50 km no route is requested. Passing "60000" and "-1" makes showWalkingDistance
        // take its over-50km branch, and the -1 seconds still shows 1 minute because of the max(1,
        // …).
        if (distance[0] > 50000) {
            showWalkingDistance("60000", "-1")
        } else {
            presenter.routeTo("${myLocation.latitude},${myLocation.longitude}", "${poi.latitude},${poi.longitude}")
        }
        layoutWalkingNavigation.visibility = View.VISIBLE
    }

    private fun hideWalkingNavigation() {
        layoutWalkingNavigation.visibility = View.GONE
    }

    override fun showWalkingDistance(meters: String, seconds: String) {
        // Example: meters "1234" and seconds "900" give "1.2km" and "15". Meters "450" gives ".5",
        // which falls below 1, so "450m" is shown instead.
        val distanceKm = DecimalFormat("##.0").format(meters.toFloat() / 1000)
        // Only used in the under-1-km branch, where it equals the whole distance in metres.
        val distanceM = meters.toInt() % 1000
        val durationM = Math.max(1, seconds.toInt() / 60).toString()

        when {
            distanceKm.toDouble() > 50 -> textWalkingNavigation.text = getString(R.string.parkinglot_detail_distance_walking_over, "50km")
            // The range test uses the rounded text. So 960 m already becomes "1.0km" and takes
            // this branch.
            distanceKm.toDouble() in 1..50 -> textWalkingNavigation.text = getString(R.string.parkinglot_detail_distance_walking, durationM, "${distanceKm}km")
            else -> textWalkingNavigation.text = getString(R.string.parkinglot_detail_distance_walking, durationM, "${distanceM}m")
        }
    }

    override fun showWalkingLoading() {
        textWalkingNavigation.text = getString(R.string.parkinglot_detail_distance_walking_loading)
    }

    private fun showSearchDialog() {
        val dialog = SearchDialogFragment.newInstance()
        dialog.show(supportFragmentManager, "SearchDialogFragment")
        // The search result replaces the camera target but keeps the current zoom.
        dialog.onLocationSearch = { title, _, position ->
            appSearchBarView.setText(title)
            mapAdapter.addPoi(MapLocation(position.latitude, position.longitude))
            mapAdapter.animateCamera(position, mapAdapter.getZoom())
        }
    }

    private fun requestLocation() {
        if (isLocationEnabled(this)) {
            // Request code 1 is answered in onRequestPermissionsResult by moving to the user's
            // location.
            requestLocationPermission(1)
        } else {
            showLocationSettingsDialog()
        }
    }

    private fun showLocationSettingsDialog() {
        ConfirmDialog(this) {
            title = getString(R.string.permission_title_enable_location)
            positiveText = getString(R.string.common_location_permission_dialog_action)
            onPositiveClick = {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            negativeText = getString(R.string.common_location_permission_dialog_cancel)
            onNegativeClick = {}
        }.show()
    }

    private fun requestLocationPermission(requestCode: Int) {
        // When the permission is already held, no dialog is shown and the camera moves at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            moveToMyLocation()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), requestCode)
        }
    }

    private fun moveToMyLocation() {
        locationProvider.getLocationAsync({ position ->
            mapAdapter.showMyLocation()
            // The location button is tinted blue only after the animation finishes. The next
            // camera-idle event sets it back to white.
            mapAdapter.animateCamera(position, mapAdapter.getZoom()) {
                buttonLocation.background.setColor(ContextCompat.getColor(this, R.color.bright_blue))
                buttonLocation.drawable.setColor(ContextCompat.getColor(this, R.color.white))
            }
        }, { exception ->
            showToast(getString(R.string.map_text_cant_detect_location, exception.localizedMessage))
        })
    }

    private fun moveToInitialLocation() {
        // On failure the camera falls back to the provider's default position, so the map never
        // stays unpositioned at start.
        locationProvider.getLocationAsync({
            mapAdapter.showMyLocation()
            mapAdapter.moveCamera(it)
            Timber.d("moveToMyLocation")
        }, {
            mapAdapter.moveCamera(locationProvider.getDefault())
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // These request codes must match the ones passed to requestPermissions in this class and
        // by bottomView: 1 for the location button, 500 for reporting, 2 for the camera. A missing
        // or empty grant result counts as a denial.
        when (requestCode) {
            1 -> {
                if (grantResults.getOrNull(0) != PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.permission_hint_need_location))
                    return
                }
                moveToMyLocation()
            }
            500 -> {
                if (grantResults.getOrNull(0) != PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.permission_hint_need_location))
                    return
                }
                //回報車位狀態時當下沒權限為避免上次回報動作漏失，在此取得後立即執行上次使用者按下的回報操作
                bottomView.runAction { reportAvailability(bottomView.getPoi()!!.id) }
            }
            2 -> {
                if (grantResults.getOrNull(0) != PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.permission_hint_need_camera))
                    return
                }
                // 123 is passed on unchanged here.
                c.a.a.b.a(this, 123)
            }
        }
    }

    private fun reportAvailability(id: String) {
        ChooseStatusDialogFragment
            .newInstance(id)
            .apply {
                // getPoiById is cast to ParkingLot, so this id must belong to a parking lot
                // marker. The local marker and selection are updated before the presenter is told.
                onSelectedStatus = { status ->
                    var selectedPl = mapAdapter.getPoiById(id) as ParkingLot
                    selectedPl.status = status
                    mapAdapter.updatePoi(selectedPl)
                    mapAdapter.selectPoi(selectedPl)
                    presenter.updateParkingLot(selectedPl)

                    presenter.onReportFinished()
                    presenter.reportedStatus(id, status)
                }
                onSelectedStatusSuccess = { status ->
                    animateReportState(status)
                    dismiss()
                }
            }
            .also {
                it.show(supportFragmentManager)
            }
    }

    private fun reportParkingLot(id: String) {
        SubmitStatusDialogFragment
                .newInstance(id)
                .apply {
                    onSubmitSuccess = { status ->
                        bottomView.runAction { dismiss() }

                        var selectedPl = mapAdapter.getPoiById(id) as ParkingLot
                        selectedPl.status = status
                        mapAdapter.updatePoi(selectedPl)
                        mapAdapter.selectPoi(selectedPl)

                        presenter.updateParkingLot(selectedPl)

                        presenter.onReportFinished()
                        presenter.reportedStatus(id, status)
                    }
                    onSubmitSuccessState = { status ->
                        animateReportState(status)
                    }
                }
                .also {
                    it.show(supportFragmentManager)
                }
    }

    private fun animateReportState(text: String) {
        // The label fades out over 150 ms. Its text, tick icon and colour are swapped while it is
        // invisible, and then it reappears instantly at full opacity.
        textSpaceReportState
            .animate()
            .setDuration(150)
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    textSpaceReportState.text = text
                    //3. 設定圖片
                    val drawable = ContextCompat.getDrawable(context, R.drawable.icon_details_tick)
                    textSpaceReportState.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

                    //2. 設定textColor
                    textSpaceReportState.textColor = ContextCompat.getColor(context, R.color.bright_blue)
                    textSpaceReportState.alpha = 1f
                }
            })
            .start()
    }

    override fun showParkingLots(pois: List<Poi>) {
        // Markers are cleared before checking the count. The no-parking-lot snackbar therefore
        // appears only when nothing is left on the map after clearing.
        mapAdapter.clearMarkers()
        if (pois.isEmpty()) {
            if (mapAdapter.getMarkerCount() == 0) {
                presenter.onNoParkingLot(mapAdapter.getCenter())
                showSnackbar(getString(R.string.map_snackbar_no_parkinglot_message),
                        getString(R.string.map_snackbar_no_parkinglot_action))
            } else {
                snackbar?.dismiss()
            }
        } else {
            Observable.fromIterable(pois)
                .delay(25, TimeUnit.MILLISECONDS)
                .subscribe { mapAdapter.addPoi(it) }
            snackbar?.dismiss()
        }
    }

    override fun showPoi(poi: Poi) {
        mapAdapter.updatePoi(poi)
    }

    /**
     * A snackbar that is already showing with the same message and action text is kept. This stops
     * repeated camera moves from re-creating it.
     */
    override fun showSnackbar(message: String, actionText: String, successAction: Boolean, actionCallBack: () -> Unit) {
        snackbar?.let {
            if (it.isShown) {
                val textView = it.view.findViewById<TextView>(R.id.snackbar_action)
                if (it.view.findViewById<TextView>(R.id.snackbar_text).text.toString() == message &&
                        textView.text.toString() == actionText)
                    return
            }
        }
        val view = findViewById<View>(android.R.id.content)
        // LENGTH_INDEFINITE keeps it visible until it is dismissed explicitly, for example when
        // lots are loaded.
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        snackbar?.apply {
            this.view.setBackgroundColor(Color.parseColor("#f3ffffff"))
            val tvMessage = this.view.findViewById<TextView>(R.id.snackbar_text)
            tvMessage.setTextColor(ContextCompat.getColor(this@GoogleMapActivity, R.color.brown))
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            tvMessage.maxLines = 3

            this.view.findViewById<TextView>(R.id.snackbar_action).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setActionTextColor(ContextCompat.getColor(this@GoogleMapActivity, R.color.bright_blue))
            setAction(actionText) { actionCallBack() }
            show()
        }
    }

    override fun hideBottomSheet() {
        if (bottomView.isSheetShown()) {
            bottomView.refresh()
        }
    }

    override fun moveCamera(position: MapPosition, callback: () -> Unit) {
        // Presenter-driven camera moves always use zoom 16, unlike the user-driven moves that keep
        // the current zoom.
        mapAdapter.animateCamera(position, 16f, callback)
    }

    override fun showPoiOnMap(poi: Poi) {
        bottomView.clearBottomView()
        bottomView.showPoi(poi)
        panoramaThumbnail.visibility = View.GONE
        mapAdapter.focusPoi(poi)
        mapAdapter.selectPoi(poi)
    }

    override fun showStreetView(streetView: StreetView, name: String, id: String, poi: Poi) {
        // dip() returns pixels, so the requested image size follows the screen density.
        val imageWidthDp = dip(60)
        val imageHeightDp = dip(60)
        val token = presenter.getAccessToken()
        val url: String = "${ApiConfig.baseUrl}gmap/street_view_image" +
                "?lat=${streetView.latitude}&lng=${streetView.longitude}&image_width=$imageWidthDp&image_height=$imageHeightDp" +
                "&heading=${streetView.heading}&fov=${streetView.fov}&pitch=${streetView.pitch}"
        // The street-view image endpoint needs the presenter's access token as a Bearer header.
        // Glide's LazyHeaders sends it with the load.
        val glideUrl = GlideUrl(url, LazyHeaders.Builder()
                .addHeader("Authorization", "Bearer $token")
                .build())
        // Glide.with throws for an activity that is already destroyed, and this callback can
        // arrive after onDestroy.
        if (isDestroyed) return
        Glide.with(this)
                .load(glideUrl)
                .into(panoramaThumbnail)
        panoramaThumbnail.setOnClickListener {
            if (poi is ParkingLot) {
                presenter.onParkingLotPanoramaClick(id)
            } else if (poi is GasStation) {
                presenter.onGasStationPanoramaClick(id)
            }

            // The non-null assertions mean a tap throws if the StreetView has no heading or pitch.
            StreetViewActivity.start(context,
                    StreetViewParams(streetView.latitude, streetView.longitude,
                            streetView.heading!!, streetView.pitch!!,
                            name))
        }
        panoramaThumbnail.visibility = View.VISIBLE
    }

    override fun showGasStationSkuDialog(gasStation: GasStation) {
        OptionDialog(this) {
            title = getString(R.string.gas_station_choose_sku_dialog_title)
            content = getString(R.string.gas_station_choose_sku_dialog_message)
            firstOptionText = "92無鉛汽油"
            onFirstOptionClick = { presenter.selectFuel(FuelFilterUnleaded92) }
            secondOptionText = "95無鉛汽油"
            onSecondOptionClick = { presenter.selectFuel(FuelFilterUnleaded95) }
            thirdOptionText = "98無鉛汽油"
            onThirdOptionClick = { presenter.selectFuel(FuelFilterUnleaded98) }
            fourthOptionText = "超級柴油"
            onFourthOptionClick = { presenter.selectFuel(FuelFilterNone) }
            onDismiss = { showPoiSheet(gasStation) }
            // Not cancelable, so one fuel must be picked. Diesel maps to FuelFilterNone.
            // Dismissing the dialog rebinds the station sheet.
            cancelable = false
        }.show()
    }

    override fun onBackPressed() {
        when {
            // Back first collapses an expanded sheet, then hides a collapsed one, then closes the
            // tutorial popup, and only then leaves for the member page.
            bottomView.isSheetShown() -> {
                if (bottomView.isExpanded()) {
                    bottomView.collapseSheet()
                } else {
                    bottomView.hideSheet()
                    mapAdapter.clearSelection(bottomView.getPoi())
                }
            }
            pinTutorialWindow.isShowing -> pinTutorialWindow.dismiss()
            else -> goToMemberPage()
        }
    }

    private fun goToMemberPage() {
        MemberActivity.start(this)
        // finish() removes the map from the back stack, so back from the member page does not
        // return here.
        finish()
    }

    override fun onDestroy() {
        Glide.with(panoramaThumbnail)
        super.onDestroy()
    }

    override fun openWifiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }
}
