/*
 * Turns an OpeningStatus into a localized label colored as a whole. formatStatus picks a string
 * resource and a color for each status, then setColor spans that color over the full text. Open
 * and AlwaysOpen share one color resource, GoingRest uses another, and Close uses a fixed literal
 * color.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.poi.OpeningStatus

class OpeningTextFormatter {

    companion object {
        fun formatStatus(context: Context, status: OpeningStatus): SpannableString {
            val line: String
            val color: Int
            // Every branch assigns both vals, and the when lists each status with no else, so line
            // and color are set before use.
            when (status) {
                OpeningStatus.GoingRest -> {
                    line = context.getString(R.string.going_rest)
                    color = ContextCompat.getColor(context, R.color.paidAmountColor)
                }
                OpeningStatus.Close -> {
                    line = context.getString(R.string.close)
                    color = Color.parseColor("#999999")
                }
                OpeningStatus.Open -> {
                    line = context.getString(R.string.open)
                    color = ContextCompat.getColor(context, R.color.availableAmountColor)
                }
                OpeningStatus.AlwaysOpen -> {
                    line = context.getString(R.string.always_open)
                    color = ContextCompat.getColor(context, R.color.availableAmountColor)
                }

            }
            return SpannableString(line).apply {
                setColor(color, line, this)
            }
        }

        private fun setColor(
            color: Int,
            line: String,
            spannableString: SpannableString,
        ) {
            // The span runs from 0 to line.length, the text the SpannableString was built from, so
            // the whole label is colored; EXCLUSIVE_EXCLUSIVE keeps the color off text inserted at
            // either edge.
            val foregroundColorSpan = ForegroundColorSpan(color)
            spannableString
                .setSpan(foregroundColorSpan, 0, line.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
