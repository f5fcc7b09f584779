/*
 * Renders text into a Bitmap of the given size, taking the barcode format and encode hints from a
 * BarcodeType.
 */
package app.barcode

import android.graphics.Bitmap
import com.journeyapps.barcodescanner.BarcodeEncoder

object BarcodeGenerator {
    /**
     * Created lazily on first use and then shared by every call.
     */
    private val encoder: BarcodeEncoder by lazy {
        BarcodeEncoder()
    }

    fun generateBitmap(
        barcodeType: BarcodeType,
        content: String,
        width: Int,
        height: Int
    ): Bitmap {
        return encoder.encodeBitmap(
            content,
            barcodeType.zxingFormat,
            width,
            height,
            barcodeType.hints
        )
    }
}
