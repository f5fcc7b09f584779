/*
 * Inflates view_decorator_barcode into this FrameLayout, links the mask view to the barcode view,
 * exposes the barcode view, and forwards a scan Intent to it. The layout is inflated first in
 * init, so the binding can find its child views when it is read right after.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ViewDecoratorBarcodeBinding
import app.permission.viewViewBinding

class DecoratorBarCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewDecoratorBarcodeBinding by viewViewBinding(ViewDecoratorBarcodeBinding::bind)

    init {
        inflate(context, R.layout.view_decorator_barcode, this)

        binding.run {
            // Inside run, barcodeView resolves to the binding's view, which is the same instance
            // the public barcodeView property returns.
            binding.maskView.setBarCodeView(barcodeView)
        }
    }

    val barcodeView: CustomBarcodeView get() = binding.barcodeView

    fun setScanIntent(intent: Intent) {
        binding.barcodeView.setDesiredBarcodeFormats(intent)
    }
}
