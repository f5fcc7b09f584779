/*
 * A bottom sheet view that lists benefit items in a RecyclerView and moves between anchored,
 * partly expanded, expanded and hidden states through AnchorBottomSheetBehavior. setupBehavior()
 * must be called before any state method or isVisible(), since they all use the lateinit behavior.
 * Report taps from the adapter and taps on the share layout are forwarded to the public callbacks,
 * and onExpanded runs whenever the behavior reports the expanded state value.
 */
package com.cylemex.autopass.page.maps.special

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.LayoutCreditCardCategoryBenefitBottomSheetBinding
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior
import app.permission.dpToPx
import app.permission.viewViewBinding
import app.util.transparentEffect as applyTouchEffect

class MeltaLiaBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val ELEVATION_DP = 8
    }

    private val binding by viewViewBinding(LayoutCreditCardCategoryBenefitBottomSheetBinding::bind)

    private lateinit var behavior: AnchorBottomSheetBehavior<View>

    private val adapter = BenefitAdapter()

    var onExpanded: () -> Unit = {}

    var onReportClick: () -> Unit = {}

    var onShardClick: () -> Unit = {}

    init {
        inflate(context, R.layout.layout_credit_card_category_benefit_bottom_sheet, this)
        setBackgroundResource(R.drawable.bg_bottom_sheet)
        elevation = dpToPx(ELEVATION_DP).toFloat()
        // This listener is replaced in setupBehavior(), so after setup a tap on the sheet expands
        // it instead of collapsing it.
        setOnClickListener {
            collapse()
        }

        binding.items.adapter = adapter
        binding.items.layoutManager = LinearLayoutManager(context)

        // The lambda reads onReportClick at each tap, so a callback assigned after init is still
        // the one that gets called.
        adapter.onReportClick = { onReportClick() }
        binding.layoutShare.applyTouchEffect()
        binding.layoutShare.setOnClickListener {
            this.onShardClick()
        }
    }

    fun collapse() {
        behavior.state = 6
        behavior.setHideable(false)
    }

    fun partialExpand() {
        behavior.state = 4
        behavior.setHideable(false)
    }

    fun expand() {
        behavior.state = 3
        behavior.setHideable(false)
    }

    fun hide() {
        behavior.setHideable(true)
        behavior.state = 5
    }

    fun setupBehavior() {
        behavior = AnchorBottomSheetBehavior.from(this)
        // The offset is the display height minus dpToPx(172), a margin 12 dp larger than the 160
        // dp that AISearchResultBottomSheet uses.
        behavior.setAnchorOffset(Resources.getSystem().displayMetrics.heightPixels - dpToPx(172))
        behavior.addBottomSheetCallback(object : AnchorBottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, previousState: Int, newState: Int) {
                // Fires whenever newState is 3, the value expand() sets as state, whatever caused
                // the change.
                if (newState == 3) {
                    this@MeltaLiaBottomSheet.onExpanded.invoke()
                }
            }
        })
        // The sheet starts hidden and stays off screen until collapse(), partialExpand() or
        // expand() is called.
        hide()
        setOnClickListener {
            expand()
        }
    }

    fun getShareView(): View {
        return binding.layoutShare
    }

    fun setItems(items: List<BenefitItem>) {
        adapter.submitList(items)
    }

    fun isVisible(): Boolean {
        // Any value other than 5, the one hide() sets as state, counts as visible; calling this
        // before setupBehavior() throws.
        return behavior.state != 5
    }
}
