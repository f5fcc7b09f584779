/*
 * A ConstraintLayout that works as a non-draggable bottom sheet: it shows credit card categories
 * in a horizontal list and passes clicks on the close icon, the search frame and the cards to
 * callback properties set by the host. The behavior is created in setupBehavior, and hide, expand,
 * isExpanded and the close icon all depend on it. Any move to the hidden state reports onDismiss.
 */
package com.cylemex.autopass.page.maps.benefit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.permission.dpToPx
import app.permission.viewViewBinding
import meltalia.MeltaLiaAdapter
import meltalia.CardSpacingDecoration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.BenefitViewModel.CreditCardCategoryViewModel
import com.cylemex.autopass.databinding.LayoutBenefitBottomSheetBinding

class BenefitBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Callbacks default to no-ops and are read when each event fires, so a host can assign or
     * replace them at any time.
     */
    var onCardSearchClick: () -> Unit = {}
    var onDismiss: () -> Unit = {}
    var onClose: () -> Unit = {}
    var onCardClick: (CreditCardCategoryViewModel) -> Unit = { _ -> }

    /**
     * Assigned only in setupBehavior; calling hide, expand, isExpanded or tapping the close icon
     * first throws UninitializedPropertyAccessException.
     */
    private lateinit var behavior: BottomSheetBehavior<View>
    private val cardAdapter = MeltaLiaAdapter()

    private val binding: LayoutBenefitBottomSheetBinding by viewViewBinding(LayoutBenefitBottomSheetBinding::bind)

    init {
        View.inflate(context, R.layout.detail_panel, this)

        background = ContextCompat.getDrawable(context, R.drawable.bottom_sheet_bg)
        elevation = dpToPx(8).toFloat()
        // Consumes clicks on the sheet itself
        setOnClickListener { }
        binding.leftIcon.setOnClickListener { handleOnCloseClick(it) }
        binding.frame.setOnClickListener { handleOnSearchClick(it) }

        binding.items.apply {
            adapter = cardAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(CardSpacingDecoration(context))
            // The lambda reads onCardClick at click time, so a later reassignment of onCardClick
            // still reaches the adapter.
            cardAdapter.onItemClick = { onCardClick(it) }
            cardAdapter.onItemClick = { creditCardCategoryViewModel -> onCardClick(creditCardCategoryViewModel) }
        }
    }

    fun hide() {
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    fun setupBehavior() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless this view's layout
        // params are CoordinatorLayout params holding a BottomSheetBehavior, so call this only
        // after the sheet sits in such a layout.
        behavior = BottomSheetBehavior.from(this)
        behavior.setDraggable(false)
        // The sheet starts hidden, and with dragging off it moves only through hide, expand and
        // the close icon.
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Fires for hide() and for the close icon alike, so onDismiss marks every
                // dismissal path.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) onDismiss()
            }
        })
    }

    fun isExpanded(): Boolean = behavior.state == BottomSheetBehavior.STATE_EXPANDED

    fun expand() {
        // Scrolls back to the first card before expanding, so each opening starts at the head of
        // the list.
        binding.items.scrollToPosition(0)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    fun showCards(cacheCreditCardCategories: List<CreditCardCategoryViewModel>) {
        // Empty input hides infoBar and shows content, while a non-empty list does the reverse.
        // The list is submitted in both cases, so an empty list also clears the old cards.
        if (cacheCreditCardCategories.isEmpty()) {
            binding.infoBar.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
        } else  {
            binding.infoBar.visibility = View.VISIBLE
            binding.content.visibility = View.GONE
        }
        cardAdapter.submitList(cacheCreditCardCategories)
    }
    private fun handleOnCloseClick(view: View) {
        // onClose runs first, and onDismiss follows once the behavior reports the hidden state.
        onClose()
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    private fun handleOnSearchClick(view: View) {
        onCardSearchClick()
    }
}
