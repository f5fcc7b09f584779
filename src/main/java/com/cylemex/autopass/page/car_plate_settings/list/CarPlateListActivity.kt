/*
 * Shows the user's license plates in a single-column list, and tapping a plate opens a menu of
 * actions built from that plate's binding states. The activity implements LicensePlateView. The
 * injected presenter pushes list data, empty-state modes, tips and hint dialogs into it, and every
 * user action goes back to that presenter, usually after a tracking call. Content loads in
 * onCreate and again after a successful return from request code 1. Plate states are rechecked on
 * every onResume. Deleting a plate passes through a confirmation step that refuses plates the
 * presenter reports as registered.
 */
package com.cylemex.autopass.page.car_plate_settings.list

import com.cylemex.autopass.R

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import actiondialog.ActionDialog
import actiondialog.InfoDialog
import actiondialog.ListDialog
import actiondialog.InfoDialog as MessageBox
import app.payment.list.PaymentItemAdapter
import app.base.BaseActivity
import app.carplate.CarPlateDisplayItem
import com.jakewharton.rxbinding2.view.RxView.clicks
import com.cylemex.autopass.databinding.ActivityCarPlateListBinding
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.CustomerServiceIssue
import com.cylemex.autopass.domain.model.LicensePlate
import com.cylemex.autopass.domain.model.TaipeiCity
import com.cylemex.autopass.page.auto_paying_settings.AutoPayingSettingsActivity
import com.cylemex.autopass.page.car_plate_settings.CarPlateSettingsActivity
import com.cylemex.autopass.page.manage_credit_card.PaymentMethodActivity
import com.cylemex.autopass.page.modify_vehicle_type.ModifyVehicleTypeActivity
import com.cylemex.autopass.page.taipei_parking_policy.ParkingPolicyActivity
import app.config.AppConfig
import app.parking.bill.GridSpacingItemDecoration
import app.bottomsheet.createPaymentDialog
import app.util.attach as addTo
import app.util.transparentEffect as applyClickEffect
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.payment.servicesetup.PaymentServicePresenter
import app.payment.PaymentState2
import app.plate.binding.LicensePlatePresenter
import app.plate.binding.LicensePlateView
import app.plate.binding.PlateSelectionListener
import app.core.ContextUtils
import validation.CarPlateValidator
import app.permission.activityViewBinding
import java.util.concurrent.TimeUnit

/**
 * Acts as the LicensePlateView. The presenter drives the screen through the overridden callbacks,
 * and taps, dialog choices and menu items are all reported back through viewState.
 */
class CarPlateListActivity : BaseActivity(), LicensePlateView {
  /**
   * The adapter is created during construction, before onCreate. The listener it receives only
   * touches viewState, menuFactory and resources inside its callbacks, which run at tap time.
   */
  private val adapter = PaymentItemAdapter(createPlateListener())

  private val binding by activityViewBinding(ActivityCarPlateListBinding::inflate)

  /**
   * The lazy delegate means the presenter is only built on first use of the manage-paywaves
   * action. This activity is passed for both constructor arguments.
   */
  private val menuFactory by lazy { PaymentServicePresenter(this, this) }

  /**
   * Koin resolves the presenter with this activity as its parameter, tying the presenter to this
   * view.
   */
  private val presenter: LicensePlatePresenter by inject { parametersOf(this) }

  private fun createPlateListener() = object : PlateSelectionListener {
    // Dismissing opens CarPlateSettingsActivity with the flags true and false.
    override fun onDismiss() {
      CarPlateSettingsActivity.start(this@CarPlateListActivity, true, false)
    }

    // Builds the options dialog in a fixed order: optional Taipei rebind, optional street-pay
    // rebind, paywave management, optional vehicle-type change, then removal. Each option reports
    // a tracking event before it acts.
    override fun onPlateSelected(licensePlate: LicensePlate) {
      viewState.trackSearch(licensePlate.plateNumber, "")
      // The when is used as a value, so it must cover all five vehicle types; a new VehicleType
      // fails to compile here until it gets a label.
      val vehicleTypeStr = when (licensePlate.vehicleType()) {
        LicensePlate.VehicleType.Car -> getString(R.string.vehicle_car)
        LicensePlate.VehicleType.Moto -> getString(R.string.vehicle_moto)
        LicensePlate.VehicleType.HeavyMoto -> getString(R.string.vehicle_heavy_moto)
        LicensePlate.VehicleType.Trailer -> getString(R.string.vehicle_trailer)
        LicensePlate.VehicleType.MicroElectricBike -> getString(R.string.vehicle_micro_electric_bike)
      }
      val header = context().getString(R.string.title_plate_options, licensePlate.plateNumber, vehicleTypeStr)
      val actions = arrayListOf<ListDialog.Action>()
      // Both rebind options also need a credit card on file. For example, a Taipei state of
      // BindingFailed with no card shows neither this button nor its hint.
      if (licensePlate.cityParkinglots.taipeiCity.state() is TaipeiCity.TaipeiState.BindingFailed
          && viewState.hasCreditCard()
      ) {
        val btn1 = getString(R.string.title_option_rebind2)
        val hint1 = getString(R.string.message_rebind_perk2)
        actions += ListDialog.Action(btn1, hint = hint1, onClick = {
          viewState.trackPlateBinding(
              licensePlate.plateNumber,
              licensePlate.cityParkinglots.taipeiCity.state().value,
              "北市公有停車失敗重綁"
          )
          viewState.bindTaipeiParkinglot(licensePlate.id)
        })
      }
      // One failed registration among several is enough to offer this rebind. It opens
      // AutoPayingSettingsActivity instead of binding in place.
      if (licensePlate.cityLorriNiaRegisters.any { it.isBindingFail() }
          && viewState.hasCreditCard()) {
        val btn1 = getString(R.string.title_option_rebind)
        val hint1 = getString(R.string.message_rebind_perk)
        actions += ListDialog.Action(btn1, hint = hint1, onClick = {
          viewState.trackPlateBinding(
              licensePlate.plateNumber,
              licensePlate.cityParkinglots.taipeiCity.state().value,
              "路停自動繳失敗重綁"
          )
          AutoPayingSettingsActivity.start(this@CarPlateListActivity)
        })
      }
      val btn1 = getString(R.string.title_manage_paywaves)
      actions += ListDialog.Action(text = btn1, onClick = {
        viewState.trackPlateBinding(
            licensePlate.plateNumber,
            licensePlate.cityParkinglots.taipeiCity.state().value,
            "管理快速通"
        )
        menuFactory.handleNextStep()
      })
      // Vehicle-type changes are only offered for plate numbers that pass CarPlateValidator. The
      // tracked label is the button text itself.
      if (CarPlateValidator(licensePlate.plateNumber).validate()) {
        val btn2 = getString(R.string.title_option_modify_vehicle_type)
        actions += ListDialog.Action(text = btn2, onClick = {
          viewState.trackPlateBinding(
                licensePlate.plateNumber,
                licensePlate.cityParkinglots.taipeiCity.state().value,
                btn2
            )
            ModifyVehicleTypeActivity.start(this@CarPlateListActivity, licensePlate)
        })
      }
      // Removal comes last, drawn in dark red, and goes through showDeleteConfirmation rather than
      // deleting directly.
      val btn3 = getString(R.string.title_option_remove)
      actions += ListDialog.Action(
          text = btn3,
          textColor = ContextCompat.getColor(context(), R.color.redDark),
          onClick = {
            viewState.trackPlateBinding(
                licensePlate.plateNumber,
                licensePlate.cityParkinglots.taipeiCity.state().value,
                btn3
            )
            showDeleteConfirmation(licensePlate)
          }
      )
      val dialog = ListDialog(this@CarPlateListActivity) {
        title = header
        this.actions = actions
        cancelable = true
        // Cancelling the dialog still emits a tracking event, labelled with the cancel action
        // text.
        onCancel = {
          viewState.trackPlateBinding(
              licensePlate.plateNumber,
              licensePlate.cityParkinglots.taipeiCity.state().value,
              getString(R.string.action_cancel)
          )
        }
      }
      dialog.show()
    }
  }

  /**
   * The interface requires this accessor, and every presenter call in this class goes through it.
   */
  override val viewState: LicensePlatePresenter
    get() = presenter

  private fun closeActivity() { finish() }

  /**
   * Gates deletion. A plate the presenter reports as registered gets an info box and no delete
   * path. Any other plate gets a confirm dialog whose message depends on isMochiPassEnabled.
   */
  private fun showDeleteConfirmation(licensePlate: LicensePlate) {
    viewState.trackSkip()
    if (viewState.isPlateNumberRegistered(licensePlate.plateNumber)) {
      appSession.carPlateTracker().trackStopDeleteDialogPageview()
      // 顯示停車中不給刪除車牌的注意事項 Dialog
      MessageBox(context()) {
        setTitle(licensePlate.plateNumber + " 停車中")
        setMessage("停車中無法刪除車牌，請離場後再進行刪除。")
        setButtonText("知道了")
        setButtonListener {
          appSession.carPlateTracker().trackStopDeleteDialogClick("知道了")
        }
      }.show()
      // Returning here keeps the confirm dialog from opening for a plate shown as parked.
      return
    }

    // The span runs from 0 to 4, exactly the four characters of this label, so the whole confirm
    // text is coloured.
    val spannable = SpannableString("確認刪除")
    spannable.setSpan(
      ForegroundColorSpan(Color.parseColor("#F65555")),
      0, // start
      4, // end
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    // Both branches track, confirm and cancel the same way: confirm calls onPlateDelete, and
    // cancel calls trackPlateEdit. Only the message differs, and the enabled branch warns of a
    // three working-day delay.
    if (licensePlate.isMochiPassEnabled) {
      appSession.carPlateTracker().trackDeletePlateDialogPageview(licensePlate.isMochiPassEnabled)
      InfoDialog(this) {
        setTitle("確認刪除 ${licensePlate.plateNumber} 車牌")
        setMessage("因車牌已開啟快速通，完成刪除需 3 個工作天，刪除車牌後，仍會結算未請款的加油訂單，完成扣款。")
        setPositiveText(spannable)
        setPositiveClick { 
          appSession.carPlateTracker().trackDeletePlateDialogClick(licensePlate.isMochiPassEnabled, "確認")
          viewState.onPlateDelete(licensePlate)
        }
        setNegativeText("取消")
        setNegativeClick { 
          appSession.carPlateTracker().trackDeletePlateDialogClick(licensePlate.isMochiPassEnabled, "取消")
          viewState.trackPlateEdit(licensePlate.plateNumber)
        }
      }.show()
    } else {
      appSession.carPlateTracker().trackDeletePlateDialogPageview(licensePlate.isMochiPassEnabled)
      InfoDialog(this) {
        setTitle("確認刪除 ${licensePlate.plateNumber} 車牌")
        setMessage("刪除後將無法繼續使用自動扣款功能。")
        setPositiveText(spannable)
        setPositiveClick { 
          appSession.carPlateTracker().trackDeletePlateDialogClick(licensePlate.isMochiPassEnabled, "確認")
          viewState.onPlateDelete(licensePlate)
        }
        setNegativeText("取消")
        setNegativeClick { 
          appSession.carPlateTracker().trackDeletePlateDialogClick(licensePlate.isMochiPassEnabled, "取消")
          viewState.trackPlateEdit(licensePlate.plateNumber)
        }
      }.show()
    }
  }

  /**
   * Invalidating the options menu makes onCreateOptionsMenu run again.
   */
  override fun showContent() {
    invalidateOptionsMenu()
  }

  /**
   * When plates exist, the empty-state policy layout is hidden.
   */
  override fun navigateToPlateList() {
    binding.layoutPolicy.visibility = View.GONE
  }

  /**
   * This is the empty state for an account without a plate binding. Tapping opens
   * PaymentMethodActivity with request code 1, and onActivityResult answers that code by
   * reloading.
   */
  override fun navigateToPlateRegister() {
    binding.emptyText.text = getString(R.string.zh_hasnt_bind_a_car_plate)
    binding.layoutPolicy.visibility = View.VISIBLE
    // throttleFirst lets the first click through and drops further clicks for one second, so a
    // double tap starts one activity. addTo ties the subscription to this activity.
    clicks(binding.layoutPolicy)
        .throttleFirst(1000, TimeUnit.MILLISECONDS)
        .subscribe {
          viewState.logScreenView()
          PaymentMethodActivity.startForResult(this, 1)
        }
        .addTo(this)
  }

  /**
   * Info box reminding the user that the plate is still bound to another service. Its only button
   * just tracks the click.
   */
  override fun showPlateBoundByDistributor() {
    appSession.carPlateTracker().trackUnbindOtherServiceDialogPageview()
    MessageBox(this@CarPlateListActivity) {
      setTitle("車牌尚綁定在其他服務")
      setMessage("提醒您，若欲完全取消扣款，請解除綁定其他車牌自動付款服務，以避免持續扣款。")
      setButtonText("知道了")
      setButtonListener { 
        appSession.carPlateTracker().trackUnbindOtherServiceDialogClick()
      }
    }.show()
  }

  override fun showPlateCheckGuide() {
    ParkingPolicyActivity.start(this)
  }

  /**
   * Hint dialog using the Pending payment state with fixed resource strings.
   */
  override fun showPlateHint() {
    val dialog = createPaymentDialog(
        activity = this,
        paymentState = PaymentState2.Pending,
        imageRes = R.drawable.ic_undraw_link_114c,
        title = getString(R.string.title_plates_hint1),
        message = getString(R.string.subtitle_plates_hint1),
        buttonText = getString(R.string.action_plates_hint)
    )
    dialog.show()
  }

  override fun showSinglePlateHint() {
    LicensePlateTutorialDialog.show(supportFragmentManager)
  }

  /**
   * Returns true only when the activity was started with from_main set; missing extras give false.
   */
  override fun shouldShowGuide(): Boolean {
    return intent.extras?.getBoolean("from_main") ?: false
  }

  /**
   * Request code 1 reloads the content and request code 2 reruns the plate check. Other codes and
   * any non-OK result are ignored.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == RESULT_OK && requestCode == 1) {
      viewState.loadContent()
    }
    if (resultCode == RESULT_OK && requestCode == 2) {
      viewState.retryCarPlateCheck()
    }
  }

  /**
   * Sets up the toolbar and a one-column vertical list with 10 dp spacing, then asks the presenter
   * for the first load. The adapter is attached before that load, so showBoardList has a target.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setSupportActionBar(binding.toolbar)
    setupToolbarInsets(binding.toolbar)
    binding.toolbar.setNavigationOnClickListener { closeActivity() }
    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager = GridLayoutManager(context(), 1, RecyclerView.VERTICAL, false)
    binding.recyclerView.addItemDecoration(
        GridSpacingItemDecoration(spanCount = 1, spacing = ContextUtils.dpToPx(this, 10), true)
    )
    binding.layoutPolicy.applyClickEffect()
    viewState.loadContent()
  }

  @SuppressLint("SoonBlockedPrivateApi")
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.content_link_car_plate_list, menu)
    return super.onCreateOptionsMenu(menu)
  }

  /**
   * Only the help item is handled here. Its dialog offers four routes, each tracked before opening
   * customer service or a configured web link; other items fall through to the base class.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return if (item.itemId == R.id.helpMenuItem) {
      val dialog = ActionDialog(this) {
        subtitle = getString(R.string.action_link_car_others)
        message = getString(R.string.message_car_others)
        action1Listener = {
          viewState.showPlateBoundByOthers()
          openCustomerService(CustomerServiceIssue.CAR_PLATE_BOUND_BY_OTHERS)
        }
        action2Text = getString(R.string.action_bind_taipei)
        action2Listener = {
          viewState.showTaipeiBindFailed()
          openWebPage(AppConfig.shortLinkA)
        }
        action3Text = getString(R.string.action_bind_streetpay)
        action3Listener = {
          viewState.showStreetPayBindFailed()
          openWebPage(AppConfig.shortLinkB)
        }
        action4Text = getString(R.string.action_other_issue)
        action4Listener = {
          viewState.trackOtherIssue()
          openCustomerService(CustomerServiceIssue.GROUP_ACCOUNT)
        }
        onCancel = {
          viewState.trackCancel()
        }
      }
      dialog.show()
      // trackBack fires as soon as the dialog is shown, before the user picks anything.
      viewState.trackBack()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  /**
   * Rechecks plate states each time the activity comes back to the foreground, for example after
   * the rebind or settings screens.
   */
  override fun onResume() {
    super.onResume()
    viewState.checkCarPlatesState()
  }

  override fun hideMotoTip() {
    binding.groupMotor.isVisible = false
  }

  /**
   * The title and arrow are only set when the board has a title, but clicks are wired either way
   * and go to handleBoardAction, throttled to one per second.
   */
  override fun showBoardTip(board: Board) {
    binding.groupMotor.isVisible = true
    binding.sentenceMotor.applyClickEffect()
    board.attributes.title?.let {
      binding.sentenceMotor.text = it
      binding.sentenceMotor.appendDrawable(R.drawable.ic_arrow_right, R.color.link)
    }
    clicks(binding.sentenceMotor)
        .throttleFirst(1000, TimeUnit.MILLISECONDS)
        .subscribe {
          viewState.handleBoardAction(board)
        }
        .addTo(this)
  }

  /**
   * After the list is replaced, the view scrolls back to the first item once a 200 ms delay has
   * passed.
   */
  override fun showBoardList(carPlates: List<CarPlateDisplayItem>) {
    adapter.submitList(carPlates)
    binding.recyclerView.postDelayed({
      binding.recyclerView.scrollToPosition(0)
    }, 200)
  }

  /**
   * This is the empty state with no plates. The exit event is tracked only when the policy layout
   * was not yet visible, so a repeat call while it is showing does not track again.
   */
  override fun navigateToTerms() {
    if (binding.layoutPolicy.visibility != View.VISIBLE) {
      viewState.trackExit()
    }
    binding.emptyText.text = getString(R.string.message_no_car_plates)
    binding.layoutPolicy.visibility = View.VISIBLE
    clicks(binding.layoutPolicy)
        .throttleFirst(1000, TimeUnit.MILLISECONDS)
        .subscribe {
          viewState.onPlateSubmitted()
        }
        .addTo(this)
  }

  companion object {
    /**
     * fromMain becomes the from_main extra that shouldShowGuide reads.
     */
    fun start(context: Context, fromMain: Boolean = false) {
      val intent = Intent(context, CarPlateListActivity::class.java)
          .putExtra("from_main", fromMain)
      context.startActivity(intent)
    }
  }
}
