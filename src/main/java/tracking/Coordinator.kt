/*
 * Hands the screens their analytics trackers through many accessors, and several accessors return
 * the same object. Each tracker field is a lazy value held per instance: the first call creates
 * it, and every later accessor on that Coordinator returns that one object. A second Coordinator
 * holds its own set. Only create() builds a new CarEventTracker on each call. preferences() asks
 * Koin for AppPreferences on every call, so it needs Koin to be started.
 */
package tracking

import analytics.AccessTokenCookieTracker
import analytics.AddPaymentMethodAnalytics
import analytics.AppLifecycleTracker
import analytics.AutoPayTracker
import analytics.BulletinAnalytics
import analytics.CarEventTracker
import analytics.CarVoiceAssistantTracker
import analytics.CardManagementTracker
import analytics.CouponTracker
import analytics.ErrorTracker
import analytics.GasStationTracker
import analytics.LoginEventTracker
import analytics.LorriNiaEvents
import analytics.MapTracker
import analytics.ParkingBillScanEvents
import analytics.PaymentDialogTracker
import analytics.PermissionDialogEvents
import analytics.PlateTracker
import analytics.PromotionEvents
import analytics.QuickPassAnalytics
import analytics.RegisterEvents
import analytics.WalletPasswordDialogTracker
import analytics.WalletPasswordTracker
import analytics.SplashEvents
import analytics.TutorialEvents
import analytics.UrlSchemeTracker
import analytics.SidebarTracker
import analytics.TaipeiPolicyEvents
import app.prefs.AppPreferences
import logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The app-wide hub the screens report to: it hands out the trackers (one of each per hub), the
 * logger, the background handler and the preferences. Koin makes the shared one; a screen may also
 * make its own with Coordinator().
 */
class Coordinator : KoinComponent {

    /**
     * Each lazy uses Kotlin's default synchronized mode, so two threads making the first call
     * together still build only one tracker.
     */
    private val bulletin by lazy { BulletinAnalytics() }
    private val lorriNia by lazy { LorriNiaEvents() }
    private val gasStation by lazy { GasStationTracker() }
    private val map by lazy { MapTracker() }
    private val plate by lazy { PlateTracker() }
    private val login by lazy { LoginEventTracker() }
    private val autoPay by lazy { AutoPayTracker() }
    private val coupon by lazy { CouponTracker() }
    private val voiceAssistant by lazy { CarVoiceAssistantTracker() }
    private val lifecycle by lazy { AppLifecycleTracker() }
    private val walletPassword by lazy { WalletPasswordTracker() }
    private val walletPasswordDialogs by lazy { WalletPasswordDialogTracker() }

    /**
     * The property tracker and the function tracker() return different objects: the property gives
     * the AutoPayTracker and the function gives the LorriNiaEvents instance.
     */
    val tracker: AutoPayTracker get() = autoPay
    fun tracker(): LorriNiaEvents = lorriNia

    val gasStationTracker: GasStationTracker get() = gasStation
    fun gasStationTracker(): GasStationTracker = gasStation

    /**
     * mapTracker, parkingTracker, mapTracker(), events() and service() all return the same
     * MapTracker, so events sent through any of them go through one instance.
     */
    val mapTracker: MapTracker get() = map
    val parkingTracker: MapTracker get() = map
    fun mapTracker(): MapTracker = map
    fun events(): MapTracker = map
    /** Reports which app the user picked to navigate to or share a place. */
    fun service(): MapTracker = map

    /**
     * The property lorriNiaTracker returns LorriNiaEvents, while the function lorriNiaTracker()
     * returns ParkingBillScanEvents; which one a caller gets depends on the form it uses.
     */
    val lorriNiaTracker: LorriNiaEvents get() = lorriNia
    /** The street-parking bill scan flow (city pick for scanning, scanner, scanned-bill payment). */
    fun lorriNiaTracker(): ParkingBillScanEvents = parkingBillScan
    /**
     * This is declared after the accessor that reads it. As a lazy it is only read on the first
     * call, after construction, so the order of declaration does not matter.
     */
    private val parkingBillScan by lazy { ParkingBillScanEvents() }
    fun lorriNiaEvents(): LorriNiaEvents = lorriNia
    fun paymentListTracker(): LorriNiaEvents = lorriNia

    /**
     * All five bulletin accessors share one BulletinAnalytics.
     */
    val boardTracker: BulletinAnalytics get() = bulletin
    val eventTracker: BulletinAnalytics get() = bulletin
    fun boardTracker(): BulletinAnalytics = bulletin
    fun bulletinEvents(): BulletinAnalytics = bulletin
    fun analytics(): BulletinAnalytics = bulletin

    /**
     * These seven accessors share one PlateTracker.
     */
    fun plateTracker(): PlateTracker = plate
    fun carPlateTracker(): PlateTracker = plate
    fun carPlateEvents(): PlateTracker = plate
    fun carPlateSettingsEvents(): PlateTracker = plate
    fun plateInputEvents(): PlateTracker = plate
    fun vehicleEvents(): PlateTracker = plate
    fun parkingRegisterTracker(): PlateTracker = plate

    fun loginEvents(): LoginEventTracker = login
    private val errors by lazy { ErrorTracker() }
    private val urlScheme by lazy { UrlSchemeTracker() }
    private val splash by lazy { SplashEvents() }
    fun errorTracker(): ErrorTracker = errors
    fun urlSchemeTracker(): UrlSchemeTracker = urlScheme
    fun splashEvents(): SplashEvents = splash
    private val tutorial by lazy { TutorialEvents() }
    fun tutorialEvents(): TutorialEvents = tutorial
    /**
     * actionTracker() returns the same LoginEventTracker as loginEvents(), while loginTracker()
     * returns RegisterEvents.
     */
    fun actionTracker(): LoginEventTracker = login
    private val register by lazy { RegisterEvents() }
    fun loginTracker(): RegisterEvents = register

    fun autoPayEvents(): AutoPayTracker = autoPay

    fun walletPassword(): WalletPasswordTracker = walletPassword
    fun walletPasswordDialogs(): WalletPasswordDialogTracker = walletPasswordDialogs

    val couponTracker: CouponTracker get() = coupon
    fun norraRioTracker(): CouponTracker = coupon

    val carVoiceAssistantTracker: CarVoiceAssistantTracker get() = voiceAssistant
    fun voiceSearchTracker(): CarVoiceAssistantTracker = voiceAssistant

    /**
     * cardManagementTracker, paymentTracker, sidebarTracker, benefitTracker and screenTracker are
     * public lazy properties; each one is created on its first read.
     */
    val cardManagementTracker: CardManagementTracker by lazy { CardManagementTracker() }
    val paymentTracker: PaymentDialogTracker by lazy { PaymentDialogTracker() }
    private val addPaymentMethod by lazy { AddPaymentMethodAnalytics() }
    private val quickPass by lazy { QuickPassAnalytics() }
    private val promotion by lazy { PromotionEvents() }
    private val permissionDialog by lazy { PermissionDialogEvents() }
    /**
     * The property paymentTracker gives the PaymentDialogTracker, while the function
     * paymentTracker() gives AddPaymentMethodAnalytics.
     */
    fun paymentTracker(): AddPaymentMethodAnalytics = addPaymentMethod
    fun paymentEvents(): QuickPassAnalytics = quickPass
    fun promotionEvents(): PromotionEvents = promotion
    fun permissionDialogEvents(): PermissionDialogEvents = permissionDialog
    /**
     * This is the same PermissionDialogEvents that permissionDialogEvents() returns.
     */
    val permissionTracker: PermissionDialogEvents get() = permissionDialog
    val sidebarTracker: SidebarTracker by lazy { SidebarTracker() }
    private val taipeiPolicy by lazy { TaipeiPolicyEvents() }
    fun paymentTerms(): TaipeiPolicyEvents = taipeiPolicy
    private val accessTokenCookie by lazy { AccessTokenCookieTracker() }
    fun webTracker(): AccessTokenCookieTracker = accessTokenCookie

    /** The tracker of the car (Android Auto) screens. */
    fun create(): CarEventTracker = CarEventTracker()

    /**
     * Returns the same Logger value on every call and from every Coordinator.
     */
    fun getLogger(): Logger = Logger

    /** Reports the app going to the background. */
    fun getBackgroundHandler(): AppLifecycleTracker = lifecycle

    /**
     * Resolved through KoinComponent.get() on every call, so it throws if Koin has not been
     * started or has no AppPreferences definition.
     */
    fun preferences(): AppPreferences = get()

    val benefitTracker: analytics.BenefitSearchTracker by lazy { analytics.BenefitSearchTracker() }
    private val searchPage by lazy { analytics.SearchPageEvents() }
    /**
     * mapNavigator() returns SearchPageEvents, one per Coordinator.
     */
    fun mapNavigator(): analytics.SearchPageEvents = searchPage
    private val cardAdd by lazy { analytics.CardAddEvents() }
    /** The card-entry page (pageview by distributor, leave, add result). */
    fun settings(): analytics.CardAddEvents = cardAdd

    /** The coins (GalviLor) screen. */
    val screenTracker: analytics.MyCoinAnalytics by lazy { analytics.MyCoinAnalytics() }

    /**
     * orderTracker() returns this one ConsumptionAnalytics on every call.
     */
    private val consumption by lazy { analytics.ConsumptionAnalytics() }
    /** The payment records (orders) screens. */
    fun orderTracker(): analytics.ConsumptionAnalytics = consumption
}

/** An event the screens hand on through the coordinator. */
interface CoordinatorEvent
