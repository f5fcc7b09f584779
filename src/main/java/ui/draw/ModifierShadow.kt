package ui.draw

import T0.h_2
import a0.g_2
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import h0.E1_2
import h0.X1_2
import h0.c2_2

/**
 * Modifier that adds shadow to the content.
 *
 * The shadow layer is only added when [elevation] is above zero or [clip] is set.
 *
 * @param elevation The size of the shadow below the content.
 * @param shape Defines a shape of the content's shadow.
 * @param clip When true, clips the content to the shape.
 * @param ambientColor The color of the ambient shadow.
 * @param spotColor The color of the spot shadow.
 */
fun g_2.shadow(
    elevation: Float,
    shape: c2_2 = X1_2.a(),
    clip: Boolean = h_2.l(elevation, h_2.m(0)) > 0,
    ambientColor: Long = E1_2.a(),
    spotColor: Long = E1_2.a()
): g_2 = if (h_2.l(elevation, h_2.m(0)) > 0 || clip) {
    // With the default clip, the layer is added only when h_2.l(elevation, h_2.m(0)) is positive;
    // clip = true adds it at any elevation.
    this.l(ShadowGraphicsLayerElement(elevation, shape, clip, ambientColor, spotColor))
} else {
    // Otherwise the modifier is returned unchanged.
    this
}
