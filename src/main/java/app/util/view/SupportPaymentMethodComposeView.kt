/*
 * Maps a gas station's or parking lot's payment method to at most one icon-and-label row. Each
 * public composable switches on the method's type and, where present, its cooperation state or
 * support flags. It picks an icon, label and color, then hands drawing to the private row builder.
 * Color 0xFF333333 marks active support and 0xFF999999 a coming-soon state. Types or states that
 * reach an else branch emit nothing, so the caller's layout has no row for them.
 */
package app.util.view

import com.cylemex.autopass.R

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.payment.servicesetup.toSp
import com.cylemex.autopass.domain.model.poi.CooperationState
import com.cylemex.autopass.domain.model.poi.GasStationPaymentMethod
import com.cylemex.autopass.domain.model.poi.ParkingLotPaymentMethod

@Composable
fun GasStationPaymentMethodComposeView(paymentMethod: GasStationPaymentMethod) {
  when (paymentMethod) {
    is GasStationPaymentMethod.MochiPay -> {
      // Only the InCooperated and ComingSoon states draw a row; any other state leaves this slot
      // empty.
      when (paymentMethod.cooperationState) {
        is CooperationState.InCooperated -> {
          SupportPaymentMethodComposeView(
            iconRes = R.drawable.ic_payment_mochipay,
            text = "支援麻吉付",
            color = Color(0xFF333333)
          )
        }

        CooperationState.ComingSoon -> {
          SupportPaymentMethodComposeView(
            iconRes = R.drawable.ic_payment_mochipay,
            text = "即將支援麻吉付",
            color = Color(0xFF999999)
          )
        }

        else -> {
        }
      }
    }

    GasStationPaymentMethod.MochiPass -> {
      SupportPaymentMethodComposeView(
        iconRes = R.drawable.ic_payment_fastpass,
        text = "支援快速通",
        color = Color(0xFF333333)
      )
    }

    is GasStationPaymentMethod.NorraRio -> {
      // The three labels are mutually exclusive and checked in order. Self-refueling support plus
      // either of the other two flags gives the combined label, and self-refueling alone gives the
      // second. Either other flag alone gives the third, and no flag draws nothing. Example: with
      // only isSupportChainStoreRefuelingPayments true, the first two tests fail and the third
      // label shows.
      if (paymentMethod.isSupportChainStoreSelfRefuelingPayments &&
        (paymentMethod.isSupportChainStoreRefuelingPayments || paymentMethod.isSupportNorraRio)
      ) {
        SupportPaymentMethodComposeView(
          iconRes = R.drawable.ic_payment_barcode,
          text = "支援條碼付（人工 / 自助加油）",
          color = Color(0xFF333333)
        )
      } else if (paymentMethod.isSupportChainStoreSelfRefuelingPayments) {
        SupportPaymentMethodComposeView(
          iconRes = R.drawable.ic_payment_barcode,
          text = "支援條碼付（自助加油）",
          color = Color(0xFF333333)
        )
      } else if (paymentMethod.isSupportNorraRio || paymentMethod.isSupportChainStoreRefuelingPayments) {
        SupportPaymentMethodComposeView(
          iconRes = R.drawable.ic_payment_barcode,
          text = "支援條碼付（人工加油）",
          color = Color(0xFF333333)
        )
      }
    }

    else -> {
    }
  }
}

@Composable
fun ParkingLotPaymentMethodComposeView(paymentMethod: ParkingLotPaymentMethod) {
  when (paymentMethod) {
    is ParkingLotPaymentMethod.FastPass -> {
      // Binding the state to a val lets the InCooperated branch smart-cast it and read
      // enabledFreeDiscountPoi, which appends a suffix to the label when true.
      when (val cooperatedState = paymentMethod.cooperationState) {
        is CooperationState.InCooperated -> {
          SupportPaymentMethodComposeView(
            iconRes = R.drawable.ic_payment_fastpass,
            text = if (cooperatedState.enabledFreeDiscountPoi) "支援快速通 · 免費停車自動折" else "支援快速通",
            color = Color(0xFF333333)
          )
        }

        CooperationState.ComingSoon -> {
          SupportPaymentMethodComposeView(
            iconRes = R.drawable.ic_payment_fastpass,
            text = "即將支援快速通",
            color = Color(0xFF999999)
          )
        }

        else -> {
        }
      }
    }

    ParkingLotPaymentMethod.NorraRio -> {
      SupportPaymentMethodComposeView(
        iconRes = R.drawable.ic_payment_barcode,
        text = "支援條碼付",
        color = Color(0xFF333333)
      )
    }

    else -> {
    }
  }
}

@Composable
private fun SupportPaymentMethodComposeView(
  @DrawableRes iconRes: Int,
  text: String,
  color: Color,
) {
  // The Row asks for top alignment, but both children override it with CenterVertically, so the
  // 18dp icon and the text center against each other, separated by 4dp of padding.
  Row(
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    Image(
      modifier = Modifier
        .size(18.dp)
        .align(Alignment.CenterVertically),
      painter = painterResource(id = iconRes),
      contentDescription = ""
    )
    Text(
      modifier = Modifier
        .padding(start = 4.dp)
        .align(Alignment.CenterVertically),
      text = text,
      color = color,
      fontSize = 14.dp.toSp(),
      style = TextStyle(textAlign = TextAlign.Center)
    )
  }
}
