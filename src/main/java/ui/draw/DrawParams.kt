package ui.draw

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
/**
 * [DrawParams] define the environment that drawing operates within
 */
interface DrawParams {
    /**
     * The size of the drawing environment
     */
    val size: Long

    /**
     * The density of the drawing environment
     */
    val density: Density

    /**
     * LayoutDirection of the drawing environment
     */
    val layoutDirection: LayoutDirection
}
