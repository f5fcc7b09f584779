/*
 * Composable that draws the not-found message on a 188 by 40 dp surface with a 4 dp shadow, using
 * the content lambda from PoiNotFoundSingletons.
 */
package app.voicesearch.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

@Composable
internal fun renderPoiNotFound() {
    // A 155 dp radius is larger than half of the 40 dp height, so Compose shrinks the corners to
    // fit, which gives fully rounded pill ends. The same shape outlines the shadow.
    val shape = RoundedCornerShape(155.dp)
    Surface(
        content = PoiNotFoundSingletons.poiNotFoundContent,
        modifier = Modifier
            .width(188.dp)
            .height(40.dp)
            .shadow(4.dp, shape),
        shape = shape
    )
}
