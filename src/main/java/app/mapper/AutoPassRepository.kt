/*
 * Maps each AppRepository member onto either one Api request or one LocalData field, so most
 * members share state only through LocalData and SessionState. Fetching and caching are separate
 * steps: fetch methods return mapped domain models without storing them, callers persist them
 * through the matching set method, and the get method or property later parses them back.
 * updateReceipt, refreshMe and clearCreditCard are the members that store a member on their own,
 * all through setMe. loadProfile, updateGasType, cachedProfile and refreshProfile reuse the
 * user-info update endpoint with one position of UserInfoRequest filled. availableChainStoreTypes
 * is the one member that blocks its caller until a group of requests finishes.
 */
package app.mapper

import android.util.Base64
import app.api.DonateRecipient as ReceiptDonateResponse
import app.api.toReceiptDonate

import app.config.AppConfig

import app.local.LocalData
import app.prefs.SessionState

import app.mqtt.NetworkService
import app.network.RemoteConfigWrapper

import app.map.PoiCategory

import repository.AppRepository

import app.api.request.ApiFeedbackRequest as AiSearchFeedbackRequest
import app.api.request.WalletPasswordAuthRequest as AuthWalletPasswordRequest
import app.api.request.DeviceRequest
import app.api.request.ApiAnswerRequest as InvoiceRequestAnswer
import app.api.request.LicensePlateRequest
import app.api.request.LicensePlateUpdateRequest
import app.api.request.PaymentTokenRequest as MochipayWalletRequest
import app.api.request.ReportParkingLotStatus as ParkingLotStatusRequest
import app.api.request.PlaceSearchRequest
import app.api.request.ApiRefuelingRequest as RefuelingRequestAnswer
import app.api.request.WalletPasswordResetRequest as ResetWalletPasswordRequest
import app.api.request.LorriNiaBillsRequest as LorriNiaBillPaymentRequest
import app.api.request.UserInfoUpdateRequest as UserInfoRequest
import app.api.request.ReceiptRequest
import app.api.request.WalletPasswordRequest
import app.api.request.OtpRequest
import app.api.*
import app.api.model.BaseResponse
import app.api.model.PoiResponse
import app.api.model.toDevices
import app.api.model.toGalviLorTransaction
import app.api.model.toLinePayAccount
import app.api.google.PlaceDtoMapper
import app.api.google.toAutoComplete
import app.directions.DirectionsMapper.toDirections
import api.poi.toGasStation
import api.poi.toParkingLot
import api.poi.toPoiCollection

import app.util.DateFormatter
import app.util.JsonParser as JsonHelper

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import com.cylemex.autopass.data.remote.Api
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
import com.cylemex.autopass.domain.model.SearchIntention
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
import io.reactivex.schedulers.Schedulers

import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Repository behind AppRepository. Network calls go through Api and return lazy Rx sources that
 * subscribe on a new thread, or on the io pool for a few. Cached values are JSON strings in
 * LocalData, and the signed-in member in SessionState and, beside the tokens, in LocalData (read
 * back when a new process makes the repository). Where subscribeOn sits in a
 * chain does not change which thread the request is subscribed on.
 */
class AutoPassRepository(
    private val networkService: NetworkService,
    private val localData: LocalData,
    private val remoteConfigWrapper: RemoteConfigWrapper
) : AppRepository {

    /**
     * Restores the member only when nothing is in memory yet and a stored copy exists; the bytes
     * are what setMe wrote, decoded with the same NO_WRAP flag. Any failure inside runCatching
     * leaves SessionState.member null instead of failing construction, and the member must then be
     * fetched again. Such failures include bad Base64, a stream that no longer matches the Me
     * class, or a cast error.
     */
    init {
        if (SessionState.member == null && localData.me.isNotEmpty()) {
            SessionState.member = runCatching {
                ObjectInputStream(Base64.decode(localData.me, Base64.NO_WRAP).inputStream()).use { it.readObject() as Me }
            }.getOrNull()
        }
    }

    /**
     * Read through a getter, so each request method asks networkService.create for the Api when it
     * builds its chain rather than using one held in a field.
     */
    private val api: Api
        get() = networkService.create(Api::class.java)

    /**
     * Sends displayName in the first and email in the last of UserInfoRequest's seven positions,
     * with all others null. Unlike updateReceipt, the returned member is not passed to setMe, so
     * SessionState keeps the old one until the caller stores it.
     */
    override fun updateUserInfo(displayName: String, email: String): Single<Me> {
        return api.updateUserInfo(
            UserInfoRequest(displayName, null, null, null, null, null, email)
        )
            .map { it.data.toMe() }
            .subscribeOn(Schedulers.newThread())
    }

    /** The member's receipt (e-invoice) setting; the member comes back with it and is kept. */
    override fun updateReceipt(receipt: ReceiptRequest): Single<Me> {
        // Uses the named receipt argument, so the other request fields keep their defaults.
        // doOnSuccess runs setMe before the subscriber's onSuccess, so SessionState and LocalData
        // already hold the new member when the caller sees it.
        return api.updateUserInfo(UserInfoRequest(receipt = receipt))
            .map { it.data.toMe() }
            .doOnSuccess { setMe(it) }
            .subscribeOn(Schedulers.newThread())
    }

    /**
     * keepMochiPoint goes in the second position of UserInfoRequest; the member that comes back is
     * returned but not stored.
     */
    override fun loadProfile(
        keepMochiPoint: Boolean
    ): Single<Me> {
        return api.updateUserInfo(
            UserInfoRequest(null, keepMochiPoint, null, null, null, null, null)
        )
            .subscribeOn(Schedulers.newThread())
            .map { it.data.toMe() }
    }

    /**
     * Goes through networkService directly rather than through Api, and only reports completion or
     * an error.
     */
    override fun ping(): Completable {
        return networkService.ping().subscribeOn(
            Schedulers.newThread()
        )
    }

    /**
     * Written with JsonHelper and read back by getCreditCardCategories through parseTypedJson as a
     * list of CreditCardCategoryViewModel.
     */
    override fun setCreditCardCategories(newItems: List<BenefitViewModel.CreditCardCategoryViewModel>) {
        localData.cacheCreditCardCategories = JsonHelper.toJson(newItems)
    }

    /**
     * Parses the stored string on every call; no list is kept in memory between calls.
     */
    override fun getCreditCardCategories(): List<BenefitViewModel.CreditCardCategoryViewModel> =
        localData.cacheCreditCardCategories.parseTypedJson<List<BenefitViewModel.CreditCardCategoryViewModel>>()

    /**
     * The whole response goes to CreditCardBenefitsExtractor, which produces the domain model.
     */
    override fun fetchCreditCardCategoryBenefits(id: String): Single<CreditCardCategoryBenefits> {
        return api.fetchCreditCardCategoryBenefits(
            id
        ).map(CreditCardBenefitsExtractor)
            .subscribeOn(Schedulers.newThread())
    }

    /**
     * Removes the card on the server only; SessionState still holds it until clearCreditCard or a
     * later setMe replaces the member.
     */
    override fun deleteCreditCard(): Completable {
        return api.deleteCreditCard().subscribeOn(
            Schedulers.newThread()
        )
    }

    override fun reportParkingLotStatus(
        id: String,
        status: String
    ): Completable {
        // id and status go into ParkingLotStatusRequest in that order, and the call only reports
        // completion.
        return api.reportParkingLotStatus(
            ParkingLotStatusRequest(
                id,
                status
            )
        ).subscribeOn(Schedulers.newThread())
    }

    /**
     * A getter, so every read builds a new, unsubscribed request rather than returning a cached
     * list.
     */
    override val bankCreditCardCategories: Single<List<BankCreditCardCategory>>
        get() = api.fetchBankCreditCardCategory()
            .map(BankCreditCardCategoryExtractor)
            .subscribeOn(
                Schedulers.newThread()
            )

    /**
     * Answers from the in-memory member only, so it is null before a member is set or restored and
     * after clearCreditCard.
     */
    override fun getCreditCard(): CreditCard? = SessionState.member?.creditCard

    /**
     * Neither this nor disableRedeemBonusPoints updates the stored member, so
     * isRedeemBonusPointsEnabled keeps the old answer until a new member is stored.
     */
    override fun enableRedeemBonusPoints(): Completable {
        return api.enableRedeemBonusPoints()
            .subscribeOn(Schedulers.newThread())
    }

    override fun disableRedeemBonusPoints(): Completable {
        return api.disableRedeemBonusPoints().subscribeOn(
            Schedulers.newThread()
        )
    }

    /**
     * Every call builds a new request. Only setBootstrap caches the result for getBootstrap and
     * getEnergySourceGroups.
     */
    override fun fetchBootstrap(): Single<Bootstrap> = api.bootstraps().subscribeOn(
            Schedulers.newThread()
        ).map { it.data.toBootstrap() }

    /**
     * Stores the JSON that getBootstrap and getEnergySourceGroups parse back; clearBootstrap
     * blanks it.
     */
    override fun setBootstrap(bootstrap: Bootstrap) {
        localData.bootstrap = JsonHelper.toJson(bootstrap)
    }

    /**
     * Parses localData.bootstrap on every call, so each caller gets a new Bootstrap built from the
     * last setBootstrap.
     */
    override fun getBootstrap(): Bootstrap {
        return JsonHelper.fromJson(
            localData.bootstrap,
            Bootstrap::class.java
        )
    }

    // "-1" marks a UBN that was never set
    override val selfServiceRefuelingUbn: String?
        get() = if (localData.selfServiceRefuelingUbn == "-1") null else localData.selfServiceRefuelingUbn

    /**
     * Any string other than "-1" is returned by selfServiceRefuelingUbn as it was stored.
     */
    override fun setSelfServiceRefuelingUbn(ubn: String) {
        localData.selfServiceRefuelingUbn = ubn
    }

    /**
     * Reads and parses the bundled love_code.json asset on every call, and use closes the reader
     * even if reading fails. The JSON holds DonateRecipient records, imported here under the name
     * ReceiptDonateResponse, and each one is mapped with toReceiptDonate.
     */
    override fun getReceiptDonates(): List<ReceiptDonate> {
        val json = localData.context.assets.open(
            "love_code.json"
        ).bufferedReader(Charsets.UTF_8).use { it.readText() }
        return json.parseTypedJson<List<ReceiptDonateResponse>>().map { it.toReceiptDonate() }
    }

    /**
     * Parsed fresh on each read, so the returned list is a copy; changing it does not change
     * storage.
     */
    override val refuelingNotificationIds: List<Int>
        get() = localData.refuelingNotificationIds.parseTypedJson<List<Int>>()

    /**
     * Reads, appends and writes back the whole list with no check for duplicates: adding 5 twice
     * to a stored [3] gives [3,5,5].
     */
    override fun addRefuelingNotificationId(id: Int) {
        val ids = refuelingNotificationIds.toMutableList()
        ids.add(id)
        localData.refuelingNotificationIds = ids.toTypedJson()
    }

    override fun clearRefuelingNotificationIds() {
        // Stores an empty JSON array so that refuelingNotificationIds parses to an empty list
        // afterwards.
        localData.refuelingNotificationIds = "[]"
    }

    /**
     * Depends on setBootstrap having run, because the groups come from the cached bootstrap, not
     * from the network.
     */
    override fun getEnergySourceGroups(): List<EnergySourceGroup> = getBootstrap().vehicleTypesGroupByEnergySource

    override fun clearLastFenceTriggeredPoiId() {
        // Resets the id that lastFenceTriggeredPoiId returns and setLastFenceTriggeredPoiId
        // writes.
        localData.lastFenceTriggeredPoiId = ""
    }

    override fun setPoiBottomSheetTutorialShowed() {
        localData.isPoiBottomSheetTutorialShowed = true
    }

    override fun setGasStations(gasStation: List<GasStation>) {
        // Written with toTypedJson and read back by cachedGasStations; clearGasStations puts an
        // empty array in its place.
        localData.lastGasStations = gasStation.toTypedJson()
    }

    override fun clearAll() {
        // Clears LocalData only; SessionState keeps its member, which clearCache also resets.
        localData.clearAll()
    }

    /**
     * The plate the server returns is mapped and returned, but the cached list behind
     * getLicensePlates is not changed; setLicensePlates is the step that updates it. The same
     * holds for updateLicensePlate and addLicensePlate.
     */
    override fun deleteLicensePlate(plateId: String): Single<LicensePlate> {
        return api.deleteLicensePlates(plateId)
            .subscribeOn(Schedulers.newThread())
            .map { it.data.toLicensePlate() }
    }

    override fun parkingInfos(): Single<List<ParkingInfo>> {
        // Each element of the response data is mapped with toParkingInfo; an empty list maps to an
        // empty list.
        return api.parkingInfo()
            .subscribeOn(Schedulers.newThread())
            .map { it.data.map { info -> info.toParkingInfo() } }
    }

    override fun getLorriNiaOrders(
        dateString: String,
        page: Int
    ): Single<List<LorriNiaOrder>> {
        // getLorriNiaOrders, getCalneTra, getInvoiceOrders and getRefuelingOrders all call
        // generalizedOrders and differ only in the type string and the mapper applied to each
        // order. dateString and page are passed through unchanged.
        return api.generalizedOrders("on_street_parking", dateString, page)
            .subscribeOn(Schedulers.newThread())
            .map { it.data.map { order -> order.toLorriNiaOrder() } }
    }

    /**
     * Same endpoint with the "parking" type, each order mapped with toParkingOrder.
     */
    override fun getCalneTra(dateString: String, page: Int): Single<List<ParkingOrder>> {
        return api.generalizedOrders("parking", dateString, page)
            .map { it.data.map { order -> order.toParkingOrder() } }
            .subscribeOn(Schedulers.newThread())
    }

    override fun getInvoiceOrders(
        transactionType: String,
        dateString: String,
        page: Int
    ): Single<List<InvoiceOrder>> {
        // The type string comes from the caller, and each order is mapped with toInvoiceOrder
        // whatever that type is.
        return api.generalizedOrders(transactionType, dateString, page)
            .map { it.data.map { order -> order.toInvoiceOrder() } }
            .subscribeOn(Schedulers.newThread())
    }

    override fun getRefuelingOrders(
        dateString: String,
        page: Int
    ): Single<List<RefuelingOrder>> {
        return api.generalizedOrders("refueling", dateString, page)
            .subscribeOn(Schedulers.newThread())
            .map { it.data.map { order -> order.toRefuelingOrder() } }
    }

    override fun fetchSelfServiceRefuelingRequest(id: String): Single<SelfServiceRefuelingRequest> {
        // The response goes whole to SelfServiceRefuelingExtractor. The fetch, answer and init
        // calls use three different extractors that all yield SelfServiceRefuelingRequest.
        return api.fetchSelfServiceRefuelingRequest(
            id
        ).map(SelfServiceRefuelingExtractor).subscribeOn(Schedulers.newThread())
    }

    /**
     * lastReportTimestamp and lastCheckedTimestamp are plain Long fields in LocalData. Nothing in
     * this class compares them with the clock, so their meaning is up to callers.
     */
    override val lastReportTimestamp: Long
        get() = localData.lastReportTimestamp

    override fun setLastReportTimestamp(timestamp: Long) {
        localData.lastReportTimestamp = timestamp
    }

    override val lastCheckedTimestamp: Long
        get() = localData.lastCheckedTimestamp

    override fun setLastCheckedTimestamp(timestamp: Long) {
        localData.lastCheckedTimestamp = timestamp
    }

    override fun setLicensePlates(licensePlates: List<LicensePlate>) {
        // Written with the typed JSON helper, and getLicensePlates reads it back with its own Gson
        // and TypeToken; resetSettings replaces it with an empty array.
        localData.carPlates = licensePlates.toTypedJson()
    }

    /**
     * A getter, so every read sends a new request; nothing is cached here, which is what
     * setGasStations is for.
     */
    override val gasStations: Single<List<GasStation>>
        get() = api.gasStations().subscribeOn(
            Schedulers.newThread()
        ).map { it.data.map { station -> station.toGasStation() } }

    /**
     * Maps the single station in the response data, unlike the gasStations property, which maps a
     * list.
     */
    override fun getGasStationById(id: String): Single<GasStation> {
        return api.gasStation(id).subscribeOn(
            Schedulers.newThread()
        ).map { it.data.toGasStation() }
    }

    override fun setSearchHistory(histories: List<SearchViewModel.History>) {
        // Stores the list as given, without sorting; getSearchHistory sorts on read.
        localData.placeHistory = histories.toTypedJson()
    }

    override fun getSearchHistory(): List<SearchViewModel.History> {
        val histories = localData.placeHistory.parseTypedJson<List<SearchViewModel.History>>()
        // Entries with an unparsable date get a fallback date so they can be sorted
        for (history in histories) {
            // parse is called only to test the string, and its result is discarded.
            try {
                DateFormatter.parse(history.created)
            } catch (e: Exception) {
                // A lenient Calendar rolls DATE -1 back into the previous month while keeping the
                // current time of day. On 15 March in a non-leap year, day 0 is 28 February, so
                // day -1 is 27 February.
                val c = Calendar.getInstance()
                c.set(Calendar.DATE, -1)
                // Changes only the parsed objects; the repaired value is not written back to
                // localData, so the same repair runs on every call.
                history.created = DateFormatter.formatRequest(c.time)
            }
        }
        // Newest first. The sort parses every date again, which succeeds for repaired entries as
        // long as DateFormatter.parse accepts what formatRequest writes.
        return histories.sortedByDescending { DateFormatter.parse(it.created) }
    }

    /**
     * clickBoardIds, clickWebBoardIds and keywordHistories share one pattern: each getter parses
     * its LocalData JSON string into a new list, and each setter replaces the whole string.
     */
    override val clickBoardIds: List<String>
        get() = localData.clickBoardIds.parseTypedJson<List<String>>()

    override fun fetchLicensePlates(): Single<List<LicensePlate>> {
        // Returns the server list without storing it; setLicensePlates is the separate step that
        // caches it.
        return api.licensePlates()
            .subscribeOn(Schedulers.newThread())
            .map { it.data.map { plate -> plate.toLicensePlate() } }
    }

    override fun setClickBoardIds(ids: List<String>) {
        localData.clickBoardIds = ids.toTypedJson()
    }

    override val clickWebBoardIds: List<String>
        get() = localData.clickWebBoardIds.parseTypedJson<List<String>>()

    override fun setClickWebBoardIds(ids: List<String>) {
        localData.clickWebBoardIds = ids.toTypedJson()
    }

    override val keywordHistories: List<String>
        get() = localData.keywordHistories.parseTypedJson<List<String>>()

    override fun setKeywordHistories(histories: List<String>) {
        localData.keywordHistories = histories.toTypedJson()
    }

    override val dashboardBoards: Single<List<Board>>
        get() {
            // Each board member asks bulletinBoards for one key and maps the response with its own
            // mapper. This one is a property using "dashboard_board", so every read builds a new
            // request.
            return api.bulletinBoards("dashboard_board")
                .subscribeOn(Schedulers.newThread())
                .map(BoardListMapper)
        }

    override fun setFavoriteTutorialShowed() {
        localData.favoriteTutorialShowed = true
    }

    /**
     * enable, disable and auth each send the password in a WalletPasswordRequest, while reset uses
     * ResetWalletPasswordRequest with the current password first and the new one second. All four
     * only report completion or an error.
     */
    override fun enableWalletPassword(password: String): Completable {
        return api.enableWalletPassword(
            WalletPasswordRequest(password)
        ).subscribeOn(Schedulers.newThread())
    }

    override fun getAutoComplete(keyword: String): Single<AutoComplete> {
        // The location string comes from locationOrDefault, so setHomePosition and
        // setCurrentPosition together decide what is sent with the keyword.
        return api.autoComplete(locationOrDefault, keyword)
            .subscribeOn(Schedulers.newThread())
            .map { it.data.toAutoComplete() }
    }

    override fun getDirections(
        origin: String,
        destination: String,
        mode: String
    ): Single<Directions> {
        // origin, destination and mode are passed as strings in that order; nothing here checks
        // their format.
        return api.map8Directions(
            origin,
            destination,
            mode
        ).subscribeOn(
            Schedulers.newThread()
        ).map { it.data.toDirections() }
    }

    override val lastFenceTriggeredPoiId: String
        get() = localData.lastFenceTriggeredPoiId

    override fun setLastFenceTriggeredPoiId(poiId: String) {
        localData.lastFenceTriggeredPoiId = poiId
    }

    override fun clearAuthToken() {
        // Keeps the member and drops only the stored access token.
        localData.accessToken = ""
    }

    override fun setRequestBackgroundLocationPermissionDialogShowed() {
        localData.isRequestBackgroundLocationPermissionDialogShowed = true
    }

    override fun disableWalletPassword(password: String): Completable {
        return api.disableWalletPassword(
            WalletPasswordRequest(password)
        ).subscribeOn(Schedulers.newThread())
    }

    override fun resetWalletPassword(password: String, newPassword: String): Completable {
        return api.resetWalletPassword(
            ResetWalletPasswordRequest(password, newPassword)
        ).subscribeOn(Schedulers.newThread())
    }

    override fun authWalletPassword(password: String): Completable {
        return api.authWalletPassword(
            AuthWalletPasswordRequest(password)
        ).subscribeOn(Schedulers.newThread())
    }

    /**
     * Fails when the quota is used up or a rate limit is hit; otherwise gives the preorder flag,
     * which isAiServicePreOrdered reads from the same response.
     */
    override fun checkAiServiceObtainable(): Single<Boolean> {
        // The same endpoint backs isAiServicePreOrdered; the two differ only in the function given
        // to flatMap, which can turn the response into an error as well as a value.
        return api.checkAiServiceObtainable()
            .subscribeOn(Schedulers.newThread())
            .flatMap(RefuelingStatusCheck)
    }

    override fun updateLicensePlate(
        id: String,
        plateNumber: String,
        vehicleType: LicensePlate.VehicleType,
        energySource: LicensePlate.EnergySource
    ): Single<LicensePlate> {
        // vehicleType and energySource are sent as their value fields, in the same order
        // addLicensePlate uses.
        return api.updateLicensePlates(
            id,
            LicensePlateUpdateRequest(
                plateNumber,
                vehicleType.value,
                energySource.value
            )
        )
            .subscribeOn(Schedulers.newThread())
            .map { it.data.toLicensePlate() }
    }

    override fun addLicensePlate(
        plateNumber: String,
        vehicleType: LicensePlate.VehicleType,
        energySource: LicensePlate.EnergySource
    ): Single<LicensePlate> {
        // licensePlates with a request body creates a plate; the overload without arguments, used
        // by fetchLicensePlates, lists them.
        return api.licensePlates(
            LicensePlateRequest(
                plateNumber,
                vehicleType.value,
                energySource.value
            )
        )
            .subscribeOn(Schedulers.newThread())
            .map { it.data.toLicensePlate() }
    }

    override fun bindLicensePlateCityParkingLot(plateId: String): Single<LicensePlate> {
        // Takes only the plate id; the server's updated plate is mapped and returned but not
        // cached.
        return api.bindLicensePlatesCityParkinglot(plateId)
            .subscribeOn(Schedulers.newThread())
            .map { response -> response.data.toLicensePlate() }
    }

    override fun answerSelfServiceRefuelingRequest(
        id: String,
        answer: String,
        refuelingToken: String?
    ): Single<SelfServiceRefuelingRequest> {
        // answer is a raw string here, while answerRefuelingRequest and answerInvoiceRequest take
        // PaymentRequest.Answer and send its value. refuelingToken may be null and is passed on as
        // it is.
        return api.answerSelfServiceRefuelingRequest(
            id,
            answer,
            refuelingToken
        )
            .map(SelfServiceRefuelingBodyExtractor).subscribeOn(
                Schedulers.newThread()
            )
    }

    override fun answerRefuelingRequest(
        id: String,
        answer: PaymentRequest.Answer
    ): Single<RefuelingRequests> {
        // The answer's value goes into the request body; the mapped RefuelingRequests is returned
        // but not stored.
        return api.answerRefuelingRequests(
            id,
            RefuelingRequestAnswer(answer.value)
        ).subscribeOn(Schedulers.newThread())
            .map { it.data.toRefuelingRequests() }
    }

    override fun answerInvoiceRequest(
        id: String,
        answer: PaymentRequest.Answer
    ): Single<InvoiceRequest> {
        return api.answerInvoiceRequest(
            id,
            InvoiceRequestAnswer(answer.value)
        ).map { it.data.toInvoiceRequest() }
            .subscribeOn(Schedulers.newThread())
    }

    override fun initSelfServiceRefuelingRequest(parkingCellId: String): Single<SelfServiceRefuelingRequest> {
        // Starts a request from a parking cell id, and SelfServiceRefuelingResponseExtractor turns
        // the response into the domain model.
        return api.initSelfServiceRefuelingRequest(
            parkingCellId
        ).map(SelfServiceRefuelingResponseExtractor).subscribeOn(
            Schedulers.newThread()
        )
    }

    override fun getPlaceDetails(placeId: String): Single<Place> {
        // The response data is converted by PlaceDtoMapper.toPlace rather than by an extension
        // function like the other calls.
        return api.placeById(placeId).subscribeOn(
            Schedulers.newThread()
        ).map { PlaceDtoMapper.toPlace(it.data) }
    }

    override fun refreshProfile(): Single<Me> {
        // Sets only the sixth position of UserInfoRequest, to true; the member is returned, not
        // stored.
        return api.updateUserInfo(
            UserInfoRequest(null, null, null, null, null, true, null)
        ).subscribeOn(Schedulers.newThread())
            .map { it.data.toMe() }
    }

    override fun getLorriNiaBills(city: String, plateNumber: String): Single<List<LorriNiaBill>> {
        // city and plateNumber go to fetchLorriNiaBills in that order, and each bill is mapped
        // with toLorriNiaBill.
        return api.fetchLorriNiaBills(city, plateNumber)
            .subscribeOn(Schedulers.newThread())
            .map { it.data.map { bill -> bill.toLorriNiaBill() } }
    }

    /**
     * Fills only the fourth position, with true. This is a network request on every call, not a
     * read of SessionState.
     */
    override fun cachedProfile(): Single<Me> = api.updateUserInfo(
            UserInfoRequest(null, null, null, true, null, null, null)
        )
            .subscribeOn(Schedulers.newThread())
            .map { it.data.toMe() }

    override fun updateGasType(gasType: String): Single<Me> {
        // gasType fills the third position of UserInfoRequest, and the returned member is not
        // stored.
        return api.updateUserInfo(
            UserInfoRequest(null, null, gasType, null, null, null, null)
        )
            .subscribeOn(Schedulers.newThread())
            .map { it.data.toMe() }
    }

    override fun fetchMe(): Single<Me> {
        // Reads the member without storing it; refreshMe adds setMe on top of this call.
        return api.me()
            .subscribeOn(Schedulers.newThread())
            .map { it.data.toMe() }
    }

    override fun setMe(me: Me) {
        // Memory is updated first, so if serialization throws, SessionState already holds the new
        // member while LocalData keeps the old bytes.
        SessionState.member = me
        // use closes, and so flushes, the ObjectOutputStream before toByteArray runs, so the bytes
        // include everything written. Me must be Serializable or writeObject throws.
        val bytes = ByteArrayOutputStream().also { out -> ObjectOutputStream(out).use { it.writeObject(me) } }
        // NO_WRAP keeps the string on one line and matches the flag the init block decodes with.
        localData.me = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
    }

    override fun fetchLorriNiaBillByCode(city: String, billCode: String): Single<List<LorriNiaBill>> {
        // Api takes billCode before city, the reverse of this method's parameter order.
        return api.fetchLorriNiaBillByCode(billCode, city).subscribeOn(
            Schedulers.newThread()
        ).map { it.data.map { bill -> bill.toLorriNiaBill() } }
    }

    override fun fetchLorriNiaBillWithTyTktNo(tktNo: String): Single<LorriNiaBillTy> {
        // The whole response is handled by LorriNiaBillPageMapper, which yields a single
        // LorriNiaBillTy rather than a list.
        return api.fetchLorriNiaBillWithTyTktNo(tktNo).subscribeOn(
            Schedulers.newThread()
        ).map(LorriNiaBillPageMapper)
    }

    override fun payLorriNiaBill(
        city: String,
        plateNumber: String,
        ids: List<String>,
        type: LorriNiaBillType
    ): Single<LorriNiaOrder> {
        // LorriNiaBillPaymentRequest takes city, ids, plateNumber and type in that order, which
        // differs from this method's parameter order.
        return api.payLorriNiaBills(
            LorriNiaBillPaymentRequest(
                city,
                ids,
                plateNumber,
                type
            )
        ).subscribeOn(
            Schedulers.newThread()
        ).map { it.data.toLorriNiaOrder() }
    }

    override fun isNotificationPermissionRequestDialogShowed(): Boolean {
        return localData.isNotificationPermissionRequestDialogShowed
    }

    override fun setNotificationPermissionRequestDialogShowed() {
        localData.isNotificationPermissionRequestDialogShowed = true
    }

    /**
     * The same in-memory member that setMe, the init block, logout and clearCache change.
     */
    override fun getCurrentProfile(): Me? = SessionState.member

    override fun isRequestBackgroundLocationPermissionDialogShowed(): Boolean {
        return localData.isRequestBackgroundLocationPermissionDialogShowed
    }

    override fun isRedeemBonusPointsEnabled(): Boolean {
        // The comparison with true turns a missing member, card or redeem setting into false.
        return SessionState.member?.creditCard?.redeemBonusPoint?.enabled == true
    }

    override fun isPoiBottomSheetTutorialShowed(): Boolean {
        return localData.isPoiBottomSheetTutorialShowed
    }

    override fun isSensitiveScreenCaptureEnabled(): Boolean {
        return localData.isSensitiveScreenCaptureEnabled
    }

    override fun fetchPaymentBarcode(): Single<PaymentBarcode> {
        // Uses the io pool instead of a new thread, as fetchPoi and the chain store searches also
        // do.
        return api.fetchPaymentBarcode()
            .map(PaymentBarcodeMapper)
            .subscribeOn(Schedulers.io())
    }

    override fun getGalviLorTransactions(
        state: String,
        page: Int,
        createdAt: Date
    ): Single<List<GalviLorTransaction>> {
        // createdAt is formatted with DateFormatter.formatRequest before it is sent, the same
        // formatter the search history fallback writes with.
        return api.galviLorTransactions(
            state,
            page,
            DateFormatter.formatRequest(createdAt)
        ).subscribeOn(Schedulers.newThread())
            .map { it.data.map { transaction -> transaction.toGalviLorTransaction() } }
    }

    /**
     * Without a position, no circle is sent. types and chainStoresTransactionTypes keep
     * PlaceSearchRequest's defaults, which is what separates this from searchPoi.
     */
    override fun searchPoiNearby(
        boundingBox: String?,
        position: Position?,
        ignoreIds: String,
        limit: Int,
        collectionIds: List<String>,
        paymentMethodIds: List<String>
    ): Single<PoiResult> {
        // Mapped with PoiResultMapper, while searchPoi maps the same kind of response with
        // PoiResultWithChainStoresMapper.
        return api.pois(
            PlaceSearchRequest(
                boundingBox = boundingBox,
                circle = position?.let { PlaceSearchRequest.Circle(it.lat, it.lng) },
                ignoreIds = ignoreIds,
                collectionIds = collectionIds,
                limit = limit,
                paymentMethodIds = paymentMethodIds
            )
        ).subscribeOn(Schedulers.newThread())
            .map(PoiResultMapper)
    }

    override fun searchPoi(
        boundingBox: String?,
        position: Position?,
        ignoreIds: String,
        types: String?,
        limit: Int,
        collectionIds: List<String>,
        paymentMethodIds: List<String>,
        chainStoresTransactionTypes: String?
    ): Single<PoiResult> {
        // Builds the same request as searchPoiNearby plus types and chainStoresTransactionTypes; a
        // null position leaves circle null.
        return api.pois(
            PlaceSearchRequest(
                boundingBox = boundingBox,
                circle = position?.let { PlaceSearchRequest.Circle(it.lat, it.lng) },
                ignoreIds = ignoreIds,
                collectionIds = collectionIds,
                limit = limit,
                paymentMethodIds = paymentMethodIds,
                types = types,
                chainStoresTransactionTypes = chainStoresTransactionTypes
            )
        ).subscribeOn(Schedulers.newThread())
            .map(PoiResultWithChainStoresMapper)
    }

    override fun getParkingLot(id: String): Single<ParkingLot> {
        // Maps the single parking lot in the response data with toParkingLot.
        return api.parkinglot(id).subscribeOn(
            Schedulers.newThread()
        ).map { it.data.toParkingLot() }
    }

    override fun fetchPoi(id: String): Single<PoiType> {
        // The response is turned into a PoiType by PoiTypeMapper, and the request subscribes on
        // the io pool.
        return api.fetchPoi(id).map(PoiTypeMapper).subscribeOn(
            Schedulers.io()
        )
    }

    override fun fetchGasStationByParkingCell(parkingCellId: String): Single<ParkingCellItem> {
        return api.fetchGasStationByParkingCell(parkingCellId)
            .map { it.data.toParkingCellItem() }
            .subscribeOn(Schedulers.newThread())
    }

    /**
     * A property, so each read builds a new request and nothing is cached.
     */
    override val dashboard: Single<Dashboard>
        get() = api.dashboard().subscribeOn(Schedulers.newThread()).map { it.data.toDashboard() }

    override val availableChainStoreTypes: List<String>
        get() {
            // Five category keys are checked. zip passes the responses back in request order,
            // which is this list's order, so results[index] belongs to types[index]. If only the
            // charging and car wash searches find chain stores, the result holds those two keys.
            // blockingGet holds the calling thread until all five answer, and an error from any
            // search is thrown from this getter.
            val types = listOf(
                PoiCategory.ChargingCategory.key,
                PoiCategory.VehicleMaintenanceCategory.key,
                PoiCategory.VehicleRepairCategory.key,
                PoiCategory.CarWashCategory.key,
                PoiCategory.MiscellaneousCategory.key
            )

            // One ChainStore search per key around a fixed circle, with limit left at the
            // request's default. Each request subscribes on the io pool, so zip runs them at the
            // same time.
            val requests = types.map {
                api.pois(
                    PlaceSearchRequest(
                        boundingBox = null,
                        circle = PlaceSearchRequest.Circle(
                            lat = 25.033,
                            lng = 121.565
                        ),
                        ignoreIds = "",
                        collectionIds = emptyList(),
                        paymentMethodIds = emptyList(),
                        types = "ChainStore",
                        chainStoresTransactionTypes = it
                    )
                ).subscribeOn(Schedulers.io())
            }

            // Searches every chain store type at once and keeps the types that have results
            return Single.zip(requests) { results ->
                types.filterIndexed { index, _ ->
                    @Suppress("UNCHECKED_CAST")
                    (results[index] as BaseResponse<PoiResponse>).data.chainStores.isNotEmpty()
                }
            }.blockingGet()
        }

    override fun setCurrentPosition(position: Position) {
        // Stores Position.toString as the map position that locationOrDefault falls back to.
        localData.latestKnownMapPosition = position.toString()
    }

    override fun getMochipayWallet(
        token: String,
        transactionId: String,
        force: Boolean
    ): Single<MochipayWallet> {
        // token, transactionId and force go into MochipayWalletRequest in that order.
        return api.mochipayWallet(
            MochipayWalletRequest(
                token,
                transactionId,
                force
            )
        ).subscribeOn(
            Schedulers.newThread()
        ).map { it.data.toMochipayWallet() }
    }

    override fun generateOneTimeToken(): Single<OneTimeToken> {
        return api.generateOneTimeToken()
            .subscribeOn(Schedulers.newThread())
            .map { it.data.toOneTimeToken() }
    }

    override fun initMochipayValidation(): Single<InitMochipayValidation> {
        return api.initMochipayValidation()
            .subscribeOn(Schedulers.newThread())
            .map { it.data.toInitMochipayValidation() }
    }

    override fun latestApprovePaymentRequest(): Single<ApprovePaymentRequest> {
        return api.latestApprovePaymentRequest()
            .map { it.data.toApprovePaymentRequest() }
            .subscribeOn(Schedulers.newThread())
    }

    override fun updatePushToken(pushToken: String): Single<Devices> {
        // Sends the token to the server only; setPushToken and getPushToken keep the local copy,
        // and this method does not write it.
        return api.updatePushToken(DeviceRequest(pushToken))
            .map { it.data.toDevices() }
            .subscribeOn(Schedulers.newThread())
    }

    override fun sendAiSearchResultFeedback(searchId: String, helpful: Boolean): Completable {
        // searchId is passed separately from the request that carries helpful, and the call only
        // reports completion.
        return api.sendAiSearchResultFeedback(searchId, AiSearchFeedbackRequest(helpful))
            .subscribeOn(Schedulers.newThread())
    }

    override fun reportParkingStatusAsCancel(parkingRecordId: String): Completable {
        // This and reportParkingStatusAsLeft both act on a parking record id and only report
        // completion or an error.
        return api.reportParkingStatusAsCancel(parkingRecordId)
            .subscribeOn(Schedulers.newThread())
    }

    override fun reportParkingStatusAsLeft(parkingRecordId: String): Completable {
        return api.reportParkingStatusAsLeft(parkingRecordId)
            .subscribeOn(Schedulers.newThread())
    }

    override fun setUserInstalledVersion(version: String) {
        // userInstalledVersion and lastReleaseNoteVersion are stored as plain strings; nothing
        // here compares versions.
        localData.userInstalledVersion = version
    }

    override val userInstalledVersion: String
        get() = localData.userInstalledVersion

    override fun setLastReleaseNoteVersion(version: String) {
        localData.lastReleaseNoteVersion = version
    }

    override val lastReleaseNoteVersion: String
        get() = localData.lastReleaseNoteVersion

    override fun isAutoPayingTipShowed(): Boolean {
        // The boolean members from here on each read or write one LocalData field. Setters without
        // a parameter only ever set true, while those with one store the caller's value.
        return localData.autoPayingTipShowed
    }

    override fun setAutoPayingTipShowed(showed: Boolean) {
        localData.autoPayingTipShowed = showed
    }

    override fun isNorraRioCarrierExpanding(): Boolean {
        return localData.isNorraRioCarrierExpanding
    }

    override fun setNorraRioCarrierExpanding(expanding: Boolean) {
        localData.isNorraRioCarrierExpanding = expanding
    }

    override fun isNorraRioEnabled(): Boolean {
        return localData.isNorraRioEnabled
    }

    override fun setNorraRioEnabled(enabled: Boolean) {
        localData.isNorraRioEnabled = enabled
    }

    override fun isBarcodeTutorialShowed(): Boolean {
        return localData.isBarcodeTutorialShowed
    }

    override fun setBarcodeTutorialShowed() {
        localData.isBarcodeTutorialShowed = true
    }

    override fun isEnableBiometric(): Boolean {
        return localData.enableBiometric
    }

    override fun setEnableBiometric(enabled: Boolean) {
        localData.enableBiometric = enabled
    }

    override fun isFavoriteTutorialShowed(): Boolean {
        return localData.favoriteTutorialShowed
    }

    override fun isFenceNotificationEnabled(): Boolean {
        return localData.fenceNotificationEnabled
    }

    override fun setFenceNotificationEnabled(enabled: Boolean) {
        localData.fenceNotificationEnabled = enabled
    }

    override fun isIntroductionShowed(): Boolean {
        return localData.isIntroductionShowed
    }

    override fun setIntroductionShowed() {
        localData.isIntroductionShowed = true
    }

    override fun isMapTutorialShowed(): Boolean {
        return localData.mapTutorialShowed
    }

    override fun setMapTutorialShowed() {
        localData.mapTutorialShowed = true
    }

    override fun setSensitiveScreenCaptureEnabled(enabled: Boolean) {
        localData.isSensitiveScreenCaptureEnabled = enabled
    }

    override fun shouldShowPendingOnLorriNiaBillReminder(): Boolean {
        return localData.shouldShowPendingOnLorriNiaBillReminder
    }

    override fun setShouldShowPendingOnLorriNiaBillReminder(shouldShow: Boolean) {
        localData.shouldShowPendingOnLorriNiaBillReminder = shouldShow
    }

    override fun isShownDashboardTutorial(): Boolean {
        return localData.shownDashboardTutorial
    }

    override fun setShownDashboardTutorial(shown: Boolean) {
        localData.shownDashboardTutorial = shown
    }

    override fun isAiServicePreOrdered(): Single<Boolean> {
        // Same endpoint as checkAiServiceObtainable, but BooleanFlagMapper decides the result.
        return api.checkAiServiceObtainable()
            .subscribeOn(Schedulers.newThread())
            .flatMap(BooleanFlagMapper)
    }

    override fun setPoiCollections(poiCollection: List<PoiCollection>) {
        localData.poiCollections = poiCollection.toTypedJson()
    }

    /**
     * Parsed from LocalData on each call; clearPoiCollections leaves an empty array, so this then
     * gives an empty list.
     */
    override fun getPoiCollections(): List<PoiCollection> = localData.poiCollections.parseTypedJson<List<PoiCollection>>()

    override fun fetchPoiCollections(): Single<List<PoiCollection>> {
        // Server list, mapped with toPoiCollection; setPoiCollections is the separate step that
        // caches it.
        return api.poiCollections()
            .subscribeOn(Schedulers.newThread())
            .map { it.data.map { collection -> collection.toPoiCollection() } }
    }

    override fun fetchLinePayAccount(): Single<LinePayAccount> {
        return api.linePayAccount().subscribeOn(
            Schedulers.newThread()
        ).map { it.data.toLinePayAccount() }
    }

    /**
     * Parsed with JsonHelper from what setLinePayAccount wrote; clearLinePayAccount blanks that
     * string.
     */
    override fun getLinePayAccount(): LinePayAccount = JsonHelper.fromJson(
            localData.linePayAccount,
            LinePayAccount::class.java
        )

    override fun setLinePayAccount(linePayAccount: LinePayAccount) {
        localData.linePayAccount = JsonHelper.toJson(linePayAccount)
    }

    override fun cachedGasStations(): List<GasStation> {
        return localData.lastGasStations.parseTypedJson<List<GasStation>>()
    }

    override val homePosition: Position
        get() {
            // Expects latestKnownPosition as "lat,lng": "25.0,121.5" splits into two parts and
            // gives Position(25.0, 121.5). A value without a comma or with non-numeric parts makes
            // this getter throw, so setHomePosition relies on Position.toString producing that
            // form.
            return localData.latestKnownPosition.split(",").let {
                Position(
                    lat = it[0].toDouble(),
                    lng = it[1].toDouble()
                )
            }
        }

    override fun setHomePosition(position: Position) {
        localData.latestKnownPosition = position.toString()
    }

    override fun getLicensePlates(): List<LicensePlate> {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the List<LicensePlate> element type, so Gson
        // builds LicensePlate objects rather than generic maps.
        val typeToken = object : TypeToken<List<LicensePlate>>() {}
        return gson.fromJson(localData.carPlates, typeToken.type)
    }

    override val maintenanceConfig: Single<MaintenanceModeConfig>
        get() {
            // The server gets two seconds; after that, timeout ends the Single with a
            // TimeoutException and no config is mapped.
            return api.fetchMaintenanceModeConfig(AppConfig.maintenanceConfigUrl)
                .timeout(2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .map(MaintenanceModeConfigMapper)
        }

    override fun fetchRemoteConfig(): Completable {
        // Adds no scheduler, so it subscribes wherever remoteConfigWrapper.fetch does.
        return remoteConfigWrapper.fetch()
    }

    override fun isVoiceSearchTutorialShowed(): Boolean {
        return localData.isVoiceSearchTutorialShowed
    }

    override fun setVoiceSearchTutorialShowed() {
        localData.isVoiceSearchTutorialShowed = true
    }

    /**
     * Each board member below follows the same one-request pattern with its own key and mapper;
     * the key string is the only argument sent.
     */
    override fun galviLorRecordBoards(): Single<List<Board>> {
        return api.bulletinBoards("mochi_coin_record_board")
            .subscribeOn(Schedulers.newThread())
            .map(GalviLorRecordBoardMapper)
    }

    override fun norraRioHintBoards(): Single<List<Board>> {
        return api.bulletinBoards("barcode_payment_hint_board")
            .subscribeOn(Schedulers.newThread())
            .map(NorraRioHintBoardMapper)
    }

    override fun releaseNoteBoards(): Single<List<Board>> {
        return api.bulletinBoards("release_note")
            .subscribeOn(Schedulers.newThread())
            .map(ReleaseNoteBoardMapper)
    }

    override fun managePlateNumberMotoTipBoards(): Single<List<Board>> {
        return api.bulletinBoards("manage_plate_number_moto_tip_board")
            .subscribeOn(Schedulers.newThread())
            .map(ManagePlateNumberMotoTipBoardMapper)
    }

    override fun garroTiaBoards(): Single<List<Board>> {
        return api.bulletinBoards("map_carousel_board")
            .subscribeOn(Schedulers.newThread())
            .map(GarroTiaBoardMapper)
    }

    override fun searchLorriNiaBoards(): Single<List<Board>> {
        return api.bulletinBoards("search_street_parking_board")
            .subscribeOn(Schedulers.newThread())
            .map(SearchLorriNiaBoardMapper)
    }

    override fun lorriNiaBillCityBoards(): Single<List<Board>> {
        return api.bulletinBoards("street_parking_bill_city_board")
            .subscribeOn(Schedulers.newThread())
            .map(LorriNiaBillCityBoardListMapper)
    }

    override fun specialMapBanners(): Single<List<Board>> {
        return api.bulletinBoards("special_map_banner")
            .subscribeOn(Schedulers.newThread())
            .map(SpecialMapBannerBoardListMapper)
    }

    override fun manageCreditCardContentAds(): Single<List<Board>> {
        return api.bulletinBoards("manage_credit_card_content_ad")
            .subscribeOn(Schedulers.newThread())
            .map(BoardListFromEntriesMapper)
    }

    override fun sidebarList(): Single<List<Board>> {
        return api.bulletinBoards("sidebar_list")
            .subscribeOn(Schedulers.newThread())
            .map(SidebarBoardListMapper)
    }

    override fun autoPayLorriNiaBoards(): Single<List<Board>> {
        return api.bulletinBoards("auto_pay_street_parking_board")
            .subscribeOn(Schedulers.newThread())
            .map(AutoPayLorriNiaBoardListMapper)
    }

    // AutopassService's own members that no member above serves.

    override fun refreshMe(): Single<Me> = fetchMe().doOnSuccess { setMe(it) }

    /**
     * Exact string comparison: only a scopes value of "user" counts as signed in, whatever the
     * access token holds.
     */
    override fun isLoggedIn(): Boolean = localData.scopes == "user"

    override fun getAccessToken(): String = localData.accessToken

    /**
     * The token here is the one clearAuthToken blanks; setting it does not change scopes, so
     * isLoggedIn is unaffected.
     */
    override fun setAccessToken(token: String) {
        localData.accessToken = token
    }

    override fun setPushToken(token: String) {
        localData.pushToken = token
    }

    /**
     * An empty stored token comes back as null, so callers check a single case for a missing
     * token.
     */
    override fun getPushToken(): String? = localData.pushToken.ifEmpty { null }

    /**
     * ignoreElement drops the otp response body, so the Completable only reports success or the
     * request's error.
     */
    override fun sendVerificationCode(phoneNumber: String): Completable =
        api.otp(OtpRequest(phoneNumber)).ignoreElement().subscribeOn(Schedulers.newThread())

    /**
     * SessionState is reset only after the server call completes. On an error the member stays in
     * memory, and LocalData, including the token, is not cleared here.
     */
    override fun logout(): Completable =
        api.logout().doOnComplete { SessionState.reset() }.subscribeOn(Schedulers.newThread())

    override fun isAutoPayEnabled(): Boolean = SessionState.member?.enableLorriNiaAutoPaying == true

    /**
     * Walks from the member to city to taipei; a null at any step gives false, and so does
     * isAutoPayEnabled without a member.
     */
    override fun isTermsAccepted(): Boolean = SessionState.member?.city?.taipei?.termOfServiceAgree == true

    override fun clearCreditCard() {
        // copy builds a new member without the card, and setMe stores it in memory and LocalData;
        // with no member nothing happens.
        SessionState.member?.copy(creditCard = null)?.let { setMe(it) }
    }

    override fun clearBootstrap() {
        localData.bootstrap = ""
    }

    override fun clearLinePayAccount() {
        localData.linePayAccount = ""
    }

    override fun clearSearchHistory() {
        // The list clears write an empty JSON array so the parsing getters still return empty
        // lists, while clearBootstrap and clearLinePayAccount blank their strings.
        localData.placeHistory = "[]"
    }

    override fun clearPoiCollections() {
        localData.poiCollections = "[]"
    }

    override fun clearGasStations() {
        localData.lastGasStations = "[]"
    }

    // Licence plates

    override fun resetSettings() {
        // Only the license plate cache is reset; getLicensePlates then returns an empty list.
        localData.carPlates = "[]"
    }

    // AI search

    override fun fetchAiSearchPrep(): Single<String> =
        api.fetchAiSearchPrep().map { it.data.searchId }.subscribeOn(Schedulers.newThread())

    /**
     * searchId goes both to the request and into toSearchIntention, so the result keeps the id it
     * was asked with.
     */
    override fun searchIntention(searchId: String, prompt: String): Single<SearchIntention> =
        api.fetchAiSearchResult(searchId, prompt).map { it.data.toSearchIntention(searchId) }
            .subscribeOn(Schedulers.newThread())

    // Boards

    override fun refreshBoards() = localData.resetTransientState()

    // Stored values

    /** The app version of the last launch (last_version); see userInstalledVersion. */
    override val lastVersion: String
        get() = localData.lastVersion

    /**
     * Overwrites the stored version with whatever string is given; lastVersion returns it
     * unchanged.
     */
    override fun setLastVersion(version: String) {
        localData.lastVersion = version
    }

    override fun isAnalyticsDebugEnabled(): Boolean = localData.isAnalyticsRecordDebuggerEnabled

    /**
     * Reads the same LocalData flag that clearUserData sets to true; no member here sets it to
     * false.
     */
    override val isPushEnabled: Boolean
        get() = localData.isGasStationMochiPayMochiPassDifferenceTutorialShowed

    override fun clearUserData() {
        localData.isGasStationMochiPayMochiPassDifferenceTutorialShowed = true
    }

    /**
     * Clears LocalData through clearAll, then resets SessionState, so unlike clearAll alone the
     * in-memory member goes too.
     */
    override fun clearCache() {
        clearAll()
        SessionState.reset()
    }

    override fun setNotificationEnabled(enabled: Boolean) {
        localData.clickedReceipt = enabled
    }

    override fun isOnboardingDone(): Boolean = localData.clickedGasPaymentItem

    /**
     * isMaintenance and setPaymentEnabled share orderTransactionEnabled, so
     * setPaymentEnabled(true) makes isMaintenance return true.
     */
    override fun isMaintenance(): Boolean = localData.orderTransactionEnabled

    override fun setPaymentEnabled(enabled: Boolean) {
        localData.orderTransactionEnabled = enabled
    }

    /**
     * Shares isNorraRioWalletPasswordSetupSkipped with invalidateBoards, which only sets it to
     * true, so once that runs this keeps returning true.
     */
    override fun isNotificationsMuted(): Boolean = localData.isNorraRioWalletPasswordSetupSkipped

    override fun invalidateBoards() {
        localData.isNorraRioWalletPasswordSetupSkipped = true
    }

    /**
     * Returns whatever setCacheExpiry last stored in lastFenceTimestamp.
     */
    override fun getLastSyncTime(): Long = localData.lastFenceTimestamp

    override fun setCacheExpiry(timestamp: Long) {
        localData.lastFenceTimestamp = timestamp
    }

    // Points of interest the geofence reported, newest last

    override fun getRecentSearchKeywords(): List<String> = localData.fencePoisHistory.parseTypedJson<List<String>>()

    /**
     * setFavoritePlates and clearLicensePlates write the same fencePoisHistory list that
     * getRecentSearchKeywords parses, one by replacing the whole list and the other with an empty
     * array.
     */
    override fun setFavoritePlates(plates: List<String>) {
        localData.fencePoisHistory = plates.toTypedJson()
    }

    override fun clearLicensePlates() {
        localData.fencePoisHistory = "[]"
    }

    // Serializes with the generic type kept, using the app's date format
    private inline fun <reified T> T.toTypedJson(): String {
        // The anonymous TypeToken subclass captures T, reified at each call site, so a
        // List<GasStation> is written with its element type known. A new Gson is built on every
        // call, and the pattern writes dates from year to seconds with a numeric zone offset such
        // as +0800.
        val typeToken = object : TypeToken<T>() {}.type
        return GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create().toJson(this, typeToken)
    }

    private inline fun <reified T> String.parseTypedJson(): T {
        val typeToken = object : TypeToken<T>() {}.type
        // Uses the same date pattern as toTypedJson, so values written there parse back here, and
        // the T given at the call site sets the result type.
        return GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create().fromJson(this, typeToken)
    }

    // Falls back to the map position while the known position is still the default coordinate
    private val locationOrDefault: String
        get() = if (localData.latestKnownPosition == "25.0471732,121.5173276") localData.latestKnownMapPosition else localData.latestKnownPosition
}
