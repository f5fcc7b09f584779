/*
 * Pairs each supported barcode kind with the ZXing format and encode hints that BarcodeGenerator
 * passes to the encoder.
 */
package app.barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType

enum class BarcodeType(
    val zxingFormat: BarcodeFormat,
    val hints: Map<EncodeHintType, Any>
) {
    /**
     * One-module quiet zone and the highest QR error-correction level.
     */
    QRCODE(
        zxingFormat = BarcodeFormat.QR_CODE,
        hints = mapOf(
            EncodeHintType.MARGIN to 1,
            EncodeHintType.ERROR_CORRECTION to "H"
        )
    ),
    /**
     * An empty hint map leaves the encoder defaults in place.
     */
    BARCODE(
        zxingFormat = BarcodeFormat.CODE_128,
        hints = mapOf()
    ),
    PHONE_CARRIER(
        zxingFormat = BarcodeFormat.CODE_39,
        hints = mapOf()
    )
}
