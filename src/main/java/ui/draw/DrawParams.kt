package ui.draw

import androidx.compose.ui.unit.Density as d_2
import androidx.compose.ui.unit.LayoutDirection as t_2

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
    val density: d_2

    /**
     * LayoutDirection of the drawing environment
     */
    val layoutDirection: t_2
}
