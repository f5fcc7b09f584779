/*
 * Builds the car home screen as a grid of parking tiles, kept current by two streams started from
 * lifecycle callbacks. On create, a 10-second timer asks the position provider for a fix and
 * recomputes whether it lies inside the Taipei boundary. On resume, a version check decides
 * whether to push an update or permission screen and then ends loading. Both streams call
 * invalidate, and onGetTemplate reads the shared currentPosition, loading and inTaipei fields to
 * choose the tiles. All of these fields are changed on the main thread.
 */
package app.carparking

import app.car.poi.PoiListScreen
import app.car.poi.PoiSource
import app.auto.poi.NearbyParkingScreen
import app.auto.poi.ParkingSource
import app.auto.poi.PoiParkingScreen
import app.car.login.PermissionScreen
import app.base.deliverTo
import com.google.maps.android.PolyUtil
import schedulers.SchedulerProvider
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.car.app.CarContext
import androidx.car.app.model.CarIcon
import androidx.car.app.model.GridItem
import androidx.car.app.model.GridTemplate
import androidx.car.app.model.ItemList
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.maps.model.LatLng
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.map.Position
import org.koin.core.component.inject
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import app.map2.FusedPositionProvider
import app.map2.PositionProvider
import app.version.VersionCheckResult
import app.version.VersionViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import logging.Logger as Logger2
import androidx.core.content.ContextCompat

class MapScreen(carContext: CarContext) : ScopedScreen(carContext) {

    private val versionViewModel: VersionViewModel by inject()

    /**
     * Created directly from the car context rather than injected; the timer in onCreate is its
     * only caller here.
     */
    private val locationProvider: PositionProvider = FusedPositionProvider(carContext)

    /**
     * Starting position, used for the Taipei check and for opened screens until a fix arrives;
     * each successful fix replaces it.
     */
    private var currentPosition: Position = Position(25.0471732, 121.5173276)

    /**
     * True until the first version check ends, whether it succeeds or fails. It is never set back,
     * so later resumes do not show the spinner again.
     */
    private var loading = true

    /**
     * Controls whether the Taipei public parking tile is shown; it stays false until a position
     * check has run.
     */
    private var inTaipei = false

    init {
        // Registers this screen's onCreate and onResume, and the inherited onDestroy, with the
        // screen lifecycle. Without this none of those overrides run, so neither stream starts or
        // is disposed.
        addLifecycleObserver(this)
    }

    // The asset holds the Taipei boundary as a flat "lng,lat,lng,lat,..." list.
    private fun checkInTaipei(position: Position) {
        // The whole asset is read into one string, and use closes the reader before the split.
        inTaipei = carContext.assets.open("taipei_geos.txt").bufferedReader().use {
            it.readText()
        }.split(",").chunked(2).map {
            // The second value of each pair is the latitude, so Position receives (lat, lng), for
            // example Position(25.0, 121.5).
            Position(it[1].toDouble(), it[0].toDouble())
        }.map {
            LatLng(it.lat, it.lng)
        }.let {
            // PolyUtil treats the point list as a closed polygon. With geodesic set to false, it
            // joins the points with rhumb lines instead of great-circle arcs.
            PolyUtil.containsLocation(LatLng(position.lat, position.lng), it, false)
        }
    }

    /**
     * Either fine or coarse location is enough. Both the position timer and the permission prompt
     * depend on this check.
     */
    private fun isLocationPermitted(): Boolean {
        return ContextCompat.checkSelfPermission(
            carContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            carContext,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Runs on every resume, so coming back from any pushed screen repeats the check and may
        // push a screen again.
        versionViewModel.checkVersion("10.25.0", Build.VERSION.SDK_INT)
            .subscribeOn(SchedulerProvider.background())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loading = false
                invalidate()
            }
            .subscribe({
                // An update takes precedence. The permission screen is pushed only when no update
                // is required and neither location permission is granted. Errors are only logged.
                if (it is VersionCheckResult.UpdateRequired) {
                    screenManager.push(UpdateRequiredScreen(carContext))
                } else if (!isLocationPermitted()) {
                    screenManager.push(PermissionScreen(carContext))
                }
            }, { Logger2.d(it) })
            .deliverTo(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel.trackHomePage()
        // Refreshes the position every 10 seconds; on failure the last known position is re-checked.
        Observable.interval(0L, 10L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The interval's zero initial delay makes the first request immediate. Without
                // permission a tick does nothing, so currentPosition and inTaipei keep their last
                // values.
                if (isLocationPermitted()) {
                    locationProvider.requestPosition({
                        // The click listeners read this field when tapped, so each opened screen
                        // gets the latest fix.
                        currentPosition = it
                        checkInTaipei(currentPosition)
                        invalidate()
                    }, {
                        checkInTaipei(currentPosition)
                        invalidate()
                    })
                }
            }
            .deliverTo(this)
    }

    /**
     * Rebuilt on each invalidate from loading, inTaipei and currentPosition. The list holds the
     * nearby parking tile, then the Taipei public tile when inTaipei is true, then the chain
     * parking tile.
     */
    override fun onGetTemplate(): Template {
        val nearbyParking = GridItem
            .Builder()
            .setImage(
                CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext, R.drawable.img_nearby_parking
                    )
                ).build()
            )
            .setTitle("附近停車場")
            .setOnClickListener {
                // Opens PoiParkingScreen with the nearby source and the unbranded parking kind.
                viewModel.clickNearbyParking()
                screenManager.push(
                    PoiParkingScreen(
                        carContext,
                        "附近停車場",
                        StationSource.NearbySource,
                        currentPosition,
                        ParkingSource.Unbranded
                    )
                )
            }
            .build()

        val taipeiCityPublicParking = GridItem
            .Builder()
            .setImage(
                CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext, R.drawable.img_taipei_parking
                    )
                ).build()
            )
            .setTitle("北市公有停車場")
            .setOnClickListener {
                // Opens the same screen as nearby parking, but limited to the collection with the
                // id given below and marked as public parking.
                viewModel.clickPublicParkingLot()
                screenManager.push(
                    PoiParkingScreen(
                        carContext,
                        "附近北市公有停車場",
                        StationSource.CollectionSource("taipei-city-public-parking"),
                        currentPosition,
                        ParkingSource.Public
                    )
                )
            }
            .build()

        val chainParking = GridItem
            .Builder()
            .setImage(
                CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext, R.drawable.img_chain_parking
                    )
                ).build()
            )
            .setTitle("連鎖停車場")
            .setOnClickListener {
                viewModel.clickChainParking()
                // Chain parking uses its own screen, which takes only the current position.
                screenManager.push(
                    NearbyParkingScreen(carContext, currentPosition)
                )
            }
            .build()

        val nearbyGasStation = GridItem
            .Builder()
            .setImage(
                CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext, R.drawable.img_nearby_gas_station
                    )
                ).build()
            )
            .setTitle("附近加油站")
            .setOnClickListener {
                viewModel.clickNearbyGasStation()
                screenManager.push(
                    PoiListScreen(
                        carContext,
                        "附近加油站",
                        StationSource.NearbySource,
                        currentPosition,
                        PoiSource.NearBy
                    )
                )
            }
            .build()

        val cpcGasStation = GridItem
            .Builder()
            .setImage(
                CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext, R.drawable.img_cpc
                    )
                ).build()
            )
            .setTitle("中油加油站")
            .setOnClickListener {
                viewModel.clickCpcGasStation()

                screenManager.push(
                    PoiListScreen(
                        carContext,
                        "附近中油加油站",
                        StationSource.CollectionSource("cpc"),
                        currentPosition,
                        PoiSource.CPC
                    )
                )
            }
            .build()

        val formosaGasStation = GridItem
            .Builder()
            .setImage(
                CarIcon.Builder(
                    IconCompat.createWithResource(
                        carContext, R.drawable.img_formosea
                    )
                ).build()
            )
            .setTitle("台塑加油站")
            .setOnClickListener {
                viewModel.clickFormosaGasStation()

                screenManager.push(
                    PoiListScreen(
                        carContext,
                        "附近台塑加油站",
                        StationSource.CollectionSource("formosaoil"),
                        currentPosition,
                        PoiSource.FPC
                    )
                )
            }
            .build()

        val gridTemplateBuilder = GridTemplate.Builder().setTitle("行路通，想去哪裡?")

        // GridTemplate needs either the loading flag or a list, never both, so the list is added
        // only when loading is false.
        gridTemplateBuilder.setLoading(loading)

        if (!loading) {
            val itemListBuilder = ItemList.Builder().addItem(nearbyParking)

            // With inTaipei false the grid has two tiles, nearby and chain parking; with it true
            // the Taipei tile sits between them.
            if (inTaipei) {
                itemListBuilder.addItem(taipeiCityPublicParking)
            }

            gridTemplateBuilder.setSingleList(itemListBuilder.addItem(chainParking).build())
        }

        return gridTemplateBuilder.build()
    }
}
