/*
 * Lets the user pick a city from a two-column grid, then either opens car plate selection or
 * starts barcode scanning, depending on the direction extra. Cities and an optional board banner
 * come from the injected LorriNiaBillPresenter. This class implements LorriNiaBillView, and its
 * showBills, showBoard and showEmptyState2 draw the list and the banner. The tapped city is kept
 * in a field so scanning can go on after the camera permission prompt returns.
 */
package com.cylemex.autopass.page.street_parking_bills.city

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.parking.bill.GridSpacingItemDecoration
import app.parking.bill.LorriNiaBillPresenter
import app.parking.bill.LorriNiaBillView
import com.bumptech.glide.Glide
import com.cylemex.autopass.databinding.ActivityLorriNiaBillsCityBinding
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.LorriNiaBillsCity
import com.cylemex.autopass.page.car_plate_settings.list.ChooseCarPlateActivity
import com.cylemex.autopass.page.scan_barcode.ScanBarcodeActivity
import app.permission.fadeIn as animateIn
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.applyTextColor
import app.permission.dpToPx
import app.permission.activityViewBinding

class LorriNiaBillsCityActivity : BaseActivity(), LorriNiaBillView {
    private val binding by activityViewBinding(ActivityLorriNiaBillsCityBinding::inflate)
    private val presenter: LorriNiaBillPresenter by inject { parametersOf(this) }

    /**
     * Built during construction, before onCreate. The listener reads selectedCity and direction
     * only when a city is tapped, and by then both are set.
     */
    private val adapter = CityListAdapter(createCityClickListener())

    /**
     * Kept between the tap and the permission result so startScan still knows which city to scan
     * for.
     */
    private var selectedCity: LorriNiaBillsCity? = null
    private lateinit var direction: String

    override val viewState get() = presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty string. That is not payment_list, so city taps then
        // take the scanning path.
        direction = intent.getStringExtra("direction") ?: ""
        viewState.updateEmptyState(direction)

        setupToolbarInsets(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { closeWithPaymentList() }
        binding.toolbar.title = "請選擇繳費縣市"

        binding.recyclerView.adapter = adapter

        binding.recyclerView.layoutManager = GridLayoutManager(
            context(),
            2,
            RecyclerView.VERTICAL,
            false
        ).apply {
            // The grid has two spans per row, so a span size of 2 makes such an item fill the
            // whole row while every other item fills one column.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // items with this layout take both columns
                    return if (adapter.getItemViewType(position) == 2131558554) 2 else 1
                }
            }
        }
        binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount = 2,
                spacing = dpToPx(10),
                includeEdge = true
            )
        )
        viewState.showBillsForDirection(direction)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, not only at creation, so the board is looked up again after the
        // user returns from another screen.
        viewState.checkBoard()
    }

    /**
     * In payment_list mode a tap goes straight to car plate selection with the city id. In any
     * other mode the camera is needed: scanning starts now if permission is held, or else after
     * the request with code 123 is answered.
     */
    private fun createCityClickListener(): CityListAdapter.OnCityClickListener {
        return object : CityListAdapter.OnCityClickListener {
            override fun onCityClick(city: LorriNiaBillsCity) {
                selectedCity = city
                if (direction == "payment_list") {
                    appSession.paymentListTracker().trackDistrictSelectTap(city.name)
                    openChooseCarPlate(city.id)
                } else {
                    appSession.lorriNiaTracker().trackCityPicked(city.name)
                    if (ContextCompat.checkSelfPermission(this@LorriNiaBillsCityActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this@LorriNiaBillsCityActivity, arrayOf(Manifest.permission.CAMERA), 123)
                    } else {
                        startScan()
                    }
                }
            }
        }
    }

    /**
     * Only request 123 is handled. getOrNull(0) treats an empty result array, as returned when the
     * prompt is interrupted, the same as a denial: a toast is shown and the presenter is told
     * status is disabled.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 123) {
            if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                startScan()
            } else { showToast(getString(2132017465)) }
            viewState.setStatusEnabled(grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED)
        }
    }

    /**
     * Does nothing if no city has been tapped yet.
     */
    private fun startScan() {
        selectedCity?.let {
            ScanBarcodeActivity.start(this, it.id, it.name)
        }
    }

    override fun showBills(cities: List<LorriNiaBillsCity>) {
        updateEmptyState(cities)
        adapter.setCities(cities)
    }

    /**
     * An empty list shows bodyLayout in place of the grid. For example, zero cities hide the
     * recycler view, and one or more cities show it again.
     */
    private fun updateEmptyState(list: List<LorriNiaBillsCity>){
        if (list.isEmpty()) {
            binding.bodyLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.bodyLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * Asks the presenter to navigate to payment_list before closing, rather than only finishing.
     */
    private fun closeWithPaymentList() {
        viewState.navigateToList("payment_list")
        finish()
    }

    override fun showEmptyState2() {
        binding.layoutBoard.visibility = View.GONE
    }

    /**
     * layoutBoard.tag holds the id of the board drawn last and starts as null. A board with the
     * same id returns early, so it is not redrawn or animated in again, while a different id is
     * drawn in full.
     */
    override fun showBoard(board: Board) {
        val currentId = binding.layoutBoard.tag as String?
        if (currentId == board.id) {
            binding.layoutBoard.tag = board.id
            return
        }
        binding.layoutBoard.visibility = View.VISIBLE

        val attrs = board.attributes
        // Null attributes are skipped, so text, colours and background from an earlier board stay
        // in place. Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if (attrs.title != null) {
            binding.textBoard.text = attrs.title
        }
        if (attrs.titleColor != null) {
            binding.textBoard.applyTextColor(Color.parseColor(attrs.titleColor))
            binding.iconTwo.setColorFilter(Color.parseColor(attrs.titleColor))
        }
        if (attrs.backgroundColor != null) binding.layoutBoard.background = ColorDrawable(Color.parseColor(attrs.backgroundColor))

        // Without an image URL a bundled drawable is shown; otherwise Glide loads the URL into the
        // same view.
        if (attrs.imageUrl == null) {
            binding.iconOne.setImageDrawable(ContextCompat.getDrawable(context(), 2131230984))
        } else  {
            Glide.with(this)
                .load(attrs.imageUrl)
                .into(binding.iconOne)
        }

        binding.layoutBoard.animateIn()

        binding.layoutBoard.setOnClickListener {
            viewState.saveBoard(board)
        }
        binding.layoutBoard.tag = board.id
    }
    fun openChooseCarPlate(city: String) {
        ChooseCarPlateActivity.start(this, city)
    }

    companion object {
        /**
         * direction defaults to payment_list, so callers that leave it out get the car plate flow
         * rather than scanning.
         */
        fun start(
            context: Context,
            direction: String = "payment_list"
        ) {
            context.startActivity(
                Intent(context, LorriNiaBillsCityActivity::class.java).apply {
                    putExtra("direction", direction)
                }
            )
        }
    }
}
