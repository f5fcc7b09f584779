/*
 * Two small Compose text elements: a grey info label with fixed styling, and a blue clickable
 * label that fades while pressed instead of showing a ripple. Both use the same 14-unit font size.
 */
package app.parking.sheet

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.payment.servicesetup.toSp

@Composable
fun InfoText(
    text: String,
) {
    Text(
        text = text,
        color = Color(0xFF333333),
        fontSize = 14.dp.toSp(),
    )
}

@Composable
fun ReportButton(
    onClick: () -> Unit,
) {
    // remember keeps one interaction source across recompositions, so the press state read below
    // and the clickable modifier observe the same presses.
    val interactionSource = remember { MutableInteractionSource() }
    // Dims the label while it is pressed
    val alpha by animateFloatAsState(
        if (interactionSource.collectIsPressedAsState().value) 0.5f else 1.0f
    )
    // indication = null removes the default ripple, so the alpha fade is the only visual press
    // feedback.
    Text(
        text = "回報",
        modifier = Modifier
            .alpha(alpha)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        color = Color(0xFF007AFF),
        fontSize = 14.dp.toSp(),
    )
}
