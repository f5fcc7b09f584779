/*
 * Defines the two looks for the step list's navigation buttons, chosen by whether all steps are
 * done. Each look pairs an icon with a text, background and border colour.
 */
package app.payment.servicesetup

import androidx.compose.ui.graphics.Color
import com.cylemex.autopass.R

enum class StepButtonStyle(
    val iconRes: Int,
    val textColor: Color,
    val background: Color?,
    val borderColor: Color
) {
    NORMAL(
        iconRes = R.drawable.svg_error_plus,
        textColor = TabColor.BLACK.colorValue,
        background = null,
        borderColor = TabColor.WHITE.colorValue
    ),
    /**
     * Blue fill with white text, used once every step is complete.
     */
    HIGHLIGHT(
        iconRes = R.drawable.svg_exploe,
        textColor = TabColor.WHITE.colorValue,
        background = TabColor.BLUE.colorValue,
        borderColor = TabColor.WHITE.colorValue
    )
}
