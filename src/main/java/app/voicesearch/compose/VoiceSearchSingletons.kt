/*
 * Holds a row-scoped text lambda, built once, that serves as button content. It is a 16 sp dark
 * grey label that reads "go to enable."
 */
package app.voicesearch.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.unit.sp

internal object VoiceSearchSingletons {

    /**
     * A baseline shift of 0.1 raises the text by a tenth of the font size, so a 16 sp label moves
     * up 1.6 sp.
     */
    val outlinedButtonSlot: @Composable RowScope.() -> Unit = {
        Text(
            color = Color(0xFF333333),
            fontSize = 16.sp,
            modifier = Modifier,
            text = "前往開啟",
            style = TextStyle(baselineShift = BaselineShift(0.1f)),
        )
    }
}
