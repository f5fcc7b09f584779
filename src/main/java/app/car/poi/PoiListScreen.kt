package app.car.poi

import android.text.Spannable
import android.text.SpannableString
import androidx.car.app.F_2
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.B_2
import androidx.car.app.model.CarColor
import androidx.car.app.model.CarIcon
import androidx.car.app.model.CarLocation
import androidx.car.app.model.ForegroundCarColorSpan
import androidx.car.app.model.ItemList
import androidx.car.app.model.Metadata
import androidx.car.app.model.Place
import androidx.car.app.model.PlaceListMapTemplate
import androidx.car.app.model.PlaceMarker
import androidx.car.app.model.Row
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.r_2
import app.api2.ParkingRepository
import app.base.deliverTo
import app.car.login.LoginRequiredScreen
import app.poi.format.isCooperated
import app.poi.format.isOpenAllDay
import app.poi.format.openingStatusShortText
import app.poi.format.supplierName
import carsearch.PlaceSearchScreen
import com.cylemex.autopass.R
import app.carparking.ConstantsHolder
import com.cylemex.autopass.auto.POICategory
import com.cylemex.autopass.auto.POICategory.CollectionSource
import com.cylemex.autopass.auto.POICategory.NearbySource
import com.cylemex.autopass.auto.POICategory.Search
import app.carparking.ScopedScreen
import com.cylemex.autopass.domain.model.map.Position
import events.EventBus
import hc.inject
import wa.AndroidSchedulers

/**
 * Map list of gas stations. poiCategory is replaced when a search returns, and later templates use
 * the new category.
 */
class PoiListScreen(
    carContext: F_2,
    private var title: String,
    private var poiCategory: POICategory,
    private val position: Position,
    private val source: PoiSource
) : ScopedScreen(carContext) {
    private var itemList: ItemList? = null

    private val service by inject<ParkingRepository>()
    /**
     * Starts true so the first template is built in loading state, before itemList exists.
     */
    private var loading = true

    init {
        addLifecycleObserver(this)
    }

    override fun n(owner: r_2) {
        super.n(owner)
        // Each source sends its own page-view label.
        when (source) {
            PoiSource.NearBy -> {
                viewModel.trackGasStationListPageView("附近加油站")
            }

            PoiSource.CPC -> {
                viewModel.trackGasStationListPageView("中油加油站")
            }

            PoiSource.FPC -> {
                viewModel.trackGasStationListPageView("台塑加油站")
            }
        }
        fetchGasStations(poiCategory, position)
    }

    override fun onGetTemplate(): B_2 {
        fun onSearchAction() {
            viewModel.clickGasStationListSearch()
            // Search opens only for a logged-in user. Otherwise a sticky event is posted and the
            // login screen is pushed instead.
            if (service.isLoggedIn()) {
                screenManager.n(PlaceSearchScreen(carContext, position)) {
                    // The result must be null or a Search, or the cast throws. A null result keeps
                    // the current category and list.
                    val searchCategory = it as Search?
                    if (searchCategory != null) {
                        poiCategory = searchCategory
                        // Refetches around the searched position rather than the screen's own
                        // position.
                        fetchGasStations(searchCategory, searchCategory.position)
                    }
                }
            } else {
                EventBus.postSticky(ConstantsHolder)
                screenManager.l(LoginRequiredScreen(carContext))
            }
        }

        // The red marker for the searched location appears only while the category is a Search.
        val place = if (poiCategory is Search) Place.a_2(
            CarLocation.create(
                (poiCategory as Search).position.lat,
                (poiCategory as Search).position.lng
            )
        )
            .b(
                PlaceMarker.a_2()
                    .b(CarColor.RED)
                    .a()
            )
            .a() else null

        // Collection lists get no search button; only nearby and search lists do.
        val actionStrip = if (poiCategory is NearbySource || poiCategory is Search) {
            ActionStrip.a_2()
                .a(
                    Action.a_2()
                        .c(
                            CarIcon.a_2(
                                IconCompat.i(
                                    carContext,
                                    R.drawable.search_blue_carapp
                                )
                            ).a()
                        )
                        .d(::onSearchAction)
                        .a()
                )
                .b()
        } else null
        return PlaceListMapTemplate.a_2()
            .e(Action.BACK)
            .run {
                if (place != null) c(place) else this
            }
            .h(title)
            .run {
                if (!loading) {
                    // itemList is read only once loading is false. doFinally clears loading after
                    // the list is built.
                    f(itemList!!)
                } else {
                    this
                }
            }
            .g(loading)
            .run {
                if (actionStrip != null) b(actionStrip) else this
            }
            .d(true)
            .a()
    }

    /**
     * The position parameter shadows the property, so detail screens opened from this list compute
     * distance from the searched point when category is a Search.
     */
    private fun fetchGasStations(category: POICategory, position: Position) {

        when (category) {
            is CollectionSource -> {
                service.fetchGasStationsByCollection(position, category.collectionId)
            }

            NearbySource -> {
                service.fetchGasStations(position)
            }

            is Search -> {
                service.fetchGasStations(category.position)
            }
        }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Set on every fetch, including refetches after a search, so the template shows
                // loading again.
                loading = true
            }
            .doFinally {
                // Runs after the success or error callback, so a finished list is in place before
                // loading turns false.
                loading = false
                m()
            }
            .subscribe(
                { gasStations ->
                    itemList = ItemList.a_2()
                        .run {
                            // Markers and tracking use index + 1, so the third station shows
                            // marker "3" and opens its detail screen with index 3.
                            gasStations.forEachIndexed { index, station ->

                                val place = Place.a_2(CarLocation.create(station.lat, station.lng))
                                    .b(
                                        PlaceMarker.a_2()
                                            .b(CarColor.BLUE)
                                            .c((index + 1).toString())
                                            .a()
                                    )
                                    .a()
                                val foregroundColorSpan = ForegroundCarColorSpan.create(CarColor.GREEN)

                                val openingStatusText = SpannableString(station.openingStatusShortText)
                                openingStatusText.setSpan(
                                    foregroundColorSpan,
                                    0,
                                    station.openingStatusShortText.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                a(
                                    Row.a_2()
                                        .f(station.name)
                                        .a(openingStatusText)
                                        .a("${station.supplierName}油品")
                                        .d(
                                            Metadata.a_2()
                                                .b(place)
                                                .a()
                                        )
                                        .c(true)
                                        .e {
                                            viewModel.clickGasStationInList(
                                                index + 1,
                                                station.name,
                                                station.name,
                                                station.isOpenAllDay,
                                                station.isCooperated,
                                                station.supplierName
                                            )
                                            screenManager.l(
                                                GasStationDetailScreen(
                                                    carContext,
                                                    position,
                                                    station,
                                                    index + 1
                                                )
                                            )
                                        }
                                        .b()
                                )
                            }
                            this
                        }
                        .b()
                },
                {
                    throw it
                }
            ).deliverTo(this)
    }
}
