/*
 * Places point-of-interest markers on a Google Map held by a SupportMapFragment, and forwards map
 * events to callbacks set through the MapController methods. The map arrives asynchronously: init
 * requests it, and until the ready callback assigns the lateinit map, methods that read map throw,
 * except setLoading, which checks first. Marker options are built per poi type, with bitmaps from
 * pinFactory and a z-index tier, and putMarker adds each marker to the map and records it in an
 * LRU cache keyed by Marker; when an entry leaves that cache, its marker is removed from the map.
 * Parking entries stay in the cache while their id is in parkingIds, and a ParkingLot whose id
 * matches a shown Parking is held in hiddenParkingLots until pause re-adds it. Selecting a poi
 * swaps its marker icon and raises it by 50000, and resetMarkerSize undoes that for the previous
 * selection.
 */
package app.map2

import android.annotation.SuppressLint
import android.util.LruCache
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.cylemex.autopass.domain.model.poi.SearchResult as SearchPoi
import com.cylemex.autopass.domain.interactor.PoiUseCase
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.CooperationState
import com.cylemex.autopass.domain.model.poi.EmptyPoi
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.Parking
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.domain.model.poi.SearchResult
import com.cylemex.autopass.maps.NotSupportConvertToMarkerOptionException
import app.map.MapFilterConfig
import app.map.PoiCategory
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.map.data.MapDataSource
import app.core.ContextUtils

/**
 * pinFactory supplies the normal and selected pin bitmaps; the map itself is requested from
 * mapFragment as soon as the instance is built.
 */
class MapMarkerManager(
    private val mapFragment: SupportMapFragment,
    private val pinFactory: MapDataSource = MapDataSource()
) : MapController, KoinComponent {

    /**
     * Resolved lazily through Koin on first use, which happens when the debounced camera-idle
     * handler saves the camera position.
     */
    private val poiUseCase: PoiUseCase by inject()

    /**
     * EmptyPoi means nothing is selected; playMarkerClickEffect sets this, and resetMarkerSize and
     * pause clear it.
     */
    private var selectedPoi: Poi = EmptyPoi()
    private lateinit var map: GoogleMap
    /**
     * Grows by one for each marker option built, so a later marker sits above earlier ones in the
     * same tier; it is written from the background thread used by addMarkers.
     */
    @Volatile
    private var currentPoiZIndex = 1f
    /**
     * Ids of Parking markers on the map; while an id is listed, entryRemoved puts that entry back
     * instead of removing its marker.
     */
    private val parkingIds = mutableSetOf<String>()
    /**
     * Ids of ParkingLot markers added by putMarker; a repeat id makes the old marker be replaced.
     */
    private val parkingLotIds = mutableSetOf<String>()
    /**
     * ParkingLots withheld because a Parking with the same id is shown; pause adds them back.
     */
    private val hiddenParkingLots = mutableSetOf<ParkingLot>()
    /**
     * Each callback below starts as a no-op and is replaced only through the matching setter
     * method of this class.
     */
    var onZoomChanged: (Float) -> Unit = {}
        private set
    var onCameraMove: () -> Unit = {}
        private set
    var onMapClick: (Position) -> Unit = {}
        private set
    var onMapReady: () -> Unit = {}
        private set
    var onPoiSelected: (Poi) -> Unit = {}
        private set
    var onLineClick: (String) -> Unit = {}
        private set
    var onCircleClick: (String) -> Unit = {}
        private set
    var onCameraPositionChanged: (Position) -> Unit = {}
        private set
    var onCameraStarted: () -> Unit = {}
        private set
    var onCameraReason: (Int) -> Unit = {}
        private set
    var onSelectedPoiMatched: (Poi) -> Unit = {}
        private set

    /**
     * Holds at most 250 entries, since the default sizeOf counts each as one; the Poi stored for a
     * Marker is how clicks, selection and filtering find their data.
     */
    private val markerCache = object : LruCache<Marker, Poi>(250) {
        override fun entryRemoved(
            evicted: Boolean,
            key: Marker,
            oldValue: Poi,
            newValue: Poi?
        ) {
            // LruCache calls this on eviction, on an explicit remove and when put replaces a
            // value, so taking an entry out of the cache also takes its marker off the map.
            if (oldValue is Parking) {
                // parking markers that are still tracked are put back instead of being dropped
                if (oldValue.id in parkingIds) {
                    put(key, oldValue)
                } else {
                    key.remove()
                }
            } else {
                key.remove()
                // Any non-Parking entry drops its id from parkingLotIds, so a later ParkingLot
                // with that id is added without first removing an old marker.
                parkingLotIds.remove(oldValue.id())
                super.entryRemoved(evicted, key, oldValue, newValue)
            }
        }
    }

    private val circleCache = CircleCache()
    private val lineCache = LineCache()

    private var searchMarker: Marker? = null
    private var disposable: Disposable? = null
    private var markerHeight: Int = 0
    private var mapReady: Boolean = false

    init {
        onMapReadyHook()
    }

    /**
     * Picks the tier by cooperation first, then by space status; for example, with
     * currentPoiZIndex at 3, an AlmostFull lot gets 1003, while a cooperating lot gets 40003
     * whatever its space status.
     */
    private fun parkingLotZIndex(lot: ParkingLot): Float {
        return currentPoiZIndex + when {
            lot.cooperationState() is CooperationState.InCooperated -> 40000f
            lot.spaceStatus() is ParkingLot.SpaceStatus.Empty -> 10000f
            lot.spaceStatus() is ParkingLot.SpaceStatus.AlmostFull -> 1000f
            lot.spaceStatus() is ParkingLot.SpaceStatus.Unknown -> 100f
            lot.spaceStatus() is ParkingLot.SpaceStatus.Full -> 10f
            else -> throw NoWhenBranchMatchedException()
        }.toFloat()
    }

    /**
     * True when any cached Parking has the same id as poi; used to decide whether a ParkingLot is
     * shown or hidden.
     */
    private fun containsParkingPoi(poi: Poi): Boolean {
        return markerCache.snapshot()
            .filterValues { it is Parking }
            .let { it.isNotEmpty() && it.any { entry -> entry.value.id() == poi.id() } }
    }

    /**
     * Runs after each debounced camera idle, before the position is saved.
     */
    private fun evictMarkersOutsideBounds() {
        val currentBounds = map.projection.visibleRegion.latLngBounds
        // reading the visible markers marks them as recently used, so markers off screen are evicted first
        markerCache.snapshot().keys
            .filter { currentBounds.contains(it.position) }
            .forEach { markerCache[it] }
    }

    /**
     * Called once from the map-ready callback; every handler here reads the map field, so it must
     * already be assigned.
     */
    private fun setupMapListeners() {
        map.setOnMarkerClickListener { marker -> handleMarkerClick(marker) }
        map.setOnPolylineClickListener { line -> notifyPolylineClick(line) }
        map.setOnCircleClickListener { circle -> notifyCircleClick(circle) }
        // Subscribing runs emitCameraIdle, which installs the idle listener; debounce means idle
        // events less than 250 ms apart produce a single pass, handled on the main thread.
        Observable.create<Unit> { emitCameraIdle(it) }
            .debounce(250L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                evictMarkersOutsideBounds()
                poiUseCase.savePosition(getCameraPosition())
                onCameraPositionChanged(getCameraPosition())
            }
        // One camera-move listener reports both the move and the bearing (a map keeps only one).
        map.setOnCameraMoveListener {
            notifyCameraStarted()
            notifyZoomChanged()
        }
        // The reason code is forwarded after any marker batch in progress is cancelled.
        map.setOnCameraMoveStartedListener { i1 -> notifyCameraReason(i1) }
        map.setOnMapClickListener { lng -> onMapClicked(lng) }
        // When the map finishes loading, onCameraMove is fired once.
        map.setOnMapLoadedCallback { notifyCameraMove() }
    }

    /**
     * Always returns true, which tells Google Maps the click is handled, so its default marker
     * behaviour does not run, even for markers missing from the cache.
     */
    private fun handleMarkerClick(marker: Marker): Boolean {
        val selectedPoi = markerCache[marker] ?: return true
        // Selected types are raised to their tier and reported through onPoiSelected, and then the
        // search marker is lifted back above them; a SearchResult is only dropped to z-index 1 and
        // is not reported.
        when (selectedPoi) {
            is ParkingLot -> {
                marker.setZIndex(
                    if (selectedPoi.cooperationState() is CooperationState.InCooperated)
                        currentPoiZIndex + 40000f
                    else
                        parkingLotZIndex(selectedPoi) + currentPoiZIndex
                )
                onPoiSelected(selectedPoi)
                elevateSearchMarker()
            }
            is GasStation -> {
                marker.setZIndex(
                    if (selectedPoi.cooperationState() is CooperationState.InCooperated)
                        currentPoiZIndex + 40000f
                    else
                        currentPoiZIndex + 10000f
                )
                onPoiSelected(selectedPoi)
                elevateSearchMarker()
            }
            is SearchResult -> marker.setZIndex(1f)
            is Parking -> {
                marker.setZIndex(currentPoiZIndex + 50000f)
                onPoiSelected(selectedPoi)
                elevateSearchMarker()
            }
            is ChainStore -> {
                marker.setZIndex(
                    if (selectedPoi.cooperationState() is CooperationState.InCooperated)
                        currentPoiZIndex + 40000f
                    else
                        currentPoiZIndex + 10000f
                )
                onPoiSelected(selectedPoi)
                elevateSearchMarker()
            }
            else -> Unit
        }
        return true
    }

    private fun notifyCameraMove() {
        onCameraMove()
    }

    private fun notifyZoomChanged() {
        // The camera bearing is the value passed here.
        onZoomChanged(map.cameraPosition.bearing)
    }

    private fun notifyPolylineClick(it: Polyline) {
        // Only lines known to lineCache are forwarded; a click on any other line is ignored.
        onLineClick(lineCache[it] ?: return)
    }

    private fun notifyCircleClick(it: Circle) {
        // Clicks on circles missing from circleCache are dropped in the same way.
        onCircleClick(circleCache[it] ?: return)
    }

    private fun emitCameraIdle(it: ObservableEmitter<Unit>) {
        map.setOnCameraIdleListener { emitUnit(it) }
    }

    private fun emitUnit(it: ObservableEmitter<Unit>) {
        it.onNext(Unit)
    }

    private fun notifyCameraStarted() {
        onCameraStarted()
    }

    private fun notifyCameraReason(i1: Int) {
        // A new camera movement cancels any addMarkers batch still running, so its remaining pois
        // are not placed and its completion step (filtering plus the complete callback) does not
        // run.
        disposable?.dispose()
        onCameraReason(i1)
    }

    private fun onMapClicked(it: LatLng) {
        // The search marker is raised before the click position is reported.
        elevateSearchMarker()
        onMapClick(Position(it.latitude, it.longitude))
    }

    private fun configureUiSettings() {
        map.setBuildingsEnabled(false)
        map.uiSettings.apply {
            isMapToolbarEnabled = false
            isMyLocationButtonEnabled = false
            isCompassEnabled = false
        }
    }

    /**
     * The map must be assigned before the UI settings and listeners are set up, because both read
     * the lateinit field.
     */
    private fun onMapReadyCallback(it: GoogleMap) {
        mapReady = true
        map = it
        configureUiSettings()
        setupMapListeners()
        mapReady = true
        onMapReady()
    }

    private fun removeMarkerFor(poi: Poi) {
        // only a marker that is matched exactly once gets removed
        markerCache.snapshot()
            .entries.singleOrNull { it.value == poi }
            ?.key
            ?.let(markerCache::remove)
    }

    /**
     * Matches on the concrete class as well as the id, so a Parking and a ParkingLot that share an
     * id do not remove each other.
     */
    private fun removeMarkerWithId(poi: Poi) {
        markerCache.snapshot()
            .filterValues { it::class == poi::class && it.id() == poi.id() }
            .keys.forEach { markerCache.remove(it) }
    }

    /**
     * Iterates over a snapshot copy, so removing entries while looping is allowed.
     */
    private fun filterMarkers(config: MapFilterConfig) {
        markerCache.snapshot().entries.forEach { (marker, poi) ->
            if (config.chainStoreTransactionType == PoiCategory.NoCategory) {
                if (poi is ChainStore) {
                    marker.remove()
                    markerCache.remove(marker)
                }
                if (poi is ParkingLot) {
                    if (config.poiCollectionIds.isNotEmpty() && poi.collectionIds.none { it in config.poiCollectionIds }) {
                        marker.remove()
                        markerCache.remove(marker)
                    }
                }
                if (poi is GasStation) {
                    if (config.poiCollectionIds.isNotEmpty() && poi.collectionIds.none { it in config.poiCollectionIds }) {
                        marker.remove()
                        markerCache.remove(marker)
                    }
                }
            } else {
                // With a category set, only ChainStore markers stay.
                if (poi !is ChainStore) {
                    marker.remove()
                    // The id leaves parkingIds before the cache removal, so entryRemoved takes the
                    // marker off instead of putting it back.
                    if (poi is Parking) parkingIds.remove(poi.id())
                    markerCache.remove(marker)
                }
            }
        }
    }

    private fun elevateSearchMarker() {
        // 100000 is above every tier used here, including a selected marker raised by 50000.
        searchMarker?.setZIndex(100000f)
    }

    private fun rxChainStoreMarkerOption(chainStore: ChainStore, mapFilterConfig: MapFilterConfig): Single<MarkerOptions> {
        return Single.create { emitChainStoreOption(chainStore, mapFilterConfig, it) }
    }

    private fun emitChainStoreOption(
        chainStore: ChainStore,
        mapFilterConfig: MapFilterConfig,
        it: SingleEmitter<MarkerOptions>
    ) {
        // The increment is locked because addMarkers builds options on a background thread while
        // addMarker builds them on the caller's thread; for example, with the counter at 7, a
        // non-cooperating store is given 8 + 10000 = 10008.
        synchronized(this) { currentPoiZIndex++ }
        MarkerOptions()
            .position(LatLng(chainStore.lat, chainStore.lng))
            .icon(BitmapDescriptorFactory.fromBitmap(pinFactory.pin(chainStore, mapFilterConfig)))
            .zIndex(
                currentPoiZIndex + if (chainStore.cooperationState() is CooperationState.InCooperated)
                    40000f
                else
                    10000f
            ).let(it::onSuccess)
    }

    private fun rxGasStationMarkerOption(gasStation: GasStation): Single<MarkerOptions> {
        return Single.create { emitGasStationOption(gasStation, it) }
    }

    private fun emitGasStationOption(
        gasStation: GasStation,
        it: SingleEmitter<MarkerOptions>
    ) {
        synchronized(this) { currentPoiZIndex++ }

        MarkerOptions()
            .position(LatLng(gasStation.lat, gasStation.lng))
            .icon(BitmapDescriptorFactory.fromBitmap(pinFactory.pin(gasStation)))
            .zIndex(
                currentPoiZIndex + if (gasStation.cooperationState() is CooperationState.InCooperated)
                    40000f
                else
                    10000f
            ).let(it::onSuccess)
    }

    /**
     * Unlike the other types, the z-index here comes entirely from parkingLotZIndex.
     */
    private fun rxParkingLotMarkerOption(parkingLot: ParkingLot): Single<MarkerOptions> {
        return Single.create { emitParkingLotOption(parkingLot, it) }
    }

    private fun emitParkingLotOption(
        parkingLot: ParkingLot,
        it: SingleEmitter<MarkerOptions>
    ) {
        synchronized(this) { currentPoiZIndex++ }
        MarkerOptions()
            .position(LatLng(parkingLot.lat, parkingLot.lng))
            .icon(BitmapDescriptorFactory.fromBitmap(pinFactory.pin(parkingLot)))
            .zIndex(parkingLotZIndex(parkingLot))
            .let(it::onSuccess)
    }

    private fun rxParkingMarkerOption(parking: Parking): Single<MarkerOptions> {
        return Single.create { emitParkingOption(parking, it) }
    }

    private fun emitParkingOption(
        parking: Parking,
        it: SingleEmitter<MarkerOptions>
    ) {
        synchronized(this) { currentPoiZIndex++ }
        MarkerOptions()
            .position(LatLng(parking.lat, parking.lng))
            .icon(BitmapDescriptorFactory.fromBitmap(pinFactory.pin(parking)))
            .zIndex(currentPoiZIndex + 50000f)
            .let(it::onSuccess)
    }

    private fun rxSearchMarkerOption(searchResult: SearchResult): Single<MarkerOptions> {
        return Single.create { emitSearchOption(searchResult, it) }
    }

    private fun emitSearchOption(
        searchResult: SearchResult,
        it: SingleEmitter<MarkerOptions>
    ) {
        // Search markers do not advance the counter; they take the fixed top z-index that
        // elevateSearchMarker also uses.
        MarkerOptions()
            .position(LatLng(searchResult.lat, searchResult.lng))
            .zIndex(100000f)
            .icon(BitmapDescriptorFactory.fromResource(2131231136))
            .let(it::onSuccess)
    }

    /**
     * Must run on the thread that owns the map, since it calls map.addMarker; addMarkers delivers
     * results on the Android main thread.
     */
    private fun putMarker(markerOption: MarkerOptions, poi: Poi) {
        when (poi) {
            is ParkingLot -> {
                // A lot is hidden instead of drawn when a Parking with its id is already cached.
                if (containsParkingPoi(poi).not()) {
                    if (poi.id in parkingLotIds) {
                        removeMarkerWithId(poi)
                    }
                    markerCache.put(map.addMarker(markerOption), poi)
                    parkingLotIds.add(poi.id())
                    // A re-added marker for the currently selected poi is reported and gets the
                    // selected look back.
                    if (poi.id == selectedPoi.id()) {
                        onSelectedPoiMatched(poi)
                        playMarkerClickEffect(poi)
                    }
                } else {
                    hiddenParkingLots.add(poi)
                }
            }
            is SearchResult -> {
                // Removes the previous search marker from the map, so only one search marker is
                // shown at a time.
                invalidate()
                val marker = map.addMarker(markerOption)
                searchMarker = marker
                markerCache.put(marker, poi)
            }
            is GasStation -> {
                // The id check looks across every type, but removeMarkerWithId then removes only
                // entries of this same class.
                if (poi.id in markerCache.snapshot().entries.map { it.value.id() }) {
                    removeMarkerWithId(poi)
                }
                markerCache.put(map.addMarker(markerOption), poi)
                if (poi.id == selectedPoi.id()) {
                    onSelectedPoiMatched(poi)
                    playMarkerClickEffect(poi)
                }
            }
            is ChainStore -> {
                if (poi.id in markerCache.snapshot().entries.map { it.value.id() }) {
                    removeMarkerWithId(poi)
                }
                markerCache.put(map.addMarker(markerOption), poi)
                if (poi.id == selectedPoi.id()) {
                    onSelectedPoiMatched(poi)
                    playMarkerClickEffect(poi)
                }
            }
            is Parking -> {
                // If this Parking is already cached, it is not added again; instead, lots sharing
                // its id are moved to hiddenParkingLots and their markers removed.
                if (containsParkingPoi(poi)) {
                    markerCache.snapshot().entries
                        .map { it.value }
                        .filterIsInstance<ParkingLot>()
                        .filter { it.id() == poi.id }
                        .forEach {
                            hiddenParkingLots.add(it)
                            removeMarkerFor(it)
                        }
                } else {
                    // Recording the id after put keeps the entry in the cache if it is later
                    // evicted.
                    markerCache.put(map.addMarker(markerOption), poi)
                    parkingIds.add(poi.id())
                    if (poi.id == selectedPoi.id()) {
                        onSelectedPoiMatched(poi)
                        playMarkerClickEffect(poi)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Lists non-Parking ids stamped less than 120000 ms ago, joined with commas; for example, a
     * poi stamped 100000 ms ago is included and one stamped 130000 ms ago is not.
     */
    override fun recentPoiIds(): String {
        return markerCache.snapshot()
            .filter { it.value !is Parking && System.currentTimeMillis() - it.value.timestamp < 120000L }
            .map { it.value.id() }
            .joinToString(",")
    }

    override fun pause() {
        selectedPoi = EmptyPoi()
        // Clearing the ids first makes the removals below take Parking markers off the map instead
        // of putting them back.
        parkingIds.clear()
        markerCache.snapshot().filter { it.value is Parking }.forEach {
            markerCache.remove(it.key)
        }
        // With no Parking cached any more, containsParkingPoi is false and the held-back lots are
        // drawn.
        hiddenParkingLots.forEach { addMarker(it) }
        hiddenParkingLots.clear()
    }

    /**
     * Builds the option on the calling thread through blockingGet, then places it; unsupported
     * types throw here, whereas addMarkers skips them.
     */
    override fun addMarker(poi: Poi, mapFilterConfig: MapFilterConfig) {
        val markerOption = when (poi) {
            is ParkingLot   -> rxParkingLotMarkerOption(poi).blockingGet()
            is SearchResult -> rxSearchMarkerOption(poi).blockingGet()
            is GasStation   -> rxGasStationMarkerOption(poi).blockingGet()
            is ChainStore   -> rxChainStoreMarkerOption(poi, mapFilterConfig).blockingGet()
            is Parking      -> rxParkingMarkerOption(poi).blockingGet()
            else            -> throw NotSupportConvertToMarkerOptionException(poi)
        }

        putMarker(markerOption, poi)
    }
    override fun showPoisNear(
        currentPosition: Position,
        pois: List<Poi>,
        callBack: () -> Unit
    ) {
        // The current position is always included, so build() has at least one point and does not
        // throw.
        val builder = LatLngBounds.Builder()
            .apply { include(LatLng(currentPosition.lat, currentPosition.lng)) }
        pois.map { LatLng(it.position().lat, it.position().lng) }
            .forEach(builder::include)
        val bounds = builder.build()
        // With pois, the camera fits them all with a 50 dp margin; with none, it centres on the
        // position at zoom 16.
        val update = if (pois.isNotEmpty()) {
            CameraUpdateFactory.newLatLngBounds(
                bounds,
                ContextUtils.dpToPx(mapFragment.requireContext(), 50f)
            )
        } else {
            CameraUpdateFactory.newLatLngZoom(
                LatLng(currentPosition.lat, currentPosition.lng),
                16f
            )
        }

        map.animateCamera(
            update,
            CameraCallback(callBack)
        )
    }

    fun onMapReadyHook() {
        // The callback comes later, once the fragment's map is ready.
        mapFragment.getMapAsync { onMapReadyCallback(it) }
    }

    override fun setOnMarkerClickListener(function: (Poi) -> Unit) {
        onPoiSelected = { function(it) }
    }

    override fun setOnZoomChangedListener(function: (Float) -> Unit) {
        onZoomChanged = { function(it) }
    }

    override fun clear() {
        // Removes every marker, circle and line from the map itself.
        map.clear()
        // The cleared places leave the cache too, so the next search does not skip them
        // (recentPoiIds); parkingIds is cleared first so tracked Parking entries leave as well.
        parkingIds.clear()
        markerCache.snapshot().keys.forEach { markerCache.remove(it) }
    }

    override fun whenMapReady(function: () -> Unit) {
        onMapReady = { function() }
    }

    override fun dispose() {
        disposable?.dispose()
    }

    override fun isLoading(): Boolean {
        // True only when the selected poi is one of the four marker types and its position lies
        // inside the visible region.
        return when (selectedPoi) {
            is Parking, is ParkingLot, is GasStation, is ChainStore -> {
                map.projection.visibleRegion.latLngBounds.contains(
                    LatLng(
                        selectedPoi.position().lat,
                        selectedPoi.position().lng
                    )
                )
            }
            else -> false
        }
    }

    override fun playMarkerClickEffect(poi: Poi, mapFilterConfig: MapFilterConfig) {
        resetMarkerSize(selectedPoi, mapFilterConfig)
        // The marker is found by value equality of the Poi; if several markers hold equal pois,
        // the last one in the snapshot wins because toMap keeps the last key.
        val marker = if (poi is Parking) {
            markerCache.snapshot()
                .entries.map { it.value to it.key }
                .toMap()[poi]
        } else {
            // Parking entries are excluded from this lookup for every other type.
            markerCache.snapshot().filterNot {
                it.value is Parking
            }.entries.map { it.value to it.key }
                .toMap()[poi]
        }
        if (marker != null) {
            when (poi) {
                is ParkingLot -> {
                    val bitmap = pinFactory.selectedPin(poi)
                    // markerHeight holds the selected pin's bitmap height and is what getPadding
                    // returns.
                    markerHeight = bitmap.height
                    val selectedBitmap = BitmapDescriptorFactory.fromBitmap(bitmap)
                    marker.setIcon(selectedBitmap)
                    // The 50000 added here is taken off again by resetMarkerSize, so a lot at 1003
                    // shows at 51003 while selected.
                    marker.setZIndex(marker.zIndex + 50000f)
                }
                is GasStation -> {
                    val bitmap = pinFactory.selectedPin(poi)
                    markerHeight = bitmap.height
                    val selectedBitmap = BitmapDescriptorFactory.fromBitmap(bitmap)
                    marker.setIcon(selectedBitmap)
                    marker.setZIndex(marker.zIndex + 50000f)
                }
                is Parking -> {
                    val bitmap = pinFactory.selectedPin(poi)
                    markerHeight = bitmap.height
                    val selectedBitmap = BitmapDescriptorFactory.fromBitmap(bitmap)
                    marker.setIcon(selectedBitmap)
                    marker.setZIndex(marker.zIndex + 50000f)
                }
                is ChainStore -> {
                    val bitmap = pinFactory.selectedPin(poi, mapFilterConfig)
                    markerHeight = bitmap.height
                    val selectedBitmap = BitmapDescriptorFactory.fromBitmap(bitmap)
                    marker.setIcon(selectedBitmap)
                    marker.setZIndex(marker.zIndex + 50000f)
                }
                else -> {}
            }
        }
        // Recorded even when no marker was found, so a later putMarker of the same id can still
        // match it.
        this.selectedPoi = poi
    }

    override val markerCount: Int
        get() = markerCache.snapshot().values.count {
            map.projection.visibleRegion.latLngBounds.contains(LatLng(it.position().lat, it.position().lng))
        }

    override val mapId: String
        get() = mapFragment.id.toString()

    override fun applyFilter(config: MapFilterConfig) = filterMarkers(config)

    override fun enableMyLocation(enabled: Boolean) {
        @SuppressLint("MissingPermission")
        map.isMyLocationEnabled = enabled
    }

    override val visibleBounds: BoundingBox
        get() {
            // Southwest and northeast corners become the BoundingBox's first and second
            // latitude-longitude pairs.
            val nearLeft = map.projection.visibleRegion.latLngBounds.southwest
            val farRight = map.projection.visibleRegion.latLngBounds.northeast
            return BoundingBox(
                nearLeft.latitude,
                nearLeft.longitude,
                farRight.latitude,
                farRight.longitude
            )
        }

    override fun animateCameraPosition(position: Position, zoom: Float, callBack: () -> Unit) {
        // Fixed 400 ms animation; the callback wrapper receives the result when the animation
        // ends.
        map.animateCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(position.lat, position.lng),
                zoom
            ),
            400,
            AnimationCallback(callBack)
        )
    }

    override fun resetMarkerSize(poi: Poi?, mapFilterConfig: MapFilterConfig) {
        // Nothing to restore when there is no previous selection.
        if ((poi == null) || (poi is EmptyPoi)) {
            return
        }

        val marker = markerCache.snapshot()
            .entries.map { it.value to it.key }
            .toMap()[poi]
        if (marker != null) {
            // The icon is rebuilt from the type and data of selectedPoi, while the marker is
            // looked up by poi.
            when (selectedPoi) {
                is ParkingLot -> {
                    marker.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            pinFactory.pin(selectedPoi as ParkingLot)
                        )
                    )
                    marker.setZIndex(marker.zIndex - 50000f)
                }
                is GasStation -> {
                    marker.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            pinFactory.pin(selectedPoi as GasStation)
                        )
                    )
                    marker.setZIndex(marker.zIndex - 50000f)
                }
                is ChainStore -> {
                    marker.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            pinFactory.pin(
                                selectedPoi as ChainStore,
                                mapFilterConfig
                            )
                        )
                    )
                    marker.setZIndex(marker.zIndex - 50000f)
                }
                is Parking -> {
                    marker.setIcon(
                        BitmapDescriptorFactory.fromBitmap(
                            pinFactory.pin(selectedPoi as Parking)
                        )
                    )
                    // Parking is reset to an absolute 50000 rather than by subtraction.
                    marker.setZIndex(50000f)
                }
                else -> Unit
            }
        }
        // Cleared in every non-early-return case, including when no marker was found.
        selectedPoi = EmptyPoi()
    }

    override fun setOnCameraMoveListener(function: (Position) -> Unit) {
        // onCameraStarted runs from the camera move listener, so the function receives the camera
        // target on every move frame.
        onCameraStarted = {
            function(getCameraPosition())
        }
    }

    override fun clearSelection() {
        // Keeps the target, zoom and tilt and animates only the bearing back to 0.
        val currentCameraPosition = map.cameraPosition
        map.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition(
                    currentCameraPosition.target,
                    currentCameraPosition.zoom,
                    currentCameraPosition.tilt,
                    0f
                )
            )
        )
    }

    override fun setZoomAndPadding(zoom: Float, top: Int, bottom: Int) {
        // Shifts the whole map view down by bottom pixels.
        mapFragment.view?.translationY = bottom.toFloat()
    }

    override fun invalidate() {
        searchMarker?.remove()
        searchMarker = null
    }

    override fun setLoading(loading: Boolean) {
        // Gestures are switched off while loading; before the map is ready, the call does nothing.
        if (::map.isInitialized) map.uiSettings.setAllGesturesEnabled(!loading)
    }

    override fun setFreeDiscountEnabled(enabled: Boolean) {
        // Lots are copied with the new flag, their old markers removed, and the copies placed
        // again asynchronously through addMarkers, which cancels any batch in progress.
        val parkingLots = markerCache.snapshot()
            .entries.map {
                it.value
            }.filterIsInstance<ParkingLot>()
        val updatedLots = parkingLots.map {
            it.copy(enabledFreeDiscountPoi = enabled)
        }
        parkingLots.forEach {
            removeMarkerFor(it)
        }
        addMarkers(updatedLots)
    }

    override fun setOnCameraMoveStartedListener(function: (Int) -> Unit) {
        onCameraReason = {
            function(it)
        }
    }

    override fun isLocationTracking(): Boolean {
        // Reports mapReady, which becomes true in the map-ready callback.
        return mapReady
    }

    @SuppressLint("MissingPermission")
    override fun stopTracking() {
        map.setMyLocationEnabled(true)
    }

    override fun getSelectedPoi(): Poi {
        return selectedPoi
    }

    override fun moveCameraPosition(position: Position, zoom: Float) {
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(position.lat, position.lng),
                zoom
            )
        )
    }

    override fun getSelectedIndex(): Int {
        // Counts the ChainStore markers whose position is inside the visible region.
        return markerCache.snapshot()
            .entries.asSequence().map {
                it.value
            }.filterIsInstance<ChainStore>()
            .filter { map.projection.visibleRegion.latLngBounds.contains(
                LatLng(
                    it.position().lat,
                    it.position().lng
                )
            ) }
            .count()
    }

    override fun setOnCameraIdleListener(function: (Position) -> Unit) {
        onCameraPositionChanged = {
            function(it)
        }
    }

    override fun getCameraPosition(): Position {
        // The camera target is what is saved and reported after each idle.
        val cameraPosition = map.cameraPosition.target
        return Position(
            cameraPosition.latitude,
            cameraPosition.longitude
        )
    }

    override fun getZoomLevel(): Float {
        return map.cameraPosition.zoom
    }

    override fun getPadding(): Int {
        // The selected pin's height, so the camera can keep the pin clear of the top edge.
        return markerHeight
    }

    override fun addMarkers(
        pois: List<Poi>,
        mapFilterConfig: MapFilterConfig,
        complete: () -> Unit
    ) {
        // Only one batch runs at a time; starting a new one cancels the previous subscription.
        disposable?.dispose()
        // concatMap builds options one poi at a time in list order on a new thread, and any
        // failure for a single poi, including an unsupported type thrown inside defer, becomes an
        // empty result, so that poi is skipped and the batch continues.
        disposable = Flowable.fromIterable(pois)
            .concatMap { d ->
                Flowable.defer<Pair<MarkerOptions, Poi>> {
                    Flowable.zip(
                        when (d) {
                            is Parking ->
                                rxParkingMarkerOption(d).toFlowable()
                            is ParkingLot ->
                                rxParkingLotMarkerOption(d).toFlowable()
                            is GasStation ->
                                rxGasStationMarkerOption(d).toFlowable()
                            is SearchResult ->
                                rxSearchMarkerOption(d).toFlowable()
                            is ChainStore ->
                                rxChainStoreMarkerOption(d, mapFilterConfig).toFlowable()
                            else -> throw NotSupportConvertToMarkerOptionException(d)
                        },
                        Flowable.just(d)
                    ) { markerOption: MarkerOptions, poi: Poi ->
                        markerOption to poi
                    }
                }.onErrorResumeNext(Flowable.empty<Pair<MarkerOptions, Poi>>())
            }.concatMap { Flowable.just(it) }
            .subscribeOn(Schedulers.newThread())
            .onBackpressureBuffer()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                // After the last poi is placed, the filter is applied to the whole cache and then
                // complete is called.
                filterMarkers(mapFilterConfig)
                complete()
            }
            .subscribe({ (markerOption, poi) ->
                putMarker(markerOption, poi)
            }, { })

    }

    companion object
}
