/*
 * Shows a balance string inside a light-grey pill with rounded corners. The text uses the bundled
 * pingfangtc font at normal weight and a fixed 13 sp size.
 */
package app.util.view

import com.cylemex.autopass.R

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun GalviLorAmountView(balance: String) {
  // The background comes before the padding in the modifier chain, so the grey shape fills the
  // padded area too. Swapping the two would leave the padding outside the pill.
  Row(
    Modifier
      .background(shape = RoundedCornerShape(13.dp), color = Color(0xFFEEEEEE))
      .padding(start = 6.dp, top = 4.dp, end = 6.dp, bottom = 4.dp)
  ) {
    Text(
      text = balance,
      color = Color(0xFF333333),
      fontSize = 13.sp,
      fontFamily = FontFamily(
        Font(resId = R.font.pingfangtc, weight = FontWeight.Normal)
      )
    )
  }
}
