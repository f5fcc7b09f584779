/*
 * A settings row with an icon, a title, a subtitle and a toggle, inflated from view_ap_switch_item
 * and set up from APSwitchItemView attributes. The caller owns the toggle's real state:
 * setSwitchEnabled changes it in code, and because the switch is not pressed then, that change is
 * never reported back through onSwitchChanged.
 */
package com.cylemex.autopass.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ViewApSwitchItemBinding
import app.permission.getStringOrEmpty
import app.permission.withStyledAttributes as obtainAttrs
import app.permission.viewViewBinding

class APSwitchItemView
@JvmOverloads
constructor( context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewViewBinding( ViewApSwitchItemBinding::bind )

    var onSwitchChanged: (Boolean) -> Unit = {}
    var onItemClicked: () -> Unit = {}

    fun hideIcon(){
        // INVISIBLE keeps the icon's space, so the texts do not shift as they would with GONE.
        binding.icon.visibility = View.INVISIBLE
    }

    fun showIcon(){
        binding.icon.visibility = View.VISIBLE
    }

    fun setTitle(title: String){
        binding.titleText.text = title
        // init hides the title view when no itemTitle attribute is given.
        binding.titleText.visibility = VISIBLE
    }

    fun setSwitchEnabled(enabled: Boolean){
        binding.toggle.isChecked = enabled
    }

    init {
        View.inflate(context, R.layout.view_ap_switch_item, this)

        obtainAttrs(
            attrs = attrs,
            styleable = R.styleable.APSwitchItemView,
            defStyleAttr = defStyleAttr )
        {
            // Index 1 is the subtitle resource and index 0 the title. An absent attribute gives id
            // 0.
            val subTitle = getResourceId(1, 0)

            binding
                .subtitleText
                .text = context.getStringOrEmpty(subTitle)

            val title = getResourceId(0, 0)
            val titleString = context.getStringOrEmpty(title)
            when {
                titleString.isEmpty() -> binding.titleText.visibility = GONE
                else -> {
                    binding.titleText.visibility =
                        VISIBLE
                    binding.titleText.text = titleString
                }
            }
        }

        // Only user presses are forwarded; the switch is flipped back until the caller confirms the change
        binding.toggle.setOnCheckedChangeListener{ buttonView, isChecked ->
            if(buttonView.isPressed) {
                // Example: the user taps an off switch, so isChecked is true, the switch goes back
                // to off and onSwitchChanged(true) runs. CompoundButton ignores setChecked calls
                // made while it is already notifying its listener, so this reset does not loop.
                binding.toggle.isChecked =
                    !isChecked
                onSwitchChanged( isChecked )
            }
        }

        // Taps on the toggle are handled by the toggle itself and do not reach this row listener.
        setOnClickListener{ onItemClicked() }
    }
}
