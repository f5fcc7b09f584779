/*
 * Draws a pill-shaped tab bar of fixed-width labels with a white indicator sliding behind them.
 * The caller owns the position (page plus fractional offset) through the state argument and
 * handles taps through onClick, which receives the tapped index. The composable keeps no selection
 * of its own, so the indicator moves only when the caller passes new state.
 */
package app.payment.servicesetup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

/**
 * Tabs and the indicator share this width, so the indicator offset is (page + offsetPercentage) ×
 * 70dp; e.g. page 1 with 0.5 gives 105dp, halfway between tabs 1 and 2.
 */
private val tabWidth = 70.dp
private val tabHeight = 30.dp

@Composable
fun GasStationPaymentServiceTabLayout(
    displayNames: List<String>,
    state: GasStationPaymentServiceTabLayoutState,
    onClick: (Int) -> Unit
) {
    // The Int argument is a percentage, so corners are fully rounded into pill ends for both the
    // container and the indicator.
    val shape = RoundedCornerShape(100)
    // The indicator is emitted before the Row, so it is drawn behind the labels; the outer padding
    // shifts both equally.
    Box(
        modifier = Modifier
            .clip(shape)
            .background(Color(0xFFF6F6F6))
            .padding(8.dp, 6.dp)
    ) {
        // Sliding indicator, positioned by the current page plus the scroll offset
        Box(
            modifier = Modifier
                .offset(x = (state.page + state.offsetPercentage) * tabWidth)
                .width(tabWidth)
                .height(tabHeight)
                .shadow(16.dp, shape)
                .clip(shape)
                .background(Color.White)
        )
        // Labels sit side by side at the same fixed width as the indicator, which is what keeps
        // the offset arithmetic aligned with each tab.
        Row {
            // indication = null removes the press ripple; each tab remembers its own interaction
            // source at its position in the loop.
            displayNames.onEachIndexed { i, s ->
                Box(
                    modifier = Modifier
                        .width(tabWidth)
                        .height(tabHeight)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onClick(i) }
                ) {
                    Text(
                        text = s,
                        modifier = Modifier.align(Alignment.Center),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
