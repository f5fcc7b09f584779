/*
 * Chooses the barcode bitmap's width: container width minus padding, or a fixed dp width.
 */
package app.barcode.view

sealed class BarcodeWidthSetting {
    data class FillMaxWidth(val paddingDp: Int) : BarcodeWidthSetting()
    data class SpecificWidth(val widthDp: Int) : BarcodeWidthSetting()
}
