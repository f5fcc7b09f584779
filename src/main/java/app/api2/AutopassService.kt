/*
 * Declares one service interface that mixes asynchronous calls, which return RxJava Single or
 * Completable, with synchronous getters, setters and clear methods that return plain values. A
 * Single delivers exactly one value or one error, and a Completable delivers only completion or an
 * error, so the caller must subscribe and handle the error path. Many entities come in a fetch
 * plus get/set/clear group, such as LinePayAccount, Me, Bootstrap, license plates and POI
 * collections. The signatures alone do not tie a fetch to its setter, so a caller cannot assume
 * the local copy changes when a fetch succeeds.
 */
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

    /**
     * The return type is non-null, so an implementation must return a LinePayAccount even when
     * none was set or it was cleared by clearLinePayAccount; fetchLinePayAccount is the
     * asynchronous form.
     */
    fun getLinePayAccount(): LinePayAccount

    fun logout(): Completable


    /**
     * Both a page number and a nullable continuation token are accepted. Only type is a required
     * String; the lists are non-null and may be empty.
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


    fun fetchMe(): Single<Me>

    /**
     * This has the same result type as fetchMe; the signatures do not distinguish the two, so
     * callers choose by name only.
     */
    fun refreshMe(): Single<Me>

    fun clearSearchHistory()

    fun getPoiCollections(): List<PoiCollection>

    fun setPoiCollections(collections: List<PoiCollection>)


    fun setCurrentPosition(position: Position)

    /**
     * The Single emits the LicensePlate built from these arguments, or an error if the call fails.
     */
    fun addLicensePlate(
        number: String,
        vehicleType: LicensePlate.VehicleType,
        energySource: LicensePlate.EnergySource
    ): Single<LicensePlate>

    fun clearUserData()


    fun setCreditCardCategories(categories: List<BenefitViewModel.CreditCardCategoryViewModel>)


    fun setSearchHistory(history: List<SearchViewModel.History>)

    fun setNotificationEnabled(enabled: Boolean)

    fun fetchPoiCollections(): Single<List<PoiCollection>>

    fun setAccessToken(token: String)

    fun setPushToken(token: String)

    fun getCreditCardCategories(): List<BenefitViewModel.CreditCardCategoryViewModel>

    fun fetchBootstrap(): Single<Bootstrap>


    fun setLinePayAccount(account: LinePayAccount)

    fun setMe(me: Me)

    /**
     * This returns the affected plate as a Single rather than a bare Completable, so callers can
     * read it after removal.
     */
    fun deleteLicensePlate(id: String): Single<LicensePlate>

    fun setBootstrap(bootstrap: Bootstrap)

    /**
     * The push token is nullable while getAccessToken returns a non-null String, so callers must
     * handle a missing push token.
     */
    fun getPushToken(): String?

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
     * A null result means no card is available to the caller, the state clearCreditCard and
     * deleteCreditCard lead toward.
     */
    fun getCreditCard(): CreditCard?

    fun setFavoritePlates(plates: List<String>)

    /**
     * The answer here is a free String and the reason may be null, unlike answerRefuelingRequest,
     * which takes a typed PaymentRequest.Answer.
     */
    fun answerSelfServiceRefuelingRequest(
        requestId: String,
        answer: String,
        reason: String?
    ): Single<SelfServiceRefuelingRequest>


    fun isTermsAccepted(): Boolean

    fun checkAiServiceObtainable(): Single<Boolean>

    fun setGasStations(stations: List<GasStation>)

    fun deleteCreditCard(): Completable

    fun disableRedeemBonusPoints(): Completable

    fun getAccessToken(): String

    fun enableRedeemBonusPoints(): Completable

    fun getEnergySourceGroups(): List<EnergySourceGroup>

    /**
     * The same PaymentRequest.Answer type is shared with answerInvoiceRequest, but each returns a
     * different request type.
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


    fun initMochipayValidation(): Single<InitMochipayValidation>

    fun initSelfServiceRefuelingRequest(gasStationId: String): Single<SelfServiceRefuelingRequest>

    fun sendVerificationCode(phoneNumber: String): Completable

    /**
     * The result is non-null, unlike getCurrentProfile, so an implementation needs a value even
     * before setBootstrap is called.
     */
    fun getBootstrap(): Bootstrap


    fun latestApprovePaymentRequest(): Single<ApprovePaymentRequest>

    fun isRedeemBonusPointsEnabled(): Boolean

    fun fetchLinePayAccount(): Single<LinePayAccount>

    fun clearPoiCollections()

    fun getLicensePlates(): List<LicensePlate>


    /**
     * This and reportParkingStatusAsLeft have fixed meanings; reportParkingLotStatus takes the
     * status as a free String instead.
     */
    fun reportParkingStatusAsCancel(id: String): Completable

    fun reportParkingStatusAsLeft(id: String): Completable


    fun clearLicensePlates()

    fun clearGasStations()

    fun clearCreditCard()

    fun clearLinePayAccount()

    fun clearBootstrap()

    fun answerInvoiceRequest(id: String, answer: PaymentRequest.Answer): Single<InvoiceRequest>

    // Members of AutoPassRepository that callers of this interface ask for by their own names.

    val lastFenceTriggeredPoiId: String

    /**
     * Being a property of type Single, each read yields a Single that must be subscribed to;
     * isMaintenance is the synchronous Boolean check.
     */
    val maintenanceConfig: Single<MaintenanceModeConfig>

    fun bindLicensePlateCityParkingLot(plateId: String): Single<LicensePlate>

    fun cachedGasStations(): List<GasStation>

    fun isPoiBottomSheetTutorialShowed(): Boolean

    fun isSensitiveScreenCaptureEnabled(): Boolean

    fun isVoiceSearchTutorialShowed(): Boolean

    fun reportParkingLotStatus(id: String, status: String): Completable

    fun updateGasType(gasType: String): Single<Me>

    fun updatePushToken(pushToken: String): Single<Devices>

    fun updateUserInfo(displayName: String, email: String): Single<Me>

    // Members under the names their callers use. Several stand for one store or endpoint named
    // above; the implementation says which.

    val bankCreditCardCategories: Single<List<BankCreditCardCategory>>

    val dashboard: Single<Dashboard>

    val gasStations: Single<List<GasStation>>

    /**
     * homePosition is non-null, paired with setHomePosition.
     */
    val homePosition: Position

    /**
     * The timestamp is a Long with no stated unit; setLastReportTimestamp writes the value read
     * here.
     */
    val lastReportTimestamp: Long


    fun cachedProfile(): Single<Me>

    fun clearAll()


    fun getAutoComplete(keyword: String): Single<AutoComplete>


    fun getCalneTra(dateString: String, page: Int): Single<List<ParkingOrder>>

    /**
     * The nullable Me lets callers detect that no profile is held without subscribing, in contrast
     * with cachedProfile, which returns a Single.
     */
    fun getCurrentProfile(): Me?

    fun getDirections(origin: String, destination: String, mode: String): Single<Directions>

    /**
     * This call takes a Date for createdAt, while the other order and transaction lists take a
     * date as a String.
     */
    fun getGalviLorTransactions(state: String, page: Int, createdAt: Date): Single<List<GalviLorTransaction>>

    fun getGasStationById(id: String): Single<GasStation>

    fun getInvoiceOrders(transactionType: String, dateString: String, page: Int): Single<List<InvoiceOrder>>

    fun getLastSyncTime(): Long

    fun getLorriNiaBills(city: String, plateNumber: String): Single<List<LorriNiaBill>>

    fun getLorriNiaOrders(dateString: String, page: Int): Single<List<LorriNiaOrder>>

    /**
     * The force flag is passed straight to the implementation; the signature gives it no further
     * meaning.
     */
    fun getMochipayWallet(token: String, transactionId: String, force: Boolean): Single<MochipayWallet>

    fun getParkingLot(id: String): Single<ParkingLot>

    fun getPlaceDetails(placeId: String): Single<Place>

    fun getRefuelingOrders(dateString: String, page: Int): Single<List<RefuelingOrder>>


    /**
     * invalidateBoards and refreshBoards return Unit, so callers receive no completion or error
     * signal from them.
     */
    fun invalidateBoards()


    fun isMaintenance(): Boolean

    fun isNotificationsMuted(): Boolean

    fun isOnboardingDone(): Boolean


    /**
     * keepMochiPoint is the only difference from refreshProfile in the signatures; both emit Me.
     */
    fun loadProfile(keepMochiPoint: Boolean): Single<Me>

    fun parkingInfos(): Single<List<ParkingInfo>>

    /**
     * ids is a list, so several bills can be paid in one call that emits a single LorriNiaOrder.
     */
    fun payLorriNiaBill(city: String, plateNumber: String, ids: List<String>, type: LorriNiaBillType): Single<LorriNiaOrder>

    fun refreshBoards()

    fun refreshProfile(): Single<Me>


    /**
     * ignoreIds is one String while collectionIds and paymentMethodIds are lists. boundingBox and
     * position may both be null.
     */
    fun searchPoiNearby(
        boundingBox: String?,
        position: Position?,
        ignoreIds: String,
        limit: Int,
        collectionIds: List<String>,
        paymentMethodIds: List<String>
    ): Single<PoiResult>

    /**
     * The expiry is a Long timestamp with no stated unit.
     */
    fun setCacheExpiry(timestamp: Long)

    fun setHomePosition(position: Position)

    fun setLastReportTimestamp(timestamp: Long)

    fun setPaymentEnabled(enabled: Boolean)


    // AutoPassRepository's own members that callers holding this service use, under their names.

    val selfServiceRefuelingUbn: String?
    val refuelingNotificationIds: List<Int>
    val clickBoardIds: List<String>
    val keywordHistories: List<String>
    /**
     * dashboardBoards emits a list of Board, the same element type as the board methods at the
     * end.
     */
    val dashboardBoards: Single<List<Board>>
    val userInstalledVersion: String
    val lastVersion: String

    fun setSelfServiceRefuelingUbn(ubn: String)
    fun addRefuelingNotificationId(id: Int)
    fun clearRefuelingNotificationIds()
    fun clearLastFenceTriggeredPoiId()
    /**
     * These tutorial setters take no argument, so the interface offers no call to turn the flag
     * back off once set.
     */
    fun setPoiBottomSheetTutorialShowed()
    fun setClickBoardIds(ids: List<String>)
    /**
     * The password is sent with the disable call, and the Completable reports only success or
     * failure.
     */
    fun disableWalletPassword(password: String): Completable
    fun setLastFenceTriggeredPoiId(poiId: String)
    fun clearAuthToken()
    fun isNotificationPermissionRequestDialogShowed(): Boolean
    fun setSensitiveScreenCaptureEnabled(enabled: Boolean)
    fun sendAiSearchResultFeedback(searchId: String, helpful: Boolean): Completable
    fun setUserInstalledVersion(version: String)
    fun setLastVersion(version: String)
    /**
     * This getter and its setter form a Boolean pair, like the biometric and fence notification
     * flags below.
     */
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
    /**
     * Each of these board methods emits a List of Board and differs only by name in the signature.
     */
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
