/*
 * Draws a card-type badge: a centred logo picked from the card type, above a centred caption.
 * BankLogo returns early for Unknown, and the caller skips the 8dp spacer in that same case, so an
 * unknown card shows only the text with no gap above it.
 */
package barcode.payment.cardtype

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.payment.servicesetup.toSp
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.CardType

@Composable
fun NorraRioCardTypeView(
    cardType: CardType,
    wording: String
) {
    Column(
        verticalArrangement = Arrangement.Top
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        ) {
            BankLogo(cardType)
        }

        // This check must match the Unknown branch in BankLogo, or a gap would appear with no logo
        // above it.
        if (cardType !is CardType.Unknown) {
            Spacer(modifier = Modifier.height(8.dp))
        }

        Text(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = wording,
            color = Color(0xFF333333),
            fontSize = 15.dp.toSp()
        )
    }
}

@Composable
private fun BankLogo(cardType: CardType) {
    // Unknown card types show no logo
    val drawableRes = when (cardType) {
        CardType.Visa -> R.drawable.ic_bank_visa
        CardType.MasterCard -> R.drawable.ic_bank_master_card
        CardType.JCB -> R.drawable.ic_bank_jcb
        CardType.LinePay -> R.drawable.ic_linepay_manual_edit
        CardType.Unknown -> return
    }

    // Size comes before padding, so the 1dp border wraps the full 24dp box while the 4dp side
    // padding leaves the drawable about 16dp wide (24 − 2×4).
    Image(
        modifier = Modifier
            .size(24.dp)
            .border(1.dp, Color(0xFFEEEEEE), shape = RoundedCornerShape(4.dp))
            .padding(horizontal = 4.dp),
        painter = painterResource(id = drawableRes),
        contentDescription = ""
    )
}
