/*
 * Shows one page of parking details for a single ParkingInfoUiModel and forwards taps to a
 * ParkingInfoPageDelegate, tagged with the page index. newInstance stores the model and the index
 * in the arguments bundle, and onCreate reads them back. onViewCreated then fills the text views,
 * picks the visible payment-related groups from the authorization and credit-card flags, and
 * subscribes the click streams. Every click stream lets through at most one tap per second. The
 * delegate must be supplied through setListener because it is not kept in the arguments.
 */
package app.map

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.base.ForwardingFragment as BaseHostFragment
import app.permission.OffsetImageSpan
import app.permission.dpToPx
import app.permission.fragmentViewBinding
import app.util.view.TooltipPopup
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.FragmentParkingInfoBinding
import com.cylemex.autopass.domain.model.toBigDecimal
import com.cylemex.autopass.page.manage_credit_card.ManagerCreditCardActivity
import app.parking.ui.DurationFormatter
import app.parking.ui.ParkingInfoPageDelegate
import app.parking.ui.ParkingInfoUiModel
import app.util.attach as disposedByDetachView
import com.jakewharton.rxbinding2.view.RxView.clicks
import java.util.concurrent.TimeUnit

class ParkingInfoFragment : BaseHostFragment() {
    private val binding by fragmentViewBinding(FragmentParkingInfoBinding::bind)
    private var page: Int = 0  // 主要是用做標記第幾頁
    /**
     * Set in onCreate from the arguments; onViewCreated reads it and relies on onCreate running
     * first in the fragment lifecycle.
     */
    private lateinit var parkingInfoUiModel: ParkingInfoUiModel
    /**
     * Not stored in the arguments, so a fragment recreated by the system has no delegate until
     * setListener is called again, and taps in the meantime reach nobody.
     */
    private var listener: ParkingInfoPageDelegate? = null

    fun setListener(listener: ParkingInfoPageDelegate?) {
        this.listener = listener
    }

    /**
     * Appends the placeholder "[arrow]" to the text, covers the placeholder with the arrow image
     * span and colors the whole string amber; for a 5-character text the image span runs from
     * index 5 to 12.
     */
    private fun buildArrowText(text: String): SpannableString {
        val spannableString = SpannableString("$text[arrow]")
        val imgDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_5)!!
        // Bounds come from the drawable's minimum size because a freshly loaded drawable has empty
        // bounds, and the image span measures and draws with those bounds.
        imgDrawable.setBounds(0, 0, imgDrawable.minimumWidth, imgDrawable.minimumHeight)
        val imageSpan = OffsetImageSpan(dpToPx(3), imgDrawable)
        val color = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.md_amber_700))
        spannableString.setSpan(imageSpan, text.length, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(color, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = parkingInfoUiModel
        binding.priceText.text = parkingInfoUiModel.plateNumber
        binding.saturdayText.text = model.parkingLotName
        // A negative amount marks a price that cannot be estimated and gets fixed text instead; an
        // amount of 150 is shown through the wallet format with "$", while -1 shows the fixed
        // text.
        if (model.parkingAmount.toBigDecimal().intValueExact() < 0) {
            binding.mondayText.text = "無法預估"
        } else {
            binding.mondayText.text = getString(R.string.wallet_amount_format, "$", model.parkingAmount)
        }
        // The discount uses the same format string with a minus sign before the dollar sign.
        binding.wednesdayText.text = getString(R.string.wallet_amount_format, "-$", model.parkingDiscount)
        binding.sundayText.text = DurationFormatter.format(requireContext(), model.parkingDuration)
        binding.openingTimeView.updateStatus(model.openingTime?.status())
        // throttleFirst passes only the first tap in each 1000 ms window, so a second tap 400 ms
        // later is dropped; this tap records a walking-navigation event with the lot name before
        // calling onPlateClick.
        clicks(binding.subtitleText).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                val navigationManager = eventTracker().mapTracker
                navigationManager.clickParkingLotWalkNavigation(model.parkingLotName)
                listener?.onPlateClick(page)
            }
            .disposedByDetachView(this)

        clicks(binding.fridayText).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                listener?.onParkingLotClick(page)
            }.disposedByDetachView(this)

        // The four branches cover every combination of isAuthorize and hasCreditCard: detailsGroup
        // appears only when both are true, distanceText only when not authorized but a card
        // exists, and noteText whenever there is no card; in the card branches a null
        // showFreeDiscountInfo counts as false, which hides detailsLayout and shows badgeGroup.
        if (model.isAuthorize && model.hasCreditCard) {
            binding.detailsGroup.isVisible = true
            binding.distanceText.isVisible = false
            binding.noteText.isVisible = false
            // 有付款方式
            binding.detailsLayout.isVisible = model.showFreeDiscountInfo == true
            binding.badgeGroup.isVisible = model.showFreeDiscountInfo != true
        } else if (model.isAuthorize && !model.hasCreditCard) {
            // The no-card branches leave detailsLayout and badgeGroup untouched, so those views
            // keep whatever visibility they already had.
            binding.detailsGroup.isVisible = false
            binding.noteText.isVisible = true
            binding.distanceText.isVisible = false
        } else if (!model.isAuthorize && model.hasCreditCard) {
            binding.detailsGroup.isVisible = false
            binding.distanceText.isVisible = true
            binding.noteText.isVisible =  false
            // 有付款方式
            binding.detailsLayout.isVisible = model.showFreeDiscountInfo == true
            binding.badgeGroup.isVisible = model.showFreeDiscountInfo != true

        } else if (!model.isAuthorize && !model.hasCreditCard) {
            binding.detailsGroup.isVisible = false
            binding.distanceText.isVisible = false
            binding.noteText.isVisible = true
        }

        // The note is the plain settings string followed by the how-to string, which
        // buildArrowText styles with the arrow and the amber color.
        val noteText = getString(R.string.map_parkinginfo_pay_QR_settings)
        val noteTextArrow = getString(R.string.map_parkinginfo_pay_QR_how_to)
        binding.noteText.text = SpannableStringBuilder().append(noteText).append(buildArrowText(noteTextArrow))
        clicks(binding.noteText).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // Opens the credit-card management screen directly instead of going through the
                // delegate.
                ManagerCreditCardActivity.Launcher.start(requireContext())
            }.disposedByDetachView(this)

        // Taps on the fragment's root view call onPaymentClick with this page's index.
        clicks(view).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
            listener?.onPaymentClick(page)
        }.disposedByDetachView(this)

        clicks(binding.imgEstimatePriceInfo).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe {
            TooltipPopup.showTooltip(binding.textParkingAmountTitle, binding.imgEstimatePriceInfo)
        }.disposedByDetachView(this)

        clicks(binding.titleText).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                listener?.onDiscountClick(page)
            }.disposedByDetachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written by newInstance; the !! assertion throws if the
        // fragment was created without a "parking_info" argument.
        parkingInfoUiModel = arguments?.getParcelable("parking_info")!!
        // getInt returns 0 for a missing key, so the page index defaults to 0.
        page = arguments?.getInt("page") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_parking_info, container, false)
    }

    companion object Factory {
        /**
         * Packs the model and page into the arguments so both survive fragment re-creation, unlike
         * the listener.
         */
        fun newInstance(parkingInfo: ParkingInfoUiModel, page: Int): ParkingInfoFragment {
            val fragment = ParkingInfoFragment()
            fragment.arguments = bundleOf(
                "parking_info" to parkingInfo,
                "page" to page
            )
            return fragment
        }
    }
}
