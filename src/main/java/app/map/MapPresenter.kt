/*
 * Drives the map screen with a one-way loop: user callbacks and finished network requests are
 * pushed as MapEvent values into actionDispatcher, a single main-thread subscription turns each
 * event into a reducer over a cloned MapState, and the difference between old and new snapshots is
 * rendered onto the view before the new state is stored. Use-case calls for POIs, gas stations,
 * parking lots, walking directions, boards and parking records report back through that same
 * subject instead of writing state directly. Filter chips live outside MapState in filterOptions
 * and shape both the POI searches and the MapFilterConfig handed to the view. initialize must run
 * before onStop or showNextStartupPopup because it assigns two lateinit fields, and onResume
 * re-fetches user, board, sidebar and parking data on every return. Most remaining public methods
 * forward taps to analytics trackers or to runRouteAction.
 */
package app.map

import analytics.PermissionDialogEvents
import app.api.SemanticError as AiServiceException
import app.ai.SearchIntentionModel
import app.base.ApiError
import app.base.MapActionPresenter
import app.base.showError
import app.base.toApiError
import app.config.AppConfig
import app.core.SettingsInitializer
import app.facade.AutoPayingFacade
import app.facade.ParkingFacade
import app.facade.ReleaseNoteUseCase
import app.geofence.GeofenceHandler
import app.map.action.BackPressedUpdate
import app.map.action.BoardListAction
import app.map.action.BottomSheetUpdate
import app.map.action.ClearSearchResultAction
import app.map.action.ClearSelectionAction
import app.map.action.GasStationSelection
import app.map.action.MapStateUpdate
import app.map.action.ParkingIndexSelectAction
import app.map.action.ParkingListAction
import app.map.action.ParkingLotSelectAction
import app.map.action.ParkingSelectAction
import app.map.action.ParkingTimeUpdate
import app.map.action.ParkingToggleAction
import app.map.action.PoiFocusAction
import app.map.action.PoiListUpdate
import app.map.action.PoiSelectAction
import app.map.action.PoiSelectionUpdate
import app.map.action.PositionSelectAction
import app.map.action.PositionSelection
import app.map.action.ResetPositionUpdate
import app.map.action.SearchResultSelectAction
import app.map.action.SetEnabledAction
import app.map.action.SetFlagAction
import app.map.action.SetRefreshAction
import app.map.action.SheetCollapseUpdate
import app.map.action.SheetVisibilityUpdate
import app.map.action.TrackingModeUpdate
import app.map.action.WalkingNavigationUpdate
import app.map.action.ZoomUpdate
import app.map2.BoundingBox
import app.map.PoiCategory as ChainStoreType
import app.payment.DirectionsUseCase
import app.payment.LicensePlateManager
import app.payment.UserProfileUseCase
import app.payment.option.ServiceOption
import app.permission.toLabel
import items.ValidationState as CreditCardStatus
import items.ListEntry as SidebarCommand
import app.map3.StreetViewViewModel as StreetViewLocation
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.cylemex.autopass.domain.interactor.PoiUseCase
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.BenefitViewModel
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.Gasoline
import com.cylemex.autopass.domain.model.SupportPaymentMethod
import com.cylemex.autopass.domain.model.TaipeiCity
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.domain.model.poi.ChainStore
import com.cylemex.autopass.domain.model.poi.CooperationState
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.Parking
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.domain.model.poi.SearchResult
import com.cylemex.autopass.page.StreetViewActivity
import com.cylemex.autopass.page.maps.sidebar.SidebarAction
import com.cylemex.autopass.page.maps.sidebar.SidebarState
import com.cylemex.autopass.page.maps.sidebar.SidebarStateLoader
import com.cylemex.autopass.page.maps.special.MapSpecialItem as SpecialMapMode
import com.cylemex.autopass.page.release_note.ReleaseNoteActivity
import com.cylemex.autopass.page.splash.SplashActivity
import com.cylemex.autopass.view.WalkingTimeView
import events.EventBus
import app.util.attach as bindView
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.PublishSubject
import app.mqtt.MqttManager
import mqtt.MqttManagerConnected
import notifications.reminder.ReminderDataSource
import notifications.reminder.ReminderKind
import notifications.reminder.ReminderQueueBuilder
import notifications.reminder.ReminderListener as StartupPopupListener
import notifications.reminder.ReminderQueueDispatcher as StartupPopupManager
import org.json.JSONObject
import com.amplitude.api.Amplitude
import com.facebook.appevents.AppEventsLogger
import org.koin.core.component.inject
import retrofit2.HttpException
import repository.AppRepository
import java.util.concurrent.TimeUnit
import timber.log.Timber

class MapPresenter internal constructor(
    public override val view: MapView,
    internal val useCase: ParkingFacade,
    private val sidebarUseCase: SidebarStateLoader,
    private val releaseNoteUseCase: ReleaseNoteUseCase,
    private val installedVersionMigrator: SettingsInitializer,
    private val geofenceService: GeofenceHandler,
    private val licensePlateUseCase: LicensePlateManager,
    private val userInfoUseCase: UserProfileUseCase,
    private val autoPayingSettingsUseCase: AutoPayingFacade
) : MapActionPresenter(view) {

    /**
     * Handle of the repeating parking-time ticker started in refreshParkingInfo; it is kept so
     * each new refresh can dispose the previous ticker before starting another, leaving at most
     * one running.
     */
    private var parkingInfoDisposable: Disposable? = null
    /**
     * The walking-directions request in flight; fetchWalkingTime disposes it when a new request
     * subscribes, so only the newest POI or search result can post a walking-time result.
     */
    private var walkingRequest: Disposable? = null
    /**
     * Assigned by setupStartupPopup during initialize; calling showNextStartupPopup before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var startupPopupManager: StartupPopupManager
    /**
     * Assigned only by observeMqttReconnect from initialize and disposed in onStop; onStop before
     * initialize throws UninitializedPropertyAccessException, and onResume does not subscribe
     * again after a stop.
     */
    private lateinit var mqttDisposable: Disposable
    /**
     * Guards checkRefuelingCanceled so the geofence refresh it triggers happens at most once;
     * initialize seeds it with the permission result at that moment.
     */
    private var geofenceStarted = false

    /**
     * Koin lazy injection: each of these three is resolved on first access rather than at
     * construction.
     */
    private val mqttManager: MqttManager by inject()
    private val poiUseCase: PoiUseCase by inject()
    private val appRepository: AppRepository by inject()

    /**
     * Entry point of the event loop. Events arrive from the main thread and from timer threads;
     * the subscription in init moves reduction onto the main thread. Because that observeOn queues
     * the work, state read right after an onNext call still reflects only earlier events.
     */
    internal val actionDispatcher = PublishSubject.create<MapEvent>()

    /**
     * The last rendered state. It is replaced only inside the init subscription, after renderState
     * has run, so renderState itself still sees the previous value here.
     */
    private var state: MapState = MapState()

    /**
     * Explore filter chips in display order, built by initFilterOptions and replaced wholesale by
     * selectOption; it feeds currentMapFilter and decides which POI search onMapIdleSearch runs.
     */
    private var filterOptions: MutableList<ServiceOption> = ArrayList()

    /**
     * Derived on each read for sidebar analytics: signed out gives HAS_ERROR, signed in without a
     * credit card on the profile gives HAS_HINT, and a stored card gives NONE.
     */
    private val creditCardStatus: CreditCardStatus
        get() = if (!userInfoUseCase.isAuthenticated()) {
            CreditCardStatus.HAS_ERROR
        } else if (userInfoUseCase.getMe()?.creditCard == null) {
            CreditCardStatus.HAS_HINT
        } else {
            CreditCardStatus.NONE
        }

    init {
        // Reducer pipeline: the event is logged, a reducer object is built over a clone so the
        // stored state is never handed to a reducer, and apply() returns the next state.
        actionDispatcher.observeOn(AndroidSchedulers.mainThread())
            .map { action ->
                Timber.tag("MapAction").d(action.toString())
                val newState = state.clone()
                // Every MapEvent that is sent needs a branch here; the else throw would terminate
                // this Rx chain, after which no later event is reduced or rendered.
                val reducer = when (action) {
                    is MapEvent.MapReady -> PositionSelectAction(newState, action.position)
                    is MapEvent.UpdatePoi -> PoiListUpdate(newState, action.poiResult)
                    is MapEvent.UserInfoRefreshed -> SetRefreshAction(newState, userInfoUseCase.isRegistered())
                    is MapEvent.UpdateParkingInfo -> ParkingListAction(newState, action.parkingInfos)
                    is MapEvent.AnimateToMyPosition -> PositionSelection(newState, action.position)
                    is MapEvent.ToggleParkingInfo -> ParkingToggleAction(newState, action.expanded, action.index)
                    is MapEvent.ParkingInfoSelected -> ParkingIndexSelectAction(newState, action.index)
                    MapEvent.ClearSelection -> ResetPositionUpdate(newState)
                    MapEvent.SearchOpened -> SetEnabledAction(newState, true)
                    MapEvent.SearchClosed -> SetEnabledAction(newState, false)
                    MapEvent.ParkingTimeTick -> ParkingTimeUpdate(newState)
                    is MapEvent.MarkerClicked -> PoiSelectAction(newState, action.poi)
                    is MapEvent.CameraMoveStarted -> SheetCollapseUpdate(newState, action.reason == 1)
                    is MapEvent.CameraIdled -> SheetVisibilityUpdate(newState, action.hasSelectedPoiInBoundingBox)
                    MapEvent.CameraStopped -> BackPressedUpdate(newState)
                    is MapEvent.SearchPlaceClick -> SearchResultSelectAction(newState, action.searchResult)
                    MapEvent.SearchResultCleared -> ClearSearchResultAction(newState)
                    is MapEvent.DetailPoiFetched -> PoiSelectionUpdate(newState, action.poi)
                    is MapEvent.WalkingNavigation -> WalkingNavigationUpdate(newState, action.walkingNavigation)
                    is MapEvent.BottomViewStateChanged -> MapStateUpdate(newState, action.state)
                    is MapEvent.UpdateBoards -> BoardListAction(newState, action.boards)
                    is MapEvent.ZoomChanged -> ZoomUpdate(newState, action.zoom)
                    is MapEvent.ParkingLotReported -> ParkingLotSelectAction(newState, action.parkingLot)
                    is MapEvent.WithoutDefaultGas -> GasStationSelection(newState, action.gasStation)
                    is MapEvent.OpenParkingLotInParking -> ParkingSelectAction(newState, action.parking)
                    is MapEvent.OpenGasStationCard -> PoiFocusAction(newState, action.poi, action.expanded)
                    is MapEvent.OpenParkingLotCard -> PoiFocusAction(newState, action.poi, action.expanded)
                    is MapEvent.BottomExplorerStateChanged -> BottomSheetUpdate(newState, action.state)
                    MapEvent.PoiBottomSheetDismissed -> ClearSelectionAction(newState)
                    is MapEvent.UpdateSidebarState -> TrackingModeUpdate(newState, action.command)
                    is MapEvent.PoiBottomSheetTutorialShowingState -> SetFlagAction(newState, action.showing)
                    else -> throw IllegalStateException("unknown action $action")
                }
                reducer.apply()
            }
            .subscribe { newState ->
                val diff = StateDiffer().diff(state.toSnapshot(), newState.toSnapshot())
                // StateDiffer compares snapshots of the stored and the new state; renderState then
                // acts only on those MapViewState fields that are not in their no-change case.
                renderState(diff)
                // Stored after rendering, so renderState can still read the old state, as the
                // MarkerAction.Clear branch does with state.pois.
                state = newState
            }
            .bindView(view)
    }

    private fun currentMapFilterIfAny() = Unit.also { }

    /**
     * Plate status for sidebar analytics: any plate whose Taipei binding failed gives HAS_ERROR
     * first; otherwise NONE needs both a linked account and at least one plate, and anything else
     * is HAS_HINT. For example, linked with zero plates gives HAS_HINT.
     */
    private fun licensePlateStatus(): CreditCardStatus {
        val plates = licensePlateUseCase.getLicensePlates()
        if (plates.any { it.cityParkinglots.taipeiCity.state() is TaipeiCity.TaipeiState.BindingFailed }) {
            return CreditCardStatus.HAS_ERROR
        }
        return if (licensePlateUseCase.isLinked() && licensePlateUseCase.getLicensePlates().isNotEmpty()) {
            CreditCardStatus.NONE
        } else {
            CreditCardStatus.HAS_HINT
        }
    }

    /**
     * Turns a failed leave or cancel report into UI. Errors other than UnprocessedError are shown
     * as they are; among unprocessed ones, three codes meaning the record is already gone get the
     * same discarded dialog a success shows, and any other code gets one fixed message from string
     * resources.
     */
    private fun handleReportError(
        throwable: Throwable,
        userReportParkingStatus: ExitButtonType,
        parkingLotName: String
    ) {
        val error = toApiError(throwable)
        if (error !is ApiError.UnprocessedError) {
            view.showError(error)
            return
        }
        when (error.code) {
            "parking_record_left", "parking_record_not_found", "parking_record_canceled" ->
                view.showParkingRecordDiscarded(userReportParkingStatus, parkingLotName)
            else -> view.showError(ApiError.ErrorMessage(stringResources.getString(2132017999)))
        }
    }

    /**
     * Negation of the view's denial check, so true only means the view did not report the location
     * permission as denied.
     */
    private fun hasLocationPermission() = !view.isLocationPermissionDenied()

    /**
     * Builds the explore chips from use-case data and shows them. The final order is parking lot,
     * gas station, the chain-store chips in the order chainStoreTypeIds returns them, the four
     * fixed chips, then one chip per supported payment method.
     */
    private fun initFilterOptions() {
        val paymentMethodOptions = useCase.getSupportPaymentMethods().map {
            ServiceOption.PaymentMethod(paymentMethod = it)
        }
        // Ids with no matching category are dropped by mapNotNull, and an id listed twice yields
        // two chips.
        val chainStoreOptions = useCase.chainStoreTypeIds().mapNotNull {
            when (it) {
                ChainStoreType.ChargingCategory.key -> ServiceOption.ChargingStation()
                ChainStoreType.VehicleMaintenanceCategory.key -> ServiceOption.VehicleMaintenance()
                ChainStoreType.VehicleRepairCategory.key -> ServiceOption.VehicleRepair()
                ChainStoreType.CarWashCategory.key -> ServiceOption.WashCar()
                ChainStoreType.MiscellaneousCategory.key -> ServiceOption.Miscellaneous()
                else -> null
            }
        }
        val otherOptions = listOf(
            ServiceOption.ParkingLotPayBySelf(),
            ServiceOption.GasStationPayBySelf(),
            ServiceOption.Scooter(),
            ServiceOption.TaipeiPublicParking()
        )
        // Appends to the existing list, so each call adds a full new set of chips; initialize is
        // the only caller here.
        filterOptions.addAll(
            listOf(ServiceOption.SupportParkingLot(), ServiceOption.SupportGasStation()) +
                chainStoreOptions + otherOptions + paymentMethodOptions
        )
        view.showExploreOptions(filterOptions)
    }

    /**
     * Builds the startup reminder queue. The data source methods read repository and view state at
     * the moment the queue asks, so they always see live values. Reminders appear one at a time:
     * the first through dispatchNext here, later ones when the view calls showNextStartupPopup.
     */
    private fun setupStartupPopup() {
        startupPopupManager = ReminderQueueBuilder(object : ReminderDataSource {
            override fun isBackgroundLocationGranted(): Boolean = !view.isLocationPermissionDenied()

            override fun isNotificationPermissionGranted(): Boolean = !view.isNotificationDisabled()

            // Negated: once the dialog has been recorded as shown, this reports false.
            override fun isBackgroundLocationRequested(): Boolean = !appRepository.isRequestBackgroundLocationPermissionDialogShowed()

            override fun isNotificationPermissionRequested(): Boolean = useCase.isNotificationEnabled()

            // True while actionRouter's stack still holds a pending action.
            override fun isLorriNiaEnabled(): Boolean = !actionRouter.isStackEmpty()

            override fun isParkingBillPending(): Boolean = appRepository.shouldShowPendingOnLorriNiaBillReminder()

            override fun isParkingReminderEnabled(): Boolean = userInfoUseCase.isRegistered()
        }).build()
        startupPopupManager.setListener(object : StartupPopupListener {
            override fun onReminder(kind: ReminderKind?) {
                // A null kind, or any kind not listed, falls to the empty branch and shows
                // nothing.
                when (kind) {
                    ReminderKind.REQUEST_BACKGROUND_LOCATION_PERMISSION -> {
                        view.requestFeaturePermission()
                        // Recording the dialog right after asking makes
                        // isBackgroundLocationRequested above return false from then on.
                        appRepository.setRequestBackgroundLocationPermissionDialogShowed()
                    }
                    ReminderKind.REQUEST_NOTIFICATION_PERMISSION -> view.showNotificationPermissionDialog()
                    ReminderKind.PENDING_ON_STREET_PARKING_BILL_REMINDER -> view.showBillQueryDialog()
                    else -> {}
                }
            }
        })
        startupPopupManager.dispatchNext()
    }

    /**
     * Sends the gas-station card analytics event only when detail data is present; a missing
     * opening status is sent as the literal string null.
     */
    private fun showGasStationDetail(gasStation: GasStation) {
        gasStation.detail?.let {
            analytics.mapTracker.clickGasStationCard(
                gasStation.id,
                useCase.getDefaultGasolineValue(),
                it.openingTime?.status ?: "null",
                gasStation.cooperationState() is CooperationState.InCooperated,
                gasStation.cooperationState,
                gasStation.isSupportSelfService,
                gasStation.supportPaymentMethod
            )
        }
    }

    /**
     * Checks the AI search service for the signed-in user: on success the voice search tutorial is
     * shown, an AiServiceException gets its own error view, and any other failure goes to the
     * shared onError.
     */
    private fun checkAiServiceStatus() {
        userInfoUseCase.isAiServiceObtainable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.showVoiceSearchTutorial()
            }, { error ->
                if (error is AiServiceException) {
                    view.showAiSearchError(error)
                } else {
                    onError(error)
                }
            })
            .bindView(view)
    }

    /**
     * Sends the chain-store card analytics event with a category label picked from the currently
     * applied filter; with no chain-store category selected the label is an empty string.
     */
    private fun updateChainStoreDetail(poi: ChainStore, mapFilter: MapFilterConfig) {
        analytics.mapTracker.clickChainStoreCard(
            poi.id,
            when (mapFilter.chainStoreTransactionType) {
                ChainStoreType.VehicleRepairCategory -> "\u7dad\u4fee\u4fdd\u990a"
                ChainStoreType.VehicleMaintenanceCategory -> "\u6c7d\u8eca\u7f8e\u5bb9"
                ChainStoreType.CarWashCategory -> "\u6d17\u8eca"
                ChainStoreType.ChargingCategory -> "\u5145\u96fb"
                ChainStoreType.MiscellaneousCategory -> "\u8eca\u884c"
                else -> ""
            },
            poi.cooperationState,
            poi.cooperationState() is CooperationState.InCooperated,
            poi.cooperationState
        )
    }

    /**
     * Called after a parking lot detail fetch; it tracks the card only when detail is present.
     * Unknown values become placeholders: a price of ? is sent as null, missing available lots as
     * null, missing total lots as -1, and a missing space status as unknown.
     */
    private fun onParkingLotDetailRequested(parkingLot: ParkingLot) {
        parkingLot.detail?.let {
            analytics.mapTracker.clickParkingLotCard(
                parkingLot.id,
                if (parkingLot.currentPrice() == "?") {
                    "null"
                } else {
                    parkingLot.currentPrice()
                },
                parkingLot.spaceStatus ?: "unknown",
                it.spaceInformation?.availableLots?.toString() ?: "null",
                it.openingTime?.status ?: "null",
                useCase.isParked(parkingLot.id),
                parkingLot.cooperationState() is CooperationState.InCooperated,
                parkingLot.cooperationState,
                it.spaceInformation?.totalLots?.toString() ?: "-1",
                it.partnerName,
                parkingLot.enabledFreeDiscountPoi
            )
        }
    }

    /**
     * Refreshes geofencing the first time a resume finds location permission that was missing when
     * initialize ran. If permission was already granted at initialize, geofenceStarted is already
     * true and this never fires.
     */
    private fun checkRefuelingCanceled() {
        if (!geofenceStarted && hasLocationPermission()) {
            geofenceService.refresh()
            geofenceStarted = true
        }
    }

    /**
     * Decides whether to show the release note for the version constant compared below. A stored
     * empty version just stores the constant and shows nothing. Otherwise the first board from
     * getAllBoards is tracked and opened as the release note, except while the splash screen is
     * active, where only the version is stored. No board means nothing happens, and fetch errors
     * are ignored.
     */
    private fun checkReleaseNote() {
        if ("10.25.0" != releaseNoteUseCase.shownVersion) {
            useCase.getAllBoards()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ boards ->
                    if (releaseNoteUseCase.shownVersion.isEmpty()) {
                        releaseNoteUseCase.shownVersion = "10.25.0"
                    } else {
                        val board = boards.firstOrNull()
                        if (board != null) {
                            analytics.boardTracker.trackBulletinBoardImpression(board.id, "release_note")
                        }
                        if (board != null) {
                            // While the splash screen is up only the version is stored
                            if (SplashActivity.isActive()) {
                                releaseNoteUseCase.shownVersion = "10.25.0"
                            } else {
                                ReleaseNoteActivity.start(context, board)
                            }
                        }
                    }
                }, {})
                .bindView(view)
        }
    }

    /**
     * Maps a chip toggle to its analytics call; other option types, such as payment method chips,
     * are not tracked.
     */
    private fun updateOptionSwitch(option: ServiceOption, selected: Boolean) {
        when (option) {
            is ServiceOption.SupportGasStation -> analytics.mapTracker.toggleFilterContractGas(selected)
            is ServiceOption.SupportParkingLot -> analytics.mapTracker.toggleFilterParking(selected)
            is ServiceOption.ChargingStation -> analytics.mapTracker.toggleEvFilter(selected)
            is ServiceOption.VehicleMaintenance -> analytics.mapTracker.toggleFilterBeauty(selected)
            is ServiceOption.VehicleRepair -> analytics.mapTracker.toggleFilterMechanic(selected)
            is ServiceOption.WashCar -> analytics.mapTracker.toggleFilterWash(selected)
            is ServiceOption.Miscellaneous -> analytics.mapTracker.toggleFilterCarDealer(selected)
            is ServiceOption.ParkingLotPayBySelf -> analytics.mapTracker.clickParkingSubsidyFilter(selected)
            is ServiceOption.GasStationPayBySelf -> analytics.mapTracker.toggleFilterSelfService(selected)
            else -> {}
        }
    }

    /**
     * The POI tutorial appears only on first launch; it is checked when the bottom sheet reports
     * state 4.
     */
    private fun showTutorialIfNeeded() {
        if (useCase.isFirstLaunch()) {
            view.showPoiTutorial()
        }
    }

    /**
     * Loads carousel boards, sorts them through the use case and feeds them into the reducer as
     * UpdateBoards.
     */
    private fun refreshCarousel() {
        useCase.getBoards()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ boards ->
                actionDispatcher.onNext(MapEvent.UpdateBoards(useCase.sortBoards(boards)))
            }, {
                onError(it)
            })
            .bindView(view)
    }

    private fun connectMqtt() {
        mqttManager.connect()
    }

    /**
     * Re-renders the sidebar after each source finishes: board items always, license plates only
     * for an authenticated user. A signed-in user can therefore see two renders, one per completed
     * request, in whichever order they finish.
     */
    private fun refreshSidebar() {
        sidebarUseCase.fetchBoardItems()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.renderSidebar(sidebarUseCase.buildViewState())
            }, {
                onError(it)
            })
            .bindView(view)

        if (!useCase.isAuthenticated()) {
            return
        }

        licensePlateUseCase.fetchLicensePlates()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.renderSidebar(sidebarUseCase.buildViewState())
            }, {
                onError(it)
            })
            .bindView(view)
    }

    /**
     * Plain area search used when no filter chip is selected; the bounding box is sent in its
     * toString form and ignoreIds is passed through unchanged.
     */
    private fun fetchAllPoi(boundingBox: BoundingBox, ignoreIds: String) {
        // The result is moved to the main thread before it is dispatched.
        useCase.searchPois(boundingBox.toString(), null, ignoreIds)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                actionDispatcher.onNext(MapEvent.UpdatePoi(it))
            }, {
                onError(it)
            })
            .bindView(view)
    }

    /**
     * Signed-out users skip this entirely. After the profile loads it connects MQTT, re-renders
     * the sidebar, tells the reducer the user changed and calls refreshParkingInfo, so every
     * profile refresh also restarts the parking ticker.
     */
    private fun refreshUserInfo() {
        Timber.d("refreshUserInfo")
        if (!useCase.isAuthenticated()) {
            return
        }
        userInfoUseCase.fetchMe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                connectMqtt()
                view.renderSidebar(sidebarUseCase.buildViewState())
                actionDispatcher.onNext(MapEvent.UserInfoRefreshed)
                refreshParkingInfo()
            }, {
                onError(it)
            })
            .bindView(view)
    }

    /**
     * Fetches gas station detail with a minimum wait: zip emits only after both the 400 ms timer
     * and the request finish, so a 100 ms response appears at about 400 ms and a 700 ms response
     * at about 700 ms. The timer runs off the main thread, hence the second observeOn.
     */
    private fun fetchGasStation(id: String) {
        val empty = Single.just("").delay(400, TimeUnit.MILLISECONDS)
        val gasStationSingle = useCase.getGasStation(id)
            .observeOn(AndroidSchedulers.mainThread())
        Singles.zip(empty, gasStationSingle) { _, gasStation -> gasStation }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ gasStation ->
                actionDispatcher.onNext(MapEvent.DetailPoiFetched(gasStation))
                val me = useCase.getMe()
                // The default-fuel prompt is requested only for a signed-in user whose profile has
                // no default gas type; with no profile it is skipped.
                if (me != null && !me.hasDefaultGasType()) {
                    actionDispatcher.onNext(MapEvent.WithoutDefaultGas(gasStation))
                }
                showGasStationDetail(gasStation)
            }, {
                // No DetailPoiFetched arrives on failure, so the loading indicator is hidden here.
                onError(it)
                view.hideLoading()
            })
            .bindView(view)
    }

    /**
     * Applies one MapViewState diff to the view. Each field is independent and its else or NONE
     * case means no change, so the order below is the order of view calls when several fields
     * change at once.
     */
    private fun renderState(diff: MapViewState) {
        if (diff.closePage == MapViewState.ClosePage.Confirm) {
            view.finish()
        }
        if (diff.searchView == MapViewState.SearchView.Open) view.showSearchDialog()
        when (diff.toLocation) {
            is MapViewState.LocationAction.Move -> view.centerOn(diff.toLocation.position)
            is MapViewState.LocationAction.Animate -> view.moveCameraTo(diff.toLocation.position)
            else -> {}
        }
        when (diff.locationButton) {
            MapViewState.LocationButton.Follow -> view.setLocationButtonActive(true)
            MapViewState.LocationButton.Off -> view.setLocationButtonActive(false)
            else -> {}
        }
        // Expand opens the full card with the current filter, Collapse only marks the POI, and
        // Hidden closes the sheet.
        when (diff.showBottomView) {
            is MapViewState.BottomView.Expand -> view.openPoi(diff.showBottomView.poi, currentMapFilter())
            is MapViewState.BottomView.Collapse -> view.showPoiMarker(diff.showBottomView.poi)
            MapViewState.BottomView.Hidden -> view.hidePoiBottomSheet()
            // The card's POI came back with its details: the shown card takes them.
            is MapViewState.BottomView.None -> diff.showBottomView.poi?.let { view.openPoi(it, currentMapFilter()) }
            else -> {}
        }
        when (diff.parkingInfoView) {
            is MapViewState.ParkingInfoView.Show -> {
                // An expanded list shows the parking sheet; else the button shows, with its tip
                // only when useCase.isEnabled() is false.
                if (diff.parkingInfoView.isExpanded) view.showParkingEntry() else view.showParkingButton(!useCase.isEnabled())
                // Parking data and the selected index are pushed only when the diff marks them as
                // updated, so toggling the sheet alone does not resend the list.
                if (diff.parkingInfoView.updateParkingInfo is MapViewState.ParkingInfoState.Updated) {
                    view.showParkingInfo(
                        (diff.parkingInfoView.updateParkingInfo as MapViewState.ParkingInfoState.Updated).data
                    )
                }
                if (diff.parkingInfoView.position is MapViewState.PositionState.Update) {
                    view.selectParkingInfo((diff.parkingInfoView.position as MapViewState.PositionState.Update).position)
                }
            }
            is MapViewState.ParkingInfoView.Hide -> view.hideParkingEntry()
            else -> {}
        }
        when (diff.addMarker) {
            is MapViewState.MarkerAction.Pois -> view.showPois(diff.addMarker.pois, currentMapFilter())
            is MapViewState.MarkerAction.OnePoi -> view.showPois(listOf(diff.addMarker.poi), currentMapFilter())
            // The same list again: drawn anew only where the map lost its markers (a filter chip
            // clears the map before it searches again).
            MapViewState.MarkerAction.Clear -> if (view.hasNoMarkers()) view.showPois(state.pois, currentMapFilter())
            // Reset means the search left nothing to show: with no chain-store category the
            // generic empty message is used, otherwise showNoFavoriteIfEmpty.
            MapViewState.MarkerAction.Reset -> {
                if (currentMapFilter().chainStoreTransactionType == ChainStoreType.NoCategory) {
                    view.showNoPoiFoundIfEmpty()
                } else {
                    view.showNoFavoriteIfEmpty()
                }
            }
            else -> {}
        }
        // SelectedPoi.None closes the sheet as well, so a diff with both BottomView.Hidden and
        // SelectedPoi.None calls hidePoiBottomSheet twice.
        when (diff.selectedPoi) {
            MapViewState.SelectedPoi.None -> view.hidePoiBottomSheet()
            is MapViewState.SelectedPoi.Yes -> view.showPoiDetail(diff.selectedPoi.poi, currentMapFilter())
            else -> {}
        }
        when (diff.searchPoi) {
            is MapViewState.SearchPoi.Show -> view.highlightPoi(diff.searchPoi.poi)
            MapViewState.SearchPoi.Clear -> view.showPoiMarker(null)
            else -> {}
        }
        // Walking-time states map Start to Idle, Pause to Searching while a request is pending,
        // and Stop to Failed; Result converts metres and seconds with toInt, dropping any
        // fraction.
        when (diff.walkingNavigation) {
            MapViewState.WalkingNavigation.Start -> view.showWalkingTime(WalkingTimeView.WalkingTimeState.Idle)
            MapViewState.WalkingNavigation.Pause -> view.showWalkingTime(WalkingTimeView.WalkingTimeState.Searching)
            MapViewState.WalkingNavigation.Stop -> view.showWalkingTime(WalkingTimeView.WalkingTimeState.Failed)
            is MapViewState.WalkingNavigation.Result -> view.showWalkingTime(
                WalkingTimeView.WalkingTimeState.Result(
                    diff.walkingNavigation.destination,
                    diff.walkingNavigation.meter.toInt(),
                    diff.walkingNavigation.second.toInt()
                )
            )
            else -> {}
        }
        when (diff.boardView) {
            is MapViewState.BoardView.Show -> view.showBoards(diff.boardView.boards)
            // Hide clears the carousel by passing an empty list rather than through a separate
            // call.
            MapViewState.BoardView.Hide -> view.showBoards(emptyList())
            else -> {}
        }
        when (diff.compassView) {
            is MapViewState.CompassView.Show -> view.showCompass(diff.compassView.bearing)
            MapViewState.CompassView.Hide -> view.hideCompass()
            else -> {}
        }
        // NONE means the explorer sheet state did not change.
        if (diff.bottomExplorerState != SheetState.NONE) {
            view.setSheetState(diff.bottomExplorerState)
        }
        when (diff.sidebarState) {
            MapViewState.SidebarState.Closed -> view.closeSidebar()
            MapViewState.SidebarState.Locked -> view.openSidebar()
            else -> {}
        }
        // Opens the default-fuel chooser for the gas station carried by the diff.
        if (diff.showDefaultGasDialog is MapViewState.GasDialog.Show) {
            view.showGasStation((diff.showDefaultGasDialog as MapViewState.GasDialog.Show).gasStation)
        }
    }

    /**
     * Same 400 ms minimum-wait pattern as fetchGasStation; the callback lets each caller add its
     * own analytics after DetailPoiFetched has been queued.
     */
    private fun fetchParkingLot(id: String, callback: (ParkingLot) -> Unit) {
        val empty = Single.just("").delay(400, TimeUnit.MILLISECONDS)
        val parkingLotSingle = useCase.getParkingLot(id)
            .observeOn(AndroidSchedulers.mainThread())
        Singles.zip(empty, parkingLotSingle) { _, parkingLot -> parkingLot }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ parkingLot ->
                actionDispatcher.onNext(MapEvent.DetailPoiFetched(parkingLot))
                callback(parkingLot)
            }, {
                onError(it)
                view.hideLoading()
            })
            .bindView(view)
    }

    private fun migrateInstalledVersion() {
        installedVersionMigrator.migrate()
    }

    /**
     * Each MqttManagerConnected event on the EventBus makes this presenter call
     * mqttManager.disconnect(); the subscription is not bound to the view and lives until onStop
     * disposes it.
     */
    private fun observeMqttReconnect() {
        mqttDisposable = EventBus.observe(MqttManagerConnected::class.java)
            .subscribe {
                mqttManager.disconnect()
            }
    }

    /**
     * Requests walking directions only for Parking, ParkingLot and GasStation POIs; other types
     * leave the walking-time view as it is. Every request ends as a WalkingNavigation event: a
     * Result from the first route's first leg, or Stop when there are no routes or the request
     * fails.
     */
    private fun fetchWalkingTime(poi: Poi, position: Position, locationCode: String) {
        when (poi) {
            is Parking, is ParkingLot, is GasStation -> {
                useCase.getDirections(
                    poi.position().toString(),
                    position.toString(),
                    DirectionsUseCase.TravelMode.WalkingMode
                )
                    .doOnSubscribe {
                        // Cancels the previous request before storing the new one, so a late reply
                        // for an older POI cannot overwrite the current walking time.
                        walkingRequest?.dispose()
                        walkingRequest = it
                        walkingRequest?.bindView(view)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ directions ->
                        if (directions.routes.isNotEmpty()) {
                            // locationCode becomes the Result's destination: the search title when
                            // called from onPoiSelected, an empty string from onSearchResult.
                            val leg = directions.routes.first().legs.first()
                            actionDispatcher.onNext(
                                MapEvent.WalkingNavigation(
                                    MapViewState.WalkingNavigation.Result(
                                        locationCode,
                                        leg.distance.meters,
                                        leg.duration.seconds
                                    )
                                )
                            )
                        } else {
                            actionDispatcher.onNext(MapEvent.WalkingNavigation(MapViewState.WalkingNavigation.Stop))
                        }
                    }, {
                        Timber.e(it)
                        actionDispatcher.onNext(MapEvent.WalkingNavigation(MapViewState.WalkingNavigation.Stop))
                    })
                    .bindView(view)
            }
            else -> {}
        }
    }

    private fun saveAppVersion() {
        useCase.saveAppVersion("10.25.0")
    }

    /**
     * Gas stations are loaded only as a trigger: the list is not used, success calls
     * geofenceService.refresh(), and failures are ignored.
     */
    private fun updateGeofence() {
        useCase.getGasStations()
            .subscribe({
                geofenceService.refresh()
            }, {})
            .bindView(view)
    }

    fun onMeltaLiaClicked() {
        analytics.mapTracker.clickMeltaLia()
    }

    /**
     * Releases the MQTT manager and stops listening for reconnect events; initialize must have run
     * first.
     */
    fun onStop() {
        mqttManager.release()
        mqttDisposable.dispose()
    }

    /**
     * Only ANCHOR and EXPAND are tracked; every state, those included, still goes through the
     * reducer.
     */
    fun setSheetState(state: SheetState) {
        if (listOf(SheetState.ANCHOR, SheetState.EXPAND).contains(state)) {
            analytics.mapTracker.expandMapExploreCard()
        }
        actionDispatcher.onNext(MapEvent.BottomExplorerStateChanged(state))
    }

    /**
     * Single-select toggle over the chips: the tapped chip flips if it is plain, and every other
     * chip is cleared. With chips A (selected) and B, tapping B gives A off and B on; tapping B
     * again gives both off. A non-plain tapped chip falls to the else branch and is cleared with
     * the rest; analytics fire only for a flipped chip.
     */
    fun selectOption(selectedOption: ServiceOption) {
        val newOptions = filterOptions.map {
            if (it.isPlain && it == selectedOption) {
                val selected = !it.isSelected
                updateOptionSwitch(selectedOption, selected)
                it.withSelected(selected)
            } else {
                it.withSelected(false)
            }
        }
        // The list is replaced rather than edited, and the view receives the same new list.
        filterOptions = newOptions.toMutableList()
        view.updateExploreOptions(newOptions)
    }

    /**
     * Registered users with a vehicle go to credit card management, registered users without one
     * see the card discount, and everyone else goes through runRouteAction with the
     * ManageCreditCard action.
     */
    fun onCreditCardClicked() {
        if (userInfoUseCase.isRegistered()) {
            if (userInfoUseCase.hasVehicle()) {
                view.navigateToCreditCard()
            } else {
                view.showCardDiscount()
            }
        } else {
            runRouteAction(ActionWrapper.LocalAction(Action.ManageCreditCard), true)
        }
    }

    /**
     * Passes the current epoch milliseconds to saveRadius.
     */
    fun updateTimestamp() {
        useCase.saveRadius(System.currentTimeMillis())
    }

    /**
     * Every sidebar action first sends the Close command through the reducer, then does its own
     * tracking and navigation; local screens go through runRouteAction with the true flag, board
     * items without it.
     */
    fun onSidebarAction(sidebarAction: SidebarAction) {
        actionDispatcher.onNext(MapEvent.UpdateSidebarState(SidebarCommand.Close))
        when (sidebarAction) {
            SidebarAction.Close -> {
                analytics.mapTracker.clickSidebarClose()
                view.closeSidebar()
            }
            SidebarAction.ClickFooter -> {
                analytics.sidebarTracker.clickFooter()
                view.openHelpCenter()
            }
            is SidebarAction.ClickUserLevel -> {
                val boardAction = ActionWrapper.BoardAction(
                    sidebarAction.boardAction,
                    sidebarAction.boardId,
                    "autopass_user_rank_profile"
                )
                analytics.boardTracker.trackBulletinClick(boardAction.id, boardAction.code)
                analytics.sidebarTracker.trackMemberLevelView(sidebarAction.source, boardAction.id)
                runRouteAction(boardAction)
            }
            is SidebarAction.ClickBoardItem -> {
                val boardItem = sidebarAction.sidebarBoardItem
                analytics.boardTracker.trackBulletinClick(boardItem.id, "sidebar_list")
                runRouteAction(ActionWrapper.BoardAction(boardItem.action, boardItem.id, "sidebar_list"))
            }
            SidebarAction.ClickPaymentRecord -> {
                analytics.sidebarTracker.trackConsumptionRecordClick()
                runRouteAction(ActionWrapper.LocalAction(Action.PaymentRecord), true)
            }
            SidebarAction.ClickCarPlate -> {
                // The plate cache is cleared before licensePlateStatus reads the plates, so the
                // tracked status uses whatever getLicensePlates returns after the clear.
                licensePlateUseCase.clearCache()
                analytics.sidebarTracker.trackPlateClick(licensePlateStatus())
                runRouteAction(ActionWrapper.LocalAction(Action.ManageCarPlate), true)
            }
            SidebarAction.ClickPaymentMethod -> {
                analytics.sidebarTracker.trackPaymentMethodClick(creditCardStatus)
                runRouteAction(ActionWrapper.LocalAction(Action.ManageCreditCard), true)
            }
            SidebarAction.ClickReceiptSettings -> {
                analytics.sidebarTracker.trackInvoiceSettingClick()
                runRouteAction(ActionWrapper.LocalAction(Action.OpenReceiptSettings), true)
            }
            SidebarAction.ClickGalviLor -> {
                analytics.sidebarTracker.trackMacoinClick()
                runRouteAction(ActionWrapper.LocalAction(Action.OpenGalviLor), true)
            }
            else -> {}
        }
    }

    fun clearSelection() {
        actionDispatcher.onNext(MapEvent.ClearSelection)
    }

    /**
     * Skips the event when the zoom equals the stored value, so repeated callbacks at one zoom
     * level do not run the reducer; the stored value can lag while a ZoomChanged is still queued.
     */
    fun onZoomChanged(zoom: Float) {
        if (state.zoom != zoom) {
            actionDispatcher.onNext(MapEvent.ZoomChanged(zoom))
        }
    }

    /**
     * Uses isRegistered, whereas hasPaymentAccount and onVoiceSearchClicked use isAuthenticated, a
     * different check on the same use case.
     */
    fun hasUserLoggedIn() = userInfoUseCase.isRegistered()

    /**
     * A payment account is the member's session: without it the setup runs as a login-gated action
     * (SetupPaymentService), whose event hands the card's config back here once signed in.
     */
    fun hasPaymentAccount() = userInfoUseCase.isAuthenticated()

    /**
     * Selecting a marker: MarkerClicked is queued first, then the refresh indicator and walking
     * time depend on a search result in the stored state, then detail loading depends on the POI
     * type. ChainStore needs no fetch, so it is reported as fetched at once; other types only get
     * the click analytics.
     */
    fun onPoiSelected(poi: Poi) {
        actionDispatcher.onNext(MapEvent.MarkerClicked(poi))
        // state still holds the pre-click value here because the MarkerClicked reduction is queued
        // on the main thread.
        view.setRefreshing(state.searchResult != null)
        val searchResult = state.searchResult
        if (searchResult != null) {
            actionDispatcher.onNext(MapEvent.WalkingNavigation(MapViewState.WalkingNavigation.Pause))
            fetchWalkingTime(poi, searchResult.position(), searchResult.title)
        }
        when (poi) {
            is ParkingLot -> fetchParkingLot(poi.id) {
                onParkingLotDetailRequested(it)
            }
            is GasStation -> fetchGasStation(poi.id)
            is ChainStore -> {
                updateChainStoreDetail(poi, currentMapFilter())
                actionDispatcher.onNext(MapEvent.DetailPoiFetched(poi))
            }
            else -> {}
        }
        analytics.mapTracker.clickMapPoi(poi)
    }

    /**
     * A parking entry opens its card at once, before details load; its id is then used to fetch
     * the parking lot, whose name goes to analytics.
     */
    fun onParkingSelected(parking: Parking) {
        view.showParkingButton(!useCase.isEnabled())
        view.openPoi(parking, currentMapFilter())
        actionDispatcher.onNext(MapEvent.OpenParkingLotInParking(parking))
        fetchParkingLot(parking.id) {
            analytics.mapTracker.clickParkingLotCardDetails(it.name)
        }
    }

    fun onPoiBottomSheetDismissed() {
        actionDispatcher.onNext(MapEvent.PoiBottomSheetDismissed)
    }

    /**
     * Identifies the user to Amplitude, the Facebook events logger, Crashlytics and the view's
     * analytics only when a profile with a userId exists; the location properties below are sent
     * separately and need no profile.
     */
    fun setupUserProperties() {
        val me = useCase.getMe()
        if (me != null) {
            val userId = me.userId
            if (userId != null) {
                Amplitude.getInstance().setUserId(userId)
                AppEventsLogger.setUserID(userId)
                FirebaseCrashlytics.getInstance().setUserId(userId)
                FirebaseCrashlytics.getInstance().setCustomKey("device_id", AppConfig.deviceId)
                view.setAnalyticsUserId(userId)
            }
        }
        // The default position is skipped so it is not reported as the user's location
        if (useCase.getCurrentPosition().toString() != "25.0471732,121.5173276") {
            val client = Amplitude.getInstance()
            val properties = JSONObject()
            properties.put("\u6240\u5728\u4f4d\u7f6e_\u7d93\u5ea6", useCase.getCurrentPosition().lat)
            properties.put("\u6240\u5728\u4f4d\u7f6e_\u7def\u5ea6", useCase.getCurrentPosition().lng)
            client.setUserProperties(properties)
        }
    }

    fun onParkingInfoSelected(index: Int) {
        actionDispatcher.onNext(MapEvent.ParkingInfoSelected(index))
    }

    /**
     * Startup sequence: migration first, then the popup queue that showNextStartupPopup needs, the
     * MQTT reconnect listener that onStop needs, release note, geofence, filter chips and the
     * initial sidebar. geofenceStarted is set last so checkRefuelingCanceled refreshes later only
     * if permission is missing now.
     */
    fun initialize() {
        migrateInstalledVersion()
        setupStartupPopup()
        saveAppVersion()
        observeMqttReconnect()
        checkReleaseNote()
        updateGeofence()
        initFilterOptions()
        view.renderSidebar(SidebarState.Init(sidebarUseCase.getBoardItems()))
        geofenceStarted = hasLocationPermission()
    }

    /**
     * Opens the payment-methods map filtered to the single tapped method id.
     */
    fun onPaymentMethodSelected(paymentMethod: SupportPaymentMethod) {
        analytics.mapTracker.clickPaymentMethodOnMap(paymentMethod.name)
        runRouteAction(ActionWrapper.LocalAction(Action.OpenPaymentMethodsMap(listOf(paymentMethod.id))))
    }

    fun onTutorialDismissed() {
        actionDispatcher.onNext(MapEvent.PoiBottomSheetTutorialShowingState(false))
    }

    fun animateToMyPosition(position: Position) {
        actionDispatcher.onNext(MapEvent.AnimateToMyPosition(position))
    }

    fun onCameraMoved(cameraPosition: Position) {
        analytics.mapTracker.moveMap(cameraPosition.lat, cameraPosition.lng)
    }

    fun onParkingLotReported(parkingLot: ParkingLot) {
        actionDispatcher.onNext(MapEvent.ParkingLotReported(parkingLot))
    }

    fun onSearchClick() {
        analytics.mapTracker.clickMapSearch()
        runRouteAction(ActionWrapper.LocalAction(Action.MapSearch), true)
    }

    /**
     * Marks the chosen place as the search result; when a POI card is open in the stored state,
     * which does not yet include this event, walking time is requested between that POI and the
     * place with an empty destination label.
     */
    fun onSearchResult(title: String, position: Position) {
        actionDispatcher.onNext(MapEvent.SearchPlaceClick(SearchResult(title, position.lat, position.lng)))
        val poi = state.poi
        if (poi != null) {
            actionDispatcher.onNext(MapEvent.WalkingNavigation(MapViewState.WalkingNavigation.Pause))
            fetchWalkingTime(poi, position, "")
        }
    }

    fun onParkingRecordLeft(parkingLotName: String, type: ExitButtonType) {
        analytics.mapTracker.reportMeldaNiaCloseComplete(parkingLotName, type)
    }

    fun clearSearchResult() {
        actionDispatcher.onNext(MapEvent.SearchResultCleared)
    }

    fun onParkingRecordCanceled(parkingLotName: String, type: ExitButtonType) {
        analytics.mapTracker.clickMeldaNiaDialogCancel(parkingLotName, type)
    }

    fun onSearchCancelled() {
        actionDispatcher.onNext(MapEvent.SearchClosed)
    }

    fun onParkingRecordReported(parkingLotName: String, type: ExitButtonType) {
        analytics.mapTracker.clickMeldaNiaDialogConfirmClose(parkingLotName, type)
    }

    fun onTutorialShown() {
        actionDispatcher.onNext(MapEvent.PoiBottomSheetTutorialShowingState(true))
        useCase.markTutorialShown()
    }

    fun onParkingRecordNotFound(parkingLotName: String, type: ExitButtonType) {
        analytics.mapTracker.viewMeldaNiaDialogPageview(parkingLotName, type)
    }

    fun openSidebar() {
        actionDispatcher.onNext(MapEvent.UpdateSidebarState(SidebarCommand.Unlock))
    }

    fun showSidebar() {
        actionDispatcher.onNext(MapEvent.UpdateSidebarState(SidebarCommand.Reveal))
    }

    fun onPermissionPopupCanceled() {
        analytics.permissionTracker.trackLocationPermissionClick(PermissionDialogEvents.SettingsAction.CANCEL)
    }

    fun onMyLocationClicked() {
        analytics.mapTracker.clickMyLocation()
    }

    fun onVoiceSearchClicked() {
        if (userInfoUseCase.isAuthenticated()) {
            checkAiServiceStatus()
        } else {
            view.openLogin()
        }
    }

    fun onPermissionPopupConfirmed() {
        analytics.permissionTracker.trackLocationPermissionClick(PermissionDialogEvents.SettingsAction.DIRECT)
    }

    /**
     * Sends the opposite of poiFilter.isEnabled as the expanded flag; with no poiFilter in state
     * the tap is tracked and nothing else happens.
     */
    fun toggleParkingInfo(index: Int) {
        analytics.mapTracker.clickParkingButtonOnMap()
        val parkingInfo = state.poiFilter
        if (parkingInfo != null) {
            actionDispatcher.onNext(MapEvent.ToggleParkingInfo(!parkingInfo.isEnabled, index))
        }
    }

    fun onPermissionPopupShown() {
        analytics.permissionTracker.trackLocationPermissionView()
    }

    fun hideSidebar() {
        actionDispatcher.onNext(MapEvent.UpdateSidebarState(SidebarCommand.Hide))
    }

    fun onPermissionDenied() {
        analytics.permissionTracker.trackInitialPermissionClick(PermissionDialogEvents.PermissionAction.DENIED)
    }

    fun onPermissionGranted() {
        analytics.permissionTracker.trackInitialPermissionClick(PermissionDialogEvents.PermissionAction.GRANTED)
    }

    /**
     * Runs on every return to the screen. The auto-pay user property is sent only for an
     * authenticated user with a loaded profile; the early return only ends the method, since
     * nothing follows it.
     */
    fun onResume() {
        // The action a link or notification left on the stack (the splash pushes it) runs on the map.
        actionRouter.executeNext()
        refreshCarousel()
        refreshUserInfo()
        refreshSidebar()
        checkRefuelingCanceled()
        view.applyFilter(currentMapFilter())
        if (useCase.isAuthenticated()) {
            val me = useCase.getMe() ?: return
            val client = Amplitude.getInstance()
            val properties = JSONObject()
            properties.put(
                "\u8def\u908a\u505c\u8eca\u81ea\u52d5\u7e73",
                toLabel(me.enableLorriNiaAutoPaying)
            )
            client.setUserProperties(properties)
        }
    }

    /**
     * A missing profile is reported as not frozen.
     */
    fun trackFrozenStatus() {
        val mapTracker = analytics.mapTracker
        val me = useCase.getMe()
        mapTracker.viewFrozenStatus(me?.frozen ?: false)
    }

    /**
     * For authenticated users only: after the parking records load, they reach the reducer one
     * second later on the main thread, and the time ticker is replaced. The interval starts at 0,
     * so a ParkingTimeTick fires at once before the 10-second cadence. Called from refreshUserInfo
     * and after a successful parking report.
     */
    fun refreshParkingInfo() {
        if (useCase.isAuthenticated()) {
            useCase.getParkingInfos()
                .subscribe({ parkingInfos ->
                    Single.just(Unit)
                        .delay(1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            actionDispatcher.onNext(MapEvent.UpdateParkingInfo(parkingInfos))
                        }, {})
                        .bindView(view)
                    // Disposing first keeps a single ticker even when refreshes overlap.
                    parkingInfoDisposable?.dispose()
                    // Ticks every 10 seconds to keep the parking time up to date
                    parkingInfoDisposable = Observable.interval(0, 10, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            actionDispatcher.onNext(MapEvent.ParkingTimeTick)
                        }
                    parkingInfoDisposable?.bindView(view)
                }, {
                    onError(it)
                })
                .bindView(view)
        }
    }

    /**
     * Handles the route actions the map serves itself and passes every other action to
     * MapActionPresenter.execute.
     */
    override fun execute(actionWrapper: ActionWrapper) {
        val action = actionWrapper.action
        when (action) {
            is Action.LorriNiaView -> StreetViewActivity.start(
                context,
                StreetViewLocation(action.lat, action.lng, action.bearing, action.tilt, action.poiName)
            )
            is Action.ChangeDefaultGas -> view.showGasStation(action.gasStation)
            is Action.ReportParkinglotInfo -> view.sendReportEmail(action.emailContext)
            Action.AddParkinglot -> view.openFetchAddress()
            Action.MapSearch -> actionDispatcher.onNext(MapEvent.SearchOpened)
            is Action.MapSearchPlace -> {
                // Waits 500 ms, then selects the place only if the map is visible at that moment;
                // otherwise the action is dropped. The event is posted from the timer thread, and
                // actionDispatcher moves its reduction onto the main thread.
                Single.just(Unit).delay(500, TimeUnit.MILLISECONDS)
                    .subscribe({
                        if (view.isMapVisible()) {
                            actionDispatcher.onNext(
                                MapEvent.SearchPlaceClick(
                                    SearchResult(action.place, action.position.lat, action.position.lng)
                                )
                            )
                            view.showSearchPlace(action.place)
                        }
                    }, {})
                    .bindView(view)
            }
            Action.OpenMapMeltaLia -> view.showCardDiscount()
            else -> super.execute(actionWrapper)
        }
    }

    fun onCameraIdle(cameraPosition: Position) {
        analytics.mapTracker.clickMapLocate(cameraPosition.lat, cameraPosition.lng)
    }

    /**
     * Voice search: the AI availability check must succeed before the intention request is made,
     * and its failure reaches the same error handler. Success opens the special search map built
     * from the intention and the original text. Errors split into timeout, AI service and HTTP 429
     * toasts, other HTTP codes to onError, and anything else to onError, hideLoading and a log
     * line.
     */
    fun extractSearchIntention(voiceInput: String) {
        userInfoUseCase.isAiServiceObtainable()
            .flatMap { poiUseCase.extractSearchIntention(voiceInput) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ intention ->
                Timber.tag("extractSearchIntention").d("extractSearchIntention: $intention")
                view.hideLoading()
                view.openSpecialMap(SpecialMapMode.MochiSearchMap(SearchIntentionModel.create(intention, voiceInput)))
            }, { error ->
                if (error is PoiUseCase.AiServiceTimeoutException) {
                    view.showToast("\u5206\u6790\u6642\u9593\u904e\u9577")
                } else if (error is AiServiceException) {
                    view.showToast("\u5206\u6790\u5931\u6557: ${error.message}, $voiceInput")
                } else if (error is HttpException) {
                    if (error.code() == 429) {
                        view.showToast("RateLimitExceeded")
                    } else {
                        onError(error)
                    }
                } else {
                    onError(error)
                    view.hideLoading()
                    Timber.tag("extractSearchIntention").e(error)
                }
            })
            .bindView(view)
    }

    fun updateParkingLotNote(parkingLotName: String) {
        analytics.mapTracker.clickMeldaNia(parkingLotName)
    }

    fun updateParkingLotTag(parkingLotName: String) {
        analytics.mapTracker.viewMeldaNiaTipPageview(parkingLotName)
    }

    fun updateParkingLotRate(parkingLotName: String) {
        analytics.mapTracker.clickMeldaNiaCloseButton(parkingLotName)
    }

    fun updateParkingLotComment(parkingLotName: String) {
        analytics.mapTracker.clickMeldaNiaServiceAssist(parkingLotName)
    }

    fun trackParkingStatusSelected(parkingStatus: ExitButtonType, parkingLotName: String) {
        when (parkingStatus) {
            ExitButtonType.ALREADY_LEFT -> analytics.mapTracker.clickMeldaNiaLeftDialog(parkingLotName)
            ExitButtonType.DOES_NOT_GO -> analytics.mapTracker.clickMeldaNiaNoParkingButton(parkingLotName)
        }
    }

    fun trackParkingLotStatus(parkingLotId: String, status: String) {
        analytics.mapTracker.reportRealtimeSpaceDone(parkingLotId, status)
    }

    fun onBillReminderShown() {
        analytics.mapTracker.showBillReminder()
    }

    fun onBillReminderConfirmed() {
        analytics.mapTracker.confirmBillReminder()
    }

    fun onBillReminderClosed() {
        analytics.mapTracker.closeBillReminder()
    }

    fun onPermissionSettingsOpened() {
        analytics.permissionTracker.trackLocationPermissionClick(PermissionDialogEvents.SettingsAction.DIRECT)
    }

    /**
     * After MapReady is queued, the explorer sheet is expanded 500 ms later through the reducer.
     */
    fun mapReady(position: Position) {
        actionDispatcher.onNext(MapEvent.MapReady(position))
        Single.just(Unit).delay(500, TimeUnit.MILLISECONDS)
            .subscribe({
                actionDispatcher.onNext(MapEvent.BottomExplorerStateChanged(SheetState.EXPAND))
            }, {})
            .bindView(view)
    }

    /**
     * Sends reportParkingLeft for ALREADY_LEFT or reportParkingCancel for DOES_NOT_GO. Loading
     * shows on subscribe and hides in doFinally on both outcomes. Success shows the discarded
     * dialog and refreshes parking info; failures go to handleReportError, which shows the same
     * dialog for three record-gone codes but does not refresh.
     */
    fun reportParkingStatus(
        userReportParkingStatus: ExitButtonType,
        parkingRecordId: String,
        parkingLotName: String
    ) {
        val report = when (userReportParkingStatus) {
            ExitButtonType.ALREADY_LEFT -> useCase.reportParkingLeft(parkingRecordId)
            ExitButtonType.DOES_NOT_GO -> useCase.reportParkingCancel(parkingRecordId)
        }
        report.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .subscribe({
                view.showParkingRecordDiscarded(userReportParkingStatus, parkingLotName)
                refreshParkingInfo()
            }, {
                handleReportError(it, userReportParkingStatus, parkingLotName)
            })
            .bindView(view)
    }

    override fun onDestroy() {
        analytics.mapTracker.clickOverlay()
        view.hidePoiBottomSheet()
    }

    /**
     * Detaches through the base class first, then asks the use case to refresh parking info.
     */
    override fun detach() {
        super.detach()
        useCase.refreshParkingInfo()
    }

    /**
     * Filtered POI search capped at 50 results. A selected RestaurantOption searches ChainStore
     * POIs by that option's key; anything else uses the nearby search. Both pass the poi
     * collection ids from currentMapFilter and feed results to the reducer as UpdatePoi.
     */
    fun fetchPoiWithMapFilter(
        boundingBox: BoundingBox,
        ignoreIds: String = "",
        paymentMethodIds: List<String> = emptyList()
    ) {
        val mapFilter = currentMapFilter()
        // Only the first selected chip counts; selectOption keeps at most one selected.
        val filterOption = filterOptions.firstOrNull { it.isSelected }
        if (filterOption is ServiceOption.RestaurantOption) {
            poiUseCase.searchPoi(
                boundingBox.toString(),
                null,
                "ChainStore",
                ignoreIds,
                50,
                mapFilter.poiCollectionIds,
                paymentMethodIds,
                filterOption.key
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    actionDispatcher.onNext(MapEvent.UpdatePoi(it))
                }, {
                    onError(it)
                })
                .bindView(view)
        } else {
            poiUseCase.searchPoiNearby(
                boundingBox.toString(),
                null,
                ignoreIds,
                50,
                mapFilter.poiCollectionIds,
                paymentMethodIds
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    actionDispatcher.onNext(MapEvent.UpdatePoi(it))
                }, {
                    onError(it)
                })
                .bindView(view)
        }
    }

    fun showNextStartupPopup() {
        startupPopupManager.dispatchNext()
    }

    fun onCameraStopped() {
        actionDispatcher.onNext(MapEvent.CameraStopped)
    }

    /**
     * Saves the chosen fuel through updateUserInfo and, on success, reopens the station detail;
     * failures are ignored.
     */
    fun updateDefaultGas(gasStation: GasStation, gasType: Gasoline) {
        analytics.mapTracker.clickDefaultFuelDialog(gasType.value)
        useCase.updateUserInfo(gasType.value)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.showPoiDetail(gasStation, currentMapFilter())
            }, {})
            .bindView(view)
    }

    fun onFilterClicked() {
        analytics.mapTracker.clickFilter()
    }

    /**
     * Records the board with addBoard, then tracks and routes its action tagged with the carousel
     * source.
     */
    fun onBoardTapped(board: Board) {
        useCase.addBoard(board)
        val action = board.toBoardAction("map_carousel_board")
        analytics.boardTracker.trackBulletinClick(action.id, action.code)
        runRouteAction(action, true)
    }

    fun onBottomSheetStateChanged(newState: Int) {
        // 3, 4 and 5 are the expanded, collapsed and hidden bottom sheet states
        when (newState) {
            // Values outside 3 to 5 send no event; state 4 also checks whether the first-launch
            // POI tutorial should appear.
            3 -> actionDispatcher.onNext(MapEvent.BottomViewStateChanged(OverlayMode.VisibleMode))
            4 -> {
                actionDispatcher.onNext(MapEvent.BottomViewStateChanged(OverlayMode.HiddenMode))
                showTutorialIfNeeded()
            }
            5 -> actionDispatcher.onNext(MapEvent.BottomViewStateChanged(OverlayMode.PinnedMode))
        }
    }

    /**
     * Runs when the camera settles: the position is saved and CameraIdled is reduced every time,
     * but POIs are fetched only above zoom 10.7, so exactly 10.7 fetches nothing. With any chip
     * selected the filtered search runs, otherwise the plain area search.
     */
    fun onMapIdleSearch(
        boundingBox: BoundingBox,
        position: Position,
        ignoredIds: String,
        hasSelectedPoiInBoundingBox: Boolean,
        zoom: Float
    ) {
        useCase.saveCurrentPosition(position)
        actionDispatcher.onNext(MapEvent.CameraIdled(hasSelectedPoiInBoundingBox))
        if (zoom > 10.7f) {
            if (filterOptions.any { it.isSelected }) {
                fetchPoiWithMapFilter(boundingBox, ignoredIds)
            } else {
                fetchAllPoi(boundingBox, ignoredIds)
            }
        }
    }

    /**
     * Both notice handlers clear the pending bill flag that isParkingBillPending reads for the
     * startup queue.
     */
    fun onNoticeClosed() {
        appRepository.setShouldShowPendingOnLorriNiaBillReminder(false)
    }

    fun onCameraMoveStarted(reason: Int) {
        actionDispatcher.onNext(MapEvent.CameraMoveStarted(reason))
    }

    fun onNoticeConfirmed() {
        appRepository.setShouldShowPendingOnLorriNiaBillReminder(false)
    }

    /**
     * Besides tracking, shows AppConfig.environment as a toast.
     */
    fun onMapRefreshed() {
        analytics.mapTracker.clickMapRefresh()
        view.showToast(AppConfig.environment)
    }

    fun disableAutoPaying() {
        autoPayingSettingsUseCase.setAutoPayingEnabled(false)
    }

    fun onAddParkingLot(currentPosition: Position) {
        analytics.mapTracker.clickAddParkingLotLocation(currentPosition)
        runRouteAction(ActionWrapper.LocalAction(Action.AddParkinglot), true)
    }

    /**
     * Queues the action on actionRouter for a later executeNext, which onResume calls, and closes
     * the sidebar.
     */
    fun onPendingAction(actionWrapper: ActionWrapper) {
        actionRouter.pushAction(actionWrapper)
        view.closeSidebar()
    }

    /**
     * Rebuilt from filterOptions on every call. The first selected chip picks the chain-store
     * category, NoCategory when none or a non-category chip is selected. Each poi collection whose
     * idDescription equals a selected chip's key adds its id once per matching chip: with chip key
     * k selected and collections id 1 described k and id 2 described m, the ids are [1].
     */
    fun currentMapFilter(): MapFilterConfig {
        val selectedOption = filterOptions.firstOrNull { it.isSelected }
        val type = when (selectedOption) {
            is ServiceOption.VehicleRepair -> ChainStoreType.VehicleRepairCategory
            is ServiceOption.WashCar -> ChainStoreType.CarWashCategory
            is ServiceOption.ChargingStation -> ChainStoreType.ChargingCategory
            is ServiceOption.VehicleMaintenance -> ChainStoreType.VehicleMaintenanceCategory
            is ServiceOption.Miscellaneous -> ChainStoreType.MiscellaneousCategory
            else -> ChainStoreType.NoCategory
        }
        val collectionIds = poiUseCase.getPoiCollections().flatMap { poiCollection ->
            filterOptions
                .filter { it.isSelected && it.key == poiCollection.idDescription }
                .map { poiCollection.id }
        }
        return MapFilterConfig(collectionIds, type)
    }

    fun onCreditCardCategoryClicked(creditCardCategoryViewModel: BenefitViewModel.CreditCardCategoryViewModel) {
        analytics.mapTracker.clickParkingCouponBank(
            creditCardCategoryViewModel.bankName,
            creditCardCategoryViewModel.name
        )
    }

    // Called by MapActivity
    fun onNotificationPermissionDialogShown() = analytics.mapTracker.viewNotificationPermissionDialog()
    fun onNotificationSettingDialogShown() = analytics.mapTracker.viewNotificationSettingDialog()
    fun onNotificationPermissionDeclined() = analytics.mapTracker.clickNotificationPermissionLater()
    fun onParkingTipsShown() = analytics.mapTracker.viewParkingTips()
    /**
     * Closing the parking sheet always reduces a toggle with expanded false and index 0.
     */
    fun onParkingSheetClosed() = actionDispatcher.onNext(MapEvent.ToggleParkingInfo(false, 0))
    /**
     * Cancelling the fuel dialog reopens the station detail without saving anything.
     */
    fun onGasPriceDialogCancelled(gasStation: GasStation) = view.showPoiDetail(gasStation, currentMapFilter())
}
