/*
 * Shows a map list, anchored at the given position, of a fixed set of parking chains. Tapping a
 * chain logs the click and pushes PoiParkingScreen, which searches that chain's collection near
 * the same position. A page view is logged in onCreate, which is called only because the screen
 * registers itself as its own lifecycle observer.
 */
package app.auto.poi

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.Template
import androidx.car.app.model.CarLocation
import androidx.car.app.model.ItemList
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.carparking.ScopedScreen
import app.carparking.StationSource
import com.cylemex.autopass.domain.model.map.Position

class NearbyParkingScreen(carContext: CarContext, private val position: Position) : ScopedScreen(carContext), DefaultLifecycleObserver {
    init {
        // Registering itself is what makes onCreate below receive lifecycle callbacks.
        this.addLifecycleObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
        // This is logged once per screen creation rather than in onGetTemplate, since the host may
        // call onGetTemplate many times.
        viewModel.trackChainParkingPageView()
    }

    override fun onGetTemplate(): Template {
        val markerLocation =
            Place.Builder(CarLocation.create(position.lat, position.lng)).build()

        // brand key to display name
        val brands = listOf(
            "parkinsys" to "詮營",
            "dodohome" to "嘟嘟房",
            "taiwan-parking" to "台灣聯通",
            "24tps" to "24TPS永固",
            "ViVi-PARK" to "VIVI PARK",
            "city-parking" to "城市車旅",
        )

        // Each pair becomes one browsable row in list order. Its display name is the row title and
        // the brand passed on, and its key is the code. For example, the second pair yields a row
        // titled with its display name whose code is "dodohome".
        val rows = brands.map { brand ->
            Row.Builder()
                .setTitle(brand.second)
                .setBrowsable(true)
                .setOnClickListener { showNearbyParking(brand.second, brand.first) }.build()
        }

        val itemList = ItemList.Builder()
        rows.forEach { itemList.addItem(it) }

        // The anchor marks the searched position on the map, and current-location display stays
        // enabled alongside it.
        return PlaceListMapTemplate.Builder()
            .setHeaderAction(Action.BACK)
            .setTitle("連鎖停車場")
            .setAnchor(markerLocation)
            .setItemList(itemList.build())
            .setCurrentLocationEnabled(true)
            .build()
    }

    /**
     * brand is the display name, used for logging and the pushed screen's title; code is the key
     * that selects the station collection.
     */
    private fun showNearbyParking(brand: String, code: String) {
        viewModel.clickChainParkingBrand(brand)

        screenManager.push(
            PoiParkingScreen(
                carContext,

                "附近" + brand + "停車場",
                StationSource.CollectionSource(code),
                position,
                ParkingSource.Brand(brand)
            )
        )
    }
}
