/*
 * Asks for the unified business number (UBN) used on self-service refueling receipts, prefilled
 * from the stored UBN or the B2B profile's ubn. Confirming an empty or CODE_LENGTH-long value
 * saves it through AutopassService, calls onResult and dismisses. Any other length shows an error.
 * Cancel restores the initial value and calls onCancel.
 */
package app.refueling.prepare

import analytics.GasStationTracker
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import app.api2.AutopassService
import app.permission.dialogViewBinding
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.DialogSelfServiceRefuelingReceiptBinding
import com.cylemex.autopass.domain.model.ReceiptType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import tracking.Coordinator

/**
 * 統一編號輸入對話框，用於開發票
 */
internal class SelfServiceReceiptDialog(context: Context) :
    Dialog(context, R.style.Dialog_Regular),
    KoinComponent {

    /**
     * Both callbacks default to no-ops until setOnResult or setOnCancel replaces them.
     */
    private var onResult: (ubn: String) -> Unit = {}
    private var onCancel: () -> Unit = {}

    private val receiptRepo: AutopassService by inject()
    private val sessionLazy: Coordinator by inject()
    private val binding by dialogViewBinding(DialogSelfServiceRefuelingReceiptBinding::inflate)

    /**
     * 綁定確認對話框事件監聽
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // two buttons.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.cancel.setOnClickListener { onCancelClicked(it) }
        binding.ok.setOnClickListener { onConfirmClicked(it) }
        binding.ubnView.editText.hint = "請輸入統編"
        binding.ubnView.setText(resolveInitialUbn())
        binding.ubnView.editText.requestFocus()
        // The pageview tracks the same initial value, or an empty string when it is null.
        sessionLazy.gasStationTracker().trackSettingUbnPageview(resolveInitialUbn().orEmpty())
    }

    private fun onCancelClicked(view: View) {
        sessionLazy.gasStationTracker().trackUnifiedSettings(GasStationTracker.ParkingCellAction.CANCEL)
        binding.ubnView.error = null
        // Cancel discards edits by restoring the initial UBN and clearing any error, and nothing
        // is saved.
        binding.ubnView.setText(resolveInitialUbn())
        onCancel()
        dismiss()
    }

    private fun onConfirmClicked(view: View) {
        val ubn = binding.ubnView.text.toString()
        if (ubn.isEmpty()) {
            binding.ubnView.error = null
            receiptRepo.setSelfServiceRefuelingUbn("")  // 允許空 UBN，清除已儲存的 UBN
            onResult(ubn)
            dismiss()
        } else if (ubn.length == CODE_LENGTH) {
            binding.ubnView.error = null
            receiptRepo.setSelfServiceRefuelingUbn(ubn)
            onResult(ubn)
            dismiss()
        } else {
            // On a wrong length the dialog stays open, and nothing is saved or passed to onResult.
            binding.ubnView.error = "長度錯誤，統編未達 $CODE_LENGTH 碼"
        }
        // CONFIRM is tracked after every click, including the error case.
        sessionLazy.gasStationTracker().trackUnifiedSettings(GasStationTracker.ParkingCellAction.CONFIRM)
    }

    private fun resolveInitialUbn(): String? {
        // The profile ubn is used only when the receipt is ReceiptType.B2B; a null profile or
        // another receipt type gives null.
        val profileUbn = (receiptRepo.getCurrentProfile()?.receipt() as? ReceiptType.B2B)?.ubn
        // A stored UBN (selfServiceRefuelingUbn) wins over the profile value; the result is null when both are
        // null.
        return receiptRepo.selfServiceRefuelingUbn ?: profileUbn
    }

    companion object {
        const val CODE_LENGTH = 8
    }

    /**
     * Each setter replaces its callback, and the click listeners read it at click time.
     */
    fun setOnCancel(value: () -> Unit) {
        onCancel = value
    }

    fun setOnResult(value: (String) -> Unit) {
        onResult = value
    }
}
