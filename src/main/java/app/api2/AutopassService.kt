package app.api2

import com.cylemex.autopass.domain.model.ApprovePaymentRequest
import com.cylemex.autopass.domain.model.BankCreditCardCategory
import com.cylemex.autopass.domain.model.BenefitViewModel
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.Bootstrap
import com.cylemex.autopass.domain.model.CreditCard
import com.cylemex.autopass.domain.model.Dashboard
import com.cylemex.autopass.domain.model.Devices
import com.cylemex.autopass.domain.model.EnergySourceGroup
import com.cylemex.autopass.domain.model.InitMochipayValidation
import com.cylemex.autopass.domain.model.InvoiceOrder
import com.cylemex.autopass.domain.model.InvoiceRequest
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.LinePayAccount
import com.cylemex.autopass.domain.model.MaintenanceModeConfig
import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.GalviLorTransaction
import com.cylemex.autopass.domain.model.MochipayWallet
import com.cylemex.autopass.domain.model.OneTimeToken
import com.cylemex.autopass.domain.model.ParkingInfo
import com.cylemex.autopass.domain.model.ParkingOrder
import com.cylemex.autopass.domain.model.PaymentBarcode
import com.cylemex.autopass.domain.model.PaymentRequest
import com.cylemex.autopass.domain.model.ReceiptDonate
import com.cylemex.autopass.domain.model.RefuelingOrder
import com.cylemex.autopass.domain.model.RefuelingRequests
import com.cylemex.autopass.domain.model.SearchViewModel
import com.cylemex.autopass.domain.model.LorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaBillTy
import com.cylemex.autopass.domain.model.LorriNiaBillType
import com.cylemex.autopass.domain.model.LorriNiaOrder
import com.cylemex.autopass.domain.model.credit.card.CreditCardCategoryBenefits
import com.cylemex.autopass.domain.model.google.AutoComplete
import com.cylemex.autopass.domain.model.google.Directions
import com.cylemex.autopass.domain.model.google.Place
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.PoiCollection
import com.cylemex.autopass.domain.model.poi.PoiResult
import com.cylemex.autopass.domain.model.poi.PoiType
import com.cylemex.autopass.domain.model.refueling.ParkingCellItem
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest

import io.reactivex.Completable
import io.reactivex.Single

import java.util.Date

/**
 * Combined access to remote API calls and locally stored app data.
 */
interface AutopassService {
    fun fetchParkingLot(id: String): Single<ParkingLot>

    /**
     * Members without Single or Completable return their value directly on the calling thread.
     * Whatever work they do finishes before the call returns.
     */
    fun getLinePayAccount(): LinePayAccount

    /**
     * Completable results carry only success or an error. Any state the caller needs afterwards
     * has to be read through a separate getter or fetch.
     */
    fun logout(): Completable

    fun fetchDashboard(): Single<Dashboard>

    /**
     * Unlike searchNearbyPoi, this takes sort and nextToken, so results can be continued by token
     * as well as by page number. keyword and position may both be null.
     */
    fun searchPoi(
        keyword: String?,
        position: Position?,
        type: String,
        sort: String?,
        page: Int,
        categories: List<String>,
        filters: List<String>,
        nextToken: String?
    ): Single<PoiResult>

    fun isGuest(): Boolean

    fun fetchMe(): Single<Me>

    fun refreshMe(): Single<Me>

    fun fetchDirections(origin: String, destination: String, mode: String): Single<Directions>

    fun clearSearchHistory()

    fun getPoiCollections(): List<PoiCollection>

    fun setPoiCollections(collections: List<PoiCollection>)

    fun isFirstLaunch(): Boolean

    fun getDeviceId(): String

    fun setCurrentPosition(position: Position)

    /**
     * vehicleType and energySource are required enum values, so a plate cannot be added without
     * both. updateLicensePlate takes the same trio plus the plate id.
     */
    fun addLicensePlate(
        number: String,
        vehicleType: LicensePlate.VehicleType,
        energySource: LicensePlate.EnergySource
    ): Single<LicensePlate>

    fun clearUserData()

    fun fetchLorriNiaOrders(plate: String, page: Int): Single<List<LorriNiaOrder>>

    fun setCreditCardCategories(categories: List<BenefitViewModel.CreditCardCategoryViewModel>)

    fun fetchCalneTra(plate: String, page: Int): Single<List<ParkingOrder>>

    fun setSearchHistory(history: List<SearchViewModel.History>)

    fun fetchGasStations(): Single<List<GasStation>>

    fun setNotificationEnabled(enabled: Boolean)

    fun fetchPoiCollections(): Single<List<PoiCollection>>

    fun setAccessToken(token: String)

    fun getCreditCardCategories(): List<BenefitViewModel.CreditCardCategoryViewModel>

    fun fetchBootstrap(): Single<Bootstrap>

    fun fetchBankCreditCardCategories(): Single<List<BankCreditCardCategory>>

    fun setLinePayAccount(account: LinePayAccount)

    fun setMe(me: Me)

    fun deleteLicensePlate(id: String): Single<LicensePlate>

    fun setBootstrap(bootstrap: Bootstrap)

    fun getReceiptDonates(): List<ReceiptDonate>

    fun setLicensePlates(plates: List<LicensePlate>)

    fun fetchLicensePlates(): Single<List<LicensePlate>>

    fun updateLicensePlate(
        id: String,
        number: String,
        vehicleType: LicensePlate.VehicleType,
        energySource: LicensePlate.EnergySource
    ): Single<LicensePlate>

    fun getRecentSearchKeywords(): List<String>

    fun getSearchHistory(): List<SearchViewModel.History>

    fun isAutoPayEnabled(): Boolean

    fun isLoggedIn(): Boolean

    /**
     * Nullable, unlike getLinePayAccount and getBootstrap, so callers must handle the case where
     * no card is returned. The non-null getters have no null value to signal absence.
     */
    fun getCreditCard(): CreditCard?

    fun setFavoritePlates(plates: List<String>)

    /**
     * answer is a plain String and reason may be null. answerRefuelingRequest and
     * answerInvoiceRequest instead take the typed PaymentRequest.Answer.
     */
    fun answerSelfServiceRefuelingRequest(
        requestId: String,
        answer: String,
        reason: String?
    ): Single<SelfServiceRefuelingRequest>

    /**
     * Of the Me calls returning Single<Me>, this is the only one that takes a flag. fetchMe,
     * refreshMe and syncMe give the caller no such choice.
     */
    fun loadMe(forceRefresh: Boolean): Single<Me>

    fun isTermsAccepted(): Boolean

    fun fetchGasStation(id: String): Single<GasStation>

    fun checkAiServiceObtainable(): Single<Boolean>

    fun setGasStations(stations: List<GasStation>)

    fun deleteCreditCard(): Completable

    fun disableRedeemBonusPoints(): Completable

    fun fetchPlace(placeId: String): Single<Place>

    /**
     * Non-null, so this getter has no null to signal that no token is present.
     */
    fun getAccessToken(): String

    fun fetchInvoiceOrders(orderType: String, keyword: String, page: Int): Single<List<InvoiceOrder>>

    fun enableRedeemBonusPoints(): Completable

    fun getEnergySourceGroups(): List<EnergySourceGroup>

    /**
     * Returns RefuelingRequests, while answerSelfServiceRefuelingRequest returns the single
     * SelfServiceRefuelingRequest it answered.
     */
    fun answerRefuelingRequest(id: String, answer: PaymentRequest.Answer): Single<RefuelingRequests>

    fun fetchCreditCardCategoryBenefits(categoryId: String): Single<CreditCardCategoryBenefits>

    fun fetchGasStationByParkingCell(parkingCellId: String): Single<ParkingCellItem>

    fun fetchPaymentBarcode(): Single<PaymentBarcode>

    fun fetchPoi(id: String): Single<PoiType>

    fun fetchSelfServiceRefuelingRequest(id: String): Single<SelfServiceRefuelingRequest>

    /**
     * Returns a list of bills for one area and bill code. fetchLorriNiaBillWithTyTktNo, by
     * contrast, returns exactly one bill for a ticket number.
     */
    fun fetchLorriNiaBillByCode(areaCode: String, billCode: String): Single<List<LorriNiaBill>>

    fun fetchLorriNiaBillWithTyTktNo(ticketNo: String): Single<LorriNiaBillTy>

    fun clearCache()

    fun resetSettings()

    fun generateOneTimeToken(): Single<OneTimeToken>

    fun confirmLicensePlate(id: String): Single<LicensePlate>

    fun createMochipayWallet(phoneNumber: String, code: String, enabled: Boolean): Single<MochipayWallet>

    /**
     * This is the only Me accessor that answers synchronously. Its nullable result has to be
     * checked before use. fetchMe, refreshMe, syncMe and loadMe instead deliver a non-null Me
     * through a Single.
     */
    fun getMe(): Me?

    /**
     * One billType applies to every id in billIds, so bills of different types need separate
     * calls. The whole batch yields a single LorriNiaOrder.
     */
    fun payLorriNiaBills(
        plate: String,
        cardId: String,
        billIds: List<String>,
        billType: LorriNiaBillType
    ): Single<LorriNiaOrder>

    fun initMochipayValidation(): Single<InitMochipayValidation>

    fun initSelfServiceRefuelingRequest(gasStationId: String): Single<SelfServiceRefuelingRequest>

    fun sendVerificationCode(phoneNumber: String): Completable

    fun getBootstrap(): Bootstrap

    fun fetchLorriNiaBills(plate: String, city: String): Single<List<LorriNiaBill>>

    fun fetchParkingInfos(): Single<List<ParkingInfo>>

    fun latestApprovePaymentRequest(): Single<ApprovePaymentRequest>

    fun updateProfile(name: String, email: String): Completable

    fun isRedeemBonusPointsEnabled(): Boolean

    fun fetchLinePayAccount(): Single<LinePayAccount>

    fun clearPoiCollections()

    fun getLicensePlates(): List<LicensePlate>

    /**
     * Takes both a page number and a before Date. Both are sent with each call, so changing either
     * can change which transactions come back.
     */
    fun fetchGalviLorTransactions(walletId: String, page: Int, before: Date): Single<List<GalviLorTransaction>>

    fun syncMe(): Single<Me>

    fun reportParkingStatusAsCancel(id: String): Completable

    fun reportParkingStatusAsLeft(id: String): Completable

    fun fetchAutoComplete(input: String): Single<AutoComplete>

    fun clearLicensePlates()

    fun clearGasStations()

    fun registerPushToken(token: String): Completable

    fun login(username: String, password: String): Single<Me>

    /**
     * Takes the same arguments as searchPoi except sort and nextToken, so results here can only be
     * stepped by page number.
     */
    fun searchNearbyPoi(
        keyword: String?,
        position: Position?,
        type: String,
        page: Int,
        categories: List<String>,
        filters: List<String>
    ): Single<PoiResult>

    fun fetchDevices(id: String): Single<Devices>

    fun fetchMaintenanceModeConfig(): Single<MaintenanceModeConfig>

    fun clearCreditCard()

    fun clearLinePayAccount()

    fun clearBootstrap()

    fun fetchRefuelingOrders(plate: String, page: Int): Single<List<RefuelingOrder>>

    fun answerInvoiceRequest(id: String, answer: PaymentRequest.Answer): Single<InvoiceRequest>

    // Members under the names their callers use. Several stand for one store or endpoint named
    // above; the implementation says which.

    val bankCreditCardCategories: Single<List<BankCreditCardCategory>>

    val dashboard: Single<Dashboard>

    val gasStations: Single<List<GasStation>>

    val homePosition: Position

    val lastReportTimestamp: Long

    fun bindCreditCard(id: String, status: String): Completable

    fun cachedProfile(): Single<Me>

    fun clearAll()

    fun confirmPayment(): Completable

    fun fetchPoiCollectionsRemote(): Single<List<PoiCollection>>

    fun fetchProfileById(gasType: String): Single<Me>

    fun getAutoComplete(keyword: String): Single<AutoComplete>

    fun getCachedGasStations(): List<GasStation>

    fun getCalneTra(dateString: String, page: Int): Single<List<ParkingOrder>>

    fun getCurrentProfile(): Me?

    fun getDevices(pushToken: String): Single<Devices>

    fun getDirections(origin: String, destination: String, mode: String): Single<Directions>

    fun getGalviLorTransactions(state: String, page: Int, createdAt: Date): Single<List<GalviLorTransaction>>

    fun getGasStationById(id: String): Single<GasStation>

    fun getInvoiceOrders(transactionType: String, dateString: String, page: Int): Single<List<InvoiceOrder>>

    fun getLastSyncTime(): Long

    fun getLicensePlate(plateId: String): Single<LicensePlate>

    fun getLorriNiaBills(city: String, plateNumber: String): Single<List<LorriNiaBill>>

    fun getLorriNiaOrders(dateString: String, page: Int): Single<List<LorriNiaOrder>>

    fun getMaintenanceMode(): Single<MaintenanceModeConfig>

    fun getMochipayWallet(token: String, transactionId: String, force: Boolean): Single<MochipayWallet>

    fun getParkingLot(id: String): Single<ParkingLot>

    fun getPlaceDetails(placeId: String): Single<Place>

    fun getProfile(): Single<Me>

    fun getRefuelingOrders(dateString: String, page: Int): Single<List<RefuelingOrder>>

    fun getSelectedCreditCardCategories(): List<BenefitViewModel.CreditCardCategoryViewModel>

    fun getSetting(): Bootstrap

    fun getUser(): Me?

    fun invalidateBoards()

    fun isCardLinked(): Boolean

    fun isLogin(): Boolean

    fun isMaintenance(): Boolean

    fun isNotificationsMuted(): Boolean

    fun isOnboardingDone(): Boolean

    fun isRedeemBonusEnabled(): Boolean

    fun isVerified(): Boolean

    fun loadProfile(keepMochiPoint: Boolean): Single<Me>

    fun parkingInfos(): Single<List<ParkingInfo>>

    fun payLorriNiaBill(city: String, plateNumber: String, ids: List<String>, type: LorriNiaBillType): Single<LorriNiaOrder>

    fun refreshBoards()

    fun refreshProfile(): Single<Me>

    fun saveMe(me: Me)

    fun searchPoiNearby(
        boundingBox: String?,
        position: Position?,
        ignoreIds: String,
        limit: Int,
        collectionIds: List<String>,
        paymentMethodIds: List<String>
    ): Single<PoiResult>

    fun setCacheExpiry(timestamp: Long)

    fun setHomePosition(position: Position)

    fun setLastReportTimestamp(timestamp: Long)

    fun setPaymentEnabled(enabled: Boolean)

    fun setProfile(me: Me)

    // AutoPassRepository's own members that callers holding this service use, under their names.

    val selfServiceRefuelingUbn: String?
    val refuelingNotificationIds: List<Int>
    val clickBoardIds: List<String>
    val keywordHistories: List<String>
    val dashboardBoards: Single<List<Board>>
    val userInstalledVersion: String
    val lastVersion: String

    fun setSelfServiceRefuelingUbn(ubn: String)
    fun addRefuelingNotificationId(id: Int)
    fun clearRefuelingNotificationIds()
    fun clearLastFenceTriggeredPoiId()
    fun setPoiBottomSheetTutorialShowed()
    fun setClickBoardIds(ids: List<String>)
    fun disableWalletPassword(password: String): Completable
    fun setLastFenceTriggeredPoiId(poiId: String)
    fun clearAuthToken()
    fun isNotificationPermissionRequestDialogShowed(): Boolean
    fun isSensitiveScreenCaptureEnabled(): Boolean
    fun setSensitiveScreenCaptureEnabled(enabled: Boolean)
    fun sendAiSearchResultFeedback(searchId: String, helpful: Boolean): Completable
    fun setUserInstalledVersion(version: String)
    fun setLastVersion(version: String)
    fun isNorraRioCarrierExpanding(): Boolean
    fun setNorraRioCarrierExpanding(expanding: Boolean)
    fun isEnableBiometric(): Boolean
    fun setEnableBiometric(enabled: Boolean)
    fun isFenceNotificationEnabled(): Boolean
    fun setFenceNotificationEnabled(enabled: Boolean)
    fun isIntroductionShowed(): Boolean
    fun setShouldShowPendingOnLorriNiaBillReminder(shouldShow: Boolean)
    fun setVoiceSearchTutorialShowed()
    fun isAiServicePreOrdered(): Single<Boolean>
    fun galviLorRecordBoards(): Single<List<Board>>
    fun norraRioHintBoards(): Single<List<Board>>
    fun releaseNoteBoards(): Single<List<Board>>
    fun managePlateNumberMotoTipBoards(): Single<List<Board>>
    fun garroTiaBoards(): Single<List<Board>>
    fun searchLorriNiaBoards(): Single<List<Board>>
    fun lorriNiaBillCityBoards(): Single<List<Board>>
    fun specialMapBanners(): Single<List<Board>>
    fun manageCreditCardContentAds(): Single<List<Board>>
    fun autoPayLorriNiaBoards(): Single<List<Board>>
}
