// Stand-in for zxing-android-embedded's CameraManager, which drives the device camera (none under
// Robolectric). It opens and previews without a camera; each preview frame it hands out is a
// picture of a CODE_128 barcode holding the setting `app.scanCode` (a system property: the code the
// run gives), and no frame while it is unset. The library's decoder reads the code from that frame.
package com.journeyapps.barcodescanner.camera

import android.content.Context
import android.graphics.ImageFormat
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.Size
import com.journeyapps.barcodescanner.SourceData

class CameraManager(@Suppress("UNUSED_PARAMETER") context: Context) {
    private var open = false
    private var previewing = false
    private var settings = CameraSettings()
    private var displayConfiguration: DisplayConfiguration? = null
    private val size = Size(WIDTH, HEIGHT)

    fun open() { open = true }
    fun configure() = Unit
    fun setPreviewDisplay(surface: CameraSurface) = Unit
    fun startPreview() { previewing = true }
    fun stopPreview() { previewing = false }
    fun close() { open = false; previewing = false }
    fun isOpen(): Boolean = open
    fun getCameraRotation(): Int = 0
    fun getPreviewSize(): Size = size
    fun getCameraSettings(): CameraSettings = settings
    fun setCameraSettings(settings: CameraSettings) { this.settings = settings }
    fun getDisplayConfiguration(): DisplayConfiguration? = displayConfiguration
    fun setDisplayConfiguration(configuration: DisplayConfiguration) { displayConfiguration = configuration }
    fun setTorch(on: Boolean) = Unit
    fun changeCameraParameters(callback: CameraParametersCallback) = Unit

    fun requestPreviewFrame(callback: PreviewCallback) {
        val code = System.getProperty("app.scanCode")
        if (!previewing || code.isNullOrEmpty()) return
        callback.onPreview(SourceData(frameOf(code), WIDTH, HEIGHT, ImageFormat.NV21, 0))
    }

    /** An NV21 frame, white, with the barcode across the middle third of every row. */
    private fun frameOf(code: String): ByteArray {
        val data = ByteArray(WIDTH * HEIGHT * 3 / 2) { if (it < WIDTH * HEIGHT) 0xFF.toByte() else 0x80.toByte() }
        val bars = MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, WIDTH / 3, 1)
        val left = (WIDTH - bars.width) / 2
        for (y in 0 until HEIGHT) for (x in 0 until bars.width) {
            if (bars.get(x, 0)) data[y * WIDTH + left + x] = 0
        }
        return data
    }

    private companion object {
        const val WIDTH = 640
        const val HEIGHT = 480
    }
}
