/*
 * A car-app search screen for places near a position. Submitted text fetches autocomplete
 * predictions, and up to six of them are shown as rows. Tapping a row fetches that place's
 * details, sets a StationSource.SearchSource result and closes the screen. A query counter drops
 * responses that are no longer the latest, and a loading flag hides the list while a request runs.
 * Each change is redrawn through invalidate().
 */
package carsearch

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ItemList
import androidx.car.app.model.Row
import androidx.car.app.model.SearchTemplate
import androidx.car.app.model.Template
import androidx.lifecycle.LifecycleOwner

import app.api2.ParkingRepository
import app.base.deliverTo
import app.carparking.ScopedScreen
import app.carparking.StationSource
import logging.Logger as Logger2

import com.cylemex.autopass.domain.model.map.Position

import org.koin.core.component.inject

import io.reactivex.android.schedulers.AndroidSchedulers
internal class PlaceSearchScreen constructor(carContext: CarContext, private val position: Position): ScopedScreen(carContext) {
    private var loading: Boolean = false
    /**
     * Incremented on each submit. For example, if "a" gets id 1 and "ab" gets id 2, the reply for
     * id 1 is ignored and does not clear loading.
     */
    private var queryId: Int = 0
    private val repository: ParkingRepository by inject()
    /**
     * Starts empty, so the template has an item list before any search finishes.
     */
    private var results = ItemList.Builder().build()
    init {
        // The screen registers itself so that onCreate(owner) receives the lifecycle event and
        // tracks the page view.
        addLifecycleObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        viewModel.trackSearchPageView()
    }

    override fun onGetTemplate(): Template {
        val builder =
            (SearchTemplate.Builder(object : SearchTemplate.SearchCallback {
                override fun onSearchSubmitted(searchText: String) {
                    querySearch(searchText)
                }

                override fun onSearchTextChanged(searchText: String) {
                    // Typing only logs the text. A request is made only on submit.
                    Logger2.info(searchText)
                }
            }))
                .setHeaderAction(Action.BACK)
                .setSearchHint("搜尋地點")
        // Results are only shown while no query is running
        if (!loading) {
            builder.setItemList(results)
        }
        builder.setLoading(loading)

        return builder.build()
    }

    private fun querySearch(query: String) {
        // loading is raised in the first callback and cleared in the second when the latest query
        // ends; onGetTemplate hides the results while it is true.
        val id = ++queryId
        repository.getAutoComplete(position, query).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
            loading = true
            invalidate()
        }.doFinally {
            if (id == queryId) {
                loading = false
                invalidate()
            }
        }.subscribe({ autoComplete ->
            if (id != queryId) return@subscribe
            // Caps the list at six rows. The tracking call gets the main texts joined by commas,
            // e.g. "A,B".
            val predictions = autoComplete.predictions.take(6)
            viewModel.trackSearchResultPageView(predictions.isNotEmpty(), predictions.joinToString(",") { it.structuredFormatting.mainText })
            val builder = ItemList.Builder()
            predictions.forEachIndexed { index, prediction ->
                val title = prediction.structuredFormatting.mainText
                val address = prediction.structuredFormatting.secondaryText ?: ""
                builder.addItem(Row.Builder()
                    .setTitle(title)
                    .addText(address)
                    .setBrowsable(true)
                    .setOnClickListener {
                        // Positions are reported 1-based, so the first row is 1.
                        viewModel.clickSearchResult(index + 1, title)
                        repository.getPlaceDetail(prediction.placeId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                loading = true
                                invalidate()
                            }.doFinally {
                                loading = false
                                invalidate()
                            }.subscribe({ place -> setResult(StationSource.SearchSource(title, Position(place.result.geometry.position().lat, place.result.geometry.position().lng)))
                                finish()
                            }, { t -> Logger2.error(t) })
                            .deliverTo(this)
                    }
                    .build())
            }
            // Only the field is replaced here. The redraw comes from doFinally's invalidate, which
            // for a Single runs after onSuccess.
            results = builder.build()
        }, { t -> Logger2.error(t) })
            .deliverTo(this)
    }
}
