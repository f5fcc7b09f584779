package ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Draws the content with the given [alpha] through a clipping graphics layer.
 */
internal fun Modifier.alpha(alpha: Float): Modifier =
    if (alpha == 1f) {
        // An alpha of 1 leaves this modifier unchanged.
        this
    } else {
        // Any alpha other than exactly 1f, including 0f, adds a layer.
        this.graphicsLayer(alpha = alpha, clip = true)
    }
