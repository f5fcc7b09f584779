/*
 * Holds three icon lambdas for a toolbar, each created once in this object. The slot lambda takes
 * a string key and draws a 29 dp icon only for the key "[icon]". The button content draws an icon
 * with the default tint. The action content draws an untinted icon from a raw resource id.
 */
package app.voicesearch.compose

import com.cylemex.autopass.R

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal object ToolbarSingletons {

    /**
     * Any key other than "[icon]" renders nothing, which leaves that slot empty.
     */
    val toolbarIconSlot: @Composable (String) -> Unit = {
        when (it) {
            "[icon]" -> {
                // Color.Unspecified keeps the drawable's own colors instead of tinting it with the
                // content color.
                Icon(
                    painter = painterResource(R.drawable.abc_text_select_handle_right_mtrl_alpha),
                    contentDescription = null,
                    modifier = Modifier.size(
                        29.dp
                    ),
                    tint = Color.Unspecified
                )
            }
            else -> Unit
        }
    }

    val toolbarButtonContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.abc_text_select_handle_left_mtrl_alpha),
            contentDescription = null
        )
    }

    val toolbarActionContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131230995),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}
