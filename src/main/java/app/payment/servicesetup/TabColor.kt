/*
 * Four named tab colors, each wrapping a Compose Color; visible only within this module.
 */
package app.payment.servicesetup

import androidx.compose.ui.graphics.Color

internal enum class TabColor(val colorValue: Color) {
    WHITE(Color.White),
    BLUE(Color(0xFF007AFF)),
    BLACK(Color(0xFF333333)),
    RED(Color(0xFFF65555))
}
