/*
 * Lists gas stations as places on a map template and opens a detail screen for the station tapped.
 * onCreate records a page view for the PoiSource and loads stations for the initial category.
 * fetchGasStations picks the repository query from the category, and while that query runs,
 * loading is true and onGetTemplate shows a spinner instead of the list. When the fetch ends
 * either way, loading turns false and invalidate() redraws using rows built from the result, or an
 * empty list on error. A search action, shown only for nearby and search categories, pushes a
 * place search screen; on a result it swaps the category and fetches again around the chosen
 * position.
 */
package app.car.poi

import android.text.Spannable
import android.text.SpannableString
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.Template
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
import androidx.lifecycle.LifecycleOwner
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
import app.carparking.StationSource as POICategory
import app.carparking.StationSource.CollectionSource
import app.carparking.StationSource.NearbySource
import app.carparking.StationSource.SearchSource as Search
import app.carparking.ScopedScreen
import com.cylemex.autopass.domain.model.map.Position
import events.EventBus
import org.koin.core.component.inject
import io.reactivex.android.schedulers.AndroidSchedulers

class PoiListScreen(
    carContext: CarContext,
    private var title: String,
    private var poiCategory: POICategory,
    private val position: Position,
    private val source: PoiSource
) : ScopedScreen(carContext) {
    /**
     * Null until the first fetch ends. Both the success and error callbacks set it before
     * doFinally clears loading, and onGetTemplate reads it only when loading is false.
     */
    private var itemList: ItemList? = null

    private val service by inject<ParkingRepository>()
    /**
     * Starts true so the first template is a loading one, shown before any fetch result arrives.
     */
    private var loading = true

    init {
        addLifecycleObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The page-view label depends only on source, not on poiCategory.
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

    override fun onGetTemplate(): Template {
        fun onSearchAction() {
            viewModel.clickGasStationListSearch()
            // Search is offered only to logged-in users. Otherwise a sticky event is posted and a
            // login screen is pushed instead.
            if (service.isLoggedIn()) {
                screenManager.pushForResult(PlaceSearchScreen(carContext, position)) {
                    // The result must be a Search or null. Null means no place was picked, and the
                    // current list stays as it is.
                    val searchCategory = it as Search?
                    if (searchCategory != null) {
                        // poiCategory is updated before fetching so the next template anchors at
                        // the searched position and keeps the search action.
                        poiCategory = searchCategory
                        fetchGasStations(searchCategory, searchCategory.position)
                    }
                }
            } else {
                EventBus.postSticky(ConstantsHolder)
                screenManager.push(LoginRequiredScreen(carContext))
            }
        }

        // Only a search category gets an anchor, which is a red marker at the searched position.
        val place = if (poiCategory is Search) Place.Builder(
            CarLocation.create(
                (poiCategory as Search).position.lat,
                (poiCategory as Search).position.lng
            )
        )
            .setMarker(
                PlaceMarker.Builder()
                    .setColor(CarColor.RED)
                    .build()
            )
            .build() else null

        // Collection categories get no action strip, so search is not offered from them.
        val actionStrip = if (poiCategory is NearbySource || poiCategory is Search) {
            ActionStrip.Builder()
                .addAction(
                    Action.Builder()
                        .setIcon(
                            CarIcon.Builder(
                                IconCompat.createWithResource(
                                    carContext,
                                    R.drawable.search_blue_carapp
                                )
                            ).build()
                        )
                        .setOnClickListener(::onSearchAction)
                        .build()
                )
                .build()
        } else null
        return PlaceListMapTemplate.Builder()
            .setHeaderAction(Action.BACK)
            .run {
                // Each run block either applies an optional setting or returns the builder
                // untouched, which keeps the chain unbroken.
                if (place != null) setAnchor(place) else this
            }
            .setTitle(title)
            .run {
                // setItemList is skipped while loading, and itemList!! relies on the fetch having
                // set the list before loading became false.
                if (!loading) {
                    setItemList(itemList!!)
                } else {
                    this
                }
            }
            .setLoading(loading)
            .run {
                if (actionStrip != null) setActionStrip(actionStrip) else this
            }
            .setCurrentLocationEnabled(true)
            .build()
    }

    /**
     * The search branch queries around the category's own position. The other branches use the
     * passed position, which is also the one handed to detail screens.
     */
    private fun fetchGasStations(category: POICategory, position: Position) {

        // when is used as an expression here, and the repository result it yields is what the
        // operators below are chained onto.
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
                // Set again so that a later search fetch counts as loading. This step does not
                // call invalidate() itself.
                loading = true
            }
            .doFinally {
                // Runs after the success or error callback, so the redraw sees the new itemList
                // together with loading set to false.
                loading = false
                invalidate()
            }
            .subscribe(
                { gasStations ->
                    itemList = ItemList.Builder()
                        .run {
                            // Markers are labeled 1, 2, 3 and onward in list order, and the same
                            // 1-based number goes to tracking and to the detail screen as its
                            // index.
                            gasStations.forEachIndexed { index, station ->

                                val place = Place.Builder(CarLocation.create(station.lat, station.lng))
                                    .setMarker(
                                        PlaceMarker.Builder()
                                            .setColor(CarColor.BLUE)
                                            .setLabel((index + 1).toString())
                                            .build()
                                    )
                                    .build()
                                val foregroundColorSpan = ForegroundCarColorSpan.create(CarColor.GREEN)

                                // Unlike the detail screen, the list row shows only the short
                                // status, so the span colors all of it.
                                val openingStatusText = SpannableString(station.openingStatusShortText())
                                openingStatusText.setSpan(
                                    foregroundColorSpan,
                                    0,
                                    station.openingStatusShortText().length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                addItem(
                                    Row.Builder()
                                        .setTitle(station.name)
                                        .addText(openingStatusText)
                                        .addText("${station.supplierName()}油品")
                                        .setMetadata(
                                            Metadata.Builder()
                                                .setPlace(place)
                                                .build()
                                        )
                                        .setBrowsable(true)
                                        .setOnClickListener {
                                            // Records the tap with the station's list number,
                                            // all-day flag, cooperation flag and supplier before
                                            // opening the detail screen.
                                            viewModel.clickGasStationInList(
                                                index + 1,
                                                station.id,
                                                station.name,
                                                station.isOpenAllDay,
                                                station.isCooperated,
                                                station.supplierName()
                                            )
                                            // The position passed here is fetchGasStations'
                                            // parameter, so after a search the detail screen
                                            // measures distance from the searched place.
                                            screenManager.push(
                                                GasStationDetailScreen(
                                                    carContext,
                                                    position,
                                                    station,
                                                    index + 1
                                                )
                                            )
                                        }
                                        .build()
                                )
                            }
                            // The run block must return the builder, so this replaces the Unit
                            // that forEachIndexed returns.
                            this
                        }
                        .build()

                },
                {
                    // On failure the list becomes empty rather than staying null, which keeps
                    // itemList!! in onGetTemplate from throwing.
                    itemList = ItemList.Builder().build()
                }
            ).deliverTo(this)
    }
}
