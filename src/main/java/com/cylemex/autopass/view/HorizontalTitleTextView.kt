/*
 * Shows a single row with a title at the start and a message pushed to the far end, filled first
 * from XML attributes and later through setters. The constructor reads both texts, adds an inner
 * horizontal row of title, flexible space and message, then recycles the attribute array; the
 * setters find the text views again by the ids assigned here.
 */
package com.cylemex.autopass.view

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.cylemex.autopass.R
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.space
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class HorizontalTitleTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalTitleTextView)
        // Both texts are copied out before the array is recycled; a missing attribute gives null,
        // which leaves that text view empty.
        val message = typedArray.getText(0)
        val title = typedArray.getText(1)

        linearLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
            gravity = Gravity.CENTER_VERTICAL
            textView {
                id = R.id.title
                text = title
                textSize = 15f
                textColor = ContextCompat.getColor(context, R.color.dark_gray)
            }
            // Flexible gap pushing the message to the end of the row
            space().layoutParams = LinearLayout.LayoutParams(0, wrapContent).apply {
                weight = 1f
            }
            textView {
                id = R.id.message
                text = message
                textSize = 15f
                textColor = ContextCompat.getColor(context, R.color.dark_gray)
            }
        }

        typedArray.recycle()
    }

    fun setTitle(title: CharSequence?) {
        findViewById<TextView>(R.id.title).text = title
    }

    fun setMessage(message: CharSequence?) {
        findViewById<TextView>(R.id.message).text = message
    }

    /**
     * Expects a color resource id, not a color value; it is resolved against this view's context
     * on every call.
     */
    fun setMessageTextColor(@ColorRes color: Int) {
        findViewById<TextView>(R.id.message).textColor = ContextCompat.getColor(context, color)
    }

}
