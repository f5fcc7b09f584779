/*
 * A LinearLayout row that inflates view_ap_item into itself and sets its text from the title
 * resource attribute. A click anywhere on the bound root goes to the replaceable onItemClick
 * callback.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ViewApItemBinding
import app.permission.getStringOrEmpty
import app.permission.withStyledAttributes as obtainAttrs
import app.permission.viewViewBinding

class APItemView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    private val binding by viewViewBinding( ViewApItemBinding::bind )
    // No-op until a caller assigns it after construction.
    var onItemClick: () -> Unit = {}

    init {
        View.inflate(context, R.layout.view_ap_item, this)

        obtainAttrs(
            attrs = attrs,
            styleable = R.styleable.APItemView,
            defStyleAttr = defStyleAttr ) {
                // Index 0 of the APItemView styleable. If the attribute is absent, resource id 0
                // is passed to getStringOrEmpty.
                val title = getResourceId(0, 0)

                binding.textView.text = context.getStringOrEmpty(title)
        }

        binding.root.setOnClickListener { onItemClick() }
    }
}
