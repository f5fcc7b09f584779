/*
 * Gathers launch-time app state behind one object, holding no state of its own. Maintenance
 * config, POI collections, license plates, remote config, the profile and the push token are each
 * handed straight to a use case or to the service. Only resolveTarget and initialize decide
 * anything, and both base the decision on the session scope that AuthUseCase reports. cachedMe and
 * getMe differ in source: one reads the profile the service already holds, the other goes through
 * UserProfileUseCase.
 */
package app.facade

import app.api2.AutopassService
import app.payment.AuthUseCase
import app.payment.GasStationUseCase
import app.payment.LicensePlateManager
import app.payment.UserProfileUseCase
import com.cylemex.autopass.domain.interactor.PoiUseCase
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.MaintenanceModeConfig
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.Scope
import com.cylemex.autopass.domain.model.poi.PoiCollection
import app.network.RemoteConfigWrapper
import io.reactivex.Completable
import io.reactivex.Single

class AppStateFacade(
    private val licensePlateUseCase: LicensePlateManager,
    private val fenceUseCase: GasStationUseCase,
    private val poiUseCase: PoiUseCase,
    private val userInfoUseCase: UserProfileUseCase,
    private val repository: AutopassService,
    private val authUseCase: AuthUseCase,
    private val remoteConfig: RemoteConfigWrapper
) {
    fun fetchMaintenanceModeConfig(): Single<MaintenanceModeConfig> = repository.maintenanceConfig

    fun getPoiCollections(): Single<List<PoiCollection>> = poiUseCase.fetchPoiCollection()

    fun fetchLicensePlates(): Completable = licensePlateUseCase.fetchLicensePlates()

    /**
     * Order matters: a user-scope session goes to MainPage whatever the action, so the None and
     * needLogin checks only apply outside user scope. For example, a guest with a needLogin action
     * gets LoginPage, and a guest with Action.None gets LandingPage.
     */
    fun resolveTarget(action: Action): Target = when {
        authUseCase.isUserScope() -> Target.MainPage
        action is Action.None -> Target.LandingPage
        action.needLogin -> Target.LoginPage
        else -> Target.MainPage
    }

    /** Fetches Firebase Remote Config for this launch. */
    fun syncRemoteConfig(): Completable = remoteConfig.fetch()

    fun isLoggedIn(): Boolean = authUseCase.isUserScope()

    fun getMe(): Single<Me> = userInfoUseCase.fetchMe()

    fun syncPushToken(token: String): Completable = userInfoUseCase.syncPushToken(token)

    /**
     * Runs at launch: only the UpdateUserInfo scope (sign-up left unfinished) clears the session.
     * Every other scope is left as is.
     */
    fun initialize() {
        if (authUseCase.getScope() == Scope.UpdateUserInfo) {
            authUseCase.clearSession()
        }
    }

    /**
     * Null when the service holds no profile; use getMe for a fetched one.
     */
    val cachedMe: Me? get() = repository.getCurrentProfile()

    enum class Target {
        MainPage,
        LandingPage,
        LoginPage
    }
}
