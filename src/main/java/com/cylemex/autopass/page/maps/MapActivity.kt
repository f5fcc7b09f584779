/*
 * Runs the map screen as the view half of a presenter pair: user input from buttons, sheets, the
 * drawer and the map is forwarded to MapPresenter, and the presenter calls back through the
 * MapView overrides to draw markers, open sheets and show dialogs. Map drawing goes through a
 * MapController built over the SupportMapFragment, and positions come from a PositionProvider.
 * onCreate wires everything in a fixed order and calls presenter.initialize last. Permission
 * results are routed by the request codes 1, 3 and 500, and a companion flag records whether an
 * instance is between onCreate and onDestroy.
 */
package com.cylemex.autopass.page.maps

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.speech.RecognizerIntent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import actiondialog.ActionDialog
import actiondialog.InfoDialog as ConfirmDialog
import actiondialog.InfoDialog
import actiondialog.InfoDialog as MessageBox
import analytics.CouponTracker
import analytics.PermissionDialogEvents
import app.base.BaseActivity
import app.base.ResourceProvider
import board.BoardCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding3.view.clicks
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.BenefitViewModel
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.ParkingInfo
import com.cylemex.autopass.domain.model.PaymentServiceType
import com.cylemex.autopass.domain.model.event.PaymentServiceSetupAction
import com.cylemex.autopass.domain.model.map.Position
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.domain.model.poi.GasStation
import com.cylemex.autopass.domain.model.poi.Parking
import com.cylemex.autopass.domain.model.poi.ParkingLot
import com.cylemex.autopass.domain.model.poi.Poi
import com.cylemex.autopass.feature.bank.CreditCardBenefitActivity
import com.cylemex.autopass.page.maps.poi.bottom_sheet.PoiBottomSheet
import com.cylemex.autopass.page.maps.poi.bottom_sheet.PoiBottomSheetManager
import com.cylemex.autopass.page.maps.poi.view.PoiBottomSheetToolbar
import com.cylemex.autopass.page.maps.sidebar.SidebarAction
import com.cylemex.autopass.page.maps.sidebar.SidebarState
import com.cylemex.autopass.page.maps.special.MapSpecialItem
import com.cylemex.autopass.page.payment_service_setup.PaymentServiceSetupActivity
import com.cylemex.autopass.page.user_setting.UserSettingActivity
import com.cylemex.autopass.page.voice_search.VoiceSearchTutorialActivity
import com.cylemex.autopass.view.WalkingTimeView
import app.permission.canScheduleAlarms
import app.permission.hasLocationPermission
import app.permission.getLocationOnScreenPoint as locationOnScreen
import app.permission.showWirelessPrompt as requestFeature
import common.show as reveal
import common.show
import app.permission.toPx
import app.permission.vibrate
import app.permission.activityViewBinding as viewBinding
import app.config.AppConfig
import app.config.EmailFooterBuilder as DeviceInfo
import com.cylemex.autopass.databinding.ActivityMapBinding
import com.cylemex.autopass.databinding.MapLeftFloatingWidgetBinding
import app.map.listener.ParkingSession as ReportParkingLotStatusDelegate
import events.EventBus
import app.payment.option.ServiceOption
import app.payment.option.ServiceOption as ExploreOption
import app.payment.option.OnOptionSelectedListener as ExploreOptionCallback
import app.ui.poiintroduction.PoiIntroductionBottomSheet
import io.reactivex.android.schedulers.AndroidSchedulers
import items.ActionHandler
import extension.tint as applyTint
import app.util.attach as bindView
import app.permission.fadeIn
import app.permission.isGpsEnabled
import app.permission.navigationBarHeight
import app.permission.getStatusBarHeight as statusBarHeight
import logging.Logger
import app.map.data.MapDataSource
import app.map2.FusedPositionProvider
import app.map2.MapController
import app.map2.MapMarkerManager
import app.map2.PositionProvider
import app.map.MapFilterConfig
import app.map.MapPresenter
import app.map.MapView
import app.map.ExitButtonType as ReportParkingStatus
import app.map.SheetState
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import meldania.MeldaNiaData
import meldania.MeldaNiaDialog
import meldania.MeldaNiaState
import app.payment.setup.PaymentServiceSetupConfig
import app.poi.detail.PoiSection
import app.bottomsheet.DisclaimerDialog
import app.bottomsheet.SpaceReportDialog
import app.search.SearchDialogFragment
import app.api.SemanticError
import poi.sheet.MapFadableComponent as FadeCallback
import poi.sheet.ScrollTarget as ScrollCallback
import app.core.PermissionPolicy
import app.permission.dimenPx
import util.sendEmail
import util.openUrl
import java.util.concurrent.TimeUnit

class MapActivity : BaseActivity(), MapView {
    /**
     * Koin resolves the presenter lazily and passes this activity as its parameter, so the
     * presenter gets the view it drives and is not built until this activity first reads it.
     */
    private val presenter: MapPresenter by inject { parametersOf(this) }
    /**
     * Exposes the same presenter instance under the MapView contract, so viewState and presenter
     * are one object.
     */
    override val viewState get() = presenter

    /**
     * Injected resource access, handed to the MeldaNiaState flows built in showMeldaNiaOptions.
     */
    internal val resourceProvider: ResourceProvider by inject()

    /**
     * Inflated through the activityViewBinding delegate; every view reference in this class goes
     * through this binding.
     */
    internal val binding: ActivityMapBinding by viewBinding(ActivityMapBinding::inflate)
    /**
     * Binds the floating widget views out of the already inflated root rather than inflating a new
     * layout, and is lazy so that binding.root exists by the time it is first read.
     */
    internal val leftFloatingBinding: MapLeftFloatingWidgetBinding by lazy {
        MapLeftFloatingWidgetBinding.bind(binding.root)
    }

    override fun showNoFavoriteIfEmpty() {
        // With no markers, this shows a toast and refetches POIs for the visible bounds. With one
        // or more markers it does nothing.
        if (mapAdapter.markerCount == 0) {
            showToastRes(R.string.no_stars_msg)
            presenter.fetchPoiWithMapFilter(mapAdapter.visibleBounds)
        }
    }

    /**
     * Assigned in setupPoiBottomSheet during onCreate. onResume, the event bus handler and the
     * tutorial callbacks all read it, so any read before that assignment throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var poiBottomSheetDelegate: PoiBottomSheetManager
    /**
     * Starts true and is what isSecureWindow returns; nothing in this class reassigns it.
     */
    private var mapEnabled = true
    /**
     * Set to true by the camera-move-started listener and to false by the camera-idle listener in
     * setupMap; isCameraMoving reports it.
     */
    private var cameraMoving = false

    /**
     * Runs from 1 to 0 over 400 ms, then back again, repeating forever. Each frame offsets
     * parkingTips by 5.toPx() times the current value, so a value of 0.5 places the tip at half
     * that offset. showParkingButton starts it and onDestroy cancels it.
     */
    private val pulseAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 400
            addUpdateListener {
                val value = it.animatedValue as Float
                binding.parkingTips.translationY = 5.toPx() * value
            }
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
    }

    /**
     * Assigned in setupMap to a MapMarkerManager over the map fragment; every marker, camera and
     * zoom call goes through it.
     */
    internal lateinit var mapAdapter: MapController
    /**
     * Assigned in setupMap to a FusedPositionProvider; reads of it must come after setupMap has
     * run.
     */
    internal lateinit var locationProvider: PositionProvider
    /**
     * Written by the search dialog's place callback as a title and position pair.
     */
    private var pendingSearch: Pair<String, Position>? = null

    /**
     * Connects the parking lot sheet's status reporting to this activity's location checks, toasts
     * and dialogs. setupPoiBottomSheet builds one instance and assigns it to the sheet.
     */
    private fun createReportParkingLotStatusDelegate() = object : ReportParkingLotStatusDelegate {
        override fun getPosition(): Position? = locationProvider.getLastPosition()

        override fun isActive(): Boolean = this@MapActivity.hasLocationPermission()

        override fun isAvailable(): Boolean = this@MapActivity.isGpsEnabled()

        override fun stop() {
            // Uses request code 500. If permission is missing, the 500 branch of
            // onRequestPermissionsResult resumes the report from the HEADER section once the
            // permission is granted.
            requestLocation(500)
        }

        override fun select(message: String) {
            showToast(message)
        }

        override fun clear() {
            // Answers by showing the GPS dialog, the same dialog that checkGpsAndLocate shows when
            // GPS is off.
            showGpsDisabledDialog()
        }

        override fun onTransition(
            parkingLot: ParkingLot,
            source: PoiSection
        ) {
            // The source section is ignored; every transition opens the same space report dialog
            // for the given lot.
            showSpaceReportDialog(parkingLot)
        }
    }

    private fun checkGpsAndLocate() {
        // GPS is checked before permission. With GPS on, the location flow uses request code 1,
        // whose grant branch fetches the current location.
        if (isGpsEnabled()) {
            requestLocation(1)
        } else {
            showGpsDisabledDialog()
        }
    }

    private fun requestLocation(requestCode: Int) {
        // With permission already held, the current location is fetched straight away. Otherwise
        // the presenter is told a popup is showing before the system request goes out. requestCode
        // is the only thing onRequestPermissionsResult uses to tell the map flow (1) from the
        // report flow (500).
        if (hasLocationPermission()) {
            requestCurrentLocation()
        } else {
            presenter.onPermissionPopupShown()
            requestPermissions(
                PermissionPolicy.locationPermissions,
                requestCode
            )
        }
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; registering inside a click handler would throw.
     */
    private val voiceSearchLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK is handled. If the data or the results extra is null, matches is null
            // and nothing happens.
            val matches = result.data?.getStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS
            )
            // Only the first result string is used. It is logged, passed to the presenter for
            // intent extraction, and then the explore sheet collapses.
            matches?.let {
                Logger.log("語音輸入結果: ${it[0]}")
                presenter.extractSearchIntention(it[0])
                binding.exploreBottomSheet.collapse()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Both rationale flags are computed before the switch, whatever the request code. Codes
        // other than 1, 3 and 500 reach no branch and are ignored.
        val shouldShowRationale = PermissionPolicy.allShouldShowRationale(
            this,
            PermissionPolicy.locationPermissions
        )
        val shouldShowMicrophoneRationale = PermissionPolicy.allShouldShowRationale(
            this,
            PermissionPolicy.audioPermissions
        )
        when (requestCode) {
            // Location for the map
            1 -> {
                // A grant fetches the location first and then notifies the presenter. A denial
                // notifies the presenter and shows either a toast or the settings dialog,
                // depending on the rationale flag.
                if (PermissionPolicy.allGranted(grantResults)) {
                    requestCurrentLocation()
                    presenter.onPermissionGranted()
                } else {
                    presenter.onPermissionDenied()
                    if (shouldShowRationale) {
                        showToast(getString(R.string.required_location_permission))
                    } else {
                        showLocationPermissionDialog()
                    }
                }
            }

            // Microphone for voice search
            3 -> {
                // A grant starts recognition at once. A denial shows a toast or the settings-style
                // dialog, chosen by the microphone rationale flag.
                if (PermissionPolicy.allGranted(grantResults))
                    startVoiceRecognition()
                else {
                    if (shouldShowMicrophoneRationale) showToast("需要麥克風權限才能使用語音輸入")
                    else showVoiceSearchPermissionDialog()
                }
            }

            // Location for reporting a parking lot status
            500 -> {
                // A grant re-runs the parking lot status report as if it were started from the
                // HEADER section, continuing the flow that stop() in the report delegate began.
                if (PermissionPolicy.allGranted(grantResults)) {
                    presenter.onPermissionGranted()
                    binding.bottomParkingLot.reportStatus(PoiSection.HEADER)
                } else {
                    presenter.onPermissionDenied()
                    if (shouldShowRationale) {
                        showToast(getString(R.string.required_location_permission))
                    } else {
                        showLocationPermissionDialog()
                    }
                }
            }
        }
    }

    private fun showLocationPermissionDialog() {
        // The positive button opens this app's own details page in system settings, addressed by a
        // package URI built from packageName. The negative button only closes the dialog.
        InfoDialog(this) {
            title = getString(R.string.title_need_location_permission_in_setting)
            positiveText = getString(R.string.btn_go_to_setting)
            onPositiveClick = {
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", packageName, null)
                    )
                )
            }
            negativeText = getString(R.string.btn_not_now)
            onNegativeClick = { }
        }.show()
    }

    private fun showGpsDisabledDialog() {
        // Marks a permission popup as shown before the dialog appears. Choosing not now is
        // reported as a denial, while opening location settings reports nothing to the presenter.
        presenter.onPermissionPopupShown()
        InfoDialog(this) {
            title = getString(R.string.title_need_location_permission_in_setting)
            positiveText = getString(R.string.btn_go_to_setting)
            onPositiveClick = { startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
            negativeText = getString(R.string.btn_not_now)
            onNegativeClick = { presenter.onPermissionDenied() }
        }.show()
    }

    private fun startVoiceRecognition() {
        // Requests free-form recognition with a fixed prompt. The recognized text comes back
        // through voiceSearchLauncher, not through a return value.
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            putExtra(RecognizerIntent.EXTRA_PROMPT, "請說出想要查詢的地點及服務類型")
        }
        voiceSearchLauncher.launch(intent)
    }

    override fun showVoiceSearchTutorial() {
        VoiceSearchTutorialActivity.start(this)
    }

    override fun showAiSearchError(error: SemanticError) {
        // Each SemanticError subtype gets its own dialog. UnknownSemanticError shows an upgrade
        // dialog that opens AppConfig.upgradePage(), and any other subtype falls through to the
        // generic message.
        when (error) {
            is SemanticError.EmptySemanticQuery -> {
                MessageBox(this) {
                    message = getString(R.string.ai_search_error_empty_query)
                }.show()
            }

            is SemanticError.InvalidSemanticQuery -> {
                MessageBox(this) {
                    message = getString(R.string.ai_search_error_invalid_query)
                }.show()
            }

            is SemanticError.UnknownSemanticError -> {
                InfoDialog(this) {
                    title = "已達到免費使用上限"
                    message = "升級方案後即可繼續探索易泊的強大功能！"
                    positiveText = "前往升級"
                    onPositiveClick = { openUrl(AppConfig.upgradePage()) }
                    negativeText = "取消"
                    onNegativeClick = { }
                }.show()
            }

            else -> {
                MessageBox(this) {
                    message = getString(R.string.ai_search_error_unknown)
                }.show()
            }
        }
    }

    /**
     * Opening the drawer logs a sidebar pageview; slide offsets are ignored.
     */
    private fun createDrawerListener() = object : DrawerLayout.DrawerListener {
        override fun onDrawerSlide(
            drawerView: View,
            slideOffset: Float
        ) { }

        override fun onDrawerOpened(drawerView: View) {
            coordinator.mapTracker.viewMapSidebarPageview()
        }

        // A close without animation (closeSidebar) settles at once and reports no state change.
        override fun onDrawerClosed(drawerView: View) {
            presenter.hideSidebar()
        }

        override fun onDrawerStateChanged(newState: Int) {
            // Fires once the drawer settles while closed. After an animated close this and
            // onDrawerClosed can both call presenter.hideSidebar, so one close may produce two
            // calls.
            if (newState == DrawerLayout.STATE_IDLE && !binding.drawerLayout.isOpen) {
                presenter.hideSidebar()
            }
        }
    }

    /**
     * Dispatches on the option subtype. Collection passes true as runRouteAction's second
     * argument, while Recommendation leaves it at the default. Subtypes not listed do nothing.
     */
    private fun createExploreOptionCallback() = ExploreOptionCallback { option ->
        when (option) {
            is ExploreOption.Collection -> {
                coordinator.mapTracker.clickExploreCollection()
                presenter.runRouteAction(
                    ActionWrapper.LocalAction(
                        Action.OpenCollection(option.collectionId, false)
                    ),
                    true
                )
            }

            is ExploreOption.Recommendation -> {
                coordinator.mapTracker.clickExploreRecommendation()
                presenter.runRouteAction(
                    ActionWrapper.LocalAction(
                        Action.OpenCollection(option.collectionId, false)
                    )
                )
            }

            is ExploreOption.PaymentMethod -> {
                presenter.onPaymentMethodSelected(option.getPaymentMethod())
            }

            is ExploreOption.PlainServiceOption -> {
                // Selecting a plain option clears every marker before refetching for the visible
                // bounds, so markers from the previous option do not stay on the map.
                presenter.selectOption(option)
                mapAdapter.clear()
                presenter.fetchPoiWithMapFilter(mapAdapter.visibleBounds)
            }

            else -> Unit
        }
    }

    private fun setupWindowInsets() {
        // The top bar's margin becomes the immersive top dimension plus the top inset of the
        // status bar and display cutout combined. For example, a 16 px dimension with an 80 px
        // status bar gives 96 px. The insets are returned unconsumed so other views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.mapMain.topBar
        ) { _, insets ->
            val statusBarInsets = insets.getInsets(
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.displayCutout()
            )
            binding.mapMain.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin =
                    this@MapActivity.dimenPx(R.dimen.margin_common_immersive_top) + statusBarInsets.top
            }
            insets
        }
    }

    private fun setupPoiBottomSheet() {
        // One manager coordinates the parking lot, gas station and chain store sheets. It has to
        // be built before any callback that reads poiBottomSheetDelegate can fire.
        val bottomSheets = PoiBottomSheetManager(
            binding.bottomParkingLot,
            binding.bottomGasStation,
            binding.bottomChainStore
        )

        // Converts sheet states to BottomSheetBehavior constants for the presenter. EXPAND and
        // ANCHOR both become STATE_EXPANDED, so the presenter sees the same value for either.
        bottomSheets.setStateCallback { state ->
            val progressState = when (state) {
                PoiBottomSheet.State.HIDDEN -> BottomSheetBehavior.STATE_HIDDEN
                PoiBottomSheet.State.COLLAPSE -> BottomSheetBehavior.STATE_COLLAPSED
                PoiBottomSheet.State.EXPAND, PoiBottomSheet.State.ANCHOR -> BottomSheetBehavior.STATE_EXPANDED
            }
            presenter.onBottomSheetStateChanged(progressState)
        }
        poiBottomSheetDelegate = bottomSheets

        binding.poiBottomSheetToolbar.let { toolbar ->
            toolbar.onBackClicked = {
                poiBottomSheetDelegate.isTopSheetTransitioning()
            }
            toolbar.onShareClicked = {
                poiBottomSheetDelegate.resumeTopSheet()
            }
            // The padding is recomputed from the status bar height on every read rather than
            // cached.
            toolbar.paddingTopCallback = object : PoiBottomSheetToolbar.PaddingTopCallback {
                override val paddingTop: Int get() {
                    return statusBarHeight()
                }
            }
        }

        binding.btnReportParkingLotStatus.setOnClickListener {
            // Before the report starts, the button's on-screen y position is stored in the shared
            // SpaceReportDialog.StatusBarHolder.height. The report is then tagged with the
            // BOTTOM_CIRCLE_BUTTON section.
            SpaceReportDialog.StatusBarHolder.height =
                binding.btnReportParkingLotStatus.locationOnScreen().y
            binding.bottomParkingLot.reportStatus(PoiSection.BOTTOM_CIRCLE_BUTTON)
        }

        // Fades the map controls while a sheet covers them
        val fadeableComponent = object : FadeCallback {
            // The same alpha is applied to five controls. Only an exact 0f turns off clicks on
            // four of them, and any alpha above zero, even 0.01, turns them back on. The logo's
            // clickability is never changed here.
            override fun onFadeOffsetChanged(alpha: Float) {
                binding.mapMain.buttonCompass.alpha = alpha
                binding.mapMain.buttonLayer.alpha = alpha
                binding.mapMain.layoutSidebarButton.buttonSidebar.alpha = alpha
                leftFloatingBinding.buttonPoiIntroduction.alpha = alpha
                binding.mapMain.imgLogo.alpha = alpha

                if (alpha == 0f) {
                    binding.mapMain.buttonCompass.isClickable = false
                    binding.mapMain.buttonLayer.isClickable = false
                    binding.mapMain.layoutSidebarButton.buttonSidebar.isClickable = false
                    leftFloatingBinding.buttonPoiIntroduction.isClickable = false
                } else {
                    binding.mapMain.buttonCompass.isClickable = true
                    binding.mapMain.buttonLayer.isClickable = true
                    binding.mapMain.layoutSidebarButton.buttonSidebar.isClickable = true
                    leftFloatingBinding.buttonPoiIntroduction.isClickable = true
                }
            }
        }

        // Lets the sheets size and shift the map. Its height comes from the map fragment's view
        // and its inset from the navigation bar.
        val scrollTarget = object : ScrollCallback {
            // Read once, when this object is created during onCreate; later changes in navigation
            // bar height are not seen.
            private val marginBottom = navigationBarHeight()

            override fun getHeight(): Int {
                // Returns 0 while the map fragment or its view is absent.
                return supportFragmentManager.findFragmentById(R.id.map)?.view?.height ?: 0
            }

            override fun getTopInset(): Int {
                return marginBottom
            }

            override fun scrollBy(
                origin: Int,
                desired: Int
            ) {
                // origin is ignored. The current zoom and padding are kept and desired is passed
                // as the third argument.
                mapAdapter.setZoomAndPadding(mapAdapter.getZoomLevel(), mapAdapter.getPadding(), desired)
            }
        }

        // Shared by all three sheets. ChangeDefaultGas goes straight to presenter.execute, and
        // every other action goes through runRouteAction with true.
        val actionHandler = { action: Action ->
            val wrappedAction = ActionWrapper.LocalAction(action)
            if (action is Action.ChangeDefaultGas) {
                presenter.execute(wrappedAction)
            } else {
                presenter.runRouteAction(wrappedAction, true)
            }
        }

        binding.bottomParkingLot.let { sheet ->
            sheet.initialize(actionHandler, fadeableComponent, binding.poiBottomSheetToolbar, scrollTarget) {
                setupPaymentService(it)
            }
            // Only the parking lot sheet gets the report delegate, the benefit info callback and
            // the floating report button.
            sheet.reportParkingLotStatusDelegate = createReportParkingLotStatusDelegate()
            sheet.showBenefitInfoCallback = NotReadyStatusProvider
            sheet.setReportParkingLotStatusFabDelegate(binding.btnReportParkingLotStatus)
        }

        binding.bottomGasStation.initialize(actionHandler, fadeableComponent, binding.poiBottomSheetToolbar, scrollTarget) {
            setupPaymentService(it)
        }

        binding.bottomChainStore.initialize(actionHandler, fadeableComponent, binding.poiBottomSheetToolbar, scrollTarget) {
            setupPaymentService(it)
        }

        // Subscribed after poiBottomSheetDelegate is assigned, because each event is handed
        // straight to it.
        observePaymentServiceSetupAction()

        // The tutorial's action cancels the top sheet. Its dismissal restores the touch handling
        // that showPoiTutorial turned off and tells the presenter.
        binding.poiBottomSheetTutorial.onActionClicked = { poiBottomSheetDelegate.cancelTopSheet() }

        binding.poiBottomSheetTutorial.onTutorialDismissed = {
            poiBottomSheetDelegate.setTopSheetTouchable(true)
            presenter.onTutorialDismissed()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupSidebar() {
        binding.drawerLayout
            .setScrimColor(Color.parseColor("#4D000000"))
        // The listener forwards sidebar open and close events to the tracker and the presenter.
        binding.drawerLayout.addDrawerListener(createDrawerListener())

        // One handler serves both the header and the list, so every sidebar click reaches
        // presenter.onSidebarAction.
        val buttonListener = ActionHandler { sidebarAction: SidebarAction ->
            presenter.onSidebarAction(sidebarAction)
        }

        binding.sidebarHeader.actionHandler = buttonListener
        binding.sidebarList.actionHandler = buttonListener
        binding.sidebarList.addOnScrollListener(createSidebarScrollListener())
    }

    private fun createSidebarScrollListener() = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // canScrollVertically(1) is true while content remains below, and -1 while content
            // remains above. At the top only the lower shadow shows, and a list that fits entirely
            // shows neither. The shadows update only on scroll events.
            val canScrollDown = binding.sidebarList.canScrollVertically(1)
            val canScrollUp = binding.sidebarList.canScrollVertically(-1)
            binding.sidebarUpperShadow.isVisible = canScrollUp
            binding.sidebarLowerShadow.isVisible = canScrollDown
        }
    }

    override fun navigateToPoi(searchPoi: Poi, filterConfig: MapFilterConfig) {
        // Adds a single marker for the searched POI with the given filter; the camera is not moved
        // here.
        mapAdapter.addMarker(searchPoi, filterConfig)
    }

    private fun observePaymentServiceSetupAction() {
        // Events are delivered on the main thread because the handler touches sheet views. The
        // subscription is tied to this activity through bindView.
        EventBus.observe(PaymentServiceSetupAction::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { action ->
                poiBottomSheetDelegate.handlePaymentSetup(action)
            }
            .bindView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any setup. onDestroy clears it, and isActive and isMapVisible read it.
        active = true
        setupWindowInsets()
        setupPoiBottomSheet()
        // throttleFirst lets one tap through and drops the rest for 1000 ms. For example, taps at
        // 0, 400 and 1100 ms run the handler at 0 and at 1100. The presenter is notified before
        // the GPS and permission flow starts.
        binding.buttonLocation.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                presenter.onMyLocationClicked()
                checkGpsAndLocate()
            }
            .bindView(this)
        // The icon switches to the filled alert image while the introduction sheet is up and
        // switches back on dismiss. The explore sheet, parking sheet and discount card are hidden
        // first so that only the introduction sheet covers the map.
        leftFloatingBinding.buttonPoiIntroduction.clicks()
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe {
                coordinator.mapTracker.clickMapTutorialImage()
                leftFloatingBinding.buttonPoiIntroduction.setImageResource(R.drawable.icon_alert_filled)
                if (binding.exploreBottomSheet.isNotHidden()) binding.exploreBottomSheet.hide()
                if (binding.bottomParking.isSheetOpen()) binding.bottomParking.hide()
                if (binding.cardDiscountView.isExpanded()) binding.cardDiscountView.hide()
                PoiIntroductionBottomSheet.show(
                    supportFragmentManager,
                    onDismiss = {
                        leftFloatingBinding.buttonPoiIntroduction.setImageResource(R.drawable.ic_poi_introduction)
                    },
                    onFreeDiscountInfoClick = {
                        presenter.runRouteAction(ActionWrapper.LocalAction(Action.ManageCreditCard), true)
                    }
                )
            }
            .bindView(this)
        binding.mapMain.buttonLayer.clicks()
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe {
                coordinator.mapTracker.clickMapStationAddButton()
                // Opens the station-type menu in an ActionDialog after logging the click.
                ActionDialog(this, MapActivityStationTypeMenu(this)).show()
            }
            .bindView(this)
        binding.tvSetting.clicks()
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .subscribe {
                UserSettingActivity.start(this)
            }
            .bindView(this)
        // The location button starts in its inactive tint; the presenter can switch it later
        // through setLocationButtonActive.
        setLocationButtonActive(false)
        // Runs after setupPoiBottomSheet and assigns mapAdapter and locationProvider. Later steps
        // and callbacks depend on both being set.
        setupMap()
        binding.exploreBottomSheet.initialize()
        binding.exploreBottomSheet.onSearchClick = {
            presenter.onSearchClick()
        }
        // Logged-in users go straight to voice search. Other users first see a confirmation
        // dialog; confirming makes the same presenter call and cancelling does nothing.
        binding.exploreBottomSheet.onAiSearchClick = {
            coordinator.mapTracker.clickMapAssistantSmartHelper()
            if (presenter.hasUserLoggedIn()) {
                presenter.onVoiceSearchClicked()
            } else {
                showConfirmationDialog({ presenter.onVoiceSearchClicked() }, { }, true)
            }
        }
        if (AppConfig.isDebug) {
            // This long-press path is wired only when AppConfig.isDebug is true.
            binding.exploreBottomSheet.onAiSearchLongClick = {
                if (presenter.hasUserLoggedIn()) {
                    ConfirmDialog(this) { presenter.onVoiceSearchClicked() }.show()
                } else {
                    showConfirmationDialog({ presenter.onVoiceSearchClicked() }, { }, true)
                }
            }
        }
        binding.exploreBottomSheet.onSearchClear = {
            presenter.clearSearchResult()
        }
        binding.exploreBottomSheet.onPaymentMethodClick = {
            presenter.onPaymentMethodSelected(it)
        }
        // Only the four settled states are mapped. Any other value, such as dragging or settling,
        // returns from the labelled lambda without telling the presenter; for example,
        // STATE_HALF_EXPANDED becomes ANCHOR.
        binding.exploreBottomSheet.onStateChanged = setOnStateChanged@{
            val state = when (it) {
                BottomSheetBehavior.STATE_EXPANDED -> SheetState.EXPAND
                BottomSheetBehavior.STATE_COLLAPSED -> SheetState.COLLAPSE
                BottomSheetBehavior.STATE_HIDDEN -> SheetState.HIDE
                BottomSheetBehavior.STATE_HALF_EXPANDED -> SheetState.ANCHOR
                else -> return@setOnStateChanged
            }
            presenter.setSheetState(state)
        }
        binding.exploreBottomSheet.exploreOptionCallback = createExploreOptionCallback()
        // Each payment service button builds a config for a fixed service type, runs
        // setupPaymentService with it, and then records the entry click with the same config.
        binding.exploreBottomSheet.onGasStationPaymentServiceClick = {
            coordinator.mapTracker.clickGasStationPaymentService()
            PaymentServiceSetupConfig.forPaymentService(
                PaymentServiceType.GAS_STATION_MOCHI_PAY,
            ).let { config ->
                setupPaymentService(config)
                coordinator.paymentEvents().trackEntryButtonClick(config)
            }
        }
        binding.exploreBottomSheet.onParkingLotPaymentServiceClick = {
            coordinator.mapTracker.clickParkingLotPaymentService()
            PaymentServiceSetupConfig.forPaymentService(
                PaymentServiceType.PARKING_LOT_TAIPEI_PUBLIC,
            ).let { config ->
                setupPaymentService(config)
                coordinator.paymentEvents().trackEntryButtonClick(config)
            }
        }
        binding.exploreBottomSheet.onLorriNiaServiceClick = {
            coordinator.mapTracker.clickLorriNiaService()
            presenter.runRouteAction(ActionWrapper.LocalAction(Action.LorriNiaAutopaySetting), true)
        }
        // The route action runs first, then the coupon tracker records the explore bottom sheet as
        // the entrance.
        binding.exploreBottomSheet.onNorraRioServiceClick = {
            presenter.runRouteAction(ActionWrapper.LocalAction(Action.NorraRio), true)
            coordinator.couponTracker.trackEntranceButtonTap(CouponTracker.CouponEntrance.EXPLORE_BOTTOM_SHEET)
        }
        binding.mapMain.layoutSidebarButton.buttonSidebar.setOnClickListener {
            coordinator.mapTracker.clickMapSidebarButton()
            presenter.showSidebar()
        }
        binding.bottomParking.setupPager(supportFragmentManager)
        binding.bottomParking.setupBehavior()
        binding.bottomParking.onParkingInfoSelected = {
            presenter.onParkingInfoSelected(it)
        }
        // Null name, record id and plate are turned into empty strings, and isAutopay == true
        // turns a null flag into false. The note is updated before the options dialog opens.
        binding.bottomParking.onHelpButtonClicked = { parkingLotName, parkingRecordId, plateNumber, isAutopay ->
            presenter.updateParkingLotNote(parkingLotName.orEmpty())
            showMeldaNiaOptions(parkingLotName.orEmpty(), parkingRecordId.orEmpty(), plateNumber.orEmpty(), isAutopay == true)
        }
        binding.bottomParking.onOpenParkingLotInParking = {
            presenter.onParkingSelected(it)
        }
        binding.bottomParking.onClose = {
            presenter.onParkingSheetClosed()
        }
        binding.cardDiscountView.setupBehavior()
        binding.cardDiscountView.onCardSearchClick = {
            coordinator.mapTracker.clickParkingCouponCreditSearch()
            CreditCardBenefitActivity.start(this@MapActivity)
        }
        // The presenter is told about the card category before the special map opens for that
        // card's id.
        binding.cardDiscountView.onCardClick = { card ->
            presenter.onCreditCardCategoryClicked(card)
            openSpecialMap(
                MapSpecialItem.BenefitMap(card.id)
            )
        }
        // When the discount card is dismissed, the explore sheet half-expands only if no POI sheet
        // is visible, so an open POI sheet is not covered.
        binding.cardDiscountView.onDismiss = {
            if (!poiBottomSheetDelegate.hasVisibleSheets()) {
                binding.exploreBottomSheet.halfExpand()
            }
        }
        binding.cardDiscountView.onClose = { coordinator.mapTracker.clickParkingCouponClose() }
        setupSidebar()
        setupBoardCarousel()
        // User properties are set before initialize. initialize runs last so that every view
        // callback is wired before the presenter starts driving the view.
        presenter.setupUserProperties()
        presenter.initialize()
    }

    private fun setupBoardCarousel() {
        // Closing a board only logs the event, while tapping one hands the board to the presenter.
        binding.exploreBottomSheet
            .garroTiaBoardView
            .setCallback(
                object : BoardCallback {
                    override fun onCloseClicked() {
                        coordinator.mapTracker.closeBoard()
                    }

                    override fun onBoardClicked(board: Board) {
                        presenter.onBoardTapped(board)
                    }
                }
            )
    }

    override fun needsFeaturePermission(): Boolean {
        // Reports that the feature permission is needed whenever alarms cannot be scheduled.
        return !canScheduleAlarms()
    }

    override fun showFilterPanel() {
        showExploreSheet()
    }

    override fun setSheetState(state: SheetState) {
        // ANCHOR and EXPAND both half-expand the explore sheet. Values not listed are ignored.
        when (state) {
            SheetState.ANCHOR -> binding.exploreBottomSheet.halfExpand()
            SheetState.EXPAND -> binding.exploreBottomSheet.halfExpand()
            SheetState.COLLAPSE -> binding.exploreBottomSheet.collapse()
            SheetState.HIDE -> binding.exploreBottomSheet.hide()
            else -> Unit
        }
    }

    override fun showPoiMarker(poi: Poi?) {
        // Both the POI and the last position may be null. The discount card and parking sheet are
        // hidden so that the POI sheet is shown alone.
        poiBottomSheetDelegate.updateForPoi(poi, locationProvider.getLastPosition())
        binding.cardDiscountView.hide()
        binding.bottomParking.hide()
    }

    override fun setLocationButtonActive(active: Boolean) {
        // Both branches set the same background tint and differ only in the icon tint colour.
        binding.buttonLocation.let { fab ->
            if (active) {
                fab.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(this@MapActivity, R.color.bg_booking_active)
                )
                fab.drawable.applyTint(
                    ContextCompat.getColor(this@MapActivity, R.color.icon_brand_primary)
                )
            } else {
                fab.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(this@MapActivity, R.color.bg_booking_active)
                )
                fab.drawable.applyTint(
                    ContextCompat.getColor(this@MapActivity, R.color.icon_brand_primary_emphasis)
                )
            }
        }
    }

    override fun showNotificationPermissionDialog() {
        // The dismiss listener calls presenter.showNextStartupPopup on any dismissal, whichever
        // button was pressed, which chains the startup popups one after another.
        presenter.onNotificationPermissionDialogShown()
        InfoDialog(this) {
            title = "開啟通知以獲得最新資訊"
            message = "為了讓您能夠即時收到我們的最新消息和提醒，請協助開啟通知權限"
            positiveText = getString(R.string.btn_goto_app_setting)
            onPositiveClick = {
                startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                )
            }
            negativeText = getString(R.string.btn_remind_me_later)
            onNegativeClick = { presenter.onNotificationPermissionDeclined() }
        }.apply { setOnDismissListener { presenter.showNextStartupPopup() } }.show()
    }

    override fun setMapLoading(showLoading: Boolean) {
        // Forwards the loading flag to the map controller.
        mapAdapter.setLoading(showLoading)
    }

    override fun setRefreshing(showLoading: Boolean) {
        // Forwards the flag to the sheets' search info display; it does not touch the map.
        poiBottomSheetDelegate.setAllSearchInfoShowing(showLoading)
    }

    override fun refreshMarkers() {
        // Asks the map controller to redraw its current markers.
        mapAdapter.invalidate()
    }

    override fun hasNoMarkers() = mapAdapter.markerCount == 0

    override fun showNoPoiFoundIfEmpty() {
        // Shows a toast only when no markers are present after a search.
        if (mapAdapter.markerCount == 0) {
            showToastRes(R.string.no_poi_found)
        }
    }

    override fun showCardDiscount() {
        // Logs the pageview and hides the explore sheet before the card view expands.
        coordinator.mapTracker.viewMapCouponCardPageview()
        binding.exploreBottomSheet.hide()
        binding.cardDiscountView.expand()
    }

    override fun isNotificationDisabled(): Boolean {
        return !NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    override fun highlightPoi(poi: Poi) {
        // Opens the POI with the presenter's current filter and then hides the discount card.
        openPoi(poi, presenter.currentMapFilter())
        binding.cardDiscountView.hide()
    }

    override fun showPoiDetail(
        poi: Poi,
        filterConfig: MapFilterConfig
    ) {
        // Plays the marker click effect for the POI; the sheet is opened elsewhere, through
        // openPoi.
        mapAdapter.playMarkerClickEffect(poi, filterConfig)
    }

    override fun showPois(
        pois: List<Poi>,
        filterConfig: MapFilterConfig
    ) {
        // Adds markers for the whole list with one filter.
        mapAdapter.addMarkers(pois, filterConfig)
    }

    override fun showNotificationSettingDialog() {
        // Unlike showNotificationPermissionDialog, this dialog has no dismiss listener, so it does
        // not chain the next startup popup.
        presenter.onNotificationSettingDialogShown()
        InfoDialog(this) {
            title = getString(R.string.title_need_notification_permission)
            message = getString(R.string.content_need_notification_permission)
            positiveText = getString(R.string.btn_goto_app_setting)
            onPositiveClick = {
                startActivity(
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                )
            }
            negativeText = getString(R.string.btn_remind_me_later)
            onNegativeClick = { presenter.onNotificationPermissionDeclined() }
        }.show()
    }

    override fun isCameraMoving(): Boolean {
        return cameraMoving
    }

    override fun showParkingEntry() {
        // Hides the discount card, expands the parking sheet and hides the tips. Tapping the
        // button then toggles parking info at index 0.
        binding.cardDiscountView.hide()
        binding.bottomParking.expand()
        binding.buttonParking.show()
        binding.parkingTips.isVisible = false
        binding.buttonParking.fadeIn()
        binding.buttonParking.setOnClickListener {
            presenter.toggleParkingInfo(0)
        }
    }

    override fun hideParkingEntry() {
        // Replaces the button's click listener with an empty one, so taps stop toggling parking
        // info. The map controller is also paused.
        binding.bottomParking.hide()
        mapAdapter.pause()
        binding.buttonParking.setOnClickListener { }
    }

    override fun showParkingButton(showTips: Boolean) {
        // With tips, the pulse animation starts and the presenter is told the tips were shown.
        // Without tips, the tip view is hidden but the animator is left as it is.
        binding.bottomParking.hide()
        binding.buttonParking.reveal()
        if (showTips) {
            pulseAnimator.start()
            binding.parkingTips.reveal()
            binding.parkingTips.isVisible = true
            presenter.onParkingTipsShown()
        } else {
            binding.parkingTips.isVisible = false
        }
    }

    override fun hideCompass() {
        // Fades the compass to zero alpha over 400 ms without changing its visibility; showCompass
        // sets alpha and visibility back.
        binding.mapMain.buttonCompass.animate().alpha(0f)
            .setDuration(400)
            .start()
    }

    override fun updateExploreOptions(options: List<ServiceOption>) {
        binding.exploreBottomSheet.updateExploreOptions(options)
    }

    override fun closeSidebar() {
        // Closes without animation, which the drawer listener's existing comment covers.
        binding.drawerLayout.closeDrawer(binding.sidebar, false)
    }

    override fun showBillQueryDialog() {
        // Confirming routes to the payment screen and reports both confirmations. The dismiss
        // listener reports both closes and then chains the next startup popup.
        presenter.onBillReminderShown()
        val dialog = DisclaimerDialog.showDisclaimer(this) {
            presenter.runRouteAction(ActionWrapper.LocalAction(Action.LorriNiaPayment), true)
            presenter.onBillReminderConfirmed()
            presenter.onNoticeConfirmed()
        }
        dialog.setOnDismissListener {
            presenter.onBillReminderClosed()
            presenter.onNoticeClosed()
            presenter.showNextStartupPopup()
        }
    }

    override fun openLogin() {
        // Calls BaseActivity's openLogin with both flags false.
        openLogin(false, false)
    }

    override fun hidePoiBottomSheet() {
        // Dismisses only the topmost POI sheet.
        poiBottomSheetDelegate.dismissTopSheet()
    }

    override fun moveCameraTo(position: Position) {
        // Animates to the position at the current zoom, and the lambda then reports that same
        // position to the presenter.
        mapAdapter.animateCameraPosition(position, mapAdapter.getZoomLevel()) {
            presenter.onCameraMoved(position)
        }
    }

    override fun sendReportEmail(emailContext: String) {
        // The subject comes from a string resource formatted with
        // AppConfig.subjectPostfixForReport. The body is DeviceInfo.footerText followed by the
        // given context.
        val subject = getString(R.string.email_report_parking_lot_mssing, AppConfig.subjectPostfixForReport)
        sendEmail("support@mail.example", subject, DeviceInfo.footerText + emailContext)
    }

    override fun centerOn(position: Position) {
        // Moves the camera directly, without animation, keeping the controller's own zoom
        // handling.
        mapAdapter.moveCameraPosition(position)
    }

    override fun requestCurrentLocation() {
        // On success the my-location layer is enabled before the presenter animates to the
        // position. On failure only a toast is shown.
        locationProvider.requestPosition(
            { position ->
                mapAdapter.enableMyLocation(true)
                presenter.animateToMyPosition(position)
            },
            {
                showToast(getString(R.string.fail_loading_location_info))
            }
        )
    }

    override fun showSearchPlace(place: String) {
        binding.exploreBottomSheet.setSearchText(place)
    }

    override fun showPoiTutorial() {
        // Nothing happens when no sheet is visible or the top sheet has no location. Otherwise the
        // top sheet stops taking touches until onTutorialDismissed turns them back on.
        if (!poiBottomSheetDelegate.hasVisibleSheets()) return
        val point = poiBottomSheetDelegate.getTopSheetLocation() ?: return
        poiBottomSheetDelegate.setTopSheetTouchable(false)
        poiBottomSheetDelegate.refreshTopSheetStore()
        binding.poiBottomSheetTutorial.show(point)
        presenter.onTutorialShown()
    }

    override fun refreshPoiBottomSheet() {
        // Reloads the top sheet's data without changing which sheet is shown.
        poiBottomSheetDelegate.refreshTopSheetData()
    }

    override fun isSecureWindow(): Boolean {
        // Returns mapEnabled, which stays at its initial true.
        return mapEnabled
    }

    override fun showGasStation(gasStation: GasStation) {
        ActionDialog(this) {
            title = getString(R.string.gas_station_add_price_title)
            subtitle = getString(R.string.gas_station_add_price_title_h2)
            firstOptionText = getString(R.string.gas_station_price_92)
            // The four options set the station's default gas to 92, 95, 98 and diesel, in this
            // order. Reordering the options changes their meaning.
            onFirstOptionClick = MapActivityGas92Action(this@MapActivity, gasStation)
            secondOptionText = getString(R.string.gas_station_price_95)
            onSecondOptionClick = MapActivityGas95Action(this@MapActivity, gasStation)
            thirdOptionText = getString(R.string.gas_station_price_98)
            onThirdOptionClick = MapActivityGas98Action(this@MapActivity, gasStation)
            fourthOptionText = getString(R.string.btn_send_message)
            onFourthOptionClick = DieselUpdateAction(this@MapActivity, gasStation)
            // Cancelling reports the station to the presenter, and cancelable is set to false in
            // the dialog configuration.
            onCancel = { presenter.onGasPriceDialogCancelled(gasStation) }
            cancelable = false
        }.show()
    }

    override fun openSidebar() {
        binding.drawerLayout.openDrawer(binding.sidebar)
    }

    override fun showExploreSheet() {
        // Shows the explore sheet; showFilterPanel also leads here.
        binding.exploreBottomSheet.show()
    }

    override fun showParkingInfo(parkingInfos: List<ParkingInfo>) {
        // Every entry goes to the parking sheet, but only entries that are Parking get a marker.
        // For example, three entries with one Parking produce one marker.
        binding.bottomParking.submitParkingInfos(parkingInfos)
        for (parking in parkingInfos.asSequence().filterIsInstance<Parking>()) {
            mapAdapter.addMarker(parking)
        }
        binding.cardDiscountView.hide()
    }

    override fun showBoards(boards: List<Board>) {
        binding.exploreBottomSheet.setBoards(boards)
    }

    override fun showExploreOptions(options: List<ServiceOption>) {
        binding.exploreBottomSheet.setExploreOptions(options.toMutableList())
    }

    override fun applyFilter(filterConfig: MapFilterConfig) {
        mapAdapter.applyFilter(filterConfig)
    }

    override fun showParkingRecordDiscarded(
        reportParkingStatus: ReportParkingStatus,
        parkingLotName: String
    ) {
        // The presenter records the departure before the toast confirms that the record was
        // discarded.
        presenter.onParkingRecordLeft(parkingLotName, reportParkingStatus)
        val message = getString(R.string.msg_parking_record_discard_successfully)
        showToast(message)
    }

    override fun requestFeaturePermission() {
        // The prompt's two outcomes are reported as the DIRECT and CANCEL settings actions.
        requestFeature(
            { presenter.applySettingsAction(PermissionDialogEvents.SettingsAction.DIRECT) },
            { presenter.applySettingsAction(PermissionDialogEvents.SettingsAction.CANCEL) }
        )
    }

    override fun showWalkingTime(walkingTimeViewObj: WalkingTimeView.WalkingTimeState) {
        // Passes the walking-time state to the top POI sheet.
        poiBottomSheetDelegate.setTopSheetWalkingTime(walkingTimeViewObj)
    }

    override fun showCompass(bearing: Float) {
        binding.mapMain.buttonCompass.apply {
            // Rotates against the map bearing, so a bearing of 90 turns the icon to -90. Full
            // alpha and visibility are restored, which undoes hideCompass.
            rotation = -bearing
            visibility = View.VISIBLE
            alpha = 1.0f
            fadeIn()
        }
        // A tap clears the current map selection, throttled to one tap per 1000 ms.
        binding.mapMain.buttonCompass.clicks()
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                mapAdapter.clearSelection()
            }
            .bindView(this)
    }

    private fun setupMap() {
        // The provider and controller are created here, inside onCreate, before any other method
        // can read them.
        locationProvider = FusedPositionProvider(this)
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapAdapter = MapMarkerManager(mapFragment, MapDataSource())
        // With permission, my-location is enabled and the presenter receives the first fetched
        // position. Without permission, the presenter receives the last known or default position,
        // and then the GPS and permission flow starts.
        mapAdapter.whenMapReady {
            if (hasLocationPermission()) {
                mapAdapter.enableMyLocation(true)
                locationProvider.requestPosition(
                    { position ->
                        mapAdapter.enableMyLocation(true)
                        presenter.mapReady(position)
                    },
                    {
                        showToast(getString(R.string.fail_loading_location_info))
                    }
                )
            } else {
                // When no last position is known, the provider's default is used, so the camera
                // and presenter always get some position on this branch.
                val position = locationProvider.getLastPosition() ?: locationProvider.getDefaultPosition()
                mapAdapter.moveCameraPosition(position)
                presenter.mapReady(position)
                checkGpsAndLocate()
            }
        }
        // cameraMoving is cleared before the presenter searches with the bounds, position, recent
        // POI ids, loading flag and zoom of the settled camera.
        mapAdapter.setOnCameraIdleListener { position: Position ->
            cameraMoving = false
            presenter.onMapIdleSearch(
                mapAdapter.visibleBounds,
                position,
                mapAdapter.recentPoiIds(),
                mapAdapter.isLoading(),
                mapAdapter.getZoomLevel()
            )
        }
        mapAdapter.setOnCameraMoveListener { position: Position ->
            presenter.onCameraMoved(position)
        }
        mapAdapter.setOnMarkerClickListener { poi: Poi ->
            vibrate()
            presenter.onPoiSelected(poi)
        }
        mapAdapter.setOnCameraMoveStartedListener {
            // The flag is raised before the presenter is told, so isCameraMoving already reads
            // true during that call.
            cameraMoving = true
            presenter.onCameraMoveStarted(it)
        }
        mapAdapter.setOnZoomChangedListener {
            presenter.onZoomChanged(it)
        }
    }

    override fun openPoi(poi: Poi?, filterConfig: MapFilterConfig) {
        // Shows the detail sheet for the POI, which may be null, with the given filter.
        poiBottomSheetDelegate.showPoiDetail(poi, filterConfig)
    }

    override fun showParkingUpdatedAt(updatedAt: String) {
        binding.bottomParking.setUpdatedAt(updatedAt)
    }

    /**
     * True whenever location permission is not currently held.
     */
    override fun isLocationPermissionDenied(): Boolean = !hasLocationPermission()

    /**
     * Returns the companion flag, which is true from onCreate until onDestroy, not whether the
     * screen is actually visible.
     */
    override fun isMapVisible(): Boolean = active

    override fun navigateToCreditCard() = CreditCardBenefitActivity.start(this)

    override fun setAnalyticsUserId(userId: String) {
        // Sets the user id on the FirebaseAnalytics instance for the application context.
        FirebaseAnalytics.getInstance(applicationContext).setUserId(userId)
    }

    override fun selectParkingInfo(position: Int) {
        binding.bottomParking.setCurrentItem(position)
    }

    override fun showBenefits(cacheCreditCardCategories: List<BenefitViewModel.CreditCardCategoryViewModel>) {
        binding.cardDiscountView.showCards(cacheCreditCardCategories)
    }

    override fun renderSidebar(sidebarViewState: SidebarState) {
        binding.mapMain.imgSidebarButtonAlert.isVisible = sidebarViewState.showSidebarButtonAlert
        binding.sidebarHeader.bindDisplayStrategy(sidebarViewState.userAvatarDisplayStrategy)
        binding.sidebarList.render(sidebarViewState)
    }

    private fun setupPaymentService(config: PaymentServiceSetupConfig) {
        // With a payment account, barcode gas payments also record a POI_CARD coupon entrance, and
        // then the setup screen opens with the last position, which may be null. Without an
        // account, the presenter routes to the general payment setup action instead.
        if (presenter.hasPaymentAccount()) {
            if (config.paymentServiceType == PaymentServiceType.GAS_STATION_BARCODE_PAYMENT) {
                coordinator.couponTracker.trackEntranceButtonTap(CouponTracker.CouponEntrance.POI_CARD)
            }

            PaymentServiceSetupActivity.launch(
                this,
                config,
                locationProvider.getLastPosition()
            )
        } else {
            val action = ActionWrapper.LocalAction(
                Action.SetupPaymentService
            )
            presenter.runRouteAction(action, true)
        }
    }

    fun showSpaceReportDialog(parkingLot: ParkingLot) {
        // Selecting a status anchors the parking lot sheet and writes the status into the lot
        // object before its marker is re-added, so the marker and the click effect show the new
        // status. The presenter is then told and parking info is refreshed.
        val dialog = SpaceReportDialog.newInstance(parkingLot, false)
        dialog.onStatusSelected = { status ->
            binding.bottomParkingLot.setState(PoiBottomSheet.State.ANCHOR)
            parkingLot.spaceStatus = status.value
            mapAdapter.addMarker(parkingLot)
            mapAdapter.playMarkerClickEffect(parkingLot)
            presenter.onParkingLotReported(parkingLot)
            presenter.refreshParkingInfo()
            presenter.trackParkingLotStatus(parkingLot.id, status.value)
            binding.bottomParkingLot.bindReportStatus(status)
        }
        dialog.showWithClassTag(supportFragmentManager)
    }

    internal fun showMeldaNiaDialog(flow: MeldaNiaState) {
        // The selected outcome is tracked first. Confirming reports the status and records the
        // report, cancelling records the cancel, and both dismiss the dialog.
        presenter.trackParkingStatusSelected(flow.outcome, flow.data.parkingLotName)
        MeldaNiaDialog(
            this,
            flow,
            { dialog: Dialog, meldaNiaFlow: MeldaNiaState ->
                presenter.reportParkingStatus(
                    meldaNiaFlow.outcome,
                    meldaNiaFlow.data.parkingRecordId,
                    meldaNiaFlow.data.parkingLotName
                )
                presenter.onParkingRecordReported(meldaNiaFlow.data.parkingLotName, meldaNiaFlow.outcome)
                dialog.dismiss()
            },
            { dialog: Dialog, meldaNiaFlow: MeldaNiaState ->
                presenter.onParkingRecordCanceled(meldaNiaFlow.data.parkingLotName, meldaNiaFlow.outcome)
                dialog.dismiss()
            }
        ).buildDialog().show()
        // Runs right after the dialog is shown, before the user chooses anything.
        presenter.onParkingRecordNotFound(flow.data.parkingLotName, flow.outcome)
    }

    private fun showMeldaNiaOptions(
        parkingLotName: String,
        parkingRecordId: String,
        plateNumber: String,
        isAutopay: Boolean
    ) {
        // One data object, built from the record id, lot name and plate, is shared by both flows.
        // The first option builds AlreadyLeft and the second builds DoesNotGo, which also carries
        // the autopay flag.
        val data = MeldaNiaData(parkingRecordId, parkingLotName, plateNumber)
        val dialog = ActionDialog(this) {
            title = getString(R.string.parking_help_title)
            firstOptionText = getString(R.string.parking_help_no_record)
            onFirstOptionClick = {
                showMeldaNiaDialog(MeldaNiaState.AlreadyLeft(data, resourceProvider))
            }
            secondOptionText = getString(R.string.parking_help_wrong_fee)
            onSecondOptionClick = {
                showMeldaNiaDialog(MeldaNiaState.DoesNotGo(data, resourceProvider, isAutopay))
            }
            thirdOptionText = getString(R.string.parking_help_contact_us)
            onThirdOptionClick = { sendReportEmail(parkingLotName) }
            onCancel = { presenter.updateParkingLotRate(parkingLotName) }
        }
        // Back and outside touches cannot close the dialog. updateParkingLotTag runs once it is
        // shown.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        presenter.updateParkingLotTag(parkingLotName)
    }

    override fun showSearchDialog() {
        val dialog = SearchDialogFragment.newInstance()
        dialog.show(supportFragmentManager, "SearchDialogFragment")
        // The callbacks are set after show; the picked place's middle value is ignored. A picked
        // place is stored in pendingSearch, written into the search box and passed to the
        // presenter.
        dialog.placeCallback = { title, _, position ->
            pendingSearch = title to position
            binding.exploreBottomSheet.setSearchText(title)
            presenter.onSearchResult(title, position)
        }
        dialog.dismissAction = {
            presenter.onSearchCancelled()
        }
    }

    override fun onDestroy() {
        // The flag is cleared and the map controller and animator are released before the
        // presenter is destroyed and super.onDestroy runs.
        active = false
        mapAdapter.dispose()
        pulseAnimator.cancel()
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The presenter resumes first, then the top POI sheet refreshes, which needs
        // poiBottomSheetDelegate to have been set in onCreate.
        presenter.onResume()
        poiBottomSheetDelegate.refreshTopSheet()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }


    companion object {
        /**
         * Static, so it is shared by every instance; it is set by onCreate and cleared by
         * onDestroy of whichever instance runs last.
         */
        private var active = false

        fun isActive(): Boolean = active

        /**
         * Sends a plain explicit intent with no flags, so the context passed in must be able to
         * start an activity directly, such as another Activity.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, MapActivity::class.java)
            )
        }
    }
}
