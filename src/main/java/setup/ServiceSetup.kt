/*
 * Base for per-service payment setup flows. create picks a subclass from the config's
 * paymentServiceType, and each subclass supplies its title, its setup items and its description.
 * buildItems turns the items into UI rows and appends at most one action row, chosen by the
 * config's setupAction, whose completion flag mirrors isComplete over all items.
 */
package setup

import app.base.ResourceProvider
import app.payment.PaymentUseCaseRegistry
import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.PaymentServiceSetupBannerWordingCommand as PaymentSetupBannerWordingCommand
import app.payment.setup.PaymentSetupState
import app.payment.setup.SetupAction
import app.payment.setup.SetupAction.Default
import app.payment.setup.SetupAction.Hidden
import app.payment.setup.SetupAction.Navigation
import app.payment.setup.SetupState
import com.cylemex.autopass.domain.model.PaymentServiceType
import com.cylemex.autopass.domain.model.PaymentServiceType.*
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class ServiceSetup(
    protected val settingManager: PaymentUseCaseRegistry,
    val setupConfig: PaymentServiceSetupConfig
) : KoinComponent {

    companion object {
        // Picks the setup flow matching the configured payment service type
        fun create(
            settingManager: PaymentUseCaseRegistry,
            setupConfig: PaymentServiceSetupConfig
        ) = when (setupConfig.paymentServiceType) {
            // The subclass constructors take the config first and the registry second, the reverse
            // of ServiceSetup's own parameter order.
            PARKING_LOT_PRIVATELY_OWNED -> PrivateParkingSetup(setupConfig, settingManager)
            PARKING_LOT_TAIPEI_PUBLIC -> PublicParkingSetup(setupConfig, settingManager)
            GAS_STATION_MOCHI_PASS -> MochiPassGasStationSetup(setupConfig, settingManager)
            GAS_STATION_MOCHI_PAY -> MochiPayGasStationSetup(setupConfig, settingManager)
            GAS_STATION_BARCODE_PAYMENT -> BarcodeGasStationSetup(setupConfig, settingManager)
            // UnknownSetup ignores the config passed in and uses
            // PaymentServiceSetupConfig.forUnknown(), so its setupConfig and serviceType come from
            // that config.
            UNKNOWN -> UnknownSetup(settingManager)
        }
    }

    val serviceType: PaymentServiceType
        get() = setupConfig.paymentServiceType

    /**
     * This is resolved through Koin on first access, so a ResourceProvider must be registered
     * before buildItems runs.
     */
    protected val repository: ResourceProvider by inject()

    abstract fun getDescription(setupAction: SetupAction): String

    /**
     * The banner wording depends only on the service type and the setup action, not on the items
     * or on whether they are complete.
     */
    fun createInfo() = PaymentSetupBannerWordingCommand.FACTORY.create(
        setupConfig.paymentServiceType,
        setupConfig.setupAction
    )

    abstract val title: String

    /**
     * True when every item is complete, and also for an empty list, as in UnknownSetup. It reads
     * setupItems afresh on each call.
     */
    fun isComplete() = setupItems.all { it.isComplete() }

    abstract val setupItems: List<PaymentSetupState>

    open fun buildItems(): List<SetupState> {
        val list = mutableListOf<SetupState>()

        // Item rows keep the setupItems order and come before the action row. setupItems is read
        // here and again inside isComplete below.
        list.addAll(setupItems.map { it.toUiState(repository) })

        // Default adds an ExploreNearby row labelled with the title, Navigation adds a Navigate
        // row labelled with the station's name, and Hidden adds nothing. Both action rows carry
        // the current isComplete() and the config.
        when (val action = setupConfig.setupAction) {
            is Default ->
                list.add(SetupState.ExploreNearby("查詢附近$title", isComplete(), setupConfig))

            is Hidden -> Unit

            is Navigation ->
                list.add(SetupState.Navigate("導航至${action.stationInfo.name}", isComplete(), setupConfig))
        }

        return list
    }
}
