/*
 * Draws a row with a 20 dp icon, centred vertically, beside a fixed line of small dark-grey text
 * about how card data is protected. The text size comes from the imported fontScale conversion of
 * 10 dp.
 */
package app.util.view

import com.cylemex.autopass.R

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.payment.servicesetup.toSp as fontScale

@Composable
fun CreditCardNumberSafeView() {
  Row {
    Image(
      painterResource(id = R.drawable.icon_safe_detect),
      contentDescription = "",
      modifier = Modifier.size(20.dp).align(Alignment.CenterVertically)
    )
    // The 6 dp start padding is the gap between the icon and the text, because the Row itself adds
    // no spacing.
    Text(
      "Autopass 採用 TLS 1.2 2048bit 加密技術，不會透露您的實際卡片資訊予第三方，致力保障用卡安全無虞。",
      modifier = Modifier.padding(start = 6.dp),
      fontSize = 10.dp.fontScale(),
      color = Color(0xFF333333)
    )
  }
}
