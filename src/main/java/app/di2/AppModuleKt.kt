/*
 * Declares the Koin module that builds the app's presenters, delegates and a few helpers on
 * demand. Every entry is a factory, so each request creates a new instance and nothing is cached
 * between screens. The caller supplies the screen-specific object through parametersOf, and the
 * lambda destructures it by position into its typed parameter. Each get() pulls another dependency
 * from the same container, choosing it by the type of the constructor parameter it fills. Those
 * dependencies must be declared in some loaded module, or resolution fails when the factory runs
 * rather than when this module is created.
 */
package app.di2

import account.settings.AccountSettingsPresenter
import account.settings.SettingsView
import app.login.AutoPayPresenter
import app.login.AutoPayView
import app.base.BaseView
import app.base.MapActionPresenter
import app.bottomsheet.DialogMarker
import app.bottomsheet.ReportPresenter
import app.base.MapActionPresenter as DetailPresenter
import app.base.BaseView as DetailView
import app.gasstation.presenter.GasStationPresenter
import app.base.MapActionPresenter as HomePresenter
import branchlink.HomeView as SplashView
import app.login.EmailPresenter
import app.login.EmailView
import app.login.LoginPresenter
import app.login.LoginScreenView
import app.login.LoginPresenterView
import app.login.LoginViewAdapter
import app.map.MapPresenter
import app.map.MapView
import app.galvilor.ui.GalviLorDepositPresenter
import app.galvilor.ui.GalviLorRecordNavigator
import app.galvilor.ui.GalviLorRecordView
import app.galvilor.ui.GalviLorWithdrawPresenter
import app.galvilor.ui.RecordPresenter
import app.orders.OrdersPresenter
import app.orders.OrdersView
import app.calnetra.ParkingOrderPresenter
import app.calnetra.ParkingOrderView
import app.orders2.LorriNiaOrdersPresenter
import app.orders2.LorriNiaOrdersView
import app.parking.BoardListView
import app.parking.DashboardPresenter
import app.parking.bill.LorriNiaBillPresenter
import app.parking.bill.LorriNiaBillView
import app.parking2.ParkingDrivingPresenter
import app.base.MapActionPresenter as ParkingLotBottomSheetPresenter
import app.base.BaseView as ParkingLotBottomSheetView
import payment.ui.CardPresenter
import app.managecard.CreditCardManagePresenter
import app.managecard.CreditCardManageView
import invoice.InvoiceView
import app.managecard.PaymentMethodPresenter
import app.managecard.PaymentMethodView
import app.payment.servicesetup.PaymentSetupView
import ui.payment.PaymentTermsPresenter
import ui.payment.PaymentTermsView
import payment.ui.PaymentView
import app.payment.servicesetup.SetupViewPresenter
import app.payment.answer.ChargePresenter
import app.payment.answer.ChargeView
import app.plate.add.AddPlatePresenter
import app.plate.add.AddPlateView
import app.plate.binding.ParkingRegisterPresenter
import app.plate.binding.ParkingRegisterView
import app.plate.binding.LicensePlatePresenter as PlateListPresenter
import app.plate.binding.LicensePlateView as PlateListView
import licenseplate.LicensePlatePresenter
import licenseplate.LicensePlateView
import app.base.MapActionPresenter as BasePresenter
import app.base.ActionView
import app.refueling.prepare.SelfServiceRefuelingView
import app.search.SearchPresenter
import app.search.SearchView
import app.base.MapActionPresenter as ServiceDelegate
import app.login.LoginPresenter2
import app.login.LoginView
import app.login.LoginNavigator
import app.ui.pager.TutorialAnimator
import app.usersetting.UserSettingPresenter
import app.vehicle.ModifyVehiclePresenter
import app.vehicle.ModifyVehicleView
import app.view.ViewContract
import app.view.ViewDelegate
import app.web.WebPresenter
import app.web.WebScreen
import autopay.lorrinia.AutoPayingView
import autopay.lorrinia.LorriNiaAutoPayPresenter
import com.cylemex.autopass.page.maps.poi.bottom_sheet.chain_store.ChainStoreBottomSheet
import com.cylemex.autopass.page.maps.poi.bottom_sheet.gas_station.GasStationBottomSheet
import com.cylemex.autopass.page.maps.poi.bottom_sheet.parking_lot.ParkingLotBottomSheet
import com.cylemex.autopass.page.maps.special.SpecialMapPresenter
import com.cylemex.autopass.page.maps.special.SpecialMapView
import com.cylemex.autopass.page.splash.SplashPresenter
import com.cylemex.autopass.page.street_parking_bills.list.LorriNiaBillListPresenter
import com.cylemex.autopass.page.street_parking_bills.list.LorriNiaBillsView
import invoice.InvoicePresenter
import org.koin.dsl.module
import poi.bottomsheet.PoiBottomSheetPresenter
import lorrinia.payment.LorriNiaPresenter
import lorrinia.payment.LorriNiaView

/**
 * Takes effect only once this value is included in the module list handed to Koin at start-up.
 */
val appModule = module {
        // Each entry is a factory whose first definition parameter is the view or sheet it works for
        factory { (view: BaseView) -> MapActionPresenter(view) }
        factory { (view: ViewContract) -> ViewDelegate(view) }
        factory { (view: AutoPayView) -> AutoPayPresenter(view) }
        factory { (view: EmailView) -> EmailPresenter(view) }
        // This is licenseplate.LicensePlatePresenter. The app.plate.binding class of the same
        // simple name is imported as PlateListPresenter and registered on its own. The second
        // argument comes from the container.
        factory { (view: LicensePlateView) -> LicensePlatePresenter(view, get()) }
        factory { (view: LoginScreenView) -> LoginPresenter(view) }
        // ServiceDelegate is the MapActionPresenter alias, built from a BaseView like the entry
        // above.
        factory { (view: BaseView) -> ServiceDelegate(view) }
        factory { (view: PaymentView) -> CardPresenter(view) }
        factory { (view: PaymentMethodView) -> PaymentMethodPresenter(view) }
        factory { (view: InvoiceView) -> InvoicePresenter(view) }
        factory { (view: OrdersView) -> OrdersPresenter(view) }
        factory { (view: SpecialMapView) -> SpecialMapPresenter(view) }
        factory { (view: SearchView) -> SearchPresenter(view) }
        factory { (view: LorriNiaOrdersView) -> LorriNiaOrdersPresenter(view) }
        factory { (view: LorriNiaBillView) -> LorriNiaBillPresenter(view) }
        factory { (view: BoardListView) -> DashboardPresenter(view) }
        factory { (view: SettingsView) -> AccountSettingsPresenter(view) }
        // Both names are aliases, so this builds MapActionPresenter from a BaseView.
        factory { (view: ParkingLotBottomSheetView) -> ParkingLotBottomSheetPresenter(view) }
        factory { (view: LorriNiaView) -> LorriNiaPresenter(view) }
        factory { (view: ParkingRegisterView) -> ParkingRegisterPresenter(view) }
        // Aliases for the app.plate.binding presenter and view. These are distinct classes from
        // the licenseplate ones, so both bindings can be requested independently.
        factory { (view: PlateListView) -> PlateListPresenter(view) }
        factory { (view: PaymentTermsView) -> PaymentTermsPresenter(view) }
        // SplashView is an alias for branchlink.HomeView, so callers must pass a HomeView to get a
        // SplashPresenter.
        factory { (view: SplashView) -> SplashPresenter(view) }
        factory { (view: WebScreen) -> WebPresenter(view) }
        factory { (view: LorriNiaBillsView) -> LorriNiaBillListPresenter(view) }
        factory { (view: DialogMarker) -> ReportPresenter(view) }
        factory { (view: LoginPresenterView) -> LoginViewAdapter(view) }
        // Built from a LoginNavigator rather than a view, so the navigator is what goes into
        // parametersOf.
        factory { (navigator: LoginNavigator) -> TutorialAnimator(navigator) }
        factory { (view: ChargeView) -> ChargePresenter(view, get()) }
        // Each get() infers its type from the constructor parameter at that position. Reordering
        // those parameters therefore needs no change here, but any newly added parameter type must
        // be registered somewhere.
        factory {
            (view: GasStationBottomSheet) ->
            GasStationPresenter(
                view,
                get(),
                get(),
                get(),
                get(),
            )
        }
        // PoiBottomSheetPresenter is keyed only by its own class. The ChainStoreBottomSheet is
        // just the runtime argument that callers must pass.
        factory {
            (view: ChainStoreBottomSheet) ->
            PoiBottomSheetPresenter(
                view,
                get(),
                get(),
                get(),
            )
        }
        // The parking-lot sheet gets ParkingDrivingPresenter here. The
        // ParkingLotBottomSheetPresenter name above resolves to MapActionPresenter instead.
        factory {
            (view: ParkingLotBottomSheet) ->
            ParkingDrivingPresenter(
                view,
                get(),
                get(),
                get(),
                get(),
            )
        }
        // MapPresenter needs eight container dependencies besides the view. All of them must be
        // resolvable before any map screen requests it.
        factory {
            (view: MapView) ->
            MapPresenter(
                view,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        // Same single-argument pattern as most entries, with the ParkingOrderView as the only
        // input.
        factory { (view: ParkingOrderView) -> ParkingOrderPresenter(view) }
        // This takes a GalviLorRecordNavigator rather than a view.
        factory { (navigator: GalviLorRecordNavigator) -> RecordPresenter(navigator) }
        // The deposit and withdraw presenters both take a GalviLorRecordView. The class requested
        // decides which one is built, and the same view may be passed to either.
        factory { (view: GalviLorRecordView) -> GalviLorDepositPresenter(view) }
        factory { (view: GalviLorRecordView) -> GalviLorWithdrawPresenter(view) }
        factory { (view: LoginView) -> LoginPresenter2(view) }
        // SelfServiceRefuelingView is itself produced by this module, wrapping the ActionView
        // passed in.
        factory { (view: ActionView) -> SelfServiceRefuelingView(view) }
        // DetailPresenter and DetailView are aliases, so this is again MapActionPresenter built
        // from a BaseView.
        factory { (view: DetailView) -> DetailPresenter(view) }
        // BasePresenter is yet another alias of MapActionPresenter.
        factory { (view: BaseView) -> BasePresenter(view) }
        factory { (view: AddPlateView) -> AddPlatePresenter(view, get()) }
        factory { (view: PaymentSetupView) -> SetupViewPresenter(view) }
        factory { (view: CreditCardManageView) -> CreditCardManagePresenter(view) }
        // HomePresenter resolves to MapActionPresenter as well.
        factory { (view: BaseView) -> HomePresenter(view) }
        factory { (view: AutoPayingView) -> LorriNiaAutoPayPresenter(view) }
        factory { (view: ModifyVehicleView) -> ModifyVehiclePresenter(view, get()) }
        // Requesting UserSettingPresenter selects this entry by its own class, unaffected by the
        // MapActionPresenter entries that share the BaseView parameter. Three further dependencies
        // come from the container.
        factory { (view: BaseView) -> UserSettingPresenter(view, get(), get(), get()) }
        // Uses fully qualified names in place of imports, so the releasenote package types appear
        // only here.
        factory { (view: releasenote.ReleaseNoteView) -> releasenote.ReleaseNotePresenter(view) }
        // Declared as a plain factory rather than a Koin viewModel definition. Each request
        // therefore yields a fresh FetchAddressViewModel that Koin does not tie to any lifecycle.
        factory { (view: BaseView) -> viewmodel.FetchAddressViewModel(view) }
    }
