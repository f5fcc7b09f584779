/*
 * Lets the member pick how receipts are issued and enter the code that kind needs. onCreate fills
 * the radio group and code field from the cached profile's receipt through show. The save button
 * goes through save, which builds a ReceiptRequest from the checked radio and the trimmed code and
 * sends it through AppRepository.updateReceipt. On success the screen shows a toast and closes. On
 * failure onRequestError gets the error and the screen stays open.
 */
package com.cylemex.autopass.page.receipt_settings

import app.base.MapActionPresenter
import org.koin.core.parameter.parametersOf
import com.cylemex.autopass.R

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.api.request.ReceiptRequest
import app.base.BaseActivity
import app.permission.activityViewBinding
import app.util.attach as bindView
import com.cylemex.autopass.databinding.ActivityReceiptSettingsBinding
import com.cylemex.autopass.domain.model.ReceiptType
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import repository.AppRepository

/**
 * 發票設定: how the member's e-invoices are issued (member carrier, mobile barcode, citizen digital
 * certificate, donation, or a company's UBN), stored on the member with `POST me`.
 */
class ReceiptSettingsActivity : BaseActivity() {

    private val binding by activityViewBinding(ActivityReceiptSettingsBinding::inflate)
    private val repository: AppRepository by inject()
    override val viewState: MapActionPresenter by inject { parametersOf(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        setupToolbarInsets(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // With no cached profile, or no receipt on it, no radio is checked and the field stays
        // empty.
        repository.getCurrentProfile()?.receipt()?.let { show(it) }
        binding.buttonSave.setOnClickListener { save() }
    }

    private fun show(receipt: ReceiptType) {
        // Each receipt kind maps to one radio and the code it carries. A member carrier carries no
        // code, so the field is cleared for it.
        val (radio, code) = when (receipt) {
            is ReceiptType.CarrierMember -> binding.radioMember to ""
            is ReceiptType.CarrierMobileBarcode -> binding.radioMobileBarcode to receipt.barcode
            is ReceiptType.CarrierCitizenDigital -> binding.radioCitizenDigital to receipt.citizenDigitalNumber
            is ReceiptType.Donate -> binding.radioDonate to receipt.loveCode
            is ReceiptType.B2B -> binding.radioUbn to receipt.ubn
        }
        radio.isChecked = true
        binding.inputCode.setText(code)
    }

    private fun save() {
        // Spaces around the code are trimmed before it goes into the request.
        val code = binding.inputCode.text.toString().trim()
        // Any other id falls to the else branch, including -1 when no radio is checked. That
        // branch sends carrier_member with the profile's display name and ignores the typed code.
        val request = when (binding.radioGroup.checkedRadioButtonId) {
            R.id.radio_mobile_barcode -> ReceiptRequest("carrier_mobile_barcode", barcode = code)
            R.id.radio_citizen_digital -> ReceiptRequest("carrier_citizen_digital", citizenDigitalNumber = code)
            R.id.radio_donate -> ReceiptRequest("donate", loveCode = code)
            R.id.radio_ubn -> ReceiptRequest("b2b", ubn = code)
            else -> ReceiptRequest("carrier_member", name = repository.getCurrentProfile()?.displayName)
        }
        // observeOn moves the result to the main thread, where the toast and finish have to run.
        repository.updateReceipt(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Toast.makeText(this, R.string.receipt_settings_saved, Toast.LENGTH_SHORT).show()
                finish()
            }, { onRequestError(it) })
            .bindView(this)
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ReceiptSettingsActivity::class.java))
        }
    }
}
