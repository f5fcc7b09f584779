/*
 * Draws small introduction tiles in Compose, each an image centered above a caption in a shared
 * text style. Both functions build the same nested-column shape. The payment variant fixes the
 * tile height and icon size, while the POI variant sizes everything from its content.
 */
package app.ui.poiintroduction

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object IntroductionViews {
    @Composable
    fun PaymentIntroductionView(
        @DrawableRes iconRes: Int,
        name: String,
    ) {
        // The outer column is fixed at 62dp. The inner column takes weight 1, so it fills whatever
        // height the caption leaves, which keeps the caption at the bottom and the icon at the top
        // of the remaining space.
        Column(
            modifier = Modifier.height(62.dp),
        ) {
            Column(
                modifier = Modifier.weight(1f).align(Alignment.CenterHorizontally),
            ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = "",
                    modifier = Modifier.size(40.dp).align(Alignment.CenterHorizontally),
                )
            }
            Text(
                text = name,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color(0xFF333333),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

    @Composable
    fun PoiIntroductionView(
        @DrawableRes iconRes: Int,
        name: String,
    ) {
        // No fixed height here, so the tile height follows the image plus the caption.
        Column(
            modifier = Modifier.wrapContentSize(Alignment.Center),
        ) {
            Column(
                modifier = Modifier.align(Alignment.CenterHorizontally),
            ) {
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = "",
                    modifier = Modifier.wrapContentWidth().wrapContentSize().align(Alignment.CenterHorizontally),
                )
            }
            Text(
                text = name,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = Color(0xFF333333),
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
