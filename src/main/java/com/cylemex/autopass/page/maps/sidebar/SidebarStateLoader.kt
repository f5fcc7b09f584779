/*
 * Builds sidebar state from the repository, the current profile and the member alert mapper.
 * fetchBoardItems stores its mapped result in SessionState.pendingItems, and buildViewState reads
 * it back through getBoardItems. So buildViewState shows board items only from the last successful
 * fetch.
 */
package com.cylemex.autopass.page.maps.sidebar

import com.cylemex.autopass.domain.model.MemberAlert
import io.reactivex.Single
import app.prefs.SessionState
import repository.AppRepository
import app.sidebar.SidebarBoardItem
import app.payment.MemberAlertStateMapper

class SidebarStateLoader(
    private val repository: AppRepository,
    private val memberAlertUseCase: MemberAlertStateMapper
) {
    /**
     * The list is stored only when the Single succeeds after being subscribed; a failed fetch
     * leaves the stored items as they were.
     */
    fun fetchBoardItems(): Single<List<SidebarBoardItem>> {
        return repository.sidebarList()
            .map { boards ->
                boards
                    .map { SidebarBoardItem.map(it) }
            }.doOnSuccess { sidebarBoardItems ->
                // keep the latest items so getBoardItems() returns them
                SessionState.pendingItems = sidebarBoardItems
            }
    }

    /**
     * A key missing from the map gives null, so both checks return false for it; one key holds one
     * state, so hasAlert and hasWarning are never both true.
     */
    private fun hasAlert(map: Map<MemberAlert, MemberAlert.State>, alert: MemberAlert) =
        map[alert] == MemberAlert.State.Alert

    private fun hasWarning(map: Map<MemberAlert, MemberAlert.State>, alert: MemberAlert) =
        map[alert] == MemberAlert.State.Warning

    /**
     * Falls back to the string "0" when there is no current profile or it has no galviLor.
     */
    private fun getCoinBalance() = repository.getCurrentProfile()?.galviLor?.balance() ?: "0"

    private fun getDisplayStrategy() = AvatarDisplayStrategy.create(repository.getCurrentProfile())

    fun getBoardItems(): List<SidebarBoardItem> = SessionState.pendingItems

    /**
     * Example: car plate in Warning and payment method in Alert gives carPlateWarning and
     * paymentMethodAlert true; showSidebarButtonAlert is set only by Alert states, so it is true
     * here but stays false when both are only Warning.
     */
    fun buildViewState(): SidebarState {
        val map = memberAlertUseCase.getAlertStates()
        val (carPlateWarning, carPlateAlert) =
            hasWarning(map, MemberAlert.CAR_PLATE_SETUP_ALERT) to hasAlert(map, MemberAlert.CAR_PLATE_SETUP_ALERT)
        val (paymentMethodWarning, paymentMethodAlert) =
            hasWarning(map, MemberAlert.PAYMENT_METHOD_SETUP_ALERT) to hasAlert(map, MemberAlert.PAYMENT_METHOD_SETUP_ALERT)

        return SidebarState.Update(
            userAvatarDisplayStrategy = getDisplayStrategy(),
            sidebarBoardItems = getBoardItems(),
            galviLorAmount = getCoinBalance(),
            showCarPlateWarning = carPlateWarning,
            showCarPlateAlert = carPlateAlert,
            showPaymentMethodWarning = paymentMethodWarning,
            showPaymentMethodAlert = paymentMethodAlert,
            showSidebarButtonAlert = carPlateAlert || paymentMethodAlert,
        )
    }
}
