/*
 * Inflates a row layout into this view and sets its title text and an optional end drawable from
 * XML attributes.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.cylemex.autopass.R

class ListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_list_item, this, true)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListItemView)
        val title = typedArray.getText(1)
        val drawable = typedArray.getDrawable(2)

        val titleTextView = findViewById<TextView>(R.id.textTitle)
        titleTextView.text = title
        // The drawable goes in the right slot at its intrinsic size; when the attribute is absent
        // it is null and no icon shows.
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)

        typedArray.recycle()
    }

}
