/*
 * Extension that applies elevation as a shadow through a graphics layer.
 */
package ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

internal fun Modifier.elevation(elevation: Float) =
    if (elevation == 0f) {
        // Zero leaves this modifier unchanged.
        this
    } else {
        // Any non-zero value, negative ones included, adds the layer.
        graphicsLayer(shadowElevation = elevation)
    }
