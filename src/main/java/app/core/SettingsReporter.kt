/*
 * Observes payment service setting changes and pushes the current car plate, pass and terms of
 * service fields to Amplitude as user properties.
 */
package app.core

import app.payment.PaymentUseCaseRegistry
import org.json.JSONObject
import property.SettingValues
import app.observer.PaymentServiceSettingObserver
import com.amplitude.api.Amplitude as Analytics

class SettingsReporter(private val settingManager: PaymentUseCaseRegistry) :
    PaymentServiceSettingObserver {

    /**
     * Each change resends all three fields, read from the registry at that moment, in one
     * setUserProperties call.
     */
    override fun notifyChanged() {
        Analytics.getInstance().setUserProperties(
            JSONObject().apply {
                putField(SettingValues.carPlateField(settingManager.getCarPlateUseCase()))
                putField(SettingValues.mochiPassField(settingManager.getMochiPassUseCase()))
                putField(SettingValues.termOfServiceField(settingManager.getTermOfServiceUseCase()))
            }
        )
    }
}
