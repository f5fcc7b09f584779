/*
 * Scans barcodes continuously for one city and runs a pay flow for the bill the presenter finds.
 * onCreate reads the city name and id from the intent, and each decoded code pauses the camera and
 * goes to the presenter's checkBarcode. The presenter answers through showPayConfirm,
 * showAddCardPrompt, showError or openUrl. The shared payInProgress flag keeps onResume from
 * restarting the scanner while a payment dialog is open. The card screen (request 1) and the
 * wallet password screen (request 200) report back through onActivityResult.
 */
package com.cylemex.autopass.page.scan_barcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.LorriNiaBill
import com.cylemex.autopass.domain.model.LorriNiaManualPaymentMethod
import com.cylemex.autopass.page.manage_credit_card.PaymentMethodActivity
import com.cylemex.autopass.page.street_parking_bills.LorriNiaOrderDetailActivity
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingActivity
import com.cylemex.autopass.databinding.ActivityScanBarcodeBinding
import app.bottomsheet.PayingDialogFragment
import com.google.zxing.client.android.BeepManager as ScanFeedback
import com.google.zxing.integration.android.IntentIntegrator as BarcodeIntegrator
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import wallet.WalletPasswordFlow as PasswordSettingMode
import app.payment.ui.PaymentMethodDialog
import lorrinia.payment.LorriNiaPresenter
import lorrinia.payment.LorriNiaView
import util.GpsUtils
import app.permission.activityViewBinding

class ScanBarcodeActivity : BaseActivity(), LorriNiaView {

	companion object Launcher {

		fun start(context: Context, id: String, city: String) =
			Intent(
				context,
				ScanBarcodeActivity::class.java
			).apply {
				putExtra("city", city)
				putExtra("city_id", id)
			}.let(context::startActivity)
	}

	override val viewState: LorriNiaPresenter by inject { parametersOf(this) }
	private lateinit var cityName: String
	private lateinit var cityId: String
	/**
	 * Created once on first use, so dismissLoading and showLoading2 always act on the same dialog
	 * instance.
	 */
	private val payingDialog by lazy { PayingDialogFragment.newInstance(getString(R.string.paying_dialog_message)) }
	private val binding by activityViewBinding(ActivityScanBarcodeBinding::inflate)

	// Positions the scan area guideline relative to the screen size.
	private fun updateGuideline() {

		// The start guideline sits at 90% width minus 10% width plus 10% height, taken as a
		// fraction of height; for 1000×2000 that is (900 − 100 + 200) / 2000 = 0.5.
		val width = GpsUtils.getScreenWidth(this).toFloat()
		val height = GpsUtils.getScreenHeight(this).toFloat()
		(10 / 100F * width).toInt().let {
			(90 / 100F * width).toInt() to it
		}.let { it.first - it.second }.plus((10 / 100F * height).toInt()).let {
			it.toFloat() / height
		}.let(binding.guidelineStart::setGuidelinePercent)
	}

	override fun showPayConfirm(bill: LorriNiaBill) {
		PaymentMethodDialog.newInstance(
			LorriNiaManualPaymentMethod.SCAN_PAY,
			bill,
			viewState.getCreditCard()
		).apply {
			onPayClick = {
				if (viewState.hasAutoPay()) {
					// With auto pay on, the wallet password must be confirmed first, and the
					// payment itself runs in onActivityResult under request 200.
					WalletPasswordSettingActivity.startForResult(this@ScanBarcodeActivity, PasswordSettingMode.Auth, 200)
				} else {

					viewState.payLorriNiaBill(bill.code, bill.plateNumber, cityId, bill)
					viewState.payInProgress = false
				}
			}
			onCloseClick = {
				binding.barCodeView.barcodeView.resume()
				viewState.payInProgress = false
			}
			onSettingsClick = {
				PaymentMethodActivity.startForResult(this@ScanBarcodeActivity, 1)
			}
		}.show(supportFragmentManager, "ScanPaymentMethodBottomSheetDialog")
		// The flag is set after show, so the onResume that follows returning from another screen
		// leaves the camera paused.
		viewState.payInProgress = true
	}

	override fun showAddCardPrompt(bill: LorriNiaBill) {
		PaymentMethodDialog.newInstance(
			LorriNiaManualPaymentMethod.SCAN_PAY,
			bill,
			viewState.getCreditCard()
		).apply {
			onSettingsClick = {
				PaymentMethodActivity.startForResult(this@ScanBarcodeActivity, 1)
			}
			onCloseClick = {
				binding.barCodeView.barcodeView.resume()
				viewState.payInProgress = false
			}
		}.show(supportFragmentManager, "ScanPaymentMethodBottomSheetDialog")
	}

	override fun dismissLoading() = payingDialog.dismiss()

	override fun showLoading2() = payingDialog.showWithClassTag(supportFragmentManager)

	override fun openUrl(url: String) {

		runOnUiThread {
			binding.subtitleText.visibility = View.VISIBLE
			LorriNiaOrderDetailActivity.Launcher.start(this@ScanBarcodeActivity, url)
		}
	}

	override fun showError() {
		binding.barCodeView.barcodeView.resume()
	}

	@Deprecated("Deprecated in Java")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// -1 is RESULT_OK. After a card is chosen (1), the confirmation is shown again for the
		// same bill. After the password check passes (200), that bill is paid.
		if (resultCode == -1) {
			when (requestCode) {
				1 -> viewState.selectedBill.let {
					if (it != null) {
						showPayConfirm(it)
					}
				}
				200 -> viewState.selectedBill?.let {
					viewState.payLorriNiaBill(it.code, it.plateNumber, cityId, it)
					viewState.payInProgress = false
				}
			}
		} else {
			// If the password check is cancelled, the confirmation dialog reopens for the
			// still-selected bill.
			when (requestCode) {
				200 -> viewState.selectedBill.let {
					if (it != null) {
						showPayConfirm(it)
					}
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		cityName = intent.getStringExtra("city").orEmpty()
		// Throws if the extra is missing; start always sets it.
		cityId = intent.getStringExtra("city_id")!!
		viewState.saveCityName(cityName)
		binding.barCodeView.setScanIntent(BarcodeIntegrator(this).apply { setDesiredBarcodeFormats(BarcodeIntegrator.ALL_CODE_TYPES) }.createScanIntent())
		binding.barCodeView.barcodeView.decodeContinuous(object : BarcodeCallback {

			override fun barcodeResult(result: BarcodeResult) {
				// The camera is paused before the presenter checks the code, so one code is not
				// reported again and again. showError or closing the dialog resumes it.
				binding.barCodeView.barcodeView.pause()
				ScanFeedback(this@ScanBarcodeActivity).playBeepSoundAndVibrate()
				Logger.log("barcode result : ${result.text}")
				viewState.checkBarcode(result.text, cityId, cityName)
			}

			override fun possibleResultPoints(resultPoints: List<ResultPoint>?) {}

		})
		updateGuideline()
		binding.valueText.text = getString(R.string.label_text, cityName)
		setSupportActionBar(binding.toolbar)
		setupToolbarInsets(binding.toolbar)
		binding.logoImage.setOnClickListener {
			viewState.removeCity(cityName)
			finish()
		}
	}

	override fun onPause() {
		super.onPause()
		binding.barCodeView.barcodeView.pause()
	}

	override fun onResume() {
		super.onResume()
		// While a payment dialog owns the flow, scanning stays paused until its close handler
		// resumes it.
		if (!viewState.payInProgress) binding.barCodeView.barcodeView.resume()
	}
}
