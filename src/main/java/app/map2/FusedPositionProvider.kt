/*
 * Gets the device position from the Play services fused location client and reports it through
 * callbacks or an RxJava Single. The constructor builds the client, a balanced-power request and a
 * callback that unsubscribes after its first update. requestPosition starts those updates, then
 * reads the client's cached last location. Each real fix is saved to preferences as "lat,lng",
 * which getDefaultPosition later parses. When fake GPS is enabled, the stored fake "lat,lng" is
 * reported instead and _lastPosition is left as it was.
 */
package app.map2

import app.prefs.AppPreferences

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.maps.LatestLocationNotFountException

import io.reactivex.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FusedPositionProvider(
    private val context: Context
) : PositionProvider, KoinComponent {

    private val settings: AppPreferences by inject()
    private lateinit var fusedLocationProvider: FusedLocationProviderClient
    private lateinit var locationRequest: LocationRequest
    private lateinit var locationCallBack: LocationCallback

    /**
     * Set only by real fixes in requestPosition, so it stays null until a non-null location
     * arrives while fake GPS is off.
     */
    private var _lastPosition: Position? = null
    override fun getLastPosition() = _lastPosition

    init {
        initLocationClient()
    }

    fun initLocationClient() {
        fusedLocationProvider = LocationServices.getFusedLocationProviderClient(context)
        locationRequest = LocationRequest.create().apply {
            setInterval(3000)
            setFastestInterval(1000)
            setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
        }
        locationCallBack = SingleLocationCallback(fusedLocationProvider)
    }

    @SuppressLint("MissingPermission")
    override fun requestPosition(
        successCallBack: (Position) -> Unit,
        failureCallBack: (Exception) -> Unit
    ) {
        // Looper.myLooper()!! throws on a thread without a Looper, so call this from the main
        // thread or another looper thread.
        fusedLocationProvider.requestLocationUpdates(
            locationRequest,
            locationCallBack,
            Looper.myLooper()!!
        )

        // This read does not wait for the update requested above and may complete with null when
        // no fix is cached; that case goes to failureCallBack.
        fusedLocationProvider.lastLocation
            .addOnSuccessListener { location ->
                if (location == null) {
                    failureCallBack(LatestLocationNotFountException())
                    return@addOnSuccessListener
                }

                val position = Position(
                    lat = location.latitude,
                    lng = location.longitude
                )

                // Saved even while fake GPS is on, so getDefaultPosition still sees the real last
                // fix.
                settings.latestKnownPosition = location.latitude.toString() + "," + location.longitude.toString()

                if (settings.fakeGpsEnabled) {
                    // Expects "lat,lng", for example "52.1,4.3" gives Position(52.1, 4.3); a
                    // string without a comma or with non-numbers throws here.
                    val mockPosition = settings.fakeGpsLocation.split(",")
                    successCallBack(
                        Position(
                            lat = mockPosition[0].toDouble(),
                            lng = mockPosition[1].toDouble()
                        )
                    )
                } else {
                    _lastPosition = position
                    successCallBack(position)
                }
            }
            .addOnFailureListener { exception ->
                failureCallBack(exception)
            }
    }

    /**
     * Makes no location call and reads only stored strings, so it returns at once but depends on a
     * "lat,lng" value having been saved.
     */
    override fun getDefaultPosition(): Position {
        return if (settings.fakeGpsEnabled == true) {
            val mockPosition = settings.fakeGpsLocation.split(",")
            Position(
                lat = mockPosition[0].toDouble(),
                lng = mockPosition[1].toDouble()
            )
        } else {
            val mockPosition = settings.latestKnownPosition.split(",")
            Position(
                lat = mockPosition[0].toDouble(),
                lng = mockPosition[1].toDouble()
            )
        }
    }

    override fun observePosition(): Single<Position> {
        // Each subscription calls requestPosition again and starts its own update request; the
        // first callback completes the Single.
        return Single.create { emitter ->
            requestPosition(
                successCallBack = { position ->
                    emitter.onSuccess(position)
                },
                failureCallBack = { exception ->
                    emitter.onError(exception)
                }
            )
        }
    }

}
