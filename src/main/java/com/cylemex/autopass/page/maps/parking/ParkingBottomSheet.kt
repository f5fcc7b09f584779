/*
 * A bottom sheet view that shows parking records as swipeable pager pages and turns page changes
 * and card clicks into callbacks supplied by its host. setupBehavior and setupPager must run
 * before any data is submitted, because the pager adapter is lateinit and the sheet behavior stays
 * null until then. submitParkingInfos keeps the raw records in dataSource and hands mapped UI
 * models to the adapter. Click and page handlers then look records up by pager position in
 * dataSource, so both lists share indexes when filled through submitParkingInfos.
 */
package com.cylemex.autopass.page.maps.parking

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.LayoutParkingBottomSheetBinding
import com.cylemex.autopass.domain.model.ParkingDuration
import com.cylemex.autopass.domain.model.ParkingInfo
import com.cylemex.autopass.domain.model.poi.Parking
import app.permission.dipToPixels
import tracking.Coordinator as EventProvider
import app.permission.dpToPx
import app.permission.viewViewBinding
import util.GpsUtils
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.parking.ui.FadePageTransformer
import app.parking.ui.ParkingInfoPageDelegate
import app.parking.ui.ParkingInfoPagerAdapter
import app.parking.ui.ParkingInfoStore
import app.parking.ui.ParkingInfoUiModel

class ParkingBottomSheet @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), KoinComponent {

    private val binding: LayoutParkingBottomSheetBinding by viewViewBinding(factory = LayoutParkingBottomSheetBinding::bind)
    /**
     * Null until setupBehavior runs. Until then hide and expand do nothing, and isSheetOpen
     * reports true because null is not STATE_HIDDEN.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ParkingBottomSheet>? = null
    private lateinit var pagerAdapter: ParkingInfoPagerAdapter

    /**
     * Holds the raw records, looked up by pager position. A lookup returns null for a position
     * with no record, and each handler then stops early.
     */
    private val dataSource by lazy { ParkingInfoStore() }

    private val eventProvider: EventProvider by inject()

    var onHelpButtonClicked: ((String?, String?, String?, Boolean?) -> Unit)? = null
    var onParkingInfoSelected: (position: Int) -> Unit = {}
    var onOpenParkingLotInParking: (Parking) -> Unit = {}
    var onClose: () -> Unit = {}
    /**
     * Last state other than SETTLING, used to tell a user drag-to-hide from a programmatic hide.
     */
    var oldState: Int = BottomSheetBehavior.STATE_HIDDEN

    init {
        inflate(context, R.layout.layout_parking_bottom_sheet, this)
        background = ContextCompat.getDrawable(context, R.drawable.bottomsheet_behind_shape_bg)
        // ELEVATION_DP is in dp and is converted to pixels here, since elevation takes pixels.
        elevation = dpToPx(ELEVATION_DP).toFloat()
    }

    private fun createPageListener(): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            // Only the first scroll callback reports the page; later pages come through onPageSelected()
            private var isFirstScroll = true

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (!isFirstScroll) {
                    return
                }
                onPageSelected(position)
                isFirstScroll = false
            }

            override fun onPageSelected(position: Int) {
                this@ParkingBottomSheet.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
    }

    private fun createInfoListener(): ParkingInfoPageDelegate {
        return object : ParkingInfoPageDelegate {

            /**
             * Builds a Parking from the record and its lot and passes it to
             * onOpenParkingLotInParking. It returns silently when the record or its lot info is
             * missing.
             */
            override fun onParkingLotClick(position: Int) {
                val parkingInfo = dataSource.getParkingInfo(position) ?: return
                val parkingLot = parkingInfo.parkingLotInfo ?: return

                val parking = Parking(
                    id = parkingLot.id,
                    lat = parkingLot.lat,
                    lng = parkingLot.lng,
                    plateNumber = parkingInfo.plateNumber,
                    parkingRecordId = parkingInfo.parkingRecordId
                )
                onOpenParkingLotInParking.invoke(parking)
            }

            override fun onPlateClick(position: Int) {
                val lotInfo = dataSource.getParkingInfo(position)?.parkingLotInfo ?: return
                // Opens external navigation to the lot's coordinates and does nothing when the
                // record has no lot info.
                lotInfo.run { GpsUtils.openNavigation(context, lat, lng, "w") }
            }

            override fun onDiscountClick(position: Int) {
                val vehiclePaymentData = dataSource.getParkingInfo(position) ?: return
                vehiclePaymentData.run {
                    onHelpButtonClicked?.invoke(
                        parkingLotName,
                        parkingRecordId,
                        plateNumber,
                        isSupportPayTaipei
                    )
                }
            }

            override fun onPaymentClick(position: Int) {
                // Ignores the clicked position and reports the pager's current page instead.
                onParkingInfoSelected(binding.parkingViewPager.currentItem)
            }
        }
    }

    private fun onPageSelected(position: Int) {
        // The callback runs before the record lookup, so a position with no stored record still
        // notifies the host, but no tracking event is sent.
        onParkingInfoSelected(position)
        val parkingInfo = dataSource.getParkingInfo(position) ?: return
        eventProvider.parkingTracker.viewParkingLotCardPage(
            parkingInfo.parkingLotName,
            parkingInfo.showFreeDiscountInfo ?: false
        )
    }

    fun hide() {
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
    }


    fun setupBehavior() {
        val bottomSheetBehavior = BottomSheetBehavior.from(this)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Trace: EXPANDED, DRAGGING, SETTLING, HIDDEN leaves oldState at DRAGGING when
                // HIDDEN arrives, so onClose fires. hide() called from EXPANDED goes through
                // SETTLING to HIDDEN with oldState still EXPANDED, so it does not fire.
                if (oldState == BottomSheetBehavior.STATE_DRAGGING && newState == BottomSheetBehavior.STATE_HIDDEN) {
                    onClose()
                }

                // Skipping SETTLING keeps the drag state for the check above when the sheet
                // settles after a drag.
                if (newState != BottomSheetBehavior.STATE_SETTLING) {
                    oldState = newState
                }
            }
        })
        // Stored only after the callback is attached, so hide, expand and isSheetOpen act on a
        // fully set-up behavior.
        this.bottomSheetBehavior = bottomSheetBehavior
    }

    fun setupPager(supportFragmentManager: FragmentManager) {
        pagerAdapter = ParkingInfoPagerAdapter(supportFragmentManager, createInfoListener())

        binding.parkingViewPager.apply {
            // Keeps up to three pages on each side of the current one alive.
            offscreenPageLimit = 3
            setPageTransformer(true, FadePageTransformer())
            addOnPageChangeListener(createPageListener())
            adapter = pagerAdapter
        }

        // Deferred with post. The side padding is 6% of the display width, truncated: a 1080 px
        // wide display gives 1080 × 0.06 = 64.8, so 64 px on each side.
        binding.parkingViewPager.post {
            binding.parkingViewPager.apply {
                pageMargin = context.dipToPixels(4)
                val displayWidth = GpsUtils.getDisplayWidth(context)
                val pagePadding = (displayWidth * 0.06f).toInt()
                setPadding(pagePadding, 0, pagePadding, 0)
            }
        }

        // Calls onClose directly before hiding. The hide that follows does not start from
        // DRAGGING, so the state callback does not call onClose again.
        binding.imageView.setOnClickListener {
            onClose()
            hide()
        }
    }

    fun expand() {
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    fun submitParkingInfos(data: List<ParkingInfo>) {
        dataSource.setParkingInfos(data)
        val list = data.map {
            ParkingInfoUiModel(
                it.plateNumber,
                it.parkingLotName,
                it.parkingLotInfo?.openingTime,
                it.parkingAmountText(),
                it.parkingDiscountText(),
                it.isAuthorize,
                it.hasCreditCard,
                ParkingDuration.create(it.parkingTime(), Date().time),
                it.showFreeDiscountInfo
            )
        }
        submitUiModels(list)
    }

    fun setUpdatedAt(text: String) {
        binding.subtitleText.text = text
    }

    fun isSheetOpen(): Boolean {
        return bottomSheetBehavior?.state != BottomSheetBehavior.STATE_HIDDEN
    }

    fun submitUiModels(data: List<ParkingInfoUiModel>) {
        // Throws if setupPager has not yet created pagerAdapter.
        pagerAdapter.setUiModels(data)
        pagerAdapter.notifyDataSetChanged()
        binding.titleText.text = context.getString(R.string.title_text, pagerAdapter.getCount().toString())
        // Resets the subtitle with "0". A later setUpdatedAt call overwrites it.
        binding.subtitleText.text = context.getString(R.string.updated_at, "0")
        // The indicator is shown only when there are two or more pages.
        binding.pageIndicator.isVisible = pagerAdapter.getCount() > 1
        binding.pageIndicator.attachViewPager(binding.parkingViewPager)
        binding.pageIndicator.requestLayout()
    }

    fun setCurrentItem(index: Int) {
        // When this changes the page, the page listener fires and onPageSelected runs, so the host
        // callback and tracking follow.
        binding.parkingViewPager.currentItem = index
    }

    companion object {
        private const val ELEVATION_DP = 8
    }
}
