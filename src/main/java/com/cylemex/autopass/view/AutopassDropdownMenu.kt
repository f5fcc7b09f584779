/*
 * Presents a field that opens a popup list of VehicleType names when tapped and writes the picked
 * name back into the field. Taps do nothing until setOptions installs the click subscription. Each
 * handled tap then either dismisses the open popup or rebuilds its adapter, width and listeners
 * and shows it. The expanded flag, the arrow icon and the field's elevation are kept in step by
 * the show call and the dismiss listener. The title line below the field serves as the error
 * message.
 */
package com.cylemex.autopass.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListPopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.TransitionManager
import androidx.transition.AutoTransition
import com.jakewharton.rxbinding2.view.RxView.clicks
import io.reactivex.disposables.Disposable
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ViewAutopassDropdownMenuBinding
import com.cylemex.autopass.domain.model.VehicleType
import java.util.concurrent.TimeUnit
import app.permission.dpToPxFloat
import app.permission.withStyledAttributes as obtainAttrs
import app.permission.viewViewBinding

@SuppressLint("CheckResult")
class AutopassDropdownMenu @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewAutopassDropdownMenuBinding by
    viewViewBinding(ViewAutopassDropdownMenuBinding::bind)

    /**
     * One popup instance is reused across taps, and each opening replaces its adapter and
     * listeners.
     */
    private val popupWindow = ListPopupWindow(context)
    /**
     * This is true from show() until the dismiss listener runs, and it decides whether a tap opens
     * or closes the popup.
     */
    private var expanded = false
    /**
     * This stays null until setOptions is first called.
     */
    private var optionClicks: Disposable? = null

    init {
        inflate(context, R.layout.view_autopass_dropdown_menu, this)
        binding.infoText.elevation = 0f.dpToPxFloat()
        binding.infoText.setHintTextColor(ContextCompat.getColor(context, R.color.hintText))

        // The hint comes from index 0 of the AutopassInput styleable.
        obtainAttrs(attrs, R.styleable.AutopassInput, defStyleAttr) {
            setHint(getString(0))
        }
        // Children are not clipped to their bounds, so the shadow of the raised info text can
        // show.
        clipChildren = false
    }

    private fun createAdapter(items: List<String>): ArrayAdapter<String> =
        ArrayAdapter(context, android.R.layout.simple_list_item_1, items)

    // Width of the widest adapter item, used as the popup's content width
    private fun measureMaxItemWidth(adapter: ArrayAdapter<String>): Int {
        var maxWidth = 0
        // UNSPECIFIED specs let each row report its natural width with no limit from a parent.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var currentViewType = 0
        var currentItem: View? = null
        var parent: FrameLayout? = null

        for (position in 0 until adapter.count) {
            val type = adapter.getItemViewType(position)
            // A row view is only passed back for reuse to rows of the same view type. ArrayAdapter
            // reports a single type, so one row view serves every item here.
            if (type != currentViewType) {
                currentViewType = type
                currentItem = null
            }

            if (parent == null) {
                // A parent is created only once the list has an item, and it is given to getView
                // as the row's parent.
                parent = FrameLayout(context)
            }

            currentItem = adapter.getView(position, currentItem, parent).also {
                it.measure(widthSpec, heightSpec)
                if (it.measuredWidth > maxWidth) maxWidth = it.measuredWidth
            }
        }
        // An empty adapter gives 0.
        return maxWidth
    }

    fun setOptions(
        optionList: List<VehicleType>,
        onClicked: () -> Unit = {},
        onItemSelected: (VehicleType) -> Unit = {},
    ) {
        // Taps within one second of the last handled tap are ignored. A later call replaces the
        // earlier list's subscription.
        optionClicks?.dispose()
        optionClicks = clicks(binding.root).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe {
            onClicked()

            // A tap while the popup is open only dismisses it, and the dismiss listener then
            // resets the flag, the icon and the elevation.
            if (expanded) {
                popupWindow.dismiss()
                return@subscribe
            }

            binding.iconImage.setImageResource(R.drawable.ic_arrow_up_in_circle)
            binding.infoText.elevation = 4f.dpToPxFloat()

            popupWindow.apply {
                anchorView = binding.root
                width = ListPopupWindow.WRAP_CONTENT
                height = ListPopupWindow.WRAP_CONTENT

                // The names keep optionList order, so the clicked position indexes straight back
                // into optionList.
                val options = optionList.map { it.name }
                val adapter = createAdapter(options)

                // setContentWidth sizes the popup from the widest measured row plus the padding of
                // the popup background.
                setContentWidth(measureMaxItemWidth(adapter))
                setAdapter(adapter)

                setOnItemClickListener { _, _, position, _ ->
                    val selectedOption = optionList[position]
                    // setText also calls setError(null), so picking an option clears any error
                    // background and hides the message.
                    setText(selectedOption.name)
                    onItemSelected(selectedOption)
                    binding.titleText.visibility = View.GONE
                    dismiss()
                }

                setOnDismissListener {
                    expanded = false
                    binding.iconImage.setImageResource(R.drawable.ic_arrow_down_in_circle)
                    binding.infoText.elevation = 0f.dpToPxFloat()
                }

                show()
                // Because of the one-second throttle, the next handled tap finds this flag set and
                // takes the dismiss branch.
                expanded = true
            }
        }
    }

    fun getText(): CharSequence? = binding.infoText.text

    /**
     * A null message restores the normal background and hides the title line. Any other message,
     * even an empty one, shows the title line with the error background. The change is animated
     * with an AutoTransition on this layout.
     */
    fun setError(message: String?) {
        TransitionManager.beginDelayedTransition(this, AutoTransition())
        binding.titleText.text = message

        if (message == null) {
            binding.infoText.background = ContextCompat.getDrawable(context, R.drawable.text_field_top_round_normal)
            binding.titleText.visibility = View.GONE
        } else {
            binding.infoText.background = ContextCompat.getDrawable(context, R.drawable.text_field_top_round_error)
            binding.titleText.visibility = View.VISIBLE
        }
    }

    fun setHint(hint: String?) {
        binding.infoText.hint = hint
    }

    fun setText(text: String?) {
        binding.infoText.text = text
        setError(null)
    }
}
