/*
 * Loads street parking bills by car plate and city, or by ticket number, pairs them with notice
 * boards, and builds the rows the view shows: matching city notices first, then a header, then one
 * row per bill. Each load zips two repository Singles, shows loading while subscribed, records the
 * bill codes and amounts as JSON, and builds the rows on the main thread. Payment first fetches
 * user info to choose which payment dialog to show, then creates an order and maps its state or
 * the server error codes to view messages. Every subscription is passed to bindView with the view.
 */
package com.cylemex.autopass.page.street_parking_bills.list

import analytics.BaseTracker.DialogAction
import app.base.MapActionPresenter
import app.facade.LorriNiaFacade
import app.util.attach as bindView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.CreditCard
import com.cylemex.autopass.domain.model.PaymentState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import org.koin.core.component.inject

class LorriNiaBillListPresenter(
    override val view: LorriNiaBillsView
) : MapActionPresenter(view) {
    private val repository: LorriNiaFacade by inject()

    /**
     * Both Singles must succeed; if either fails, zip emits the error, onError runs and no rows
     * are shown.
     */
    fun loadLorriNiaBills(carPlate: String, city: String) {
        Singles.zip(
            repository.getLorriNiaBills(city, carPlate),
            repository.getBoards()
        )
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (bills, notices) ->
                val billCodeAmounts = bills.map { BillEventModel(id = it.code, amount = it.amount().toString()) }
                // The TypeToken keeps the generic list type for Gson, giving for example
                // [{"id":"A1","amount":"120"}] for one bill.
                val jsonArray = Gson().toJson(billCodeAmounts, object : TypeToken<List<BillEventModel>>() {}.type)
                coordinator.lorriNiaTracker.trackBillListDone(jsonArray)
                val cityName = repository.getCityName(city)

                val items = mutableListOf<LorriNiaBillsAdapter.LorriNiaBillItem>()
                // Only boards whose cityId equals the requested city become tips, and each
                // matching board must have a non-null title, titleColor and backgroundColor, or
                // the force unwraps throw inside the success callback.
                items.addAll(notices.filter { it.attributes.cityId == city }.map { board ->
                    LorriNiaBillsAdapter.LorriNiaBillItem.Tips(
                        contents = board.attributes.title!!,
                        textColor = board.attributes.titleColor!!,
                        backgroundColor = board.attributes.backgroundColor!!)
                })
                // The order of these calls fixes the list order: tips, then header, then bills.
                items.add(LorriNiaBillsAdapter.LorriNiaBillItem.Header(carPlate, cityName))
                // Each bill row gets the negation of shouldPayInAll, so a pay-in-all city yields
                // false on every row.
                items.addAll(bills.map { bill ->  LorriNiaBillsAdapter.LorriNiaBillItem.Bill(bill, repository.shouldPayInAll(city).not()) })
                view.showBills(items)
            }, {
                onError(it)
            })
            .bindView(view)
    }

    fun loadBillsByTicket(tktNo: String) {
        Singles.zip(
            repository.getLorriNiaBillWithTicketNo(tktNo),
            repository.getBoards()
        )
            .doOnSubscribe { view.showLoading() }
            .doFinally { view.hideLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (order, notices) ->
                val bills = order.billList
                val carNumber = order.plateNumber
                // An empty bill list sends the user back with no tracking and no rows.
                if (bills.isEmpty()) {
                    view.navigateBack()
                } else {
                    val billCodeAmounts = bills.map { BillEventModel(id = it.code, amount =  it.amount().toString()) }
                    val jsonArray = Gson().toJson(billCodeAmounts, object : TypeToken<List<BillEventModel>>() {}.type)
                    coordinator.lorriNiaTracker.trackBillListDone(jsonArray)

                    // ticket lookups are only offered for this city
                    val cityId = "taoyuan_city"
                    val cityName = repository.getCityName(cityId)

                    val items = mutableListOf<LorriNiaBillsAdapter.LorriNiaBillItem>()
                    items.addAll(notices.filter { it.attributes.cityId == cityId }.map { board ->
                        LorriNiaBillsAdapter.LorriNiaBillItem.Tips(
                            contents = board.attributes.title!!,
                            textColor = board.attributes.titleColor!!,
                            backgroundColor = board.attributes.backgroundColor!!)
                    })
                    items.add(LorriNiaBillsAdapter.LorriNiaBillItem.Header(carNumber, cityName))
                    items.addAll(bills.map { bill ->  LorriNiaBillsAdapter.LorriNiaBillItem.Bill(bill, repository.shouldPayInAll(cityId).not()) })

                    view.showBills(items)

                    // The plate dialog opens only after the rows are shown, using the fixed city
                    // and the plate from the order.
                    view.showPlateNumberDialog(cityId, carNumber)
                    coordinator.lorriNiaTracker.trackDeepLinkPageView(carNumber, order.billList)
                }
            }, {
                onError(it)
                // Unlike the plate lookup, a failed ticket lookup also leaves the page after the
                // error is reported.
                view.navigateBack()
            })
            .bindView(view)

    }

    fun hasRegisteredCard() = repository.isPasswordEnabled()

    /**
     * Returns the same flag that the bill rows negate.
     */
    fun isCityEnabled(city: String) = repository.shouldPayInAll(city)

    fun notifyPageLeft() {
        coordinator.lorriNiaTracker.trackBillListLeave()
    }

    fun onPayClick() {
        coordinator.lorriNiaTracker.trackBillListPay()

        // Loading is shown here rather than in doOnSubscribe, and doFinally hides it on success,
        // error or disposal.
        view.showLoading()
        repository.getUserInfo()
            .doFinally { view.hideLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The fetched user info is not read; the choice rests on haveCreditCard checked
                // after the fetch.
                if (repository.haveCreditCard()) {
                    view.showPaymentMethodSelector()
                } else {
                    view.showUnboundCardDialog()
                }
            }, {
                onError(it)
            })
            .bindView(view)
    }

    /**
     * Read from getMe() on every access, so it reflects the repository's current user.
     */
    val creditCard: CreditCard?
        get() = repository.getMe().creditCard

    fun selectCreditCardPayment() {
        // Choosing card payment is tracked as the dialog's cancel action.
        coordinator.lorriNiaTracker.trackUnboundCardDialogPageView(DialogAction.CancelAction)
    }

    fun selectOtherPayment() {
        // Choosing another payment is tracked as the dialog's confirm action.
        coordinator.lorriNiaTracker.trackUnboundCardDialogPageView(DialogAction.ConfirmAction)
    }

    fun onRefreshRequested() {
        coordinator.lorriNiaTracker.trackBillListPageView()
    }

    fun payLorriNiaBills(city: String, carPlate: String, bills: List<String>, amount: Int) {
        view.showPaymentLoading()
        repository
            .getCreateOrderPair(city, carPlate, bills)
            .doFinally { view.hidePaymentLoading() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ order ->
                if (order.paymentState() == PaymentState.Paid) {
                    // Both the paid and the unpaid message pass order.url to showError from their
                    // callback.
                    view.showBottomAlert(stringResources.getString(R.string.on_street_payment_success), {
                        view.showError(order.url)
                    })
                } else {
                    view.showBottomMessage(stringResources.getString(R.string.on_street_payment_failure), {
                        view.showError(order.url)
                    })
                }
            }, {
                // Errors are de-duplicated by code and only the first is handled; a null response
                // or an empty error list tracks and shows nothing.
                onErrorWith(it) { response ->
                    response?.errors?.distinctBy { it.code }?.firstOrNull()?.let { error ->
                        coordinator.lorriNiaTracker.trackPaymentError(error.message)
                        when (error.code) {
                            "payment_fail" -> {
                                view.showToast(error.message)
                                // A payment failure without a url shows only the toast.
                                error.url?.let {
                                    view.showError(it)
                                }
                            }
                            "on_street_parking_bills_need_update" -> {
                                // This message's callback asks the view to refresh so the bills
                                // are reloaded.
                                view.showBottomMessage(error.message, {
                                    view.onRefresh()
                                })
                            }
                            else -> view.showBottomMessage(error.message)
                        }
                    }
                }
            })
            .bindView(view)
    }

    /**
     * Both fields are strings, so amounts appear quoted in the tracked JSON.
     */
    data class BillEventModel(
        val id: String,
        val amount: String
    )
}
