/*
 * Draws a centered row with one 6 dp round dot per page of the PagerState, separated by 4 dp gaps.
 * The current page's dot uses the same RGB as the others but is fully opaque, while the others use
 * a lower alpha byte.
 */
package app.payment.barcode3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.math.max

@Composable
fun PaymentServiceSetupPagerIndicator(pagerState: PagerState) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clamped so that zero pages gives 0 and the loop does not run. With three pages lastIndex
        // is 2, so gaps follow only dots 0 and 1 and the row has no trailing space.
        val lastIndex = max(pagerState.pageCount - 1, 0)
        for (i in 0 until pagerState.pageCount) {
            val color =
                if (i == pagerState.currentPage) Color(0xFF333333) else Color(0x4D333333)
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .width(6.dp)
                    .height(6.dp)
                    .background(color = color)
            )
            if (i < lastIndex) {
                Spacer(modifier = Modifier.width(4.dp))
            }
        }
    }
}
