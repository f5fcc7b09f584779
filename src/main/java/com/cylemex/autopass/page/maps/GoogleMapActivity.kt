/*
 * Shows a Google map of parking lots and gas stations, a bottom sheet for the tapped point of
 * interest, a walking route to a lot and a flow to report a lot's space status. The activity wires
 * the map, sheet and button callbacks in onCreate and forwards them to GoogleMapPresenter, which
 * fetches data through injected use cases and answers through the GoogleMapView interface on the
 * main thread. Camera moves save the position and, when zoomed in far enough, reload nearby lots.
 * A tapped point's fetched details refresh the sheet only if that point is still the last one
 * selected. A report must pass a location check, a permission check, a one-minute rate limit kept
 * in the presenter and a 1 km distance check before a status dialog opens.
 */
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
import com.cylemex.autopass.domain.model.Diesel
import com.cylemex.autopass.domain.model.Gasoline92 as FuelFilterUnleaded92
import com.cylemex.autopass.domain.model.Gasoline95 as FuelFilterUnleaded95
import com.cylemex.autopass.domain.model.Gasoline98 as FuelFilterUnleaded98
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.SearchResult
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.domain.model.poi.StreetView
import com.cylemex.autopass.data.remote.ApiConfig
import com.cylemex.autopass.dialog.ChooseStatusDialogFragment
import com.cylemex.autopass.dialog.SubmitStatusDialogFragment
import com.cylemex.autopass.maps.GoogleMapAdapter
import app.map2.FusedPositionProvider as LocationProvider
import com.cylemex.autopass.maps.MapAdapter
import com.cylemex.autopass.domain.model.map.Position as MapPosition
import com.cylemex.autopass.page.StreetViewActivity
import app.map3.StreetViewViewModel as StreetViewParams
import com.cylemex.autopass.page.fetch_address.FetchAddressActivity
import com.cylemex.autopass.page.user_setting.UserSettingActivity as MemberActivity
import app.search.SearchDialogFragment
import com.cylemex.autopass.view.PinTutorialWindow
import com.cylemex.autopass.view.AppSearchBarView
import com.cylemex.autopass.view.map_bottom_sheet.MapBottomContainer
import com.cylemex.autopass.view.map_bottom_sheet.MapData
import actiondialog.InfoDialog as ConfirmDialog
import actiondialog.ActionDialog as OptionDialog
import app.permission.isGpsEnabled as isLocationEnabled
import extension.tint as setColor
import android.widget.ImageView
import app.permission.toPx
import app.permission.toPxInt
import app.base.BaseView
import app.base.MapActionPresenter
import app.payment.AuthUseCase
import app.payment.DirectionsUseCase
import app.payment.UserProfileUseCase
import app.util.attach as bindView
import com.cylemex.autopass.domain.interactor.PoiUseCase
import com.cylemex.autopass.domain.model.Gasoline
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.core.component.inject
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView
import timber.log.Timber
import imagepicker.NavigationHelper
import io.reactivex.Observable

/**
 * Map screen that acts as GoogleMapView for its own presenter, so every presenter result lands
 * back in one of the overrides below.
 */
class GoogleMapActivity : BaseActivity(), GoogleMapView {
    companion object Starter {
        /**
         * Launches the map with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            Timber.d("GoogleMapActivity start")
            context.startActivity(Intent(context, GoogleMapActivity::class.java))
        }
    }

    /**
     * Built on first access with this activity as its view, so nothing may call it before the
     * activity exists.
     */
    val presenter: GoogleMapPresenter by lazy { GoogleMapPresenter(this) }
    /**
     * BaseActivity reads the presenter through viewState, which here is the same lazy instance.
     */
    override val viewState: GoogleMapPresenter get() = presenter
    /**
     * Each of these getters calls findViewById on every access instead of caching the view, so
     * they only work after setContentView in onCreate.
     */
    private val bottomView get() = findViewById<MapBottomContainer>(R.id.bottomView)
    private val buttonLocation get() = findViewById<ImageView>(R.id.buttonLocation)
    private val panoramaThumbnail get() = findViewById<ImageView>(R.id.panoramaThumbnail)
    private val layoutWalkingNavigation get() = findViewById<View>(R.id.layoutWalkingNavigation)
    private val textWalkingNavigation get() = findViewById<TextView>(R.id.textWalkingNavigation)
    private val appSearchBarView get() = findViewById<AppSearchBarView>(R.id.appSearchBarView)
    private val buttonAddParkingLot get() = findViewById<View>(R.id.buttonAddParkingLot)
    private val buttonTutorial get() = findViewById<ImageView>(R.id.buttonTutorial)
    private val topBar get() = findViewById<View>(R.id.topBar)
    private val textSpaceReportState get() = findViewById<TextView>(R.id.textSpaceReportState)
    /**
     * The tutorial popup is built on first use, when the tutorial button is tapped or the back key
     * checks isShowing.
     */
    private val pinTutorialWindow by lazy { PinTutorialWindow(this) }

    /**
     * Assigned in onCreate before any callback can fire; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapAdapter: MapAdapter
    private lateinit var locationProvider: LocationProvider
    /**
     * The snackbar currently on screen, kept so showParkingLots can dismiss it and showSnackbar
     * can skip showing the same one twice.
     */
    private var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_map)

        // The layout must hold a SupportMapFragment with id map, otherwise this cast throws.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        bottomView.setUpBottomSheet()
        // The location button and the street view thumbnail shift by the sheet's slide offset, so
        // they move with the sheet.
        bottomView.onBottomSheetSlide = { offset ->
            buttonLocation.translationY = offset.toFloat()
            panoramaThumbnail.translationY = offset.toFloat()
        }
        bottomView.onDismiss = {
            panoramaThumbnail.visibility = View.GONE
        }
        bottomView.onBottomSheetShowed = {
            pinTutorialWindow.dismiss()
        }
        locationProvider = LocationProvider(this)
        mapAdapter = GoogleMapAdapter(mapFragment)
        // All map callbacks are registered before the map is ready; setUpMap and the first camera
        // move wait for this callback.
        mapAdapter.setOnMapReady {
            Timber.d("on map ready")
            mapAdapter.setUpMap()
            // With fine location already granted, a fresh position is requested; without it the
            // map opens at the last known or default position and no permission prompt is shown at
            // startup.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                moveToInitialLocation()
            } else {
                mapAdapter.moveCamera(locationProvider.getLastPosition() ?: locationProvider.getDefaultPosition())
            }
        }
        mapAdapter.setOnMapClick {
            Timber.d("click map")
            layoutWalkingNavigation.visibility = View.GONE
            bottomView.hideSheet()
        }
        // A tapped point opens its sheet at once; the thumbnail stays hidden until showStreetView
        // gets a street view for the fetched details.
        mapAdapter.setOnPoiClick { poi ->
            // Update bottom sheet
            bottomView.showPoiSheet(poi)
            panoramaThumbnail.visibility = View.GONE
            mapAdapter.selectPoi(poi)
            // Show walking route
            if (poi is ParkingLot) {
                // Only parking lots get a walking route; a gas station hides any route left from
                // an earlier lot.
                showWalkingRoute(poi)
            } else if (poi is GasStation) {
                hideWalkingNavigation()
            }
            // The full record is fetched by id, and the presenter answers through showPoiSheet
            // and, when the record has a street view, showStreetView.
            if (poi is ParkingLot) {
                presenter.reportParkingLotId(poi.id)
            } else if (poi is GasStation) {
                presenter.showStationId(poi.id)
            }
        }
        mapAdapter.setOnCameraIdle {
            buttonLocation.background.setColor(ContextCompat.getColor(this, R.color.white))
            buttonLocation.drawable.setColor(ContextCompat.getColor(this, R.color.button_icon))
        }
        // Each move can close the sheet once the camera is more than 2 km from the last tapped
        // point, always saves the position and may reload lots.
        mapAdapter.setOnCameraMove { position ->
            if (bottomView.isSheetShown() && presenter.shouldHideSheet(position, mapAdapter.getLastPoi().position())) {
                bottomView.hideSheet()
                mapAdapter.clearSelection(bottomView.getPoi())
            }
            // Saves the camera position so the map can reopen there.
            presenter.onCameraMove(position)
            // At zoom 10.7 or less nothing is requested and the current markers stay; above it,
            // every move sends a new nearby search, for example at zoom 12.
            if (mapAdapter.getZoom() <= 10.7f) {
                // Zoomed out too far, no parking lots are loaded
            } else if (mapAdapter.getZoom() > 10.7f) {
                // The centre text must be "lat,lng", because loadParkingLots splits it on the
                // comma; the radius is passed but not sent.
                presenter.loadParkingLots(mapAdapter.getCenterText().toString(), mapAdapter.getRadius())
            }
        }
        // A marker tap only changes the sheet when a sheet is already open and the marker is a
        // parking lot; post runs the update after the current message on the UI thread.
        mapAdapter.setOnMarkerClick { poi ->
            if (bottomView.isSheetShown() && poi is ParkingLot) {
                bottomView.post {
                    bottomView.showPoi(poi)
                    presenter.reportParkingLotId(poi.id)
                }
            }
        }
        // throttleFirst passes the first tap and drops further taps for the next 1000 ms.
        RxView.clicks(buttonLocation)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    // The current centre is saved before the location prompt, so the place is kept
                    // even if the request fails.
                    presenter.setLocation(mapAdapter.getCenter())
                    requestLocation()
                }
        appSearchBarView.onBackClick = {
            presenter.onBackClick()
            goToMemberPage()
        }
        appSearchBarView.onSearchClick = {
            presenter.onSearchClick()
            showSearchDialog()
        }
        appSearchBarView.onTextRemove = {
            mapAdapter.clearSearch()
            layoutWalkingNavigation.visibility = View.GONE
        }
        // Same one-second throttle; the add-lot flow opens on the address screen.
        RxView.clicks(buttonAddParkingLot)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    presenter.onAddParkingLot(mapAdapter.getCenter())
                    FetchAddressActivity.launch(this)
                }
        // The tutorial popup toggles; while it is open the button is painted blue, and the dismiss
        // listener below paints it back.
        RxView.clicks(buttonTutorial)
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe {
                presenter.onTutorialClick()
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
        // The sheet supplies its own request code, and the result comes back through
        // onRequestPermissionsResult.
        bottomView.onRequestLocationPermission = { requestCode ->
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), requestCode)
        }

        // Add margin for main bar
        if (Build.VERSION.SDK_INT > 19) {
            // topBar must sit in a ConstraintLayout for this cast.
            val params = topBar.layoutParams as ConstraintLayout.LayoutParams
            // A top margin of 37.5 dp, converted to pixels, is added above the bar.
            params.setMargins(0, 37.5f.toPxInt(), 0, 0)
            topBar.layoutParams = params
        }
    }

    /**
     * Called by the presenter after a lot is fetched; it rebinds the sheet's report callback each
     * time and refreshes the sheet data.
     */
    override fun showPoiSheet(poi: ParkingLot) {
        // The report checks run in order: location services, permission, a known last position,
        // the rate limit, then distance to the lot; the first failure ends the report.
        bottomView.setOnReport { parkingLot, disable ->
            if (!isLocationEnabled(this)) {
                // Location services are off, so the user is offered the settings screen and the
                // failure is logged.
                showLocationSettingsDialog()
                presenter.onReportFailed("未開啟定位")
                return@setOnReport
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 500 makes onRequestPermissionsResult open the availability dialog
                // right after the permission is granted.
                requestLocationPermission(500)
                return@setOnReport
            }
            // Get location
            val myLocation = locationProvider.getLastPosition()
            // Uses only the last known position; no fresh fix is requested here.
            if (myLocation == null) {
                showToast("無法取得位置")
                return@setOnReport
            }
            // canReport refuses any report within one minute of the last finished one.
            if (!presenter.canReport()) {
                showToast("回報太頻繁，麻吉承受不了 \uD83D\uDE16")
                presenter.onReportFailed("回報過於頻繁")
                return@setOnReport
            } else {
                // distanceBetween writes the distance in metres into index 0 of this array.
                val distance = floatArrayOf(0.0f)
                Location.distanceBetween(parkingLot.lat, parkingLot.lng, myLocation.lat, myLocation.lng, distance)
                // For example, a user 999 m from the lot goes on to report, while a user 1001 m
                // away gets the too-far toast.
                if (distance[0] <= 1000) {
                    // The flag picks the submit dialog; otherwise the sheet scrolls to the top
                    // before the status chooser opens.
                    if (disable) {
                        // The sheet must still hold a point here, or the !! throws.
                        reportParkingLot(bottomView.getPoi()!!.id())
                    } else {
                        bottomView.scrollToTop { reportAvailability(bottomView.getPoi()!!.id()) }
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

        // A fetch can finish after the user has tapped another point, so the sheet is only
        // refreshed when this lot is still the last one selected.
        if (poi.id == lastPoi.id()) {
            bottomView.post {
                // MapData pairs the user's last known position, which can be null, with the
                // fetched lot.
                bottomView.updateMapData(MapData(locationProvider.getLastPosition(), poi))
            }
        }
    }

    /**
     * Same id check as for lots; gas stations have no report callback.
     */
    override fun showPoiSheet(gasStation: GasStation) {
        val lastPoi = mapAdapter.getLastPoi()

        if (gasStation.id == lastPoi.id()) {
            bottomView.post {
                bottomView.updateMapData(MapData(locationProvider.getLastPosition(), gasStation))
            }
        }
    }

    /**
     * Uses the map's own my-location value, not the location provider, so without a location fix
     * no route is shown.
     */
    private fun showWalkingRoute(poi: ParkingLot) {
        val myLocation = mapAdapter.getMyLocation()
        if (myLocation == null) {
            hideWalkingNavigation()
            return
        }
        val distance = floatArrayOf(0.0f)
        Location.distanceBetween(myLocation.latitude, myLocation.longitude, poi.lat, poi.lng, distance)
        // Over 50 km no directions are requested; 60000 m and -1 s are passed so
        // showWalkingDistance takes its over-50 km branch (60000 / 1000 gives "60.0", which is
        // above 50).
        if (distance[0] > 50000) {
            showWalkingDistance("60000", "-1")
        } else {
            // routeTo first shows the loading text and then the distance when the route arrives.
            presenter.routeTo("${myLocation.latitude},${myLocation.longitude}", "${poi.lat},${poi.lng}")
        }
        // The route panel is shown in both branches.
        layoutWalkingNavigation.visibility = View.VISIBLE
    }

    private fun hideWalkingNavigation() {
        layoutWalkingNavigation.visibility = View.GONE
    }

    /**
     * Picks the text from the route distance; the strings come as numbers in text form.
     */
    override fun showWalkingDistance(meters: String, seconds: String) {
        // "##.0" has no required integer digit, so 800 m becomes ".8", which still parses as 0.8;
        // 999 m rounds to "1.0" and so falls in the km branch.
        val distanceKm = DecimalFormat("##.0").format(meters.toFloat() / 1000)
        // The remainder in metres is only used below 1 km, where it equals the whole distance.
        val distanceM = meters.toInt() % 1000
        // Whole minutes rounded down, but at least 1: 30 s gives 1, 600 s gives 10, and -1 s gives
        // 1.
        val durationM = Math.max(1, seconds.toInt() / 60).toString()

        // For example, 1500 m and 600 s give "1.5", which is in 1..50, so the text shows 10
        // minutes and "1.5km"; 800 m gives 0.8 and the else branch shows "800m".
        when {
            distanceKm.toDouble() > 50 -> textWalkingNavigation.text = getString(R.string.parkinglot_detail_distance_walking_over, "50km")
            distanceKm.toDouble() in 1.0..50.0 -> textWalkingNavigation.text = getString(R.string.parkinglot_detail_distance_walking, durationM, "${distanceKm}km")
            else -> textWalkingNavigation.text = getString(R.string.parkinglot_detail_distance_walking, durationM, "${distanceM}m")
        }
    }

    override fun showWalkingLoading() {
        textWalkingNavigation.text = getString(R.string.parkinglot_detail_distance_walking_loading)
    }

    /**
     * The place callback is set after show, which is enough because it only runs when the user
     * picks a result.
     */
    private fun showSearchDialog() {
        val dialog = SearchDialogFragment.newInstance()
        dialog.show(supportFragmentManager, "SearchDialogFragment")
        // The picked place goes into the search bar, is added as a SearchResult marker, and the
        // camera moves there at the current zoom.
        dialog.placeCallback = { title, _, position ->
            appSearchBarView.setText(title)
            mapAdapter.addPoi(SearchResult(title, position.lat, position.lng))
            mapAdapter.animateCamera(position, mapAdapter.getZoom())
        }
    }

    /**
     * Location services must be on before permission is asked for; request code 1 leads back to
     * moveToMyLocation.
     */
    private fun requestLocation() {
        if (isLocationEnabled(this)) {
            requestLocationPermission(1)
        } else {
            showLocationSettingsDialog()
        }
    }

    /**
     * The positive button opens the system location settings; the negative one only closes the
     * dialog.
     */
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

    /**
     * If permission is already granted the camera moves now; otherwise the prompt's result is
     * routed by requestCode in onRequestPermissionsResult.
     */
    private fun requestLocationPermission(requestCode: Int) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            moveToMyLocation()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), requestCode)
        }
    }

    /**
     * Animates to a fresh position at the current zoom and paints the location button blue when
     * the animation ends; the camera-idle handler is what paints it white again.
     */
    private fun moveToMyLocation() {
        locationProvider.requestPosition({ position ->
            mapAdapter.showMyLocation()
            mapAdapter.animateCamera(position, mapAdapter.getZoom()) {
                buttonLocation.background.setColor(ContextCompat.getColor(this, R.color.bright_blue))
                buttonLocation.drawable.setColor(ContextCompat.getColor(this, R.color.white))
            }
        }, { exception ->
            showToast(getString(R.string.map_text_cant_detect_location, exception.localizedMessage))
        })
    }

    /**
     * Startup move without animation; if no position can be found, the map falls back to the
     * default position.
     */
    private fun moveToInitialLocation() {
        locationProvider.requestPosition({
            mapAdapter.showMyLocation()
            mapAdapter.moveCamera(it)
            Timber.d("moveToMyLocation")
        }, {
            mapAdapter.moveCamera(locationProvider.getDefaultPosition())
        })
    }

    /**
     * Routes prompt results by request code; getOrNull(0) treats an empty result array as a
     * denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Request from the location button: on grant the camera moves to the user.
            1 -> {
                if (grantResults.getOrNull(0) != PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.permission_hint_need_location))
                    return
                }
                moveToMyLocation()
            }
            // Request from a report in the sheet.
            500 -> {
                if (grantResults.getOrNull(0) != PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.permission_hint_need_location))
                    return
                }
                //回報車位狀態時當下沒權限為避免上次回報動作漏失，在此取得後立即執行上次使用者按下的回報操作
                bottomView.scrollToTop { reportAvailability(bottomView.getPoi()!!.id()) }
            }
            // Camera permission; on grant the camera is opened with request code 123.
            2 -> {
                if (grantResults.getOrNull(0) != PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.permission_hint_need_camera))
                    return
                }
                NavigationHelper.openCamera(this, 123)
            }
        }
    }

    /**
     * Opens the status chooser for the lot with this id; a pick updates the marker, selection and
     * sheet, and starts the rate-limit window.
     */
    private fun reportAvailability(id: String) {
        ChooseStatusDialogFragment
            .newInstance(id)
            .apply {
                // The adapter must hold a ParkingLot under this id, or the cast throws;
                // updateParkingLot reaches mapAdapter.updatePoi again through showPoi.
                onSelectedStatus = { status ->
                    var selectedPl = mapAdapter.getPoiById(id) as ParkingLot
                    selectedPl.spaceStatus = status
                    mapAdapter.updatePoi(selectedPl)
                    mapAdapter.selectPoi(selectedPl)
                    presenter.updateParkingLot(selectedPl)

                    presenter.onReportFinished()
                    presenter.reportedStatus(id, status)
                }
                // Once the status is saved, the new status fades into the sheet and the dialog
                // closes.
                onSelectedStatusSuccess = { status ->
                    animateReportState(status)
                    dismiss()
                }
            }
            .also {
                // Fragment arguments carry only the id; the callbacks are set on the instance
                // before show.
                it.show(supportFragmentManager)
            }
    }

    /**
     * Submit flow used when the report callback's flag is set; it updates the map the same way as
     * reportAvailability.
     */
    private fun reportParkingLot(id: String) {
        SubmitStatusDialogFragment
                .newInstance(id)
                .apply {
                    // The sheet scrolls to the top before this dialog is dismissed.
                    onSubmitSuccess = { status ->
                        bottomView.scrollToTop { dismiss() }

                        var selectedPl = mapAdapter.getPoiById(id) as ParkingLot
                        selectedPl.spaceStatus = status
                        mapAdapter.updatePoi(selectedPl)
                        mapAdapter.selectPoi(selectedPl)

                        presenter.updateParkingLot(selectedPl)

                        presenter.onReportFinished()
                        presenter.reportedStatus(id, status)
                    }
                    // Drives the status animation separately from the map update above.
                    onSubmitSuccessState = { status ->
                        animateReportState(status)
                    }
                }
                .also {
                    it.show(supportFragmentManager)
                }
    }

    /**
     * Fades the status text out over 150 ms, swaps in the new text, a tick icon and a blue colour
     * when the fade ends, then sets full opacity at once, with no fade-in.
     */
    private fun animateReportState(text: String) {
        textSpaceReportState
            .animate()
            .setDuration(150)
            .alpha(0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    textSpaceReportState.text = text
                    //3. 設定圖片
                    val drawable = ContextCompat.getDrawable(context(), R.drawable.icon_details_tick)
                    // The tick goes on the right of the text; the other sides are cleared.
                    textSpaceReportState.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

                    //2. 設定textColor
                    textSpaceReportState.setTextColor(ContextCompat.getColor(context(), R.color.bright_blue))
                    textSpaceReportState.alpha = 1f
                }
            })
            .start()
    }

    /**
     * Markers are cleared first, so each result replaces the previous set.
     */
    override fun showParkingLots(pois: List<Poi>) {
        mapAdapter.clearMarkers()
        if (pois.isEmpty()) {
            // The no-lot snackbar appears only when the adapter reports no markers left after
            // clearing; otherwise any old snackbar is dismissed.
            if (mapAdapter.getMarkerCount() == 0) {
                presenter.onNoParkingLot(mapAdapter.getCenter())
                showSnackbar(getString(R.string.map_snackbar_no_parkinglot_message),
                        getString(R.string.map_snackbar_no_parkinglot_action))
            } else {
                snackbar?.dismiss()
            }
        } else {
            // delay shifts every item by the same 25 ms on the main thread, so all markers are
            // added shortly after clearing, not spread out over time.
            Observable.fromIterable(pois)
                .delay(25, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { mapAdapter.addPoi(it) }
            snackbar?.dismiss()
        }
    }

    /**
     * Redraws one point's marker, used after a status report.
     */
    override fun showPoi(poi: Poi) {
        mapAdapter.updatePoi(poi)
    }

    /**
     * If a snackbar with the same message and action text is already showing, nothing changes, so
     * repeated empty results do not restart it.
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
        // LENGTH_INDEFINITE keeps it on screen until it is dismissed or replaced.
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
        snackbar?.apply {
            this.view.setBackgroundColor(Color.parseColor("#f3ffffff"))
            val tvMessage = this.view.findViewById<TextView>(R.id.snackbar_text)
            tvMessage.setTextColor(ContextCompat.getColor(this@GoogleMapActivity, R.color.brown))
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            // Long messages wrap to at most three lines.
            tvMessage.maxLines = 3

            this.view.findViewById<TextView>(R.id.snackbar_action).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            setActionTextColor(ContextCompat.getColor(this@GoogleMapActivity, R.color.bright_blue))
            // The action calls the supplied callback; Snackbar also closes itself when its action
            // is tapped.
            setAction(actionText) { actionCallBack() }
            show()
        }
    }

    /**
     * Refreshes an open sheet instead of hiding it; a closed sheet is left alone.
     */
    override fun hideBottomSheet() {
        if (bottomView.isSheetShown()) {
            bottomView.refresh()
        }
    }

    /**
     * Always zooms to 16, unlike the location and search moves, which keep the current zoom.
     */
    override fun moveCamera(position: MapPosition, callback: () -> Unit) {
        mapAdapter.animateCamera(position, 16f, callback)
    }

    /**
     * The sheet is cleared before the new point is shown, then the camera focuses and selects its
     * marker.
     */
    override fun showPoiOnMap(poi: Poi) {
        bottomView.clearBottomView()
        bottomView.showPoi(poi)
        panoramaThumbnail.visibility = View.GONE
        mapAdapter.focusPoi(poi)
        mapAdapter.selectPoi(poi)
    }

    /**
     * Loads a street view thumbnail for the fetched point and makes it open the full street view.
     */
    override fun showStreetView(streetView: StreetView, name: String, id: String, poi: Poi) {
        // toPx() returns pixels, so the requested image size follows the screen density.
        val imageWidthDp = 60.toPx()
        val imageHeightDp = 60.toPx()
        // The token is read on each call and sent as a Bearer header through LazyHeaders, not in
        // the URL.
        val token = presenter.getAccessToken()
        val url: String = "${ApiConfig.baseUrl}gmap/street_view_image" +
                "?lat=${streetView.lat}&lng=${streetView.lng}&image_width=$imageWidthDp&image_height=$imageHeightDp" +
                "&heading=${streetView.heading}&fov=${streetView.fov}&pitch=${streetView.pitch}"
        val glideUrl = GlideUrl(url, LazyHeaders.Builder()
                .addHeader("Authorization", "Bearer $token")
                .build())
        // The fetch can finish after the activity has closed, and Glide refuses loads for a
        // destroyed activity, so this returns first.
        if (isDestroyed) return
        Glide.with(this)
                .load(glideUrl)
                .into(panoramaThumbnail)
        // The listener is replaced on every call, so it always refers to the last point shown.
        panoramaThumbnail.setOnClickListener {
            if (poi is ParkingLot) {
                presenter.onParkingLotPanoramaClick(id)
            } else if (poi is GasStation) {
                presenter.onGasStationPanoramaClick(id)
            }

            // heading and pitch must be set on the street view by the time the thumbnail is
            // tapped, or the !! throws.
            StreetViewActivity.start(context(),
                    StreetViewParams(streetView.lat, streetView.lng,
                            streetView.heading!!, streetView.pitch!!,
                            name))
        }
        panoramaThumbnail.visibility = View.VISIBLE
    }

    /**
     * Each option saves the chosen fuel as the user's default through selectFuel.
     */
    override fun showGasStationSkuDialog(gasStation: GasStation) {
        OptionDialog(this) {
            title = getString(R.string.gas_station_choose_sku_dialog_title)
            message = getString(R.string.gas_station_choose_sku_dialog_message)
            firstOptionText = "92無鉛汽油"
            onFirstOptionClick = { presenter.selectFuel(FuelFilterUnleaded92) }
            secondOptionText = "95無鉛汽油"
            onSecondOptionClick = { presenter.selectFuel(FuelFilterUnleaded95) }
            thirdOptionText = "98無鉛汽油"
            onThirdOptionClick = { presenter.selectFuel(FuelFilterUnleaded98) }
            fourthOptionText = "超級柴油"
            onFourthOptionClick = { presenter.selectFuel(Diesel) }
            // showPoiSheet here only refreshes the sheet if this station is still the last point
            // selected.
            onDismiss = { showPoiSheet(gasStation) }
            // Not cancelable, so one fuel must be picked.
            // Dismissing the dialog rebinds the station sheet.
            cancelable = false
        }.show()
    }

    /**
     * Back closes layers in order: an expanded sheet collapses, a collapsed sheet hides and clears
     * its marker selection, an open tutorial closes, and only then does the app go to the member
     * page.
     */
    override fun onBackPressed() {
        when {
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

    /**
     * finish removes the map from the back stack, so back from the member page does not return
     * here.
     */
    private fun goToMemberPage() {
        MemberActivity.start(this)
        finish()
    }

    override fun onDestroy() {
        Glide.with(panoramaThumbnail)
        super.onDestroy()
    }

    /**
     * Opens the system Wi-Fi settings for the presenter.
     */
    override fun openWifiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }
}

/**
 * Calls the presenter makes into the screen; GoogleMapActivity implements all of them.
 */
interface GoogleMapView : BaseView {
    fun showPoiSheet(poi: ParkingLot)
    fun showPoiSheet(gasStation: GasStation)
    fun showWalkingDistance(meters: String, seconds: String)
    fun showWalkingLoading()
    fun showParkingLots(pois: List<Poi>)
    fun showPoi(poi: Poi)
    /**
     * The defaults let the presenter show a snackbar with no action callback and move the camera
     * without a callback.
     */
    fun showSnackbar(message: String, actionText: String, successAction: Boolean = false, actionCallBack: () -> Unit = {})
    fun hideBottomSheet()
    fun moveCamera(position: MapPosition, callback: () -> Unit = {})
    fun showPoiOnMap(poi: Poi)
    fun showStreetView(streetView: StreetView, name: String, id: String, poi: Poi)
    fun showGasStationSkuDialog(gasStation: GasStation)
    fun openWifiSettings()
}

/**
 * The older map: parking lots around the camera, a POI's sheet and street view, the walking route to
 * a lot and the availability reports (at most one a minute).
 */
class GoogleMapPresenter(override val view: GoogleMapView) : MapActionPresenter(view) {
    /**
     * Koin resolves each use case lazily on first use.
     */
    private val poiUseCase: PoiUseCase by inject()
    private val directionsUseCase: DirectionsUseCase by inject()
    private val authUseCase: AuthUseCase by inject()
    private val userProfileUseCase: UserProfileUseCase by inject()
    /**
     * Time of the last finished report in epoch milliseconds; 0 lets the first report through.
     */
    private var lastReportTime = 0L

    /**
     * Fetches the lot, refreshes the sheet, then shows street view only when the detail and its
     * streetView are both present; bindView ties the subscription to the view.
     */
    fun reportParkingLotId(id: String) {
        poiUseCase.fetchParkingLot(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ lot ->
                view.showPoiSheet(lot)
                lot.detail?.streetView?.let { view.showStreetView(it, lot.name, lot.id, lot) }
            }, { onError(it) })
            .bindView(view)
    }

    /**
     * Same flow as reportParkingLotId, for gas stations.
     */
    fun showStationId(id: String) {
        poiUseCase.fetchGasStation(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ station ->
                view.showPoiSheet(station)
                station.detail?.streetView?.let { view.showStreetView(it, station.name, station.id, station) }
            }, { onError(it) })
            .bindView(view)
    }

    /** The sheet goes once the camera is more than 2 km from its POI. */
    fun shouldHideSheet(position: MapPosition, poiPosition: MapPosition): Boolean {
        val distance = floatArrayOf(0f)
        Location.distanceBetween(position.lat, position.lng, poiPosition.lat, poiPosition.lng, distance)
        // Strictly greater: 2000 m keeps the sheet, 2001 m hides it.
        return distance[0] > 2000
    }

    /** The map opens where it was left. */
    fun onCameraMove(position: MapPosition) {
        poiUseCase.savePosition(position)
    }

    /** [center] is "lat,lng"; the nearby search is by centre, so [radius] (metres) is not sent. */
    fun loadParkingLots(center: String, radius: Int) {
        // Destructuring needs at least two parts, so "1.5,2.5" gives lat 1.5 and lng 2.5; extra
        // parts are ignored, and text without a comma throws.
        val (lat, lng) = center.split(",").map { it.toDouble() }
        poiUseCase.searchPoiNearby(null, MapPosition(lat, lng), "")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.showParkingLots(it.parkingLots) }, { onError(it) })
            .bindView(view)
    }

    /** The location button was tapped at [position]: the map's place is kept as for a camera move. */
    fun setLocation(position: MapPosition) = onCameraMove(position)

    /** Nothing to record: the map has no back event. */
    fun onBackClick() {
    }

    /**
     * Each of these handlers only sends an analytics event through the base presenter's tracker.
     */
    fun onSearchClick() = analytics.mapTracker.clickMapSearch()

    fun onAddParkingLot(position: MapPosition) = analytics.mapTracker.clickAddParkingLotLocation(position)

    fun onTutorialClick() = analytics.mapTracker.clickMapTutorialImage()

    fun onReportFailed(reason: String) = analytics.mapTracker.reportRealtimeSpaceFailed(reason)

    /**
     * Strictly more than 60,000 ms: a report 60,000 ms after the last one is refused, and one at
     * 60,001 ms is allowed.
     */
    fun canReport(): Boolean = System.currentTimeMillis() - lastReportTime > 60_000

    /**
     * Only the two success callbacks call this, so failed checks never start the one-minute
     * window.
     */
    fun onReportFinished() {
        lastReportTime = System.currentTimeMillis()
    }

    fun reportedStatus(id: String, status: String) = analytics.mapTracker.reportRealtimeSpaceDone(id, status)

    /**
     * Sends the updated lot back to the screen to redraw its marker.
     */
    fun updateParkingLot(parkingLot: ParkingLot) = view.showPoi(parkingLot)

    fun onNoParkingLot(position: MapPosition) = analytics.mapTracker.showNoParkingLotInfoTip(position.lat, position.lng)

    fun onParkingLotPanoramaClick(id: String) = analytics.mapTracker.clickStreetView(id)

    fun onGasStationPanoramaClick(id: String) = analytics.mapTracker.clickGasStationStreetView(id)

    /**
     * Read on each call, so each thumbnail request uses the token current at that time.
     */
    fun getAccessToken(): String = authUseCase.getAccessToken()

    /** Walking route from [origin] to [destination] (both "lat,lng"). */
    fun routeTo(origin: String, destination: String) {
        // The loading text shows first; if the answer has no route or no leg, it stays on screen.
        view.showWalkingLoading()
        directionsUseCase.getDirections(origin, destination, DirectionsUseCase.TravelMode.WalkingMode)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ directions ->
                directions.routes.firstOrNull()?.legs?.firstOrNull()?.let {
                    // Only the first leg of the first route is shown.
                    view.showWalkingDistance(it.distance.meters, it.duration.seconds)
                }
            }, { onError(it) })
            .bindView(view)
    }

    /**
     * Saves the fuel's value as the default gas type; success needs no update, and errors go to
     * onError.
     */
    fun selectFuel(fuel: Gasoline) {
        userProfileUseCase.updateDefaultGasType(fuel.value)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { onError(it) })
            .bindView(view)
    }
}
