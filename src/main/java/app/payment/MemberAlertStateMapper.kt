/*
 * Builds a state for each MemberAlert from plate, card, auto-pay and terms data reached through
 * PaymentUseCaseRegistry and UserProfileUseCase. Every alert starts HIDDEN. Only the car plate and
 * payment method alerts are then computed, and only for a user-scope session.
 */
package app.payment

import com.cylemex.autopass.domain.model.Me
import com.cylemex.autopass.domain.model.MemberAlert
import com.cylemex.autopass.domain.model.TaipeiCity

class MemberAlertStateMapper(
    private val settingManager: PaymentUseCaseRegistry,
    private val authUseCase: AuthUseCase,
    private val userInfoUseCase: UserProfileUseCase
) {

    fun getAlertStates(): Map<MemberAlert, MemberAlert.State> {
        val alertMap = HashMap<MemberAlert, MemberAlert.State>()
        // init all alert state to hidden
        MemberAlert.values().forEach { alert ->
            alertMap[alert] = MemberAlert.State.HIDDEN
        }
        // Outside user scope the map is returned with every alert still HIDDEN, and no plate or
        // card data is read.
        if (!authUseCase.isUserScope()) return alertMap
        alertMap[MemberAlert.CAR_PLATE_SETUP_ALERT] = getCarPlateAlertState()
        alertMap[MemberAlert.PAYMENT_METHOD_SETUP_ALERT] = getPaymentMethodAlertState()
        return alertMap
    }

    private fun getCarPlateAlertState(): MemberAlert.State {
        val hasPlate = settingManager.getCarPlateUseCase().hasPlates()
        val hasPayment = settingManager.getCreditCardUseCase().hasCreditCard()

        val agreedTermOfService: Boolean =
            userInfoUseCase.getMe()?.city?.taipei?.termOfServiceAgree ?: false

        val me: Me? = userInfoUseCase.getMe()
        val isLorriNiaAutoPay: Boolean = me?.enableLorriNiaAutoPaying ?: false

        // Counts as failed only when LorriNia auto-pay is on for the profile and some plate has a
        // registration reporting isBindingFail; with auto-pay off this is false whatever the
        // plates hold.
        val isTaipeiCityLorriNiaBindingFailed: Boolean =
            settingManager.getCarPlateUseCase().getPlates().any { licensePlate ->
                isLorriNiaAutoPay && licensePlate.cityLorriNiaRegisters.any { lorriNia ->
                    lorriNia.isBindingFail()
                }
            }

        val isTaipeiCityParkingLotBindingFailed: Boolean = settingManager.getCarPlateUseCase().getPlates()
            .any { it.cityParkinglots.taipeiCity.state() is TaipeiCity.TaipeiState.BindingFailed }

        // Order decides precedence: a missing plate or card gives Warning even if bindings also
        // failed; with both present, any failed binding gives Alert; otherwise the Taipei terms
        // agreement chooses HIDDEN over Warning. For example, plates and card present, no failures
        // and terms not agreed gives Warning.
        return if (!hasPlate || !hasPayment) {
            MemberAlert.State.Warning
        } else if (isTaipeiCityParkingLotBindingFailed || isTaipeiCityLorriNiaBindingFailed) {
            MemberAlert.State.Alert
        } else {
            if (agreedTermOfService) {
                MemberAlert.State.HIDDEN
            } else {
                MemberAlert.State.Warning
            }
        }
    }

    private fun getPaymentMethodAlertState(): MemberAlert.State {
        val hasCreditCard = settingManager.getCreditCardUseCase().hasCreditCard()
        val isLinePayEnabled = settingManager.getCreditCardUseCase().isLinePayEnabled()

        // isLinePayEnabled resolves through PaymentSettingUseCase.isCreditCardEnabled to the
        // last-payment result, so a stored card whose last payment failed gives Alert.
        return when {
            !hasCreditCard -> {
                MemberAlert.State.Warning
            }
            !isLinePayEnabled -> {
                MemberAlert.State.Alert
            }
            else -> {
                MemberAlert.State.HIDDEN
            }
        }
    }
}
