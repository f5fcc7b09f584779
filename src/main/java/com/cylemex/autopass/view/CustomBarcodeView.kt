/*
 * A BarcodeView whose decoder factory is rebuilt from a scan intent's extras: formats, decode
 * hints, character set and scan type.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import com.google.zxing.client.android.DecodeFormatManager
import com.google.zxing.client.android.DecodeHintManager
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory

/**
 * The camera scanner; it looks for the barcode formats a scan intent names.
 */
class CustomBarcodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : BarcodeView(context, attrs, defStyleAttr) {

    fun setDesiredBarcodeFormats(intent: Intent) {
        // The factory replaces any earlier one. A missing character-set extra gives null, and a
        // missing scan-type extra gives 0.
        decoderFactory = DefaultDecoderFactory(
            DecodeFormatManager.parseDecodeFormats(intent),
            DecodeHintManager.parseDecodeHints(intent),
            intent.getStringExtra(Intents.Scan.CHARACTER_SET),
            intent.getIntExtra(Intents.Scan.SCAN_TYPE, 0),
        )
    }
}
