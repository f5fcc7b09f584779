/*
 * Stand-in for the device camera and ZXing's frame decoding behind zxing-android-embedded's BarcodeView
 * (no camera under Robolectric). Holding a code before the camera: the views that are decoding get it as
 * the library's decoder thread hands over a decoded frame (a zxing_decode_succeeded message with a
 * BarcodeResult to the view's result handler), so the view's callback and its single/continuous mode
 * apply as on a device. A run gives the code with `-Dapp.scanCode=CODE`; a test calls [scan].
 */
package stubs.scanner

import android.app.Activity
import android.os.Message
import android.view.View
import android.view.ViewGroup
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.android.R
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import android.os.Handler

object CameraScanner {
    /** The code a run holds before the camera, if any. */
    val runCode: String? get() = System.getProperty("app.scanCode")?.takeIf { it.isNotEmpty() }

    /** Shows [code] to every scanner view of [activity]; returns how many views were shown it. */
    fun scan(activity: Activity, code: String): Int =
        views(activity.window.decorView).onEach { scan(it, code) }.count()

    /** Shows [code] to [view]: it reaches the view's callback if the view is decoding. */
    fun scan(view: BarcodeView, code: String) {
        val format = if (code.startsWith("http")) BarcodeFormat.QR_CODE else BarcodeFormat.CODE_39
        val result = BarcodeResult(Result(code, code.toByteArray(), null, format), null)
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(view) as Handler
        Message.obtain(handler, R.id.zxing_decode_succeeded, result).sendToTarget()
    }

    private fun views(view: View): List<BarcodeView> = when (view) {
        is BarcodeView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> emptyList()
    }
}
