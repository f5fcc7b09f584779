/*
 * Runs the scan-to-pay flow for LorriNia bills: checkBarcode either opens a web payment page for
 * matching URL barcodes or looks the code up through the repository. A found bill goes to onPay,
 * which refreshes the user with fetchMe and then shows a pay confirmation or an add-card prompt,
 * depending on whether a credit card is stored. payLorriNiaBill then submits the bill code and
 * sends paid, pending or error results to both the view and the tracker. Each Rx chain shows a
 * loader first, clears it in doFinally, delivers results on the main thread and is bound to the
 * view's lifetime with bindView.
 */
package lorrinia.payment

import app.base.MapActionPresenter
import app.config.AppConfig
import app.facade.LorriNiaRepository
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.CreditCard
import com.cylemex.autopass.domain.model.PaymentState
import com.cylemex.autopass.domain.model.LorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaBillType
import com.cylemex.autopass.page.web.WebBrowserActivity
import app.util.attach as bindView
import org.koin.core.component.inject
import io.reactivex.android.schedulers.AndroidSchedulers
import java.net.URLEncoder

class LorriNiaPresenter(override val view: LorriNiaView) :
    MapActionPresenter(view) {

    private val repository by inject<LorriNiaRepository>()
    /**
     * Set only in onPay, and only after fetchMe succeeds, so a failed fetch keeps the earlier
     * selection.
     */
    var selectedBill: LorriNiaBill? = null
    var payInProgress = false

    fun checkBarcode(barcode: String?, cityId: String, cityName: String) {
        // Pay.Taipei QR codes are paid through the web payment page
        if (barcode?.startsWith("https://pay.taipei/qr/") == true) {
            // No repository lookup happens here; the whole barcode is passed, URL-encoded, as the
            // url query value.
            WebBrowserActivity.open(
                view.context(),
                "${AppConfig.host}/webview/pay_taipei_payment/qr?url=${URLEncoder.encode(barcode, "UTF-8")}"
            )
        } else {
            view.showLoading()
            // A null barcode is sent to the lookup as an empty string.
            repository
                .fetchLorriNiaBillByCode(cityId, barcode ?: "")
                .doFinally { view.hideLoading() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isNotEmpty()) {
                        coordinator.lorriNiaTracker().trackScanSuccess(cityName)
                        // Only the first bill of the result goes on to payment; with three bills
                        // returned, only result[0] is used.
                        onPay(result[0])
                    } else {
                        // An empty result counts as a failed scan, tracked with an empty error
                        // code and the localized invalid-bill text.
                        stringResources.getString(R.string.invalid_bill_message).let {
                            coordinator.lorriNiaTracker().trackScanFailed(cityName, "", it)
                            view.showBottomMessage(it, { view.showError() }, false)
                        }
                    }
                }, {
                    onErrorWith(it) { report ->
                        report?.let {
                            // distinctBy keeps the first entry for each code, so firstOrNull
                            // yields the first error in the list; only that one is shown and
                            // tracked.
                            report.errors?.distinctBy { errorBean -> errorBean.code }?.firstOrNull()
                                ?.let { errorBean ->
                                    view.showBottomMessage(errorBean.message)
                                    coordinator.lorriNiaTracker()
                                        .trackScanFailed(cityName, errorBean.code, errorBean.message)
                                }
                            // If the report has both an errors list and a single error, both
                            // messages are shown one after the other.
                            report.error?.let { errorDetail ->
                                coordinator.lorriNiaTracker()
                                    .trackScanFailed(cityName, errorDetail.code, errorDetail.message)
                                view.showBottomMessage(errorDetail.message)
                            }
                        }
                    }
                    // This call comes after onErrorWith, so it runs for every lookup failure,
                    // including when the report is null.
                    view.showError()
                }).bindView(view)
        }
    }

    fun getCreditCard(): CreditCard? = repository.getCreditCard()

    fun hasAutoPay(): Boolean = repository.isAutoPayEnabled()

    fun saveCityName(cityName: String) {
        coordinator.lorriNiaTracker().trackScanPageView(cityName)
    }

    fun onPay(bill: LorriNiaBill) {
        view.showLoading()
        repository.fetchMe().doFinally {
            view.hideLoading()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ me ->
            selectedBill = bill
            // The card check reads the repository after fetchMe completes, so it reflects the
            // state stored at that point.
            if (repository.getCreditCard() != null) {
                view.showPayConfirm(bill)
            } else {
                view.showAddCardPrompt(bill)
            }
        }, { onError(it) }).bindView(view)
    }

    fun removeCity(cityName: String) {
        coordinator.lorriNiaTracker().trackScanPageLeave(cityName)
    }

    fun payLorriNiaBill(
        code: String,
        plateNumber: String,
        cityId: String,
        bill: LorriNiaBill
    ) {
        // Uses the showLoading2 and dismissLoading pair rather than showLoading and hideLoading.
        view.showLoading2()
        // The single bill code is wrapped in a one-element list and always sent with the Scan bill
        // type.
        repository.payLorriNiaBill(cityId, plateNumber, listOf(code), LorriNiaBillType.Scan).observeOn(AndroidSchedulers.mainThread())
            .doFinally { view.dismissLoading() }.subscribe({ data ->
                if (data.paymentState() == PaymentState.Paid) {
                    coordinator.lorriNiaTracker().trackBillSuccess(bill.cityName, bill.code)
                    view.showBottomAlert(stringResources.getString(R.string.payment_success), {
                        view.openUrl(data.url)
                    })
                } else {
                    // Any state other than Paid is treated as pending and tracked as a bill error
                    // with an empty code, but the result URL is still offered.
                    val reason = stringResources.getString(R.string.payment_pending)
                    coordinator.lorriNiaTracker().trackBillError(bill.cityName, bill.code, "", reason)
                    view.showBottomMessage(reason, { view.openUrl(data.url) })
                }
            }, { onErrorWith(it) { report ->
                report?.errors?.distinctBy { errorBean -> errorBean.code }?.firstOrNull()?.let { error->
                    coordinator.lorriNiaTracker().trackBillError(bill.cityName, bill.code, error.code, error.message)
                    // Routes on the first error code: payment_fail shows a toast and opens the
                    // error's URL, a missing card reopens the add-card prompt, and any other code
                    // shows its message.
                    when (error.code) {
                        "payment_fail" -> {
                            view.showToast(error.message)
                            view.openUrl(error.url!!)
                        }
                        "no_valid_credit_card_found" -> view.showAddCardPrompt(bill)
                        else -> view.showBottomMessage(error.message)
                    }
                }
            }}).bindView(view)
    }
}
