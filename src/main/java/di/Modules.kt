/*
 * Declares the Koin modules that wire the app. Each definition says how to build one type and
 * whether it is shared (single, singleOf) or built anew on every lookup (factoryOf). Constructor
 * arguments come from get() or from singleOf's constructor references, resolved by type across all
 * loaded modules, so a definition resolves only if every type it needs is registered somewhere.
 * androidContext() requires Koin to be started with an Android context.
 */
package di

import app.core.SettingsReporter
import app.observer.PaymentServiceSettingObserver
import analytics.AnalyticsTracker
import analytics.CarEventTracker
import analytics.LoadingDialogTracker
import analytics.PrimaryAnalyticsService
import analytics.SecondaryAnalyticsService
import analytics.TertiaryAnalyticsService
import api.ApiService
import api2.WalletRepository
import app.api2.AuthRepository
import app.api2.AutopassService
import app.api2.BootstrapService
import app.api2.MochiSearchRepository
import app.api2.ParkingRepository
import app.api2.UserRepository
import app.barcode2.BarcodeLoader
import app.base.ResourceProvider
import app.core.CustomerServiceUrlBuilder
import app.core.LocationDistance
import app.core.SettingsInitializer
import app.core.SystemClock
import app.geofence.GeofenceHandler
import app.geofence.GeofencingClient
import app.geofence.PlayGeofencingClient
import app.di2.AuthUseCaseFactory
import app.di2.AutoPayingFacadeFactory
import app.di2.BootstrapUseCaseFactory
import app.di2.DefaultDistributorUseCaseFactory
import app.di2.GasStationUseCaseFactory
import app.di2.InvoiceUseCaseFactory
import app.di2.LicensePlateFacadeFactory
import app.di2.LicensePlateListFacadeFactory
import app.di2.LicensePlateManagerFactory
import app.di2.LorriNiaBillUseCaseFactory
import app.di2.ManageCreditCardInteractorFactory
import app.di2.MemberAlertStateMapperFactory
import app.di2.OrderHistoryUseCaseFactory
import app.di2.ParkingInfoCacheFactory
import app.di2.PaymentBarcodeUseCaseFactory
import app.payment.checkout.PaymentReadinessChecker
import app.di2.PaymentSettingUseCaseFactory
import app.di2.PaymentUseCaseRegistryFactory
import app.di2.PoiUseCaseFactory
import app.di2.SidebarStateLoaderFactory
import app.di2.SearchUseCaseFactory
import app.di2.UserProfileUseCaseFactory
import app.di2.UserSetupUseCaseFactory
import app.di2.VehicleRegisterFacadeFactory
import app.facade.AccountInteractor
import app.facade.AppStateFacade
import app.facade.BoardFacade
import app.facade.CreditCardFacade
import app.facade.CurrentUserUseCase
import app.facade.LoginUseCase
import app.facade.LorriNiaFacade
import app.facade.LorriNiaRepository
import app.facade.MochipayFacade
import app.facade.OnboardingUseCase
import app.facade.ReceiptDonateUseCase
import app.facade.Request
import app.mapper.AuthRepositoryImpl
import app.mapper.AppStatusRepository
import app.mapper.AutoPassRepository
import app.mapper.PoiRepository
import app.mqtt.MqttManager
import app.runtime.EventWriter
import app.mqtt.NetworkService
import app.mqtt.RemoteConfigManager
import app.network.RemoteConfigWrapper
import app.payment.BoardUseCase
import app.payment.Clock
import app.payment.DistanceCalculator
import app.prefs.AppPreferences
import app.update.FirebaseUpdateSource
import app.version.AppStatusSource
import app.version.UpdateChecker
import app.version.VersionViewModel
import com.cylemex.autopass.base.TokenRepository
import org.koin.android.ext.koin.androidContext
import tracking.Coordinator
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.binds
import org.koin.dsl.module
import repository.AppRepository
import scheduling.DrainScheduler
import store.EventStore

/** The backend client (Api, OauthApi) at AppConfig.apiBaseUrl. */
val networkModule = module {
    // Both singles are created on first lookup. NetworkService's second argument is resolved by
    // type from the loaded modules.
    single { NetworkService(androidContext(), get()) }
    single { TokenRepository() }
}

/** The stores on this device: the preferences file "autopass" (also LocalData) and Remote Config. */
val databaseModule = module {
    single { AppPreferences(androidContext()) }
    // Registered only under RemoteConfigWrapper, so injecting RemoteConfigManager by its own type
    // finds nothing.
    single<RemoteConfigWrapper> { RemoteConfigManager(get()) }
}

/**
 * The repositories: one AutoPassRepository serves AutopassService and each narrower view of it the
 * screens ask for.
 */
val repositoryModule = module {
    // One instance serves all eight bound interfaces as well as AutoPassRepository itself, so any
    // state it keeps is shared by every caller, whichever type they ask for. AppRepository extends
    // the other seven.
    single { AutoPassRepository(get(), get(), get()) } binds arrayOf(
        AppRepository::class, AutopassService::class, UserRepository::class, BootstrapService::class,
        ApiService::class, WalletRepository::class, MochiSearchRepository::class, LorriNiaRepository::class
    )
    single<AuthRepository> { AuthRepositoryImpl(get(), get()) }
    single<ParkingRepository> { PoiRepository(get(), get()) }
    // FirebaseUpdateSource is built inline and not looked up, so it has no Koin definition of its
    // own.
    single<AppStatusSource> { AppStatusRepository(FirebaseUpdateSource()) }
}

/** The use cases and the facades over them that the domain module does not hold. */
val apiModule = module {
    // Each factory object is passed in as the definition itself. It runs once, on the first lookup
    // of the type it returns.
    single(definition = AuthUseCaseFactory)
    single(definition = AutoPayingFacadeFactory)
    single(definition = BootstrapUseCaseFactory)
    single(definition = DefaultDistributorUseCaseFactory)
    single(definition = GasStationUseCaseFactory)
    single(definition = InvoiceUseCaseFactory)
    single(definition = LicensePlateFacadeFactory)
    single(definition = LicensePlateListFacadeFactory)
    single(definition = LicensePlateManagerFactory)
    single(definition = LorriNiaBillUseCaseFactory)
    single(definition = ManageCreditCardInteractorFactory)
    single(definition = MemberAlertStateMapperFactory)
    single(definition = OrderHistoryUseCaseFactory)
    single(definition = ParkingInfoCacheFactory)
    single(definition = PaymentBarcodeUseCaseFactory)
    // factoryOf builds a new PaymentReadinessChecker on every lookup, unlike the shared singles
    // around it.
    factoryOf(::PaymentReadinessChecker)
    single(definition = PaymentSettingUseCaseFactory)
    single(definition = PaymentUseCaseRegistryFactory)
    // Bound only under the observer interface, so a lookup by SettingsReporter would fail.
    single<PaymentServiceSettingObserver> { SettingsReporter(get()) }
    single(definition = PoiUseCaseFactory)
    single(definition = SearchUseCaseFactory)
    single(definition = SidebarStateLoaderFactory)
    single(definition = UserProfileUseCaseFactory)
    single(definition = UserSetupUseCaseFactory)
    single(definition = VehicleRegisterFacadeFactory)
    // singleOf calls the constructor with every parameter fetched by type, so each parameter type
    // needs a definition in a loaded module.
    singleOf(::BoardUseCase)
    singleOf(::AccountInteractor)
    singleOf(::CurrentUserUseCase)
    singleOf(::CreditCardFacade)
    singleOf(::LorriNiaFacade)
    singleOf(::MochipayFacade)
    singleOf(::OnboardingUseCase)
    singleOf(::AppStateFacade)
    singleOf(::LoginUseCase)
    singleOf(::Request)
    singleOf(::BoardFacade)
    singleOf(::ReceiptDonateUseCase)
    singleOf(::UpdateChecker)
    // A new VersionViewModel is built for each lookup, so callers do not share its state.
    factoryOf(::VersionViewModel)
}

/** Helpers the screens share: strings, clocks, distances, settings migration, barcode loading, MQTT, geofences, the event log, analytics outputs. */
val managerModule = module {
    // Shared with the AnalyticsTracker below, which reads its login events and its gas-station
    // tracker.
    single { Coordinator() }
    single { ResourceProvider(androidContext()) }
    single { MqttManager(androidContext()) }
    single<GeofencingClient> { PlayGeofencingClient(androidContext()) }
    singleOf(::GeofenceHandler)
    // There is one shared EventStore, and EventLogger looks it up to record each entry.
    single { EventStore(androidContext()) }
    singleOf(::EventWriter)
    singleOf(::DrainScheduler)
    // bind adds Clock as a second lookup type for the same SystemClock; the next line does the
    // same for DistanceCalculator.
    singleOf(::SystemClock) { bind<Clock>() }
    singleOf(::LocationDistance) { bind<DistanceCalculator>() }
    singleOf(::SettingsInitializer)
    singleOf(::CustomerServiceUrlBuilder)
    singleOf(::BarcodeLoader)
    // The analytics outputs every tracker sends through, and the trackers others inject (the car's, BaseActivity's).
    single { PrimaryAnalyticsService() }
    single { SecondaryAnalyticsService(androidContext()) }
    single { TertiaryAnalyticsService(androidContext()) }
    singleOf(::CarEventTracker)
    // The LoadingDialogTracker is made here and never registered, so only this AnalyticsTracker
    // holds it.
    single { get<Coordinator>().let { AnalyticsTracker(it.loginEvents(), LoadingDialogTracker(), it.gasStationTracker()) } }
}
