package app.auto.poi

import androidx.car.app.F_2
import androidx.car.app.model.Action
import androidx.car.app.model.B_2
import androidx.car.app.model.CarLocation
import androidx.car.app.model.ItemList
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.Row
import androidx.lifecycle.e_2
import androidx.lifecycle.r_2
import app.carparking.ScopedScreen
import app.carparking.StationSource
import com.cylemex.autopass.domain.model.map.Position

class NearbyParkingScreen(carContext: F_2, private val position: Position) : ScopedScreen(carContext), e_2 {
    init {
        // Registering itself is what makes n below receive lifecycle callbacks.
        this.addLifecycleObserver(this)
    }

    /**
     * Tracks a page view each time this callback fires, not just once per screen.
     */
    override fun n(owner: r_2) {
        super<e_2>.n(owner)
        viewModel.trackChainParkingPageView()
    }

    override fun r(): B_2 {
        val markerLocation =
            Place.a_2(CarLocation.create(position.lat, position.lng)).a()

        // brand key to display name
        val brands = listOf(
            "parkinsys" to "詮營",
            "dodohome" to "嘟嘟房",
            "taiwan-parking" to "台灣聯通",
            "24tps" to "24TPS永固",
            "ViVi-PARK" to "VIVI PARK",
            "city-parking" to "城市車旅",
        )

        // The display name feeds analytics and the title, while the key selects the station
        // collection.
        val rows = brands.map { brand ->
            Row.a_2()
                .f(brand.second)
                .c(true)
                .e { showNearbyParking(brand.second, brand.first) }.b()
        }

        val itemList = ItemList.a_2()
        rows.forEach { itemList.a(it) }

        return PlaceListMapTemplate.a_2()
            .e(Action.BACK)
            .h("連鎖停車場")
            .c(markerLocation)
            .f(itemList.b())
            .d(true)
            .a()
    }

    private fun showNearbyParking(brand: String, code: String) {
        viewModel.clickChainParkingBrand(brand)

        k().l(
            PoiParkingScreen(
                g(),
                "附近" + brand + "停車場",
                StationSource.CollectionSource(code),
                position,
                ParkingSource.Brand(brand)
            )
        )
    }
}
