/*
 * Full-screen scanner that reads one 1D barcode and hands its text back to the calling activity.
 * Launcher.launch starts it for a result and passes the toolbar title. onCreate sets up the
 * embedded view for a single decode and asks for camera permission if it is missing. The lifecycle
 * hooks pause and resume the camera only while permission is held. A scan plays a sound and
 * returns the text with RESULT_OK, while a denied permission shows a toast and closes the screen.
 */
package com.cylemex.autopass.page.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.base.BaseView
import app.base.MapActionPresenter
import com.google.zxing.ResultPoint
import com.google.zxing.integration.android.IntentIntegrator
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivityBarcodeScannerBinding
import extension.tint as setColorFilterCompat
import logging.Logger
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import sound.SoundManager
import app.permission.activityViewBinding

class BarcodeScannerActivity : BaseActivity(), BaseView {

    /**
     * Koin resolves the presenter on first access and passes this activity as its parameter.
     */
    private val lazyService: MapActionPresenter by inject { parametersOf(this) }

    override val viewState: MapActionPresenter
        get() = lazyService

    private val binding: ActivityBarcodeScannerBinding by activityViewBinding(ActivityBarcodeScannerBinding::inflate)

    /**
     * Checked again on every read, so onPause and onResume see a permission granted after
     * onCreate.
     */
    private val hasCameraPermission: Boolean
        get() = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra(TITLE_KEY)
        this::setSupportActionBar.invoke(binding.toolbar)
        this::setupToolbarInsets.invoke(binding.toolbar)
        binding.toolbar.navigationIcon?.setColorFilterCompat(Color.WHITE)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClicked)
        binding.toolbar.title = title

        // The integrator only builds a scan intent that limits decoding to one-dimensional
        // formats. It does not launch anything.
        val integrator = IntentIntegrator(this)
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES)
        binding.barCodeView.setScanIntent(integrator.createScanIntent())

        // decodeSingle delivers just one result. stopDecoding then stops further decoding while
        // the activity finishes.
        binding.barCodeView.barcodeView.decodeSingle(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                binding.barCodeView.barcodeView.stopDecoding()
                SoundManager(this@BarcodeScannerActivity).playSoundOnScan()
                Logger.debug("barcode result : ${result.text}")
                val i = Intent()
                val bundle = Bundle()
                // The caller reads the scanned value from the result intent's extras under the key
                // "barcode".
                bundle.putString("barcode", result.text)
                i.putExtras(bundle)
                setResult(RESULT_OK, i)
                finish()
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) = Unit
        })

        // Without permission, onResume skips resume, so the camera first starts in
        // onRequestPermissionsResult after a grant.
        if (!hasCameraPermission) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_CHECK_PERMISSION
            )
        }
    }

    override fun onPause() {
        super.onPause()
        if (hasCameraPermission) {
            binding.barCodeView.barcodeView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (hasCameraPermission) {
            binding.barCodeView.barcodeView.resume()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == CAMERA_CHECK_PERMISSION) {
            // getOrNull handles an empty grantResults array, as from an interrupted request. That
            // case goes to the else branch and closes the screen.
            when (grantResults.getOrNull(0)) {
                PackageManager.PERMISSION_GRANTED -> binding.barCodeView.barcodeView.resume()

                else -> {
                    showToast(getString(R.string.permission_camera_enable))
                    finish()
                }
            }
        }
    }

    /**
     * Closing here sets no result, so the caller gets RESULT_CANCELED.
     */
    private fun onNavigationClicked(view: View) {
        finish()
    }

    companion object Launcher {
        private const val CAMERA_CHECK_PERMISSION = 100
        private const val TITLE_KEY = "title"

        /**
         * The caller must match requestCode in onActivityResult to receive the "barcode" extra.
         */
        fun launch(
            activity: Activity,
            requestCode: Int,
            title: String
        ) {
            val bundle = Bundle()
            bundle.putString(TITLE_KEY, title)

            val intent = Intent(activity, BarcodeScannerActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
