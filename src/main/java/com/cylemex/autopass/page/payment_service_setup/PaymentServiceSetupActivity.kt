/*
 * Runs a payment-service setup screen. It reads a setup config and an optional position from the
 * launching intent and hands the config to a shared view model. It rebuilds a ViewPager2 of child
 * setup pages each time the view model's items change. A Compose tab layout follows the pager's
 * scroll through pageState and switches pages when clicked. Child pages call back through
 * onServiceTypeSelected and onStepAction, which open other activities, a dialog, map navigation or
 * a login-checked collection page.
 */
package com.cylemex.autopass.page.payment_service_setup

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.PaymentServiceType
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.page.car_plate_settings.CarPlateSettingsActivity
import com.cylemex.autopass.page.car_plate_settings.list.CarPlateListActivity
import com.cylemex.autopass.page.manage_credit_card.ManagerCreditCardActivity
import com.cylemex.autopass.page.manage_credit_card.PaymentMethodActivity
import com.cylemex.autopass.page.payment_settings.PaymentSettingsActivity
import com.cylemex.autopass.page.taipei_parking_policy.ParkingPolicyActivity
import com.cylemex.autopass.databinding.ActivityPaymentServiceSetupTutorialBinding
import actiondialog.InfoDialog as MessageDialog
import util.openMapNavigation
import extension.tint as tintIcon
import infodialog.InfoDialogHolder
import logging.Logger
import app.payment.setup.GasStationSetupOptions
import app.payment.setup.PaymentServiceSetupConfig
import app.payment.setup.SetupAction
import app.payment.setup.SetupStep
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.payment.servicesetup.GasStationPaymentServiceTabLayout
import app.payment.servicesetup.GasStationPaymentServiceTabLayoutState
import app.payment.servicesetup.PaymentServicePresenter
import app.payment.servicesetup.PaymentSetupListener
import app.payment.servicesetup.PaymentSetupView
import app.payment.servicesetup.SetupViewModel
import app.payment.servicesetup.SetupViewPresenter
import app.payment.barcode3.PaymentServiceSetupPagerFragment as SetupChildPage

class PaymentServiceSetupActivity : BaseActivity(), PaymentSetupView, PaymentSetupListener {
    /**
     * Assigned in initPages, which runs on every items update and replaces it with a new adapter;
     * the closePage observer reads it.
     */
    private lateinit var childPageAdapter: SetupChildPage.PagerAdapter
    /**
     * Set from the intent in readIntentExtras before onCreate makes any view model call;
     * onCreateOptionsMenu, initPages and showSetupDialog read it afterwards.
     */
    private lateinit var setupConfig: PaymentServiceSetupConfig
    private var userPosition: Position? = null

    /**
     * Set by the first onPause, so onResume refreshes state only when the screen comes back, not
     * on the first resume, which follows onCreate's own refreshState2 call.
     */
    private var wasPaused = false
    /**
     * Holds the close lambda last passed to the setup dialog and is dropped in onDestroy.
     */
    private var onCloseAction: (() -> Unit)? = null

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding: ActivityPaymentServiceSetupTutorialBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPaymentServiceSetupTutorialBinding.inflate(layoutInflater)
    }

    /**
     * Koin resolves the presenter with this activity as its parameter; the same instance is
     * exposed as viewState.
     */
    private val setupPresenter: SetupViewPresenter by inject { parametersOf(this) }

    private val setupViewModel: SetupViewModel by viewModel()

    /**
     * Compose state read by the tab layout, so each write from onPageScrolled recomposes the tabs;
     * it starts at page 0 with offset 0.
     */
    private val pageState = mutableStateOf(GasStationPaymentServiceTabLayoutState(0, 0f))

    /**
     * Built on first use, which happens only in the MochiPass branch of onServiceTypeSelected.
     */
    private val paymentPresenter by lazy { PaymentServicePresenter(this, this) }

    override val viewState: SetupViewPresenter get() = setupPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content must be set before setupWindowInsets, whose listener is attached to
        // binding.contentLayout.
        setContentView(binding.root)
        setupWindowInsets()
        // Must run before loadSetupConfig and the observers that read setupConfig; otherwise the
        // lateinit is still unset.
        readIntentExtras()
        // On each title emission the toolbar is tinted, retitled, set as the support action bar
        // and given insets again.
        setupViewModel.title.observe(this) { title ->
            binding.toolbar.run {
                navigationIcon?.tintIcon(Color.parseColor("#333333"))
                this.title = title
                this@PaymentServiceSetupActivity.setSupportActionBar(this)
                this@PaymentServiceSetupActivity.setupToolbarInsets(this)
            }
        }

        setupViewModel.exploreSetting.observe(this) { showSetupDialog() }

        // The emitted value is ignored; the pages are always rebuilt from the options listed for
        // setupConfig.
        setupViewModel.items.observe(this) {
            initPages(GasStationSetupOptions.listSetupOptions(setupConfig))
        }

        setupViewModel.loading2.observe(this) { loading ->
            if (loading == true) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        setupViewModel.closePage.observe(this) {
            // Relies on initPages having run at least once, because the adapter is lateinit.
            childPageAdapter.startSetup()
        }

        setupViewModel.loadSetupConfig(setupConfig)
        setupViewModel.refreshState2()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The close item appears only when there is more than one setup option, matching the rule
        // that shows the tab layout in initPages.
        if (GasStationSetupOptions.listSetupOptions(setupConfig).size > 1) {
            menuInflater.inflate(R.menu.menu_close, menu)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            R.id.action_close -> {
                // Confirms first, then shows the setup dialog, which records the close and later
                // tracking actions.
                setupViewModel.onConfirmClicked()
                showSetupDialog()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        onCloseAction = null
    }

    override fun finish() {
        super.finish()
        // Every finish, including the one from the home button, reports a cancel to the view
        // model.
        setupViewModel.onCancelClicked()
    }

    /**
     * Routes a child page's step; object steps open a screen directly, while CarPlate and
     * PaymentMethod steps branch on their destination.
     */
    override fun onServiceTypeSelected(step: SetupStep, paymentServiceType: PaymentServiceType) {
        when (step) {
            SetupStep.MochiPass -> {
                paymentPresenter.handleNextStep()
            }

            is SetupStep.CarPlate -> {
                when (step.destination) {
                    SetupStep.CarPlate.Destination.SETUP -> {
                        CarPlateSettingsActivity.start(this, true, false)
                    }

                    SetupStep.CarPlate.Destination.MANAGE -> {
                        CarPlateListActivity.start(this)
                    }

                    else -> Unit
                }
            }

            is SetupStep.PaymentMethod -> {
                when (step.destination) {
                    SetupStep.PaymentMethod.Destination.SETUP -> {
                        // Barcode payment opens PaymentSettingsActivity; every other service type
                        // opens PaymentMethodActivity.
                        when (paymentServiceType) {
                            PaymentServiceType.GAS_STATION_BARCODE_PAYMENT -> {
                                PaymentSettingsActivity.start(this)
                            }

                            else -> {
                                PaymentMethodActivity.start(this)
                            }
                        }
                    }

                    SetupStep.PaymentMethod.Destination.MANAGE -> {
                        ManagerCreditCardActivity.start(this)
                    }

                    SetupStep.PaymentMethod.Destination.LINE_PAY_DISABLED_ON_BARCODE_PAYMENT -> {
                        // Tells the user that the bound LINE Pay method can't be used for barcode
                        // payment; the positive button opens PaymentSettingsActivity so they can
                        // change it.
                        MessageDialog(this) {
                            title("LINE Pay 無法使用條碼付款")
                            message("目前綁定的 LINE Pay 付款方式暫時不支援條碼付款，欲繼續使用，請前往更換。")
                            negativeText("取消")
                            onNegative {}
                            positiveText("更換付款方式")
                            onPositive { PaymentSettingsActivity.start(this@PaymentServiceSetupActivity) }
                        }.show()
                    }

                    else -> Unit
                }
            }

            SetupStep.PublicParking -> ParkingPolicyActivity.start(this)
        }
    }

    override fun onStepAction(setupConfig: PaymentServiceSetupConfig) {
        // Navigation opens map directions to the station, Default opens a collection page after a
        // login check, and Hidden does nothing.
        when (val action = setupConfig.setupAction) {
            is SetupAction.Navigation -> {
                val position = action.stationInfo.position
                openMapNavigation(position.lat, position.lng)
            }

            is SetupAction.Default -> {
                // Picks the collection page key from the service type; for example,
                // GAS_STATION_MOCHI_PASS opens "gas_station_pass".
                val page = when (setupConfig.paymentServiceType) {
                    PaymentServiceType.GAS_STATION_MOCHI_PAY -> "gas_station_mochipay"
                    PaymentServiceType.GAS_STATION_MOCHI_PASS -> "gas_station_pass"
                    PaymentServiceType.GAS_STATION_BARCODE_PAYMENT -> "barcode_payment_all"
                    PaymentServiceType.PARKING_LOT_PRIVATELY_OWNED,
                    PaymentServiceType.PARKING_LOT_TAIPEI_PUBLIC,
                        -> "parkinglot_mochipay"

                    // Exits onStepAction without opening anything.
                    PaymentServiceType.UNKNOWN -> return
                }
                viewState.checkLogin(
                    ActionWrapper.LocalAction(
                        Action.OpenCollection(page, false)
                    ),
                )
            }

            is SetupAction.Hidden -> Unit
        }
    }

    override fun onResume() {
        super.onResume()
        if (wasPaused) {
            setupViewModel.refreshState2()
        }
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
    }

    private fun setupWindowInsets() {
        // Draw behind a transparent status bar.
        window.apply {
            // The translucent flag is cleared and system bar backgrounds are enabled so the
            // transparent status bar color takes effect.
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        }
        // Push the toolbar below the status bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout) { _, windowInsets ->
            binding.toolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // A 24 px status bar inset gives the toolbar a 24 px top margin.
                topMargin = windowInsets.systemWindowInsetTop
            }
            // The insets are consumed here, so child views don't apply them again.
            windowInsets.consumeSystemWindowInsets()
        }
    }

    /**
     * Maps each config to a tab label, with an empty label for other types, so the list always has
     * the same length and order as the pager pages that onClick indexes.
     */
    private fun mapToPages(configs: List<PaymentServiceSetupConfig>) =
        configs.map {
            when (it.paymentServiceType) {
                PaymentServiceType.GAS_STATION_MOCHI_PAY -> "麻吉付"
                PaymentServiceType.GAS_STATION_MOCHI_PASS -> "快速通"
                PaymentServiceType.GAS_STATION_BARCODE_PAYMENT -> "條碼付"
                else -> ""
            }
        }

    private fun initPages(configs: List<PaymentServiceSetupConfig>) {
        // Each call builds a fresh adapter from configs, replacing the previous one.
        childPageAdapter = SetupChildPage.PagerAdapter(this, configs)
        binding.pager.run {
            // Pages are switched only through the tab layout.
            isUserInputEnabled = false
            // Keeps as many pages on each side as there are configs, so switching tabs doesn't
            // recreate them.
            offscreenPageLimit = configs.size
            adapter = childPageAdapter
            registerOnPageChangeCallback(
                object : ViewPager2.OnPageChangeCallback() {
                    // Halfway between page 0 and page 1, this reports position 0 and offset 0.5,
                    // which are stored in pageState.
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                        updatePageState(
                            state = GasStationPaymentServiceTabLayoutState(
                                page = position,
                                offsetPercentage = positionOffset,
                            )
                        )
                    }
                }
            )
        }
        binding.tabLayout.run {
            // With a single config there is nothing to switch, so the tabs are hidden.
            visibility = if (configs.size > 1) View.VISIBLE else View.GONE
        }
        // The start index comes from countSetupOptions; ViewPager2 clamps it to the valid page
        // range.
        binding.pager.setCurrentItem(GasStationSetupOptions.countSetupOptions(setupConfig))
        // The content reads pageState.value, so it recomposes on each scroll; a click selects the
        // page and tracks the tab by its label.
        binding.tabLayout.setContent {
            val pages = mapToPages(configs)
            GasStationPaymentServiceTabLayout(
                displayNames = pages,
                state = pageState.value,
                onClick = { index ->
                    binding.pager.setCurrentItem(index)
                    coordinator.paymentEvents().trackTabClick(pages[index])
                },
            )
        }
    }

    private fun readIntentExtras() {
        // The cast throws if the config extra is missing; the position extra may be null.
        setupConfig = intent.getSerializableExtra("KEY_SETUP_CONFIG") as PaymentServiceSetupConfig
        userPosition = intent.getSerializableExtra("KEY_USER_POSITION") as Position?
    }

    private fun updatePageState(
        state: GasStationPaymentServiceTabLayoutState,
    ) {
        pageState.value = state
    }

    private fun showSetupDialog() {
        // Both tracking lambdas report the current service type; the close one is also kept in
        // onCloseAction.
        val closeAction: () -> Unit = { coordinator.paymentEvents().trackSetupPageLeave(setupConfig.paymentServiceType) }
        onCloseAction = closeAction
        InfoDialogHolder.show(
            activity = this,
            closeAction = closeAction,
            laterAction = { coordinator.paymentEvents().trackSetupLater(setupConfig.paymentServiceType) },
        )
    }

    companion object Launcher {
        fun launch(
            activity: Activity,
            paymentServiceSetupConfig: PaymentServiceSetupConfig,
            position: Position?,
        ) {
            // An UNKNOWN type is logged and never started.
            if (paymentServiceSetupConfig.paymentServiceType == PaymentServiceType.UNKNOWN) {
                Logger.error("unknown PaymentServiceType type")
                return
            }
            val intent = Intent(activity, PaymentServiceSetupActivity::class.java).apply {
                // The keys must match the ones readIntentExtras reads.
                putExtras(
                    bundleOf(
                        "KEY_SETUP_CONFIG" to paymentServiceSetupConfig,
                        "KEY_USER_POSITION" to position,
                    ),
                )
            }
            activity.startActivity(intent)
        }
    }
}
