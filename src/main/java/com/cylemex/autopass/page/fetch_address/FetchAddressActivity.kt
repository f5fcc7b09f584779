/*
 * Lets the user pan a map to a spot, shows the geocoded address of the camera centre, and emails a
 * report of that spot with an optional photo. onCreate sets up the map callbacks: camera moves
 * drive address lookups into textAddress, and the complete button opens a dialog that leads either
 * to the camera or straight to sendReport. Permission results and the camera result return through
 * request codes 1, 2 and 123, each feeding one path. The view model only receives event calls; the
 * report reads the address text and camera position directly.
 */
package com.cylemex.autopass.page.fetch_address

import actiondialog.InfoDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.base.BaseActivity
import com.google.android.gms.maps.SupportMapFragment
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivityFetchAddressBinding
import app.config.AppConfig
import app.config.EmailFooterBuilder
import app.text.constants.ConstantStrings
import app.core.PermissionPolicy
import imagepicker.ImageResultCallbacks
import imagepicker.NavigationHelper
import java.io.File
import java.util.Locale
import logging.Logger as Logger2
import app.map2.FusedPositionProvider
import app.map2.MapMarkerManager
import app.permission.activityViewBinding
import app.permission.hasLocationPermission
import extension.DrawableUtils
import util.GpsUtils
import app.util.setMargins2 as setMargins
import app.permission.setPaddingEdges as setPaddingBottom
import viewmodel.FetchAddressViewModel
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class FetchAddressActivity : BaseActivity() {
    companion object Launcher {
        /**
         * Starts the screen with no extras; all its state comes from the map and the location
         * provider.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, FetchAddressActivity::class.java))
        }
    }

    private val binding by activityViewBinding(ActivityFetchAddressBinding::inflate)
    /**
     * Lazy, so it is built on the first camera move; results use the device's default locale.
     */
    private val geocoder by lazy { Geocoder(this, Locale.getDefault()) }

    /**
     * Koin injects the view model with this activity as a parameter.
     */
    override val viewState: FetchAddressViewModel by inject { parametersOf(this) }
    private lateinit var locationProvider: FusedPositionProvider
    private lateinit var mapAdapter: MapMarkerManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        setupToolbarInsets(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            viewState.onBackClicked()
            finish()
        }
        locationProvider = FusedPositionProvider(this)
        // Must be assigned here because the map callbacks below and onDestroy all use it.
        mapAdapter = (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).let { MapMarkerManager(it) }
        mapAdapter.whenMapReady {
            if (hasLocationPermission()) {
                requestCurrentLocation()
            } else {
                // Without permission the camera goes to the last known position, or to the
                // provider's default if there is none.
                val position = locationProvider.getLastPosition() ?: locationProvider.getDefaultPosition()
                mapAdapter.moveCameraPosition(position)
            }
        }
        // Shared across camera moves. On Android 13 and later the geocoder callback fills it
        // and shows the address itself.
        var addresses = listOf<Address>()
        // Moving the map tints the button to a yellow background with a light grey icon;
        // moveToCurrentLocation switches it back to black with a yellow icon once its animation
        // ends.
        mapAdapter.setOnCameraMoveStartedListener({
            binding.buttonLocation.run {
                background.apply {
                    ContextCompat.getColor(this@FetchAddressActivity, R.color.yellow_500).let { DrawableUtils.tint(this, it) }
                }
                DrawableUtils.tint(drawable, ContextCompat.getColor(this@FetchAddressActivity, R.color.lightGrey))
            }
        })
        mapAdapter.setOnCameraMoveListener {
            try {
                // From Android 13 the geocoder hands its result to a listener
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    geocoder.getFromLocation(it.lat, it.lng, 1) { addressList ->
                        runOnUiThread {
                            addresses = addressList
                            binding.textAddress.text = if (addresses.isNotEmpty()) addresses[0].getAddressLine(0) else "無法獲取地址"
                        }
                    }
                    // Skips the shared update below, since the callback writes the text itself,
                    // possibly after later camera moves.
                    return@setOnCameraMoveListener
                } else {
                    // Blocking call on the main thread; a null result makes checkNotNull throw
                    // IllegalStateException, which the catch turns into a toast.
                    @Suppress("DEPRECATION")
                    addresses = checkNotNull(geocoder.getFromLocation(it.lat, it.lng, 1))
                }
            } catch (e: Exception) {
                showToast("地址獲取失敗")
            }
            // Also reached after a caught exception, so a failed lookup leaves addresses holding
            // the previous result and shows that address again, or the fallback text if none was
            // found yet.
            if (addresses.isNotEmpty()) {
                val address = addresses[0]
                binding.textAddress.text = address.getAddressLine(0)
            } else {
                binding.textAddress.text = "無法獲取地址"
            }
        }
        binding.buttonLocation.setMargins()
        binding.buttonLocation.setOnClickListener {
            // Request code 1 is answered by the first branch of onRequestPermissionsResult, which
            // retries moveToCurrentLocation on grant.
            if (hasLocationPermission()) {
                moveToCurrentLocation()
            } else
                requestPermissions(PermissionPolicy.locationPermissions, 1)
        }

        binding.buttonComplete.setPaddingBottom()

        binding.buttonComplete.setOnClickListener {
            // Sends the address exactly as displayed, which may be the fallback text, along with
            // the camera centre.
            viewState.onCompleteClicked(binding.textAddress.text, mapAdapter.getCameraPosition())
            InfoDialog(this) {
                setTitle(getString(R.string.air_ticket_error))
                setMessage(getString(R.string.air_ticket_error_info, ConstantStrings.fourth, ConstantStrings.second))
                setPositiveText(getString(R.string.you_know_why))
                setPositiveClick {
                    viewState.onDialogButtonClicked("確認")
                    // With camera permission already granted the camera opens directly under
                    // request code 123; otherwise code 2 asks first, and
                    // onRequestPermissionsResult opens the camera on grant.
                    if (ContextCompat.checkSelfPermission(this@FetchAddressActivity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        viewState.onOpenCamera()
                        NavigationHelper.openCamera(this@FetchAddressActivity, 123)
                    } else {
                        ActivityCompat.requestPermissions(this@FetchAddressActivity, arrayOf(android.Manifest.permission.CAMERA), 2)
                    }
                }
                setNegativeText(getString(R.string.not_mind))
                setNegativeClick { 
                    viewState.onDialogButtonClicked("取消")
                    // Declining sends the report without a photo, which also finishes the
                    // activity.
                    sendReport()
                }
            }.show()
        }
        viewState.onPageOpened()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker error is only logged and the screen stays open; a cancel is reported to the
        // view model; a picked file goes into the report.
        NavigationHelper.handleActivityResult(requestCode, resultCode, data, this, object : ImageResultCallbacks {
            override fun onImagePickerError(e: Exception?, source: NavigationHelper.ImageSource?, type: Int) {
                Logger2.d(e)
            }

            override fun onCanceled(source: NavigationHelper.ImageSource?, type: Int) {
                viewState.onPhotoCanceled()
            }

            override fun onImagePicked(file: File?, source: NavigationHelper.ImageSource?, type: Int) {
                sendReport(file)
            }
        })
    }

    override fun onDestroy() {
        mapAdapter.dispose()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            1 -> {
                // firstOrNull treats an empty result, as when the request is interrupted, as a
                // denial.
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    moveToCurrentLocation()
                } else {
                    this.showToast(getString(R.string.empty_fetch_location_message))
                }
            }

            2 -> {
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    viewState.onOpenCamera()
                    NavigationHelper.openCamera(this, 123)
                } else {
                    showToast("請先開啟相機權限再繼續")
                }
            }
        }
    }


    /**
     * Used when the map first becomes ready: tracking stops and the camera jumps to the fix
     * without animation.
     */
    private fun requestCurrentLocation() {
        locationProvider.requestPosition({ position ->
            mapAdapter.stopTracking()
            mapAdapter.moveCameraPosition(position)
        }, { exception ->
            showToast("無法偵測到您的位置 : ${exception.localizedMessage}")
        })
    }
    /**
     * Used after a button press or a grant: animates to the fix at the current zoom, then restores
     * the button tint.
     */
    private fun moveToCurrentLocation() {
        locationProvider.requestPosition({ position ->
            mapAdapter.stopTracking()
            mapAdapter.animateCameraPosition(position, mapAdapter.getZoomLevel()) {
                binding.buttonLocation.run {
                    background.apply { DrawableUtils.tint(this, ContextCompat.getColor(this@FetchAddressActivity, R.color.black000)) }
                    DrawableUtils.tint(drawable, ContextCompat.getColor(this@FetchAddressActivity, R.color.yellow_500))
                }
            }
        }, { exception ->
            showToast("無法偵測到您的位置 : ${exception.localizedMessage}")
        })
    }

    private fun sendReport(file: File? = null) {
        // A picked photo is shared as a content Uri; getUriForFile throws IllegalArgumentException
        // if the file lies outside the paths configured for that authority.
        val uri = file?.let {
                FileProvider.getUriForFile(
                    this@FetchAddressActivity,
                    "$packageName.easyphotopicker.fileprovider",
                    it
                )
            }
        val position = mapAdapter.getCameraPosition()
        // The body appends the displayed address and the camera centre's coordinates to the common
        // footer; a centre at 25.03, 121.56 becomes "(25.03,121.56)" right after the address.
        GpsUtils.sendEmail(this, "service@mail.example",
            getString(R.string.add_parking_lot_report_title, AppConfig.appNamePostfixForReport),
            EmailFooterBuilder.footerText+"新停車場位置：${binding.textAddress.text}(${position.lat},${position.lng})" +
                    "\n\n感謝您的貢獻，有任何欲補充的資訊歡迎留下備註！小幫手真覺得您是佛心來著～",
            uri)
        // Only a report with a photo is announced separately to the view model.
        if (file != null)
            viewState.onPhotoReportSent()
        // Both the declined dialog and a picked photo end the screen here.
        finish()
    }
}
