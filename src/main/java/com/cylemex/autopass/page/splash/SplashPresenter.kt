/*
 * Runs the splash screen's startup sequence. Creating the presenter initializes the app-state
 * facade, and registerPushToken then fetches the Firebase token and syncs it. Whether that
 * succeeds or fails, the flow moves on to checkForceUpdate. A forced update opens the update
 * screen; any other result, or a failed check, goes to postCheck. postCheck zips a branch-link
 * lookup with other data requests and passes the resolved URI to handleLaunchUri, which picks a
 * launch action, opens the map and routes to the target page. fetchBootstrap separately checks
 * maintenance mode before falling back to the base bootstrap.
 */
package com.cylemex.autopass.page.splash

import analytics.GasStationTracker
import app.api.ActionMapper
import app.api.RemoteAction
import app.base.MapActionPresenter
import app.core.GeofenceNotificationHandler
import app.deeplink.DeepLinkParser
import app.facade.AppStateFacade
import app.payment.GasStationUseCase
import app.payment.ParkingInfoCache
import app.version.UpdateChecker
import app.version.UpdateStrategy
import branchlink.BranchLinkResolver
import branchlink.HomeView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.MaintenanceModeConfig
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.page.force_update.ForceUpdateActivity
import app.map3.MapActivityFacade
import com.cylemex.autopass.page.maps.sidebar.SidebarStateLoader
import android.net.Uri
import android.os.Build
import org.json.JSONObject
import com.amplitude.api.Amplitude as Analytics
import org.koin.core.component.inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.Singles
import app.util.attach as bindView
import timber.log.Timber

class SplashPresenter(override val view: HomeView) :
    MapActionPresenter(view) {

    private val useCase: AppStateFacade by inject()
    private val configRepository: ParkingInfoCache by inject()
    private val updateChecker: UpdateChecker by inject()
    private val sidebarModel: SidebarStateLoader by inject()
    private val router: GasStationUseCase by inject()
    /**
     * Built lazily on first access, which happens only inside readNotificationAction.
     */
    private val actionHandler: GeofenceNotificationHandler by lazy {
        GeofenceNotificationHandler(
            coordinator.bulletinEvents(),
            router
        )
    }

    init {
        // Runs in the constructor, so the facade is initialized before any other method of this
        // presenter can use it.
        useCase.initialize()
    }

    fun registerPushToken() {
        FirebaseMessaging.getInstance()
            .token
            .addOnSuccessListener { token ->
                Timber.i("push token : $token")
                // doFinally runs after both success and error, so a failed token sync still
                // continues into the force-update check.
                useCase.syncPushToken(token)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally {
                        checkForceUpdate()
                    }
                    .subscribe({
                    }, {
                        Timber.e(it)
                    })
                    .bindView(view)
            }
            .addOnFailureListener { onPushTokenError(it) }
    }

    /**
     * Records the failure, then continues into the same checkForceUpdate step as the success path,
     * so startup does not stop when no token is available.
     */
    private fun onPushTokenError(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        coordinator.errorTracker().trackError("無法取得 push token", e)
        checkForceUpdate()
    }

    fun onAttach() = Unit

    fun onDetach() = Unit

    private fun handleLaunchUri(uri: Uri) {
        val deeplinkActionWrapper = view.deepLink?.let { toActionWrapper(it) }
        // Built from the uri argument only when the view also holds a deep link; otherwise it
        // stays null.
        val notificationActionWrapper = if (view.deepLink != null) toActionWrapper(uri) else null
        val buildIn = readNotificationAction()?.let { ActionWrapper.LocalAction(it) }

        // Only used when exactly one source yields an action
        val actionWrapper =
            listOf(deeplinkActionWrapper, notificationActionWrapper, buildIn)
                .singleOrNull { it != null } ?: ActionWrapper.None

        // For example, if only the saved notification yields an action, it is the single non-null
        // value and hasMap becomes true. If two sources yield actions, singleOrNull returns null,
        // the wrapper is None and hasMap is left unchanged.
        if (actionWrapper != ActionWrapper.None) {
            SplashActivity.hasMap = true
        }
        // The map always opens; the action is routed only when it is not None.
        navigator.goToMap(actionWrapper)

        val action = actionWrapper.action
        if (action is Action.InitSelfServiceRefueling) {
            val me = useCase.cachedMe
            // The branches are checked in order and the first match wins, so a logged-out user is
            // counted as NON_LOGIN even when location is disabled.
            val state = when {
                me == null -> GasStationTracker.ScanState.NON_LOGIN
                !me.defaultDistributor -> GasStationTracker.ScanState.NON_DEFAULT_DISTRIBUTOR
                !view.isLocationEnabled() -> GasStationTracker.ScanState.NO_PERMISSION
                else -> GasStationTracker.ScanState.NORMAL
            }

            coordinator.gasStationTracker().trackOfflineScanStart(action.url, action.source, state)
        }

        // Targets other than the three listed do nothing here.
        when (useCase.resolveTarget(actionWrapper.action)) {
            AppStateFacade.Target.MainPage -> {
                view.finishView()
            }

            AppStateFacade.Target.LandingPage -> {
                view.showUpdateDialog()
            }

            AppStateFacade.Target.LoginPage -> {
                view.openLogin(true)
            }

            else -> Unit
        }
    }

    private fun toActionWrapper(uri: Uri): ActionWrapper? {
        // An empty URI is only logged, not tracked, but it is still passed to the parser below.
        if (uri.toString().isNotEmpty()) {
            if (useCase.isLoggedIn()) {
                coordinator.urlSchemeTracker().trackUrlSchemeClick(uri.toString())
            } else {
                coordinator.urlSchemeTracker().trackUrlSchemeNotLoggedIn(uri.toString())
            }
        } else {
            Timber.i("uri is empty")
        }
        val action = DeepLinkParser(uri).resolve()
        // Returns null when the parser resolves no action, which leaves that launch source empty.
        return action?.let { ActionWrapper.DeeplinkAction(it) }
    }

    fun updateCountdown(millis: Long) {
        // Converts milliseconds to fractional seconds, so 2500 is tracked as 2.5.
        coordinator.splashEvents().trackSplashDuration(millis / 1000f)
    }

    private fun checkForceUpdate() {
        // A forced update stops the flow at the update screen; any other strategy, or an error,
        // continues to postCheck, so a failed check never blocks startup.
        updateChecker.checkUpdate("10.25.0", Build.VERSION.SDK_INT)
            .subscribeOn(Schedulers.io())
            .subscribe({ updateStrategy ->
                Timber.d("updateStrategy=$updateStrategy")
                if (updateStrategy is UpdateStrategy.ForceUpdate) {
                    ForceUpdateActivity.start(context)
                } else {
                    postCheck()
                }
            }, { _ ->
                postCheck()
            })
            .bindView(view)
    }

    /**
     * @return notification action.
     */
    private fun readNotificationAction(): Action? {
        // Any saved value that is not a RemoteAction gives null. A matching value is first handed
        // to the geofence handler, whose completion callback removes a history entry, and is then
        // mapped to an Action.
        return view.savedState?.getSerializable("KEY_NOTIFICATION_ACTION")
            ?.let { it as? RemoteAction }
            ?.let {
                actionHandler.handleAction(it, object : GeofenceNotificationHandler.Callback {
                    override fun onComplete() {
                        router.removePoiFromHistory("")
                    }
                })
                ActionMapper.toAction(it)
            }
    }

    fun handleUserPosition(position: Position) {
        // Uses Position equality: when the position equals this fixed value, the launch is tracked
        // without a position; otherwise the position is attached.
        if (Position(25.0471732, 121.5173276) == position) {
            coordinator.loginEvents().trackLaunchApp()
        } else {
            coordinator.loginEvents().trackLaunchApp(position)
        }
        // The test group is tagged only after the remote config sync succeeds; errors are only
        // logged.
        useCase.syncRemoteConfig()
            .subscribe({
                tagTestGroup()
            }, {
                Timber.e(it)
            }).bindView(view)
    }

    /**
     * Checks maintenance mode first and runs the base bootstrap only from the two callbacks below.
     */
    override fun fetchBootstrap() {
        useCase.fetchMaintenanceModeConfig()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::acceptMaintenanceConfig, ::acceptMaintenanceError)
            .bindView(view)
    }

    private fun acceptMaintenanceConfig(config: MaintenanceModeConfig) {
        // While maintenance is enabled, the base bootstrap is skipped entirely.
        if (config.enabled) {
            view.showMaintenance(config)
        } else {
            super.fetchBootstrap()
        }
    }

    /**
     * If the maintenance lookup fails, startup proceeds as though maintenance were off.
     */
    private fun acceptMaintenanceError(throwable: Throwable) {
        Timber.d("fetch maintenance mode failed. throwable=$throwable")
        super.fetchBootstrap()
    }

    /**
     * 標記測試組別
     */
    private fun tagTestGroup() {
        Analytics.getInstance().setUserProperties(JSONObject().apply {
            put("v8.1.0 測試組別", "C組")
        })
    }

    private fun postCheck() {
        // For a logged-in user, five requests are zipped but only the deep link value is kept. The
        // others affect only when the zip emits and whether it fails.
        if (useCase.isLoggedIn()) {
            val branchLink = BranchLinkResolver.resolve(view.deepLink)
            val poi = useCase.getPoiCollections()
            val user = useCase.getMe()
            // Turns the license-plate request into a Single that emits an empty string when it
            // completes, so that it can take part in the zip.
            val licenses = useCase.fetchLicensePlates().toSingleDefault("")
            val refuelingStations = configRepository.fetchParkingInfo()

            // retry(3) resubscribes to the whole zip up to three more times. After the fourth
            // failure, onError runs and the view is finished.
            Singles.zip(
                branchLink,
                poi,
                user,
                licenses,
                refuelingStations
            ) { deepLink, _, _, _, _ -> deepLink }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(::handleLaunchUri, { throwable ->
                    onError(throwable)
                    view.finishView()
                })
                .bindView(view)
        } else {
            // For a logged-out user, the zip covers only the branch link and the POI collections.
            Singles.zip(
                BranchLinkResolver.resolve(view.deepLink),
                useCase.getPoiCollections()
            ) { deepLink, _ -> deepLink }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe(::handleLaunchUri, { throwable ->
                    onError(throwable)
                    view.finishView()
                })
                .bindView(view)
        }
    }

    fun performAction(actionWrapper: ActionWrapper, isFromFavorite: Boolean) {}

    /**
     * An inner class, so it can use the presenter's context and routeActionWrapper.
     */
    private val navigator = Navigator()

    /** Opens the map, which runs the launch action it finds on the shared action stack. */
    private inner class Navigator {
        fun goToMap(actionWrapper: ActionWrapper) {
            // A None wrapper skips routing, but the map still opens.
            if (actionWrapper != ActionWrapper.None) {
                routeActionWrapper(actionWrapper)
            }
            MapActivityFacade.open(context)
        }
    }
}
