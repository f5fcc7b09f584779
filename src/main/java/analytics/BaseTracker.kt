package analytics

import analytics.PrimaryAnalyticsService
import analytics.SecondaryAnalyticsService
import analytics.TertiaryAnalyticsService
import com.cylemex.autopass.domain.model.PaymentSettingState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.payment.PaymentSettingUseCase

/**
 * Services are resolved lazily by Koin on first use, not when a subclass is constructed.
 */
abstract class BaseTracker : KoinComponent {
    private val primaryService by inject<PrimaryAnalyticsService>()
    private val secondaryService by inject<SecondaryAnalyticsService>()
    private val tertiaryService by inject<TertiaryAnalyticsService>()
    private val paymentSettingService by inject<PaymentSettingUseCase>()

    protected fun getPaymentSettingState(): PaymentSettingState {
        return paymentSettingService.getPaymentSettingState()
    }

    fun trackEvent(event: String) {
        primaryService.logEvent(event)
    }

    fun trackEventWithProperties(event: String, properties: Map<String, String>) {
        primaryService.logEventWithProperties(event, properties)
    }

    fun trackEventSecondary(event: String) {
        secondaryService.logEvent(event)
    }

    fun trackEventSecondaryWithProperties(event: String, properties: Map<String, String>) {
        secondaryService.logEventWithProperties(event, properties)
    }

    fun trackEventTertiary(event: String) {
        tertiaryService.logEvent(event)
    }

    /**
     * The label is sent as the action property value, so it must stay stable for reporting.
     */
    sealed class DialogAction(val label: String) {
        object ConfirmAction : DialogAction("確認")
        object CancelAction : DialogAction("取消")
    }
}
