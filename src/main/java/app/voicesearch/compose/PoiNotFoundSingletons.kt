/*
 * Holds the inner content of the not-found surface as one composable lambda, built once in this
 * object and reused by renderPoiNotFound. It centers a 13 sp dark grey message in a box with 8 dp
 * of padding above and below.
 */
package app.voicesearch.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object PoiNotFoundSingletons {

    val poiNotFoundContent: @Composable () -> Unit = {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp)
        ) {
            // The message tells the user that there are no results nearby and suggests zooming
            // out.
            Text(
                color = Color(0xFF333333),
                fontSize = 13.sp,
                text = "附近無結果，試試拉遠範圍",
                textAlign = TextAlign.Center
            )
        }
    }
}
