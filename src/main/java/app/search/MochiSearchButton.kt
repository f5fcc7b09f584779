/*
 * Draws a centered, pill-shaped, tappable search button with a gradient fill, a soft shadow, an
 * icon and a fixed label, and reports taps through a callback the caller supplies. A full-width
 * outer row centers a fixed-size inner row. The inner row's modifier chain sets the touch area,
 * then the shadow, then the background, and the icon and text are laid out inside it.
 */
package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.Colors
import app.voicesearch.compose.dropShadow

import com.cylemex.autopass.R

@Composable
fun MochiSearchButton(
    onClick: () -> Unit = NoOpAction,
) {
    // Remembered so the same interaction source survives recomposition instead of being recreated
    // each time the button redraws.
    val interactionSource = remember { MutableInteractionSource() }
    // The corner size is a percent of the shorter side: 55 percent of the 50dp height is 27.5dp.
    // The shadow and the background share this shape, so both follow the same outline.
    val shape = RoundedCornerShape(55)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, bottom = 20.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Size comes first in the chain, so the click area, the shadow and the gradient all cover
        // exactly 128 by 50dp.
        Row(
            modifier = Modifier
                .size(128.dp, 50.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null, // do not indicate the touch
                    onClick = onClick,
                )
                .dropShadow(
                    shape = shape,
                    color = Color.Black.copy(alpha = 0.12f),
                    blur = 16.dp,
                    offsetY = 0.dp,
                )
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            Color(0xFFFFF053),
                            Color(0xFFFFDB7C),
                        )
                    ),
                    shape = shape,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Decorative: with no content description, accessibility services read only the label
            // beside it.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.White,
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                text = "智慧搜尋",
                modifier = Modifier,
                color = Colors.accentCyan,
                fontSize = 15.sp,
                fontFamily = FontFamily(Font(R.font.montserrat)),
            )
        }
    }
}

/**
 * A single stateless object serves as the default callback, so every call site that omits onClick
 * shares it.
 */
private object NoOpAction : () -> Unit {
    override fun invoke() {
        // no op
    }
}
