/*
 * Shows a payment barcode screen at full window brightness with the screen kept on, and reports it
 * as capture-protected. Its Compose content shows the barcode widget until the view model's
 * paymentDetailFlow holds a value, then switches to a completion screen. onCreate launches one
 * collector per view-model flow: refresh mode, expiry, transaction failure, read failure and
 * loading. Each collector turns a value into an auth launch, a barcode request, a dialog or the
 * loading indicator. The collectors are started before the initial requests at the end of
 * onCreate, and onResume repeats the receipt request. Most taps and views are also reported to
 * appSession.couponTracker.
 */
package com.cylemex.autopass.page.barcode_payment

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.base.BaseActivity
import app.base.MapActionPresenter
import app.barcode2.NorraRioViewModel
import app.norrario.carrierinfo.NorraRioCarrierInfoUiState
import app.norrario.carrierinfo.NorraRioCarrierInfoView as showCarrierInfo
import app.payment.barcode.NorraRioCompleteView as CompleteScreen
import app.payment.barcode2.ActionResult
import app.payment.barcode2.NorraRioWidgetUiState
import app.payment.barcode2.TokenRefreshMode
import app.payment.qrcode.NorraRioQRCodeView
import app.payment.servicesetup.toSp
import com.cylemex.autopass.databinding.ActivityBarcodePaymentBinding
import actiondialog.InfoDialog
import actiondialog.InfoDialog as MessageBox
import analytics.CouponTracker.CouponCloseSource
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingActivity
import wallet.WalletPasswordFlow
import extension.tint
import androidx.compose.ui.graphics.Color as ComposeColor
import org.koin.androidx.viewmodel.ext.android.viewModel

class NorraRioActivity : BaseActivity() {
    companion object {
        /**
         * Used as the divider thickness in dp, so each divider is 8.dp thick.
         */
        private const val SPACING_DP = 8
        /**
         * Matched in onActivityResult; only a RESULT_OK reply from the wallet password activity
         * for this code acts.
         */
        private const val WALLET_PASSWORD_REQUEST_CODE = 168

        /**
         * Opens the screen with a bare intent: no extras and no result expected.
         */
        fun start(activity: Activity) =
            activity.startActivity(
                Intent(
                    activity,
                    NorraRioActivity::class.java
                )
            )
    }

    /**
     * Set to true once the completion screen is composed and read by onPrepareOptionsMenu to hide
     * the support item; nothing here sets it back to false.
     */
    private var optionsMenuHidden = false
    /**
     * Always true, so this activity reports itself as capture-protected to BaseActivity.
     */
    override fun isScreenCaptureProtected(): Boolean = true
    override val viewState = MapActionPresenter(this)
    /**
     * Inflated on first access without synchronisation, which holds because it is only touched
     * from main-thread callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityBarcodePaymentBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<NorraRioViewModel>()


    /**
     * 設定透明 statusBar
     */
    private fun setupTransparentStatusBar() {
        // The translucent flag must be cleared and system bar backgrounds drawn by the window for
        // statusBarColor to take effect; LAYOUT_FULLSCREEN lets content extend under the status
        // bar.
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }
        // Pushes the toolbar below the status bar: a 24 px top inset gives the toolbar a 24 px top
        // margin.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { _, insets ->
            val statusBarHeight = insets.systemWindowInsetTop
            (binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                statusBarHeight
            // Setting the same params object back triggers a new layout pass so the changed margin
            // is applied.
            binding.toolbar.layoutParams = binding.toolbar.layoutParams
            // Consumed so the same inset is not applied again further down the view tree.
            insets.consumeSystemWindowInsets()
        }
    }

    /**
     * The tap is tracked before the receipt settings are opened.
     */
    private fun onReceiptChangeTap() {
        appSession.couponTracker.trackReceiptChangeTap()
        openReceiptSettings()
    }

    /**
     * The view model receives the new expand state first, then the toggle is tracked with the same
     * state.
     */
    private fun applyExpandState(expandState: NorraRioCarrierInfoUiState.ExpandState) {
        viewModel.onExpandStateChanged(expandState)
        appSession.couponTracker.trackReceiptExpandToggle(expandState)
    }

    private fun setupToolbar() {
        // Null-safe: without a navigation icon nothing is tinted.
        binding.toolbar.navigationIcon?.tint(getColor(R.color.white))
        binding.toolbar.title = "條碼付款"
        setSupportActionBar(binding.toolbar)
        setupToolbarInsets(binding.toolbar)
        // Back navigation logs a CLOSE leave event before finishing.
        binding.toolbar.setNavigationOnClickListener {
            appSession.couponTracker.trackCouponPageLeave(CouponCloseSource.CLOSE)
            finish()
        }
    }

    private fun keepScreenOn() {
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun loadBarcodeImage() {
        Glide.with(this)
            .load(R.drawable.icon_topup_barcode)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.icon)
    }

    /**
     * 1f is the top of the 0 to 1 per-window brightness range; assigning the attributes back to
     * the window is what applies the change.
     */
    private fun setMaxBrightness() {
        val attributes = window.attributes?.apply { screenBrightness = 1f }
        window.attributes = attributes
    }

    /**
     * The positive button dismisses and asks the view model for user info again, which restarts
     * the barcode flow; the negative button logs the tap and a leave event, then finishes. The
     * view event is tracked right after show().
     */
    private fun showExpiredDialog() {
        InfoDialog(this) {
            setTitle("條碼已過期")
            setMessage("您的交易條碼已過期，請點擊「更新條碼」重試。")
            setPositiveText("更新條碼")
            setPositiveClick {
                it.dismiss()
                appSession.couponTracker.trackExpiredCouponTap("更新條碼")
                viewModel.onUserInfoRequested()
            }
            setNegativeText("關閉")
            setNegativeClick {
                it.dismiss()
                appSession.couponTracker.run {
                    trackExpiredCouponTap("關閉")
                    trackCouponPageLeave(CouponCloseSource.ERROR_DIALOG_CLOSE)
                }
                finish()
            }
        }.show()
        appSession.couponTracker.trackExpiredCouponView()
    }

    /**
     * The first argument becomes the dialog title and the second the body; callers pass title then
     * message. The only button runs onClose first, so the caller's close event is logged before
     * the leave event and finish().
     */
    private fun showErrorDialog(msg: String, title: String, onClose: () -> Unit) {
        MessageBox(this) {
            setTitle(msg)
            setMessage(title)
            setNegativeText("關閉")
            setNegativeClick {
                onClose()
                appSession.couponTracker.trackCouponPageLeave(CouponCloseSource.ERROR_DIALOG_CLOSE)
                finish()
            }
        }.show()
    }

    /**
     * Stacks top carrier info with a divider below it, then the QR code view, then bottom carrier
     * info with a divider above it, then the hint. Each carrier block is omitted when its state is
     * null. The column scrolls when content exceeds the rounded box.
     */
    @Composable
    private fun PaymentBarcodeDisplayWidget(displayData: NorraRioWidgetUiState) {
        Box(
            modifier = Modifier.clip(
                RoundedCornerShape(10.dp)
            ),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                displayData.carrierInfoUiStateTop?.let {
                    showCarrierInfo(it, { expandState -> applyExpandState(expandState) }) {
                        onReceiptChangeTap()
                    }
                    Divider(color = ComposeColor.LightGray, thickness = SPACING_DP.dp)
                }
                // countDownFlow is collected here so each tick recomposes this widget with the new
                // seconds value.
                val paymentBarcodeFlow = viewModel.countDownFlow.collectAsState()
                NorraRioQRCodeView(
                    paymentBarcodeTokenState = displayData.paymentBarcodeTokenState,
                    countDownSeconds = paymentBarcodeFlow.value,
                    maskedCreditCard = displayData.maskedCreditCard,
                    onPaymentBarcodeRender = {
                        appSession.couponTracker.trackCouponReadSuccessView()
                    },
                    onRefreshClick = {
                        viewModel.onUserInfoRequested()
                        appSession.couponTracker.trackCouponUpdateTap()
                    }
                )
                displayData.carrierInfoUiStateBottom?.let {
                    Divider(color = ComposeColor.LightGray, thickness = SPACING_DP.dp)
                    showCarrierInfo(it, { expandState -> applyExpandState(expandState) }) {
                        onReceiptChangeTap()
                    }
                }
                val hintFlowStateFlow = viewModel.hintFlow
                val hintFlow = hintFlowStateFlow.collectAsState().value
                // An empty hint renders nothing, so no padding is left behind.
                if (hintFlow.isNotEmpty()) {
                    Text(
                        text = hintFlow,
                        color = ComposeColor.Gray,
                        fontSize = 15.dp.toSp(),
                        modifier = Modifier.padding(vertical = 8.dp)
                    )
                }
            }
        }
    }

    /**
     * Any other request code, or a cancelled password flow, is ignored.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            WALLET_PASSWORD_REQUEST_CODE -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        viewModel.onCloseClicked()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Brightness and keep-screen-on are set before the content is attached, so they apply from
        // the first frame.
        setMaxBrightness()
        keepScreenOn()
        setContentView(binding.root)
        setupToolbar()
        setupTransparentStatusBar()
        loadBarcodeImage()
        // Any paymentDetailFlow state other than ActionResult.Value shows the barcode widget.
        binding.composeView.setContent {
            val displayFlow = viewModel.paymentDetailFlow.collectAsState().value
            when (displayFlow) {
                is ActionResult.Value -> {
                    // This runs on every recomposition of this branch; invalidateOptionsMenu makes
                    // onPrepareOptionsMenu re-run and hide the support item.
                    optionsMenuHidden = true
                    invalidateOptionsMenu()
                    CompleteScreen(
                        uiState = displayFlow.value,
                        onPageView = {
                            appSession.couponTracker.trackPaymentSuccessPageView()
                        },
                        onComplete = {
                            appSession.couponTracker.trackPaymentSuccessCompleteTap()
                            appSession.couponTracker.trackCouponPageLeave(CouponCloseSource.PAYMENT_COMPLETE)
                            finish()
                        }
                    )
                }

                else -> {
                    PaymentBarcodeDisplayWidget(
                        displayData = viewModel.displayFlow.collectAsState().value
                    )
                }
            }
        }
        // These collectors live until the activity is destroyed, so emissions are still handled
        // while it is in the background.
        lifecycleScope.launch {
            viewModel.bottomBoardFlow.collect {
                when (it) {
                    // Refreshing needs wallet password auth first; the result comes back through
                    // onActivityResult under WALLET_PASSWORD_REQUEST_CODE.
                    TokenRefreshMode.AUTH_BEFORE_REFRESH -> {
                        WalletPasswordSettingActivity.startForResult(
                            this@NorraRioActivity,
                            WalletPasswordFlow.Auth,
                            WALLET_PASSWORD_REQUEST_CODE
                        )
                    }

                    // No auth needed, so a new barcode is requested directly; any other mode does
                    // nothing.
                    TokenRefreshMode.JUST_REFRESH -> {
                        viewModel.requestPaymentBarcode()
                    }

                    else -> {}
                }
            }
        }
        lifecycleScope.launch {
            viewModel.hintVisibleFlow.collect {
                when {
                    it is ActionResult.Empty -> {
                    }

                    // Only Value(true) shows the expiry dialog; Value(false) and Empty are
                    // ignored.
                    it is ActionResult.Value && it.value -> {
                        showExpiredDialog()
                    }
                }
            }
        }
        lifecycleScope.launch {
            // A value here is a transaction failure: a closing error dialog is shown, then the
            // failure view is tracked with the same value.
            viewModel.paymentBarcodeFlow.collect {
                when {
                    it is ActionResult.Empty -> {
                    }

                    it is ActionResult.Value -> {
                        showErrorDialog(it.value.title, it.value.message) {
                            appSession.couponTracker.trackTransactionFailureCloseTap()
                        }
                        appSession.couponTracker.trackTransactionFailureView(it.value)
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Read failures use the same closing dialog but log the read-failure events.
            viewModel.errorTypeFlow.collect {
                when {
                    it is ActionResult.Empty -> {}
                    it is ActionResult.Value -> {
                        showErrorDialog(it.value.title, it.value.message) {
                            appSession.couponTracker.trackReadFailureCloseTap()
                        }
                        appSession.couponTracker.trackReadFailureView(it.value)
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Value(true) shows the base loading indicator and Value(false) hides it; Empty leaves
            // it as it is.
            viewModel.loadingFlow.collect {
                when {
                    it is ActionResult.Empty -> {}
                    it is ActionResult.Value -> {
                        when {
                            it.value -> {
                                showLoading()
                            }

                            !it.value -> {
                                hideLoading()
                            }
                        }
                    }
                }
            }
        }
        // Issued after all collectors are launched, so their first results reach a running
        // collector.
        viewModel.showReceiptDetail()
        viewModel.requestPaymentBarcode()
        viewModel.requestBottomHint2()
    }

    /**
     * Always returns true, so the support menu is shown; onPrepareOptionsMenu decides whether its
     * item is visible.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_support, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The collection is opened through viewState.checkLogin and the tap is tracked;
            // super's return value is passed on, so the event is not reported as consumed here.
            R.id.support -> {
                viewState.checkLogin(
                    ActionWrapper.LocalAction(
                        Action.OpenCollection(
                            "barcode_payment_all",
                            false
                        )
                    )
                )
                appSession.couponTracker.trackSupportSiteTap()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Hidden for good once the completion screen has set optionsMenuHidden.
        menu?.findItem(R.id.support)?.isVisible = !optionsMenuHidden
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Also runs right after the first onCreate, so showReceiptDetail is requested twice on launch.
     * It runs after onActivityResult when returning from the password screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.showReceiptDetail()
        viewModel.onBackClicked()
    }
}
