/*
 * Shows a list of unpaid street-parking bills and lets the user select some and pay them. It runs
 * in one of two modes, chosen by whether the launching intent carried a ticket number: ticket
 * mode, or plate-and-city mode. The injected presenter loads bills and calls back through the
 * LorriNiaBillsView methods here. The adapter reports selection changes back through callbacks
 * that redraw the total panel. Paying goes through a payment-method dialog, and optionally a
 * wallet-password check whose result returns in onActivityResult, before the presenter's
 * payLorriNiaBills is called.
 */
package com.cylemex.autopass.page.street_parking_bills.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import com.jakewharton.rxbinding3.view.clicks
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.LorriNiaManualPaymentMethod
import com.cylemex.autopass.page.manage_credit_card.PaymentMethodActivity
import com.cylemex.autopass.page.street_parking_bills.LorriNiaOrderDetailActivity
import com.cylemex.autopass.page.street_parking_bills.city.LorriNiaBillsCityActivity
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingActivity
import com.cylemex.autopass.databinding.ActivityStreetParkingBillsListBinding
import app.bottomsheet.PayingDialogFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.util.attach as appendTo
import app.permission.activityViewBinding
import wallet.WalletPasswordFlow
import java.util.concurrent.TimeUnit

class LorriNiaBillsListActivity :
    BaseActivity(),
    LorriNiaBillsView {
    /**
     * The presenter is created with this activity as its parameter, so it can drive the view
     * callbacks below.
     */
    override val viewState: LorriNiaBillListPresenter by inject { parametersOf(this) }
    /**
     * Read from the intent in onCreate, and may be overwritten by showPlateNumberDialog; both
     * become "" when the extra is absent.
     */
    private lateinit var carPlate: String
    private lateinit var city: String
    /**
     * Left uninitialized unless the intent has "tkt_no"; every ticket-mode check in this class
     * relies on isInitialized.
     */
    private lateinit var tktNo: String
    private lateinit var adapter: LorriNiaBillsAdapter
    private var chargingDialog: PayingDialogFragment? = null
    private val binding by activityViewBinding(ActivityStreetParkingBillsListBinding::inflate)

    /**
     * Builds the summary from the selected-bill count and the sum, colours the price, and slides
     * the bill panel back into view.
     */
    private fun showTotalAmount(
        total: Int,
        amount: Int,
    ) {
        val text =
            getString(R.string.street_parking_bills_total_amount, total.toString(), "\$", amount.toString())

        val spannable = SpannableString(text)

        // Highlight the "$<amount>" part of the summary text
        val start = text.indexOf("\$$amount")
        // Covers the "$" plus every digit, e.g. amount 120 gives end = 3 + start + 1, a span of
        // four characters.
        val end = amount.toString().length + start + 1

        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context(), R.color.red_error_color)),
            start,
            end,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE,
        )

        binding.tvTotalSelected.text = spannable
        binding.clBillInfo.animate()
            .setDuration(300)
            .translationY(0f)
            .start()
    }

    /**
     * Ticket mode reloads by ticket number; otherwise bills are fetched for the current plate and
     * city.
     */
    override fun onRefresh() {
        if (::tktNo.isInitialized) {
            viewState.loadBillsByTicket(tktNo)
        } else {
            viewState.loadLorriNiaBills(carPlate = carPlate, city = city)
        }
    }

    /**
     * The presenter is told the page is left before the activity finishes.
     */
    private fun onBackClicked(view: View) {
        viewState.notifyPageLeft()
        finish()
    }

    /**
     * Applies the checkbox's new state to every bill in the adapter.
     */
    private fun onSelectAllClicked(view: View) {
        adapter.selectAll(binding.selectAll.isChecked)
    }

    private fun onPayClicked(
        @Suppress("UnusedParameter") view: Any?,
    ) = viewState.onPayClick()

    /**
     * Settings opens the payment-method screen for REQUEST_SETTINGS, and a RESULT_OK reopens the
     * selector; closing the dialog keeps credit-card payment chosen.
     */
    override fun showUnboundCardDialog() {
        val description =
            getString(R.string.common_price_with_unit, "\$", adapter.getTotalAmount().toString())
        ChoosePaymentMethodDialog
            .newInstance(
                manualPaymentMethod = LorriNiaManualPaymentMethod.SEARCH_PAY,
                amount = description,
                creditCard = viewState.creditCard,
            ).apply {
                setOnCreditCardSettingsClick {
                    PaymentMethodActivity.startForResult(this@LorriNiaBillsListActivity, REQUEST_SETTINGS)
                    viewState.selectOtherPayment()
                }
                setOnCloseClick {
                    viewState.selectCreditCardPayment()
                }
            }.show(supportFragmentManager, "ChoosePaymentMethodBottomSheetDialog")
    }

    override fun hidePaymentLoading() {
        chargingDialog?.dismiss()
    }

    /**
     * Despite its name, this opens the order-detail screen for the given URL.
     */
    override fun showError(url: String) {
        LorriNiaOrderDetailActivity.start(this@LorriNiaBillsListActivity, url)
    }

    /**
     * Only stores the values, and no dialog is shown; they become the city and plate used by the
     * next refresh or payment.
     */
    override fun showPlateNumberDialog(
        cityId: String,
        carPlate: String,
    ) {
        this.city = cityId
        this.carPlate = carPlate
    }

    /**
     * The summary panel appears only when at least one item is a Bill; otherwise the info layout
     * is shown instead. Selection is re-notified after submitting, so the total and select-all
     * state match the new list.
     */
    override fun showBills(items: List<LorriNiaBillsAdapter.LorriNiaBillItem>) {
        if (items.any { it is LorriNiaBillsAdapter.LorriNiaBillItem.Bill }) {
            binding.clBillInfo.visibility = View.VISIBLE
            binding.layoutInfo.visibility = View.GONE
        } else {
            binding.clBillInfo.visibility = View.GONE
            binding.layoutInfo.visibility = View.VISIBLE
        }
        adapter.submitBills(items)
        adapter.notifySelectionChanged()
    }

    override fun showPaymentMethodSelector() {
        val selectedBills = adapter.getSelectedBills()
        val billCodes = selectedBills.map { it.code }
        // With nothing selected, a toast is shown and no dialog opens.
        if (billCodes.isEmpty()) {
            val message = getString(R.string.street_parking_bills_list_need_choose_a_bill)
            showToast(message)
            return
        } else {
            val totalPrice = adapter.getTotalAmount()
            val descrption = getString(R.string.common_price_with_unit, "\$", totalPrice.toString())
            ChoosePaymentMethodDialog
                .newInstance(
                    manualPaymentMethod = LorriNiaManualPaymentMethod.SEARCH_PAY,
                    amount = descrption,
                    creditCard = viewState.creditCard,
                ).apply {
                    setOnCreditCardPayClick {
                        // Only in ticket mode is the pay tap the Taoyuan deep link's.
                        if (this@LorriNiaBillsListActivity::tktNo.isInitialized) {
                            appSession.lorriNiaTracker.trackDeepLinkPayTap()
                        }
                        // A registered card requires wallet-password authentication first; the
                        // payment then happens in onActivityResult under REQUEST_PAY.
                        if (viewState.hasRegisteredCard()) {
                            WalletPasswordSettingActivity.startForResult(this@LorriNiaBillsListActivity, WalletPasswordFlow.Auth, REQUEST_PAY)
                        } else {
                            viewState.payLorriNiaBills(city = city, carPlate = carPlate, bills = billCodes, amount = totalPrice)
                        }
                    }
                    setOnCloseClick { }
                }.show(supportFragmentManager, "ChoosePaymentMethodBottomSheetDialog")
        }
    }

    @Suppress("CyclomaticComplexMethod")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                REQUEST_SETTINGS -> showPaymentMethodSelector()

                REQUEST_DETAIL -> {
                    // In ticket mode the screen closes after a detail result and may open city
                    // selection; in plate mode the list is reloaded instead.
                    if (::tktNo.isInitialized) {
                        finish()
                        if (data?.getBooleanExtra("KEY_CONTINUE ", false) == true) {
                            LorriNiaBillsCityActivity.start(this@LorriNiaBillsListActivity)
                        }
                    } else {
                        onRefresh()
                    }
                }

                REQUEST_PAY -> {
                    // Selection and total are read again from the adapter, so the payment uses
                    // whatever is selected when authentication returns.
                    val selectedBills = adapter.getSelectedBills()
                    val billCodes = selectedBills.map { it.code }
                    val totalPrice = adapter.getTotalAmount()
                    viewState.payLorriNiaBills(city = city, carPlate = carPlate, bills = billCodes, amount = totalPrice)
                }
            }
        }
    }

    override fun showPaymentLoading() {
        val description = getString(R.string.paying_dialog_message)
        val chargingDialog = PayingDialogFragment.newInstance(description)
        // Kept so that hidePaymentLoading can dismiss it later. It stays null until this method has
        // run.
        this.chargingDialog = chargingDialog
        chargingDialog?.show(supportFragmentManager, "ChargingDialogFragment")
    }

    /**
     * Hides the bill panel and shows the congratulations text in the info layout.
     */
    override fun navigateBack3() {
        with(binding) {
            clBillInfo.visibility = View.GONE
            layoutInfo.visibility = View.VISIBLE
            tvPackageTitle.text = getString(R.string.sp_congratulations_message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::tktNo.isInitialized) {
            viewState.onRefreshRequested()
        }
        // Extras are read before the adapter and the select-all setup, because isCityEnabled and
        // onRefresh both depend on them.
        carPlate = intent.getStringExtra("car_plate") ?: ""
        city = intent.getStringExtra("city") ?: ""
        intent.getStringExtra("tkt_no")?.let { tktNo = it }
        adapter = LorriNiaBillsAdapter(context())
        setSupportActionBar(binding.toolbar)
        setupToolbarInsets(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }

        // For cities the presenter reports as enabled, the select-all box is hidden and gets no
        // click listener.
        if (viewState.isCityEnabled(city)) {
            binding.selectAll.visibility = View.GONE
        } else {
            binding.selectAll.visibility = View.VISIBLE
            binding.selectAll.setOnClickListener { onSelectAllClicked(it) }
        }
        binding.rvLorriNiaBill.adapter = adapter
        binding.rvLorriNiaBill.layoutManager = LinearLayoutManager(context())
        val itemDecoration = DividerItemDecoration(context(), DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(this, R.drawable.line_divider_decoration)
        drawable?.let { itemDecoration.setDrawable(it) }
        binding.rvLorriNiaBill.addItemDecoration(itemDecoration)
        // Callbacks are wired before the first onRefresh, so the first load already updates the
        // summary and checkbox.
        adapter.onCountChanged = { total, amount -> showTotalAmount(total, amount) }
        adapter.onAllSelectedChanged = { allSelected -> binding.selectAll.isChecked = allSelected }
        adapter.onLimitExceeded = {
            val message = getString(R.string.street_parking_bills_list_select_limit_message)
            showToast(message)
        }
        // Only the first tap in each 1000 ms window reaches onPayClicked, and the subscription is
        // attached to this activity.
        binding.buttonPay
            .clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                onPayClicked(it)
            }.appendTo(this)
        // Starts the first load in whichever mode the extras selected.
        onRefresh()
    }

    companion object Launcher {
        private const val REQUEST_DETAIL = 100
        private const val REQUEST_SETTINGS = 1
        private const val REQUEST_PAY = 200

        /**
         * Only "tkt_no" is put in the intent, so city and plate start as "" and ticket mode is
         * used.
         */
        fun launchWithTktNo(
            context: Context,
            tktNo: String,
        ) {
            val intent =
                Intent(context, LorriNiaBillsListActivity::class.java).apply {
                    val bundle = Bundle()
                    bundle.putString("tkt_no", tktNo)
                    putExtras(bundle)
                }
            context.startActivity(intent)
        }

        /**
         * No ticket number is passed, so the screen loads bills by plate and city.
         */
        fun launchWithCity(
            context: Context,
            city: String,
            carPlate: String,
        ) {
            val intent =
                Intent(context, LorriNiaBillsListActivity::class.java).apply {
                    val bundle = Bundle()
                    bundle.putString("city", city)
                    bundle.putString("car_plate", carPlate)
                    putExtras(bundle)
                }
            context.startActivity(intent)
        }
    }
}
