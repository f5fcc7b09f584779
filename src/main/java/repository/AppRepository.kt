package repository

import app.api.request.ReceiptRequest
import api.ApiService
import api2.WalletRepository
import app.api2.AutopassService
import app.api2.BootstrapService
import app.api2.MochiSearchRepository
import app.api2.UserRepository
import app.facade.LorriNiaRepository
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.Devices
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.MaintenanceModeConfig
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.poi.GasStation
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The app's data: AutopassService and the narrower views of it that screens ask for, plus the
 * remaining Api calls and stored values that AutoPassRepository serves under their own names.
 */
interface AppRepository : AutopassService, UserRepository, BootstrapService, ApiService, WalletRepository,
    MochiSearchRepository, LorriNiaRepository {
    val selfServiceRefuelingUbn: String?
    val refuelingNotificationIds: List<Int>
    val lastCheckedTimestamp: Long
    val clickBoardIds: List<String>
    val clickWebBoardIds: List<String>
    val keywordHistories: List<String>
    val dashboardBoards: Single<List<Board>>
    val availableChainStoreTypes: List<String>
    val userInstalledVersion: String
    val lastReleaseNoteVersion: String

    fun isAnalyticsDebugEnabled(): Boolean
    fun updateReceipt(receipt: ReceiptRequest): Single<Me>
    fun ping(): Completable
    fun setSelfServiceRefuelingUbn(ubn: String)
    fun addRefuelingNotificationId(id: Int)
    fun clearRefuelingNotificationIds()
    fun clearLastFenceTriggeredPoiId()
    fun setPoiBottomSheetTutorialShowed()
    fun setLastCheckedTimestamp(timestamp: Long)
    fun setClickBoardIds(ids: List<String>)
    fun setClickWebBoardIds(ids: List<String>)
    fun setKeywordHistories(histories: List<String>)
    fun setFavoriteTutorialShowed()
    fun enableWalletPassword(password: String): Completable
    fun disableWalletPassword(password: String): Completable
    fun resetWalletPassword(password: String, newPassword: String): Completable
    fun authWalletPassword(password: String): Completable
    fun setLastFenceTriggeredPoiId(poiId: String)
    fun clearAuthToken()
    fun setRequestBackgroundLocationPermissionDialogShowed()
    fun isNotificationPermissionRequestDialogShowed(): Boolean
    fun setNotificationPermissionRequestDialogShowed()
    fun isRequestBackgroundLocationPermissionDialogShowed(): Boolean
    fun setSensitiveScreenCaptureEnabled(enabled: Boolean)
    fun sendAiSearchResultFeedback(searchId: String, helpful: Boolean): Completable
    fun setUserInstalledVersion(version: String)
    fun setLastReleaseNoteVersion(version: String)
    fun isAutoPayingTipShowed(): Boolean
    fun setAutoPayingTipShowed(showed: Boolean)
    fun isNorraRioCarrierExpanding(): Boolean
    fun setNorraRioCarrierExpanding(expanding: Boolean)
    fun isNorraRioEnabled(): Boolean
    fun setNorraRioEnabled(enabled: Boolean)
    fun isBarcodeTutorialShowed(): Boolean
    fun setBarcodeTutorialShowed()
    fun isEnableBiometric(): Boolean
    fun setEnableBiometric(enabled: Boolean)
    fun isFavoriteTutorialShowed(): Boolean
    fun isFenceNotificationEnabled(): Boolean
    fun setFenceNotificationEnabled(enabled: Boolean)
    fun isIntroductionShowed(): Boolean
    fun setIntroductionShowed()
    fun isMapTutorialShowed(): Boolean
    fun setMapTutorialShowed()
    fun shouldShowPendingOnLorriNiaBillReminder(): Boolean
    fun setShouldShowPendingOnLorriNiaBillReminder(shouldShow: Boolean)
    fun isShownDashboardTutorial(): Boolean
    fun setShownDashboardTutorial(shown: Boolean)
    fun isAiServicePreOrdered(): Single<Boolean>
    fun fetchRemoteConfig(): Completable
    fun setVoiceSearchTutorialShowed()
    fun galviLorRecordBoards(): Single<List<Board>>
    fun norraRioHintBoards(): Single<List<Board>>
    fun releaseNoteBoards(): Single<List<Board>>
    fun managePlateNumberMotoTipBoards(): Single<List<Board>>
    fun garroTiaBoards(): Single<List<Board>>
    fun searchLorriNiaBoards(): Single<List<Board>>
    fun lorriNiaBillCityBoards(): Single<List<Board>>
    fun specialMapBanners(): Single<List<Board>>
    fun manageCreditCardContentAds(): Single<List<Board>>
    fun sidebarList(): Single<List<Board>>
    fun autoPayLorriNiaBoards(): Single<List<Board>>
}
