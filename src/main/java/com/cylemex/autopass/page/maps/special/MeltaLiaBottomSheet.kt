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
        setOnClickListener {
            collapse()
        }

        binding.items.adapter = adapter
        binding.items.layoutManager = LinearLayoutManager(context)

        // Both handlers are read when tapped, so handlers assigned after construction are still
        // used.
        adapter.onReportClick = { onReportClick() }
        binding.layoutShare.applyTouchEffect()
        binding.layoutShare.setOnClickListener {
            this.onShardClick()
        }
    }

    fun collapse() {
        behavior.X(6)
        behavior.T(false)
    }

    fun partialExpand() {
        behavior.X(4)
        behavior.T(false)
    }

    fun expand() {
        behavior.X(3)
        behavior.T(false)
    }

    fun hide() {
        behavior.T(true)
        behavior.X(5)
    }

    fun setupBehavior() {
        behavior = AnchorBottomSheetBehavior.O(this)
        // e.g. a 2400 px display with dpToPx(172) of 516 gives 1884.
        behavior.S(Resources.getSystem().displayMetrics.heightPixels - dpToPx(172))
        behavior.K(object : AnchorBottomSheetBehavior.c_2 {

            override fun a(bottomSheet: View, slideOffset: Float) {
            }

            override fun b(bottomSheet: View, previousState: Int, newState: Int) {
                // Fires whenever newState is 3, the value expand() passes to X, whatever caused
                // the change.
                if (newState == 3) {
                    this@MeltaLiaBottomSheet.onExpanded.invoke()
                }
            }
        })
        hide()
        // Replaces the init listener: before setupBehavior() a click calls collapse(), which
        // throws while behavior is unset; afterwards a click calls expand().
        setOnClickListener {
            expand()
        }
    }

    fun getShareView(): View {
        return binding.layoutShare
    }

    fun setItems(items: List<BenefitItem>) {
        adapter.updateItems(items)
    }

    fun isVisible(): Boolean {
        // Any value other than 5, the one hide() passes to X, counts as visible; calling this
        // before setupBehavior() throws.
        return behavior.P() != 5
    }
}
