package app.payment.barcode3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The barcode-payment page's button to pay with a barcode; it is enabled once every step is set up. */
@Composable
fun BottomNorraRioButton(enabled: Boolean, clickListener: () -> Unit) {
    Button(
        onClick = clickListener,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text("使用條碼付款")
    }
}
