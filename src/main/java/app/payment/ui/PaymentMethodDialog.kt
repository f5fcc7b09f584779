/*
 * Bottom sheet that confirms payment of one bill. It reads the bill, the manual payment method and
 * an optional credit card from its arguments, shows the bill details and offers either a pay
 * button or a card-setup button. Each button runs a caller-supplied callback, logs a tap event and
 * dismisses the sheet. Confirm and submit events are logged when the view is created and when the
 * fragment is destroyed. Arguments must be set through newInstance, because onViewCreated requires
 * the bill and payment method to be present.
 */
package app.payment.ui

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetFragment
import app.permission.fragmentViewBinding
import com.cylemex.autopass.databinding.DialogScanPaymentMethodBinding
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.CreditCard
import com.cylemex.autopass.domain.model.LorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaManualPaymentMethod
import app.util.attach as addToDisposables
import java.io.Serializable
import java.util.concurrent.TimeUnit
import tracking.Coordinator
import com.jakewharton.rxbinding2.view.RxView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PaymentMethodDialog : BaseBottomSheetFragment(), KoinComponent {

    private val binding by fragmentViewBinding(DialogScanPaymentMethodBinding::bind)
    // Resolved from the Koin container on first use
    private val viewModel: Coordinator by inject()
    /**
     * Stays null when no card was supplied, which switches the sheet to show the card-setup button
     * instead of pay.
     */
    private var creditCard: CreditCard? = null
    private lateinit var bill: LorriNiaBill
    private lateinit var manualPaymentMethod: LorriNiaManualPaymentMethod

    /**
     * Default no-ops, set by the caller after creation; they are plain fields, so a recreated
     * fragment has the defaults again.
     */
    var onPayClick: () -> Unit = {}
    var onCloseClick: () -> Unit = {}
    var onSettingsClick: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_scan_payment_method, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        creditCard = requireArguments().getSerializableArg("credit_card", CreditCard::class.java)
        // Bill and payment method are asserted non-null, so a missing argument throws here; the
        // card alone may be absent.
        bill = requireArguments().getSerializableArg("bill", LorriNiaBill::class.java)!!
        manualPaymentMethod = requireArguments().getSerializableArg(
            "manual_payment_method",
            LorriNiaManualPaymentMethod::class.java
        )!!

        binding.premiumNameTv.text = getString(R.string.premium_cost_street_parking, bill.cityName)
        binding.billNumberTv.text = bill.code
        binding.carPlateTv.text = bill.plateNumber
        binding.parkingDateTv.text = bill.parkingDate
        binding.payBillDateTv.text = bill.expiresDate
        binding.amountTv.text = getString(R.string.currency_and_amount, "$", bill.amountText())
        // Exactly one of the two action buttons is visible, based on whether a card was passed.
        if (creditCard == null) {
            binding.buttonPay.visibility = View.GONE
            binding.buttonCreditCard.visibility = View.VISIBLE
        } else {
            binding.buttonPay.visibility = View.VISIBLE
            binding.buttonCreditCard.visibility = View.GONE
            binding.buttonPay.bindCard(creditCard!!.cardType(), creditCard!!.lastFourCode)
        }
        binding.closeIb.setOnClickListener {
            onCloseClick()
            // The close tap is logged with the bill's city and code so it can be matched to the
            // confirm event below.
            viewModel.tracker().trackPaymentDialogTap("關閉", manualPaymentMethod, bill.cityName, bill.code)
            dismiss()
        }
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // cannot fire onPayClick twice.
        RxView.clicks(binding.buttonPay)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe {
                onPayClick()
                viewModel.tracker().trackPaymentDialogTap(
                    "信用卡付款",
                    manualPaymentMethod,
                    bill.cityName,
                    bill.code
                )
                dismiss()
            }
            .addToDisposables(this)
        // The same throttle guards the setup button; its callback opens card settings rather than
        // paying.
        RxView.clicks(binding.buttonCreditCard)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe {
                onSettingsClick()
                viewModel.tracker().trackPaymentDialogTap(
                    "信用卡設定",
                    manualPaymentMethod,
                    bill.cityName,
                    bill.code
                )
                dismiss()
            }
            .addToDisposables(this)

        // Logged each time the view is created, before any button is pressed.
        viewModel.tracker().trackPaymentConfirm(manualPaymentMethod, bill.cityName, bill.code)
    }

    /**
     * Back press or an outside tap lands here and runs onCloseClick without a tap event; the close
     * button calls dismiss instead, which does not route through onCancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCloseClick()
        super.onCancel(dialog)
    }

    override fun onDestroy() {
        // Runs whenever the fragment is destroyed, whatever way it was dismissed.
        viewModel.tracker().trackPaymentSubmit(manualPaymentMethod, bill.cityName, bill.code)
        super.onDestroy()
    }

    // Uses the typed lookup on API 33+, the untyped one before
    private fun <T : Serializable> Bundle.getSerializableArg(key: String, clazz: Class<T>): T? {
        // getSerializable(key, clazz) exists only from API 33.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable(key, clazz)
        } else {
            getSerializable(key) as T?
        }
    }

    companion object PaymentMethodDialogFactory {

        /**
         * The keys written here must match those read in onViewCreated; a null creditCard is
         * stored as null and read back as null.
         */
        fun newInstance(
            manualPaymentMethod: LorriNiaManualPaymentMethod,
            bill: LorriNiaBill,
            creditCard: CreditCard?
        ): PaymentMethodDialog = PaymentMethodDialog().apply {
            val bundle = Bundle()
            bundle.putSerializable("bill", bill)
            bundle.putSerializable("credit_card", creditCard)
            bundle.putSerializable("manual_payment_method", manualPaymentMethod)
            setArguments(bundle)
        }
    }
}
