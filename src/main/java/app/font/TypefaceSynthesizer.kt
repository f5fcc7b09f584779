/*
 * Adjusts an Android Typeface when the requested weight or style differs from the chosen FontEntry
 * and the synthesis flags allow it; otherwise the input is returned untouched.
 */
package app.font

import android.graphics.Typeface
import android.os.Build

/**
 * Applies Android typeface synthesis when requested weight/style diverges
 * from the resolved font metadata.
 */
object TypefaceSynthesizer {
    @JvmStatic
    fun applySynthesis(
        synthesis: Int,
        typeface: Any,
        font: FontEntry,
        fontWeight: FontWeight,
        fontStyle: Int
    ): Any {
        // Values that are not a Typeface pass through unchanged, so callers may hand in any
        // object.
        if (typeface !is Typeface) return typeface

        // Weight is synthesized only toward bold: the request must be at or above the bold weight
        // while the font itself is below it, so a lighter request on a heavy font is never
        // synthesized.
        val applyWeight = FontStyleUtils.needsWeightSynthesis(synthesis) &&
            fontWeight != font.weight &&
            fontWeight >= FontWeightUtils.getBoldWeight(FontWeight) &&
            font.weight < FontWeightUtils.getBoldWeight(FontWeight)
        val applyStyle = FontStyleUtils.needsItalicSynthesis(synthesis) &&
            !FontStyle.valuesEqual(fontStyle, font.style)

        if (!applyStyle && !applyWeight) {
            return typeface
        }

        // Before Android P the result comes from Typeface.create with a style picked from the bold
        // and italic flags; from P on the exact numeric weight and italic flag are passed along
        // instead.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val typefaceStyle = FontWeightUtils.getTypefaceStyle(
                isBoldWeight = applyWeight,
                isItalic = applyStyle && FontStyle.valuesEqual(fontStyle, FontStyle.Italic)
            )
            Typeface.create(typeface, typefaceStyle)
        } else {
            // An aspect that is not being synthesized keeps the font's own weight or style, so
            // only the requested change is applied.
            val targetWeight = if (applyWeight) fontWeight.numericValue() else font.weight.numericValue()
            val targetItalic = if (applyStyle) {
                FontStyle.valuesEqual(fontStyle, FontStyle.Italic)
            } else {
                FontStyle.valuesEqual(font.style, FontStyle.Italic)
            }
            TypefaceCompat.impl.synthesize(typeface, targetWeight, targetItalic)
        }
    }
}
