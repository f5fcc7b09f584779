/*
 * Base class for analytics trackers. Subclasses call its tracking methods, which pass an event
 * name and optional string properties straight to one of three analytics services obtained from
 * Koin. It also exposes the current payment-setting state to subclasses.
 */
package analytics

import analytics.PrimaryAnalyticsService
import analytics.SecondaryAnalyticsService
import analytics.TertiaryAnalyticsService
import com.cylemex.autopass.domain.model.PaymentSettingState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.payment.PaymentSettingUseCase

abstract class BaseTracker : KoinComponent {
    /**
     * Koin resolves this lazily on first use, so a missing binding fails at the first tracking
     * call, not at construction.
     */
    private val primaryService by inject<PrimaryAnalyticsService>()
    private val secondaryService by inject<SecondaryAnalyticsService>()
    private val tertiaryService by inject<TertiaryAnalyticsService>()
    private val paymentSettingService by inject<PaymentSettingUseCase>()

    /**
     * This is read fresh from the use case on every access and is not cached here.
     */
    protected val paymentSettingState: PaymentSettingState
        get() = paymentSettingService.getPaymentSettingState()

    fun trackEvent(eventName: String) {
        primaryService.logEvent(eventName)
    }

    fun trackEventWithProperties(eventName: String, params: Map<String, String>) {
        primaryService.logEventWithProperties(eventName, params)
    }

    /** A tap on a dialog's button, reported under the dialog's event name. */
    fun track(action: DialogAction, eventName: String) = trackEventWithProperties(eventName, mapOf("動作" to action.label))

    fun trackEventSecondary(eventName: String) {
        secondaryService.logEvent(eventName)
    }

    fun trackEventSecondaryWithProperties(eventName: String, params: Map<String, String>) {
        secondaryService.logEventWithProperties(eventName, params)
    }

    fun trackEventTertiary(eventName: String) {
        tertiaryService.logEvent(eventName)
    }

    sealed class DialogAction(val label: String) {
        object ConfirmAction : DialogAction("確認")
        object CancelAction : DialogAction("取消")
    }
}
