/*
 * Builds a map-screen bottom sheet from an inflated layout and turns its taps into the public
 * function properties that the hosting screen assigns. Row and icon clicks go through Rx throttles
 * and run the matching callback on the main thread. The sheet's positions are driven through an
 * AnchorBottomSheetBehavior that initialize() attaches, so initialize() has to run before any
 * state method or isNotHidden(). A horizontal RecyclerView shows service options through
 * OptionAdapter, and selections go to exploreOptionCallback. Subscriptions and that callback are
 * released when the view detaches.
 */
package com.cylemex.autopass.page.maps.explorer

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.LayoutExplorerBottomSheetBinding
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.SupportPaymentMethod
import com.cylemex.autopass.view.map_carousel_board.GarroTiaBoardView
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import app.permission.dpToPx
import app.permission.viewViewBinding
import java.util.concurrent.TimeUnit
import kotlin.math.max
import app.payment.option.OnOptionSelectedListener
import app.payment.option.OptionAdapter
import app.payment.option.ServiceOption
import io.reactivex.android.schedulers.AndroidSchedulers as UiSchedulers
import com.jakewharton.rxbinding2.view.RxView as ClickObservable

class ExplorerBottomSheet @JvmOverloads constructor(context: Context,
                          attrs: AttributeSet? = null,
                          defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding by viewViewBinding(LayoutExplorerBottomSheetBinding::bind)
    /**
     * Holds every click subscription made in init and initialize() so that onDetachedFromWindow
     * can clear them together.
     */
    private val disposables = DisposableBag()
    private val exploreOptionAdapter = createExploreOptionAdapter()

    var exploreOptionCallback: OnOptionSelectedListener? = null
    var onSearchClick: () -> Unit = {}
    var onAiSearchClick: () -> Unit = {}
    var onAiSearchLongClick: () -> Unit = {}
    var onSearchClear: () -> Unit = {}
    var onPaymentMethodClick: (SupportPaymentMethod) -> Unit = {}
    var onStateChanged: (Int) -> Unit = {}
    var onGasStationPaymentServiceClick: () -> Unit = {}
    var onParkingLotPaymentServiceClick: () -> Unit = {}
    var onLorriNiaServiceClick: () -> Unit = {}
    var onNorraRioServiceClick: () -> Unit = {}


    /**
     * Assigned only in initialize(); reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var behavior: AnchorBottomSheetBehavior<View>
    /**
     * Points at the same carousel view that stopCarousel and setBoards use, and is assigned at the
     * end of init.
     */
    var garroTiaBoardView: GarroTiaBoardView


    init {
        // Inflating first guarantees that the layout's child views exist before the binding is
        // read below.
        inflate(context, R.layout.layout_explorer_bottom_sheet, this)
        background = ContextCompat.getDrawable(context, R.drawable.rounded_bottom_sheet_background)
        elevation = dpToPx(ELEVATION_DP).toFloat()
        // throttleFirst passes the first click and drops the rest for one second, so taps at 0,
        // 400 and 1100 ms fire the callback at 0 and 1100 ms only.
        disposables.add(
            ClickObservable.clicks(binding.secondRow)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(UiSchedulers.mainThread())
                .subscribe {
                    onGasStationPaymentServiceClick()
                })
        disposables.add(
            ClickObservable.clicks(binding.thirdRow)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(UiSchedulers.mainThread())
                .subscribe {
                    onParkingLotPaymentServiceClick()
                })
        disposables.add(
            ClickObservable.clicks(binding.fourthRow)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(UiSchedulers.mainThread())
                .subscribe {
                    onLorriNiaServiceClick()
                })
        disposables.add(
            ClickObservable.clicks(binding.firstRow)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(UiSchedulers.mainThread())
                .subscribe {
                    onNorraRioServiceClick()
                })
        setupOptionList()
        garroTiaBoardView = binding.carouselBoard
    }

    /**
     * The lambda reads exploreOptionCallback when an option is picked, not when the adapter is
     * built, so the callback can be set later; while it is null, selections are ignored.
     */
    private fun createExploreOptionAdapter(): OptionAdapter =
        OptionAdapter { exploreOptionCallback?.onOptionSelected(it) }



    private fun setupOptionList() = with(binding.itemList) {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        overScrollMode = View.OVER_SCROLL_NEVER
        addItemDecoration(OptionSpacingDecoration())
        adapter = exploreOptionAdapter
    }


    private fun bindClearButton() {
        binding.secondIcon.setOnClickListener {
            // Resets the caption to a fixed placeholder string, then shows the empty-text icon
            // state.
            binding.caption.setText("\u9ebb\u5409\u60f3\u53bb\u54ea\u88e1\uff1f")
            updateClearVisibility("")
            bindClearButton()
            onSearchClear()
        }
    }

    /**
     * Keeps exactly one of the two icons visible: secondIcon acts as the clear button when there
     * is text, and thirdIcon replaces it when the text is empty.
     */
    private fun updateClearVisibility(text: String) {
        if (text.isEmpty()) {
            binding.secondIcon.visibility = GONE
            binding.thirdIcon.visibility = VISIBLE
        } else {
            binding.thirdIcon.visibility = GONE
            binding.secondIcon.visibility = VISIBLE
        }
    }

    private fun expandOnTap(view: View) = expand()
    private fun dispatchSearchClick(view: View) = onSearchClick()
    private fun dispatchAiSearchClick(unit: Any) = onAiSearchClick()
    /**
     * Returning true consumes the long press, so no ordinary click is delivered after it.
     */
    private fun dispatchAiSearchLongClick(view: View): Boolean {
        onAiSearchLongClick()
        return true
    }
    // 1 = dragging, 2 = settling
    private fun Int.isNotDraggingOrSettling() = !listOf(1, 2).contains(this)

    /**
     * Like collapse and expand, this does nothing while the user is dragging or the sheet is
     * settling, so a requested move never interrupts a gesture in progress. It then turns hideable
     * off so that a drag cannot dismiss the sheet.
     */
    fun halfExpand() {
        if (behavior.state.isNotDraggingOrSettling()) {
            behavior.state = 6
            behavior.setHideable(false)
        }
    }

    fun collapse() {
        if (behavior.state.isNotDraggingOrSettling()) {
            behavior.state = 4
            behavior.setHideable(false)
        }
    }

    fun expand() {
        if (behavior.state.isNotDraggingOrSettling()) {
            behavior.state = 3
            behavior.setHideable(false)
        }
    }

    /**
     * Has no dragging guard, and turns hideable on before requesting state 5 so that the behavior
     * accepts the hidden state.
     */
    fun hide() {
        behavior.setHideable(true)
        behavior.state = 5
    }

    fun stopCarousel() {
        binding.carouselBoard.stop()
    }

    fun initialize() {
        behavior = AnchorBottomSheetBehavior.from(this)

        // Tapping the sheet body expands it, while the footer forwards to onSearchClick instead.
        setOnClickListener(::expandOnTap)
        binding.footerLayout.setOnClickListener(::dispatchSearchClick)
        // The AI icon uses a two-second throttle, twice as long as the service rows.
        disposables.add(
            ClickObservable.clicks(binding.firstIcon)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .observeOn(UiSchedulers.mainThread())
                .subscribe(::dispatchAiSearchClick)
        )
        binding.firstIcon.setOnLongClickListener (::dispatchAiSearchLongClick)

        // Only the new state is forwarded to the host; slide offsets are ignored.
        behavior.addBottomSheetCallback(object : AnchorBottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

            override fun onStateChanged(bottomSheet: View, oldState: Int, newState: Int) {
                this@ExplorerBottomSheet.onStateChanged(newState)
            }
        })
    }

    fun setExploreOptions(options: MutableList<ServiceOption>) {
        exploreOptionAdapter.submitItems(options)
    }

    fun setBoards(boards: List<Board>) {
        binding.carouselBoard.setBoards(boards)
    }

    // 5 = hidden
    fun isNotHidden() = behavior.state != 5

    fun updateExploreOptions(options: List<ServiceOption>) {
        exploreOptionAdapter.submitItems(options)
    }

    /**
     * Sets the caption, then updates the icons to match the new text and wires up the clear
     * action.
     */
    fun setSearchText(text: String) {
        binding.caption.setText(text)
        updateClearVisibility(text)
        bindClearButton()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the bag stops the throttled click streams, and dropping the callback releases
        // the host's listener.
        disposables.clear()
        exploreOptionCallback = null
    }

    class OptionSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Marks the last adapter position. With three items, total is 2, so position 0 gets
            // left 20 dp and right 8 dp, position 1 gets right 8 dp, and position 2 gets right 20
            // dp. A single item gets 20 dp on both sides, and max keeps total at 0 when the list
            // is empty.
            val total = max(0, state.itemCount - 1)
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                outRect.left = dpToPx(20)
            }
            if (position == total) {
                outRect.right = dpToPx(20)
            } else {
                outRect.right = dpToPx(8)
            }
        }
    }

    companion object {
        private const val ELEVATION_DP = 8
    }
}
