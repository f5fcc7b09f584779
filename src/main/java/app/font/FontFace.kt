/*
 * Contract for a font reporting its name, its availability and a Float measurement for a given
 * Density.
 */
package app.font

import androidx.compose.ui.unit.Density
interface FontFace {
    fun getName(): String
    fun isAvailable(): Boolean
    fun measure(density: Density): Float
}
