/*
 * Shows a non-draggable bottom sheet that introduces the map's point-of-interest and payment tags,
 * and reports each view and tap to the tracker from the injected Coordinator. The companion show
 * builds the sheet with its two callbacks and adds it to a FragmentManager. onViewCreated then
 * wires the buttons and fills the Compose tag slots from PoiIntroductionSingletons. The
 * free-parking image or tag opens an InfoDialog, the redeem button opens GasPaymentDialog, and
 * onDestroyView runs onDismiss.
 */
package app.ui.poiintroduction

import actiondialog.InfoDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.cylemex.autopass.R
import app.base.BaseBottomSheetFragment
import tracking.Coordinator
import com.cylemex.autopass.databinding.FragmentPoiIntroductionBinding
import app.map.GasPaymentDialog
import org.koin.android.ext.android.inject

/**
 * Both callbacks default to no-ops, so the sheet can be built without either.
 */
class PoiIntroductionBottomSheet(
    private val onFreeDiscountInfoClick: () -> Unit = {},
    private val onDismiss: () -> Unit = {},
) : BaseBottomSheetFragment() {
    override val isClipChildrenEnabled: Boolean
        get() = true

    private var pendingPrimaryAction: (() -> Unit)? = null
    // The binding is inflated on its first access, in onCreateView, and then reused; NONE skips
    // locking because it is only touched from lifecycle callbacks on the main thread.
    private val binding by lazy(LazyThreadSafetyMode.NONE) { FragmentPoiIntroductionBinding.inflate(layoutInflater) }

    private val viewModel: Coordinator by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // rather than later.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CompletedDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pendingPrimaryAction = null
        // onDismiss runs whenever the view is torn down, whether through onBackClick's dismiss()
        // or any other path, not only from the back image.
        onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With dragging off, the sheet cannot be swiped closed.
        setSheetDraggable(false)
        // 初始化按鈕
        binding.thirdImage.setOnClickListener { onBackClick(it) }
        binding.secondImage.setOnClickListener { onRedeemClick(it) }
        // 停車場標籤
        binding.composeSix.setContent(PoiIntroductionSingletons.lambda1)
        // 停車場支援付款標籤
        binding.composeSeven.setContent(PoiIntroductionSingletons.lambda2)
        // 免費停車自動折標籤
        binding.composeTwo.setContent(PoiIntroductionSingletons.lambda3)
        // 免費停車
        val freeParkingClickListener: (View) -> Unit = { _ ->
            viewModel.mapTracker().clickFreeParkingMoreInfo()
            InfoDialog(requireContext()) {
                // The positive button logs the tip-settings click, then hands control to
                // onFreeDiscountInfoClick; the negative button only closes the dialog. The tip
                // pageview is logged after show() returns.
                setImageRes(R.drawable.oil_invoice_info)
                setTitle(getString(R.string.redeem_points_dialog_info_title))
                setMessage(getString(R.string.redeem_points_dialog_info_content).trimIndent())
                setPositiveText(getString(R.string.redeem_points_dialog_info_positive))
                setPositiveClick {
                    viewModel.mapTracker().clickFreeParkingTipSettings()
                    onFreeDiscountInfoClick.invoke()
                }
                setNegativeText(getString(R.string.redeem_points_dialog_info_negative))
                setNegativeClick { it.dismiss() }
            }.show()
            viewModel.mapTracker().viewFreeParkingTipPageview()
        }
        // The image and the composeTwo tag share one listener, so either tap logs the same event
        // and opens the same dialog.
        binding.firstImage.setOnClickListener {
            freeParkingClickListener.invoke(it)
        }
        binding.composeTwo.setOnClickListener {
            freeParkingClickListener.invoke(it)
        }
        // 加油站標籤
        binding.composeThree.setContent(PoiIntroductionSingletons.lambda4)
        // 麻吉付標籤
        binding.composeFive.setContent(PoiIntroductionSingletons.lambda5)
        // 快速通標籤
        binding.composeFour.setContent(PoiIntroductionSingletons.lambda6)
        // 條碼付標籤
        binding.composeOne.setContent(PoiIntroductionSingletons.lambda7)

        makeCancelable()
        // This is logged on each view creation, so a recreated view logs the tutorial pageview
        // again.
        viewModel.mapTracker().viewMapTutorialImagePageview()
    }

    /**
     * 離開
     */
    private fun onBackClick(view: View) {
        // The close is logged before dismiss(), which then leads to onDestroyView and onDismiss.
        viewModel.mapTracker().closeMapTutorialImage()
        dismiss()
    }

    /**
     * 開啟付款對話框
     */
    private fun onRedeemClick(view: View) {
        // The redeem flow logs up to three events: this click, trackRedeemPayment when the payment
        // dialog shows and trackRedeemCancel when it closes.
        viewModel.mapTracker().trackRedeemClick()
        // The onShow lambda is also kept in pendingPrimaryAction until the view is destroyed.
        GasPaymentDialog.showDialog(
            context = requireContext(),
            onShow = { viewModel.mapTracker().trackRedeemPayment() }.also { pendingPrimaryAction = it },
            onClose = { viewModel.mapTracker().trackRedeemCancel() }
        )
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            onFreeDiscountInfoClick: () -> Unit,
            onDismiss: () -> Unit,
        ) {
            // The tag is null, so the sheet cannot be found by tag later, and each call adds a new
            // instance.
            PoiIntroductionBottomSheet(
                onFreeDiscountInfoClick = onFreeDiscountInfoClick,
                onDismiss = onDismiss,
            ).show(fragmentManager, null)
        }
    }
}
