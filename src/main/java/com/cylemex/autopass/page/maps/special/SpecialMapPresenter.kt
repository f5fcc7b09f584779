/*
 * Loads and shows parking lots and gas stations on a map in one of several modes that
 * MapSpecialItem describes: a POI collection, a credit-card benefit, a set of payment methods, a
 * single POI card, or a keyword search. `initialize` runs once per mode to set the title, the
 * benefit list and the share data. For BenefitMap it also stores `creditCardCategoryBenefits`,
 * which `loadPois` and `searchPois` later read. `loadPois` fetches by bounding box and passes the
 * results straight to the view. `searchPois` fetches around a position, keeps the result in
 * `pois`, and calls `showPoisAt`, whose callback runs `fetchBoards` so that a banner board can be
 * picked for collection maps. Keyword-search results are filtered locally by the search
 * intention's flags, and the remaining methods send analytics events or build a shareable coupon
 * link.
 */
package com.cylemex.autopass.page.maps.special

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.credit.card.CreditCardCategoryBenefits
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.domain.model.poi.CooperationState
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.domain.model.poi.PoiType
import com.cylemex.autopass.domain.model.toBigDecimal
import com.cylemex.autopass.page.maps.poi.bottom_sheet.parking_lot.ApplicationSelectorReceiver
import app.config.AppConfig
import app.config.DeepLinks
import coupon.CouponData
import app.util.attach as bindView
import app.util.formatDate as toDateText
import app.facade.PoiFacade
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import app.map.PoiPresenter
import org.koin.core.component.inject
import app.payment.UserProfileUseCase
import java.text.DecimalFormat
import java.text.NumberFormat

class SpecialMapPresenter(override val view: SpecialMapView) : PoiPresenter(view) {

    /**
     * Both dependencies are resolved lazily through Koin on first access, so nothing is looked up
     * until a method uses them.
     */
    private val poiRepository: PoiFacade by inject()
    private val boardRepository: UserProfileUseCase by inject()

    /**
     * Filled only by a successful `fetchBoards`. While it is still empty, `selectBoardFromMode`
     * finds no board and, for a collection map, dismisses the view.
     */
    private var boards: List<Board> = emptyList()

    /**
     * Holds the result of the latest nearby or keyword search, which `showPoisAt` hands to the
     * view. `loadPois` results are not stored here.
     */
    private var pois: List<Poi> = emptyList()

    private var aiSearchActive: Boolean = false
    /**
     * Assigned only in the BenefitMap success branch of `initialize`. `loadPois` checks
     * `isInitialized` before reading it.
     */
    private lateinit var creditCardCategoryBenefits: CreditCardCategoryBenefits

    fun markAiSearchInactive() {
        aiSearchActive = false
    }

    fun markAiSearchActive() {
        aiSearchActive = true
        // Entering AI search also resets the facade through `clear`. Leaving AI search only flips
        // the flag back.
        poiRepository.clear()
    }

    /**
     * Returns the id of every cached collection whose idDescription matches ignoring case, so
     * "Parking" matches "parking". The result can hold several ids or none.
     */
    private fun collectCollectionIds(poiCollectionIdDescription: String): List<String> {
        return try {
            poiRepository.getPoiCollectionsInCache()
                .asSequence()
                .filter { it.idDescription.equals(poiCollectionIdDescription, ignoreCase = true) }
                .map { it.id }
                .toList()
        } catch (e: Exception) {
            // Crashlytics.log adds breadcrumbs to the next reported crash or non-fatal. The
            // exception is rethrown, so the caller still fails synchronously, before any fetch
            // starts.
            FirebaseCrashlytics.getInstance().log(poiRepository.getPoiCollectionsInCache().toString())
            FirebaseCrashlytics.getInstance()
                .log("poi_collection=$poiCollectionIdDescription, poi collection cache size=${poiRepository.getPoiCollectionsInCache().size}")
            throw e
        }
    }

    /**
     * Chooses the request for the mode. Collection maps filter by collection ids and
     * payment-method maps by method ids, each passing an empty list for the other filter.
     * OpenPoiCard does nothing because its single POI is loaded in `initialize`.
     */
    fun loadPois(boundingBox: String, ignoreIds: String, mode: MapSpecialItem) {
        when(mode) {
            is MapSpecialItem.CollectionMap -> fetchPois(boundingBox, ignoreIds, collectCollectionIds(mode.collectionDescription), emptyList())
            is MapSpecialItem.BenefitMap -> {
                // The benefits arrive asynchronously from `initialize`. Until then the call is
                // skipped rather than fetching with no collection filter.
                if (!::creditCardCategoryBenefits.isInitialized) return
                // Flattens each benefit's collection id list and drops duplicates, so [[a, b], [b,
                // c]] becomes [a, b, c].
                fetchPois(boundingBox, ignoreIds, creditCardCategoryBenefits.benefits.map { it.poiCollectionIds }.flatten().distinct(), emptyList())
            }
            is MapSpecialItem.PaymentMethodMap -> fetchPois(boundingBox, ignoreIds, emptyList(), mode.paymentMethodIds)
            is MapSpecialItem.OpenPoiCard -> { }
            is MapSpecialItem.MochiSearchMap -> {
                // Keyword search inside the bounding box, with `isLarge` set whenever a supplier
                // is given. The filters below run in order. Each one passes everything when its
                // intention field is null or not true, because the `== true` checks treat null as
                // off.
                poiRepository.getKeywordSearch(
                    bounds = boundingBox,
                    poiTypeStr = mode.searchIntention.poiType,
                    isLarge = mode.searchIntention.supplier != null,
                    ignoreIds = ignoreIds,
                    paymentMethod = mode.searchIntention.payMethod,
                    poiScenario = mode.searchIntention.poiSupplier
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { result ->
                            val filteredPois = result
                                .filter {  poi ->
                                    if (mode.searchIntention.freeDiscountOnly == true) {
                                        // With freeDiscountOnly, a parking lot passes only if it
                                        // has the free discount enabled and is InCooperated. Gas
                                        // stations always pass, and any other POI type is dropped.
                                        return@filter (poi is ParkingLot && poi.enabledFreeDiscountPoi && poi.cooperationState() is CooperationState.InCooperated) || poi is GasStation
                                    }
                                    true
                                }
                                .filter { poi ->
                                    if (mode.searchIntention.maxPrice != null) {
                                        // A lot with no price counts as 999. With maxPrice 100, a
                                        // lot priced 80 is kept and an unpriced lot is dropped.
                                        // Gas stations are never price-filtered, and other types
                                        // are dropped.
                                        when(poi) {
                                            is ParkingLot -> {
                                                (poi.currentPrice.price?.toBigDecimal()?.intValueExact() ?: 999) <= mode.searchIntention.maxPrice.toInt()
                                            }
                                            is GasStation -> {
                                                true
                                            }
                                            else -> false
                                        }
                                    } else true
                                }
                                .filter { poi ->
                                    if (mode.searchIntention.supportMoto == true) {
                                        // Motorbike support is checked only for parking lots. Gas
                                        // stations pass and other types are dropped.
                                        when(poi) {
                                            is ParkingLot -> {
                                                poi.isSupportMoto
                                            }
                                            is GasStation -> {
                                                true
                                            }
                                            else -> false
                                        }
                                    } else true
                                }
                                .filter { poi ->
                                    if (mode.searchIntention.inCooperationOnly == true) {
                                        // Here both parking lots and gas stations must be
                                        // InCooperated, unlike the other filters, which let gas
                                        // stations through.
                                        when(poi) {
                                            is ParkingLot -> {
                                                poi.cooperationState() is CooperationState.InCooperated
                                            }
                                            is GasStation -> {
                                                poi.cooperationState() is CooperationState.InCooperated
                                            }
                                            else -> false
                                        }
                                    } else true
                                }
                                .filter { poi ->
                                    if (mode.searchIntention.supportPayTaipei == true) {
                                        // Only parking lots are checked against
                                        // isSupportPayTaipei.
                                        when(poi) {
                                            is ParkingLot -> {
                                                poi.isSupportPayTaipei
                                            }
                                            is GasStation -> {
                                                true
                                            }
                                            else -> false
                                        }
                                    } else true
                                }
                                .filter { poi ->
                                    if (mode.searchIntention.supplier != null) {
                                        // A supplier restricts gas stations to that exact
                                        // supplier, while every parking lot passes.
                                        when(poi) {
                                            is ParkingLot -> {
                                                true
                                            }
                                            is GasStation -> {
                                                poi.supplier == mode.searchIntention.supplier
                                            }
                                            else -> false
                                        }
                                    } else true
                                }
                            // The empty-result notice is shown only when ignoreIds is exactly
                            // "-1". Any other key hides it even if nothing matched.
                            // fetchPoisBySearchMode shows it on any empty result.
                            if (filteredPois.isEmpty() && ignoreIds == "-1") view.showEmptyState() else view.hideEmptyState()
                            // The list is replaced even when it is empty, so earlier markers or
                            // rows do not linger.
                            view.showPoiList(filteredPois)
                        }, {
                            onError(it)
                        })
                    .bindView(view)
            }
        }
    }

    /**
     * Passes the stored `pois` with a callback. Whenever the view invokes it, the callback
     * refreshes boards and then opens the benefit list or the search result, depending on the
     * view's current mode.
     */
    fun showPoisAt(currentPosition: Position) {
        view.showNearbyPois(currentPosition, pois) {
            fetchBoards()

            when (view.currentMode()) {
                is MapSpecialItem.BenefitMap -> view.showBenefitList()
                is MapSpecialItem.MochiSearchMap -> view.showSearchResult()
                else -> Unit
            }
        }
        // The list is updated right away, independent of when the callback runs.
        view.showPoiList(pois)
    }

    /**
     * Sends the search id and the blob flag to `updateSearchState`. Only success notifies the
     * view, and errors go through the shared `onError`.
     */
    fun loadAiSearchResult(searchId: String, isFromBlob: Boolean) {
        boardRepository.updateSearchState(searchId, isFromBlob)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.onAiSearchFeedbackSent()
            }, {
                onError(it)
            })
            .bindView(view)
    }

    /**
     * Reports with the BankCardMapReport event. `logBankCardSelection` takes the same arguments
     * but sends BankCardMapOpen instead.
     */
    fun trackBankCardSelection(bankShortName: String, creditCardCategoryName: String) {
        coordinator.promotionEvents().trackBankCardMapReport(bankShortName, creditCardCategoryName)
    }

    /**
     * The board is dismissed and its click tracked before the route action runs.
     * `selectBoardFromMode` runs last so that the banner is chosen again after the dismissal is
     * recorded.
     */
    fun onBoardSelected(board: Board) {
        val boardAction = board.toBoardAction("special_map_banner")
        poiRepository.dismissBoard(board)
        coordinator.boardTracker().trackBulletinClick(boardAction.id, boardAction.code)
        runRouteAction(boardAction, true)
        selectBoardFromMode()
    }

    /**
     * The view receives the logged-in result from `isLoggedIn` as its pre-ordered flag.
     */
    fun checkAiServicePreOrder() {
        boardRepository.isLoggedIn()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.setAiServicePreOrdered(it)
            }, {
                onError(it)
            })
            .bindView(view)
    }

    /**
     * Tracks a tap only when the station's detail is loaded. A missing opening status is sent as
     * the literal text "null".
     */
    override fun onGasStationLoaded(gasStation: GasStation) {
        val detail = gasStation.detail ?: return
        coordinator.promotionEvents().trackGasStationTap(
            id = gasStation.id,
            sku = poiRepository.getDefaultGasoline(),
            openingTime = detail.openingTime?.status ?: "null",
            cooperationState = gasStation.cooperationState,
            gasStationName = gasStation.name,
            gasStationPaymentMethod = gasStation.supportPaymentMethod
        )
    }

    /**
     * The entry is shown only for a guest. Otherwise nothing is hidden or changed.
     */
    fun showAiServiceIfReady() {
        if (poiRepository.isGuest()) {
            view.showAiServiceEntry()
        }
    }

    /**
     * Order: track the share, show loading, build the title and description, and ask Branch for a
     * short URL. The callback hides loading and then either opens the system share chooser or
     * shows a toast.
     */
    fun shareCoupon(data: CouponData) {
        coordinator.promotionEvents().trackBankCardMapShare(
            bankName = data.bankShortName,
            creditCardCategoryName = data.creditCardCategoryName,
        )
        view.showLoading()
        // The bank short name and the card category name are joined with no separator, followed by
        // the coupon title.
        val title = "【市區停車優惠】${data.bankShortName}${data.creditCardCategoryName} - ${data.couponTitle} | 停泊寶"
        // The due date is turned into text by `toDateText` (app.util.formatDate) and embedded in
        // the description.
        val description = "適用場站：${data.applyArea} (優惠至 ${
            data.dueDate.toDateText()}" +
                    " 止)"

        BranchUniversalObject()
            .setTitle(title)
            .setContentDescription(description)
            .setContentImageUrl(AppConfig.shareImage)
            .generateShortUrl(view.context(), LinkProperties()
                .setChannel("停泊寶app")
                .setFeature("sharing")
                .addControlParameter("uri", DeepLinks.buildCreditCardCategoryBenefitMapLink(data.cardCategoryId))
            ) { url, error ->
                view.hideLoading()

                // `hideLoading` runs before this branch, so the spinner clears on both success and
                // failure.
                if (error == null) {
                    // `trimMargin` removes everything up to and including each leading `|`,
                    // keeping the blank lines between title, description, prompt and URL.
                    val text = """
                        |$title
                        |
                        |$description
                        |
                        |開啟《停泊寶》查看優惠詳情➡ 
                        |$url
                        """.trimMargin()

                    // check chooser dialog
                    val receiver = Intent(view.context(), ApplicationSelectorReceiver::class.java)
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
                    // the same request code. Mutable, so that the chooser can fill in the app picked.
                    val selfFlag = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    // The request code is fixed at 0, so every share reuses one PendingIntent slot
                    // for the receiver.
                    val selfPendingIntent = PendingIntent.getBroadcast(view.context(), 0, receiver, selfFlag)

                    try {
                        // A plain-text send intent with an explicitly empty subject and the
                        // composed message as its body.
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_SUBJECT, "")
                            putExtra(Intent.EXTRA_TEXT, text)
                        }

                        // The three-argument `createChooser` with an IntentSender (API 22+) lets
                        // the receiver broadcast report which target was chosen. The null title
                        // uses the system default.
                        view.context().startActivity(
                            Intent.createChooser(
                                intent,
                                null,
                                selfPendingIntent.intentSender
                            )
                        )
                    } catch (e: ActivityNotFoundException) {
                        // When no activity can handle the share, the stack trace is printed and
                        // the user sees nothing.
                        e.printStackTrace()
                    }
                } else {
                    // Shown when Branch returns an error, meaning no link was generated.
                    val toast = Toast.makeText(view.context(), "發生錯誤", Toast.LENGTH_SHORT)
                    toast.show()
                }
            }
    }

    /**
     * Tracks only when detail is loaded. A price of "?" is sent as "null", a missing space status
     * as "unknown", and missing available lots or opening status as "null".
     */
    override fun onParkingLotLoaded(parkingLot: ParkingLot) {
        val detail = parkingLot.detail ?: return
        coordinator.promotionEvents().trackParkingLotTap(
            parkingLotId = parkingLot.id,
            price = if (parkingLot.currentPrice() == "?") "null" else parkingLot.currentPrice(),
            spaceStatus = parkingLot.spaceStatus ?: "unknown",
            currentLot = detail.spaceInformation?.availableLots?.toString() ?: "null",
            openingStatus = detail.openingTime?.status ?: "null",
            isParking = poiRepository.isParkingInfoRegistered(parkingLot.id),
            isMajiPay = parkingLot.cooperationState() is CooperationState.InCooperated,
            cooperationState = parkingLot.cooperationState,
            vendor = detail.partnerName
        )
    }

    /**
     * Acts only on collection maps. It takes the first filtered board whose poiDescription
     * contains the collection description ignoring case, so "ev" matches "EV charging". If none
     * matches, the view is dismissed, and other modes are left unchanged.
     */
    fun selectBoardFromMode() {
        val mode = view.currentMode()

        if (mode is MapSpecialItem.CollectionMap) {
            val board = poiRepository.filterBoards(boards)
                .firstOrNull {
                    it.attributes.poiDescription!!.contains(
                        mode.collectionDescription,
                        ignoreCase = true
                    )
                }

            if (board != null) {
                view.showBoard(board)
                // The impression uses the same placement name as the click tracked in
                // `onBoardSelected`.
                coordinator.boardTracker().trackBulletinBoardImpression(board.id, "special_map_banner")
            } else {
                view.dismiss()
            }
        }
    }

    fun logBankCardSelection(bankShortName: String, creditCardCategoryName: String) {
        coordinator.promotionEvents().trackBankCardMapOpen(
            bankName = bankShortName,
            creditCardCategoryName = creditCardCategoryName,
        )
    }

    /**
     * Stores the boards and picks a banner right away. On error, the code bulletin_board_not_exist
     * is silent, any other error code shows its message, and a null response shows nothing.
     */
    fun fetchBoards() {
        poiRepository.getBoards()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                boards = it
                selectBoardFromMode()
            }, {
                onErrorWith(it) { response ->
                    response?.error?.apply {
                        if (code != "bulletin_board_not_exist") {
                            view.showBottomMessage(message)
                        }
                    }
                }
            })
            .bindView(view)
    }

    /**
     * A VoiceSearchedPlace is handled here by centering on the place. `searchPois` builds such an
     * action for searches that carry coordinates, and every other action goes to the parent.
     */
    override fun execute(actionWrapper: ActionWrapper) {
        val action = actionWrapper.action
        if (action is Action.VoiceSearchedPlace) {
            view.showLocation(action.place, action.position)
        } else {
            super.execute(actionWrapper)
        }
    }

    /**
     * Sets up the screen once per mode. The network-backed branches show loading on subscribe and
     * hide it in `doFinally`, so the spinner clears after success, error or disposal.
     */
    fun initialize(specialMapMode: MapSpecialItem) {

        when(specialMapMode) {

            is MapSpecialItem.CollectionMap -> poiRepository.getPoiCollections()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .subscribe({
                    // `first` with a predicate throws NoSuchElementException when no collection's
                    // idDescription matches, and in that case no title is set and `onInitialized`
                    // is not called.
                    it.first {
                        it.idDescription.equals(
                            specialMapMode.collectionDescription,
                            ignoreCase = true
                        )
                    }.apply {
                        view.showBarTitleName(name)
                        view.onInitialized()
                    }
                }, {
                    onError(it)
                })
                .bindView(view)

            is MapSpecialItem.BenefitMap -> Singles.zip(
                poiRepository.getCreditCardCategoryBenefits(specialMapMode.creditCardCategoryId),
                poiRepository.getPoiCollections()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .subscribe({ (benefits, poiCollections) ->
                    creditCardCategoryBenefits = benefits
                    // The same flatten-and-distinct as in `loadPois`, here used to name the
                    // covered collections.
                    val poiCollectionIds = benefits.benefits.map { it.poiCollectionIds }.flatten().distinct()
                    // Names of the covered collections, joined with the ideographic comma. The
                    // string serves as both the subtitle and the coupon's apply area.
                    val collectionString = poiCollections
                        .filter { poiCollection ->
                            poiCollectionIds.contains(poiCollection.id)
                        }
                        .joinToString("、") { poiCollection ->
                            poiCollection.name
                        }
                    // The bank short name and the category name are concatenated without a
                    // separator.
                    val title = benefits.bankShortName + benefits.name
                    val sub = stringResources.getFormattedString(
                        R.string.special_map_page_benefit_sub_title,
                        collectionString)

                    coordinator.promotionEvents().trackBankCardMapPageView(benefits.bankShortName, benefits.name)

                    view.showBarTitleName(title, sub)

                    // `sortedBy { !supportMochipay }` puts false before true, so benefits that
                    // support it come first, and the stable sort keeps their relative order.
                    // `fold` yields a MutableList so the report and notice items can be appended
                    // at the end.
                    val listItem = benefits.benefits
                        .map { BenefitItem.Benefit.create(stringResources, it, poiCollections) }
                        .sortedBy { !it.supportMochipay }
                        .fold(mutableListOf<BenefitItem>()){ acc, i -> acc.add(i); acc.toMutableList() }
                    listItem.add(BenefitItem.ReportItem)
                    listItem.add(BenefitItem.NoticeItem)
                    view.showBenefits(listItem)

                    // The coupon's title and due date come from the first benefit only, and its
                    // area comes from the joined collection names.
                    val couponData = CouponData(
                        cardCategoryId = benefits.id,
                        creditCardCategoryName = benefits.name,
                        bankShortName = benefits.bankShortName,
                        couponTitle = benefits.benefits.first().content,
                        applyArea = collectionString,
                        dueDate = benefits.benefits.first().endAt,
                    )
                    view.showFilter(couponData)
                    view.onInitialized()
                }, {
                    onError(it)
                })
                .bindView(view)

            is MapSpecialItem.PaymentMethodMap -> {
                // Joins the names of the supported methods whose id was requested. For example,
                // "A" and "B Pay" become "A、B Pay " because the last character, y, is ASCII.
                val paymentMethods = poiRepository.supportPaymentMethods()
                    .filter { supportedPaymentMethod -> supportedPaymentMethod.id in specialMapMode.paymentMethodIds }
                    .map { supportedPaymentMethod ->
                        supportedPaymentMethod.name
                    }
                    .reduce { acc, s -> acc + "、" + s }
                    .let {
                        // keep a space after names that end with an ASCII character
                        if (it.last().code in 0..127) "$it " else it
                    }
                view.showBarTitleName(stringResources.getFormattedString(R.string.special_map_page_payment_method_sub_title, paymentMethods))
                view.onInitialized()
            }

            is MapSpecialItem.OpenPoiCard -> poiRepository.getPoiById(specialMapMode.poiId)
                .flatMap { type ->
                    when(type) {
                        PoiType.Parkinglot -> poiRepository.getParkingLotById(specialMapMode.poiId)
                        PoiType.GasStation -> poiRepository.getGasStationById(specialMapMode.poiId)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view.showLoading() }
                .doFinally { view.hideLoading() }
                .subscribe({
                    when(it) {
                        is ParkingLot -> view.showBarTitleName(it.name)
                        is GasStation -> view.showBarTitleName(it.name)
                        else -> Unit
                    }
                    // The single POI becomes the whole list, and its card opens using the mode's
                    // expanded flag.
                    view.showPoiList(listOf(it))
                    view.showPoi(it, specialMapMode.expanded)
                }, {
                    onError(it)
                })
                .bindView(view)

            is MapSpecialItem.MochiSearchMap -> {
                // Only shows the search intention. The search itself runs later through
                // `searchPois`.
                view.showSearchIntention(
                    query = specialMapMode.searchIntention.query,
                    position = specialMapMode.searchIntention.locationName,
                    spaceMode = specialMapMode.searchIntention.spaceMode,
                )
                view.onInitialized()
            }
        }
    }

    /**
     * Fetches the POIs nearest a position. The BenefitMap branch requires `initialize` to have
     * stored `creditCardCategoryBenefits`, since reading the lateinit earlier throws
     * UninitializedPropertyAccessException.
     */
    fun searchPois(currentPosition: Position, ignoreIds: String, mode: MapSpecialItem) {
        when(mode) {
            is MapSpecialItem.CollectionMap ->  fetchNearByPois(
                currentPosition, ignoreIds,
                collectCollectionIds(mode.collectionDescription),
                emptyList()
            )

            is MapSpecialItem.BenefitMap -> {
                val poiCollectionIds = creditCardCategoryBenefits.benefits.map { it.poiCollectionIds }.flatten().distinct()
                fetchNearByPois(currentPosition, ignoreIds, poiCollectionIds, emptyList())
            }

            is MapSpecialItem.PaymentMethodMap ->  fetchNearByPois(currentPosition, ignoreIds, emptyList(), mode.paymentMethodIds)

            is MapSpecialItem.OpenPoiCard -> { }

            is MapSpecialItem.MochiSearchMap -> {
                // A place marker is routed only when the name and both coordinates are present.
                // The search below runs either way.
                if (mode.searchIntention.placeName != null && mode.searchIntention.latitude != null && mode.searchIntention.longitude != null) {
                    runRouteAction(ActionWrapper.LocalAction(Action.VoiceSearchedPlace(
                        mode.searchIntention.placeName,
                        Position(mode.searchIntention.latitude, mode.searchIntention.longitude)
                    )), false)
                }
                fetchPoisBySearchMode(currentPosition, ignoreIds, mode)
            }
        }
    }

    /**
     * Asks for the 5 POIs nearest the origin, with no bounds. On success it stores them in `pois`,
     * shows them, and tracks a page view with the collection ids as JSON, so [a, b] is sent as
     * ["a","b"].
     */
    private fun fetchNearByPois(currentPosition: Position, ignorePois: String, poiCollectionIds: List<String>, paymentMethodIds: List<String>) {
        poiRepository.getPois(
            bounds = null,
            origin = currentPosition.let { Position(it.lat, it.lng) },
            poiIdSetKey = ignorePois,
            size = 5,
            poiCollectionIds = poiCollectionIds,
            paymentMethodIds = paymentMethodIds,
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                pois = it.pois()
                showPoisAt(currentPosition)
                coordinator.promotionEvents().trackCollectionPageView(
                    collectionIds = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                        .create()
                        .toJson(poiCollectionIds, object : TypeToken<List<String>>() {}.type),
                    lat = currentPosition.lat.toString(),
                    lng = currentPosition.lng.toString(),
                )
            }, {
                onError(it)
            })
            .bindView(view)
    }

    private fun fetchPoisBySearchMode(currentPosition: Position, ignorePois: String, mapItem: MapSpecialItem.MochiSearchMap) {
        // Searches around the intention's coordinates when both are present and otherwise around
        // the device position.
        val origin = if (mapItem.searchIntention.latitude != null && mapItem.searchIntention.longitude != null) {
            Position(mapItem.searchIntention.latitude, mapItem.searchIntention.longitude)
        } else {
            currentPosition
        }
        poiRepository.getKeywordSearch(
            latLng = origin,
            poiTypeStr = mapItem.searchIntention.poiType,
            isLarge = mapItem.searchIntention.supplier != null,
            ignoreIds = ignorePois,
            paymentMethod = mapItem.searchIntention.payMethod,
            poiScenario = mapItem.searchIntention.poiSupplier
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                pois = result
                    .filter { poi ->
                        if (mapItem.searchIntention.freeDiscountOnly == true) {
                            return@filter (poi is ParkingLot && poi.enabledFreeDiscountPoi && poi.cooperationState() is CooperationState.InCooperated) || poi is GasStation
                        }
                        true
                    }
                    .filter { poi ->
                        if (mapItem.searchIntention.maxPrice != null) {
                            when(poi) {
                                is ParkingLot -> {
                                    (poi.currentPrice.price?.toBigDecimal()?.intValueExact() ?: 999) <= mapItem.searchIntention.maxPrice.toInt()
                                }
                                is GasStation -> {
                                    true
                                }
                                else -> false
                            }
                        } else true
                    }
                    .filter { poi ->
                        if (mapItem.searchIntention.supportMoto == true) {
                            when(poi) {
                                is ParkingLot -> {
                                    poi.isSupportMoto
                                }
                                is GasStation -> {
                                    true
                                }
                                else -> false
                            }
                        } else true
                    }
                    .filter { poi ->
                        if (mapItem.searchIntention.inCooperationOnly == true) {
                            when(poi) {
                                is ParkingLot -> {
                                    poi.cooperationState() is CooperationState.InCooperated
                                }
                                is GasStation -> {
                                    poi.cooperationState() is CooperationState.InCooperated
                                }
                                else -> false
                            }
                        } else true
                    }
                    .filter { poi ->
                        if (mapItem.searchIntention.supportPayTaipei == true) {
                            when(poi) {
                                is ParkingLot -> {
                                    poi.isSupportPayTaipei
                                }
                                is GasStation -> {
                                    true
                                }
                                else -> false
                            }
                        } else true
                    }
                    .filter { poi ->
                        if (mapItem.searchIntention.supplier != null) {
                            when(poi) {
                                is ParkingLot -> {
                                    true
                                }
                                is GasStation -> {
                                    poi.supplier == mapItem.searchIntention.supplier
                                }
                                else -> false
                            }
                        } else true
                    }
                // Unlike `loadPois`, any empty result here shows the empty state, whatever key is
                // in `ignorePois`.
                if (pois.isEmpty()) view.showEmptyState() else view.hideEmptyState()
                // Up to six decimals, with trailing zeros dropped. Longitude comes first, so 121.5
                // and 25.033964 are sent as "(121.5, 25.033964)".
                val format: NumberFormat = DecimalFormat("#.######")
                coordinator.mapTracker().trackPoiSearch(
                    mapItem.searchIntention.query,
                    mapItem.searchIntention.locationName,
                    "(" + format.format(origin.lng) + ", " + format.format(origin.lat) + ")",
                    pois.isNotEmpty()
                )
                // Centers on the search origin rather than the device position, so the nearby list
                // matches the searched place.
                showPoisAt(currentPosition = origin)
            }, {
                onError(it)
            })
            .bindView(view)
    }

    /**
     * Fetches up to 50 POIs inside the bounding box and passes them straight to the view. `pois`
     * is not updated, so `showPoisAt` still shows the last nearby result.
     */
    private fun fetchPois(
        bounds: String,
        ignorePois: String,
        poiCollectionIds: List<String>,
        paymentMethodIds: List<String>
    ) {
        poiRepository.getPois(
            bounds = bounds,
            origin = null,
            poiIdSetKey = ignorePois,
            size = 50,
            poiCollectionIds = poiCollectionIds,
            paymentMethodIds = paymentMethodIds,
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.showPoiList(it.pois())
            }, {
                onError(it)
            })
            .bindView(view)
    }
}
