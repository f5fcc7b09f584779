package app.font

import androidx.compose.ui.unit.Density as d_2

/**
 * A font that can report its name and availability, and measure itself.
 */
interface FontFace {
    fun getName(): String
    fun isAvailable(): Boolean
    fun measure(density: d_2): Float
}
