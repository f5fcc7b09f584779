/*
 * Car App screen that shows parking lots on a map for a position and a station category, and lets
 * the driver open a lot's detail screen. onCreate starts the first fetch. fetchParkingLots picks a
 * repository query by category and delivers the results on the main thread, where onLotsLoaded
 * turns them into numbered rows stored in items. doFinally clears loading and calls invalidate, so
 * onGetTemplate is rebuilt and shows the list instead of the loading state. For nearby and search
 * categories a search action opens a place search whose result replaces category and starts a new
 * fetch; users who are not logged in are sent to a login screen instead.
 */
package app.auto.poi

import android.text.SpannableString
import android.text.Spanned
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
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
import androidx.car.app.model.Template
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleOwner
import app.api2.ParkingRepository
import app.base.deliverTo
import app.car.login.LoginRequiredScreen
import app.carparking.ConstantsHolder
import app.carparking.ScopedScreen
import app.carparking.StationSource
import app.poi.format.chargeText
import app.poi.format.spaceInfoText
import app.poi.format.spaceStatusText
import carsearch.PlaceSearchScreen
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ParkingLot
import events.EventBus
import org.koin.core.component.inject
import io.reactivex.android.schedulers.AndroidSchedulers
/**
 * category is reassigned after a place search. position stays the value the screen was opened with
 * and is passed to the search and detail screens.
 */
class PoiParkingScreen(
    carContext: CarContext,
    private var title: String,
    private var category: StationSource,
    private val position: Position,
    private val source: ParkingSource,
) : ScopedScreen(carContext) {

    /**
     * Stays null until a load succeeds; onGetTemplate shows an empty list in that case.
     */
    private var items: ItemList? = null
    /**
     * The repository is resolved through Koin lazily, on the first access to value.
     */
    private val repository: Lazy<ParkingRepository> = inject()
    /**
     * Starts true so the first template shows the loading state before any fetch has finished.
     */
    private var loading: Boolean = true

    init {
        // Registers the screen as its own lifecycle observer so that onCreate below runs when the
        // screen is created.
        addLifecycleObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The first fetch uses the constructor position and category. The page view that follows
        // is tracked with one label per source, and the brand label includes the brand name.
        fetchParkingLots(position, category)

        when (source) {
            is ParkingSource.Brand -> tracker.trackParkingListPageView("連鎖停車-${source.brandName}")
            ParkingSource.Unbranded -> tracker.trackParkingListPageView("附近停車場")
            ParkingSource.Public -> tracker.trackParkingListPageView("北市公有停車場")
        }
    }

    /**
     * Position and category are parameters so that a search can refetch with its own values. The
     * subscription is passed to deliverTo together with this screen.
     */
    private fun fetchParkingLots(position: Position, category: StationSource) {
        repository.value.run {
            // The when yields the stream for the category: collection lots by id, nearby lots
            // around the given position, or nearby lots around the searched place's own position.
            when (category) {
                is StationSource.CollectionSource -> getCollectionParkingLots(position, category.collectionId)
                StationSource.NearbySource -> getNearbyParkingLots(position)
                is StationSource.SearchSource -> getNearbyParkingLots(category.position)
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading = true }
            .doFinally {
                // Runs after success, error (which LogErrorAction only logs) and disposal. A
                // failed fetch therefore still leaves the loading state and shows the previous
                // items, or an empty list.
                loading = false
                // invalidate makes the host call onGetTemplate again with the new state.
                invalidate()
            }
            .subscribe(onLotsLoaded(position), LogErrorAction)
            .apply { deliverTo(this@PoiParkingScreen) }
    }

    // The detail screen opens with the position the lots were fetched for.
    private fun onLotsLoaded(position: Position): (List<ParkingLot>) -> Unit = { lots ->
        items =
            ItemList.Builder()
                .apply {
                    // Markers and rows share a 1-based number. The lot at index 2 gets marker
                    // label 3, is tracked as list index 3 and opens its detail screen as number 3.
                    lots.forEachIndexed { index, lot ->
                        val carLocation =
                            Place.Builder(CarLocation.create(lot.lat, lot.lng))
                                .setMarker(
                                    PlaceMarker.Builder()
                                        .setColor(CarColor.BLUE)
                                        .setLabel("${index + 1}")
                                        .build(),
                                )
                                .build()

                        // The charge text is wrapped in a span that colours the whole string
                        // green, from 0 to its length.
                        val charge = lot.chargeText()
                        val distanceSpan = ForegroundCarColorSpan.create(CarColor.GREEN)
                        val builder = SpannableString(charge)
                        builder.setSpan(distanceSpan, 0, charge.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        val spaceText = lot.spaceInfoText()
                        // The Place in the metadata lets the map show this lot's marker.
                        // setBrowsable marks the row as one that opens another screen.
                        val row: Row =
                            Row.Builder()
                                .setTitle(lot.name)
                                .addText(builder)
                                .addText(spaceText)
                                .setMetadata(
                                    Metadata.Builder()
                                        .setPlace(carLocation)
                                        .build(),
                                )
                                .setBrowsable(true)
                                .setOnClickListener {
                                    // Click tracking recomputes the charge and status text from
                                    // the lot. totalSpaces stays null when detail,
                                    // spaceInformation or totalLots is null.
                                    tracker.clickParkingInList(
                                        listIndex = index + 1,
                                        id = lot.id,
                                        name = lot.name,
                                        price = lot.chargeText(),
                                        status = lot.spaceStatusText(),
                                        totalSpaces =
                                            lot.detail
                                                ?.spaceInformation
                                                ?.totalLots
                                                ?.toString(),
                                    )
                                    screenManager.push(
                                        ParkingLotDetailScreen(carContext, position, lot, index + 1),
                                    )
                                }
                                .build()
                        addItem(row)
                    }
                }
                .build()
    }

    /**
     * Rebuilt on every invalidate. The anchor, the list and the search action all depend on the
     * current category and loading state.
     */
    override fun onGetTemplate(): Template {
        val place =
            if (category is StationSource.SearchSource) {
                // The explicit cast is needed because category is a mutable property, so the is
                // check above does not smart-cast it.
                val location = (category as StationSource.SearchSource).position
                // A searched place becomes the map anchor with a red marker, which sets it apart
                // from the blue lot markers.
                Place.Builder(CarLocation.create(location.lat, location.lng))
                    .setMarker(
                        PlaceMarker.Builder()
                            .setColor(CarColor.RED)
                            .build(),
                    )
                    .build()
            } else {
                // Collection and nearby categories have no anchor.
                null
            }

        val actionStrip =
            if ((category is StationSource.SearchSource) ||
                category == StationSource.NearbySource
            ) {
                // Only nearby and search categories get the search button; collection lists have
                // no action strip.
                ActionStrip.Builder()
                    .addAction(
                        Action.Builder()
                            .setIcon(
                                CarIcon.Builder(IconCompat.createWithResource(carContext, R.drawable.ic_search))
                                    .build(),
                            )
                            .setOnClickListener {
                                onActionClicked()
                            }
                            .build(),
                    )
                    .build()
            } else {
                null
            }

        return PlaceListMapTemplate.Builder()
            .setHeaderAction(Action.BACK)
            .setTitle(title)
            .run {
                if (place != null) {
                    setAnchor(place)
                } else {
                    this
                }
            }
            .run {
                // While loading, no item list is set, because the template builder rejects a list
                // combined with the loading flag. Once loading ends, a missing list becomes an
                // empty one.
                if (!loading) {
                    setItemList(items ?: ItemList.Builder().build())
                } else {
                    this
                }
            }
            .setLoading(loading)
            .run {
                if (actionStrip != null) {
                    setActionStrip(actionStrip)
                } else {
                    this
                }
            }
            .setCurrentLocationEnabled(true)
            .build()
    }

    /**
     * Search requires a logged-in user.
     */
    private fun onActionClicked() {
        tracker.clickParkingListSearch()
        if (repository.value.isLoggedIn()) {
            // The search starts from the original position. A non-null SearchSource result
            // replaces category and refetches around the searched position; a null result changes
            // nothing.
            screenManager.pushForResult(
                PlaceSearchScreen(carContext, position),
            ) { result ->
                val searchParameter = result as StationSource.SearchSource?
                if (searchParameter != null) {
                    category = searchParameter
                    // From here on, onGetTemplate anchors the map on the searched place because
                    // category has changed.
                    fetchParkingLots(searchParameter.position, searchParameter)
                }
            }
        } else {
            EventBus.postSticky(ConstantsHolder)
            // Users who are not logged in get the login screen instead of the search, after a
            // ConstantsHolder event has been posted sticky.
            screenManager.push(
                LoginRequiredScreen(carContext),
            )
        }
    }
}
