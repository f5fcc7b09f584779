/*
 * Renders a payment code as a barcode bitmap with a caption centred beneath it, inside a column
 * that spans the available width. After layout, the column writes its measured pixel width into
 * remembered state. That write recomposes the function, which recalculates the bitmap width from
 * the width setting and generates a new bitmap. The bitmap is 80 dp high converted to pixels, and
 * the image is laid out at 80 dp.
 */
package app.barcode.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.barcode.BarcodeGenerator
import app.barcode.BarcodeType
import app.payment.servicesetup.toSp
import app.permission.dpToPx

@Composable
fun AutopassPaymentBarcode(
    barcode: String,
    description: String,
    widthSetting: BarcodeWidthSetting,
) {
    // Holds the column's last measured width in pixels. It is 0 until the first layout pass, so on
    // the first composition a FillMaxWidth setting produces a bitmap width of 0.
    var width by remember { mutableStateOf(0) }
    // FillMaxWidth subtracts the padding on both sides and clamps the result at 0. For example, a
    // 1080 px column whose padding converts to 48 px gives 1080 - 96 = 984. SpecificWidth ignores
    // the measured width.
    val maxWidth = when (widthSetting) {
        is BarcodeWidthSetting.FillMaxWidth -> {
            (width - widthSetting.paddingDp.dpToPx() * 2).coerceAtLeast(0)
        }

        is BarcodeWidthSetting.SpecificWidth -> widthSetting.widthDp.dpToPx()
    }
    // The bitmap is not remembered, so it is generated again on every recomposition, including the
    // one triggered by the width update.
    val bitmap = BarcodeGenerator.generateBitmap(
        barcodeType = BarcodeType.BARCODE,
        content = barcode,
        width = maxWidth,
        height = 80.dpToPx(),
    )

    // Writing the same width again does not change the state, so recomposition follows only a real
    // size change.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                width = coordinates.size.width
            }
    ) {
        // These width modifiers are built but not applied to any element.
        when (widthSetting) {
            is BarcodeWidthSetting.FillMaxWidth -> {
                Modifier.fillMaxWidth()
                Modifier.padding(horizontal = widthSetting.paddingDp.dp)
            }

            is BarcodeWidthSetting.SpecificWidth -> {
                Modifier.width(widthSetting.widthDp.dp)
            }
        }
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = "",
            modifier = Modifier
                .height(80.dp)
                .align(Alignment.CenterHorizontally),
        )
        Text(
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.CenterHorizontally),
            text = description,
            color = Color(0xFF000000),
            fontSize = 13.dp.toSp(),
        )
    }
}
