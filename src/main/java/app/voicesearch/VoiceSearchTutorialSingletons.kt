/*
 * Keeps the tutorial screen's composable lambdas as properties of an object, so each lambda
 * instance is created once and shared. One fills the inline text placeholder and the other labels
 * the start button.
 */
package app.voicesearch

import com.cylemex.autopass.R

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object VoiceSearchTutorialSingletons {
    /**
     * Draws only when given the "[icon]" alternate text; any other value leaves the placeholder
     * empty.
     */
    val inlineIconLambda: @Composable (String) -> Unit = {
        if (it == "[icon]") {
            // An unspecified tint keeps the vector's own colors.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.base_ic_volume_up_24),
                contentDescription = null,
                modifier = Modifier.size(29.dp),
                tint = Color.Unspecified,
            )
        }
    }

    val startButtonLambda: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "開始體驗",
            color = Color.White,
            fontSize = 18.sp,
        )
    }
}
