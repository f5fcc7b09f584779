/*
 * Shows the auto-pay settings screen: an on/off switch, the saved payment method, city tags, an
 * optional tip card, and entries for searching or scanning bills. The activity implements
 * AutoPayingView, so it passes taps to the injected viewState presenter, and the presenter calls
 * back the show and hide methods here to update views through binding. onCreate wires the
 * listeners, may open the tutorial on top, and asks for the setting update; onResume calls
 * initialize every time the screen returns. Turning the switch on can detour through the wallet
 * password screen, whose result comes back through onActivityResult under request code 100.
 * Leaving by the toolbar arrow saves the setting before the activity finishes.
 */
package com.cylemex.autopass.page.auto_paying_settings

import wallet.WalletPasswordFlow
import actiondialog.CloseableMessageDialog
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.base.BaseActivity
import app.bottomsheet.DisclaimerDialog
import app.permission.activityViewBinding
import app.permission.dpToPxInt
import app.permission.setDrawableSpan
import app.permission.setVerticalHorizontalPadding
import app.text.constants.ConstantStrings
import autopay.lorrinia.AutoPayingView
import autopay.lorrinia.LorriNiaAutoPayPresenter
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.ActivityAutoPayingSettingsBinding
import com.cylemex.autopass.domain.model.Action
import com.cylemex.autopass.domain.model.AutoPayingSettingState
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.PaymentSetting
import com.cylemex.autopass.domain.model.poi.ActionWrapper
import com.cylemex.autopass.page.auto_paying_tutorial.AutoPayingTutorialActivity
import com.cylemex.autopass.page.car_plate_settings.CarPlateSettingsActivity
import com.cylemex.autopass.page.manage_credit_card.PaymentMethodActivity
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingActivity
import com.cylemex.autopass.page.web.WebBrowserActivity
import app.permission.toPxInt
import app.util.attach as addTo
import app.util.transparentEffect as debounce
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import com.jakewharton.rxbinding2.view.RxView.clicks
import util.applyTextColor as setColor
import analytics.AutoPayTracker.AutoPayEntrySource.SettingsPageSource

class AutoPayingSettingsActivity : BaseActivity(), AutoPayingView {

    /**
     * Resolved lazily through Koin with this activity as its parameter, so the presenter can call
     * back the AutoPayingView methods below.
     */
    override val viewState: LorriNiaAutoPayPresenter by inject { parametersOf(this) }
    private val binding by activityViewBinding(ActivityAutoPayingSettingsBinding::inflate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbarInsets(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)

        // The listener also fires when isChecked is set from code, such as in setAutoPayingEnabled
        // or showAutoPayingState; the handler acts only while the switch is pressed, so those
        // updates do not go back to the presenter.
        binding.toggleSwitch.setOnCheckedChangeListener(::onPaymentSettingCheckedChange)

        // 自動代繳說明
        binding.textQuestion.debounce()
        // throttleFirst passes only the first tap in each 1000 ms window, so a double tap opens
        // one help page. The subscription is attached to this activity with addTo.
        clicks(binding.textQuestion)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe(::onHelpClick)
            .addTo(this)

        //選擇付款方式
        binding.textPaymentSetting.debounce()
        clicks(binding.textPaymentSetting)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe(::onPaymentSettingClick)
            .addTo(this)

        //查詢代繳單
        clicks(binding.btnSearch)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe(::onSearchClick)
            .addTo(this)

        // 掃描代繳單
        clicks(binding.btnScanPayment)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe(::onScanClick)
            .addTo(this)

        // The tutorial starts on top, and this activity keeps running underneath and finishes its
        // setup.
        if (viewState.isLorriNiaAutoPayingDisabled()) {
            AutoPayingTutorialActivity.start(this)
        }

        // Runs once per creation. initialize in onResume runs after it on the first launch and
        // again each time another screen closes.
        viewState.updateAutoPaySetting()
    }

    override fun onResume() {
        super.onResume()
        viewState.initialize()
    }

    /**
     * Sets the switch from code while isPressed is false, so onPaymentSettingCheckedChange ignores
     * the change.
     */
    override fun setAutoPayingEnabled(true_false_value: Boolean) {
        binding.toggleSwitch.isChecked = true_false_value
    }

    /**
     * The count fills the hint's format argument, and container2 becomes visible and tappable,
     * which leads to onPaymentInfoClick.
     */
    override fun showBoardCount(bindingFailCounts: Int) {
        binding.value1.text = getString(R.string.street_parking_binding_fail_hint, bindingFailCounts)
        binding.container2.isVisible = true
        clicks(binding.container2)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe(::onPaymentInfoClick)
            .addTo(this)
    }

    /**
     * Works in two passes over the four states. The switch is checked for On and
     * OnNeedPaymentSetting, and label1 shows only for On. Only OnNeedPaymentSetting shows the
     * alert icon. The other states show the state icon, gray for On and ic_close for Off or
     * OffNeedPaymentSetting.
     */
    @SuppressLint("SetTextI18n")
    override fun showAutoPayingState(lorriNiaAutoPayingState: AutoPayingSettingState) {
        if (lorriNiaAutoPayingState == AutoPayingSettingState.On) {
            binding.label1.isVisible = true
            setAutoPayingEnabled(true)
        } else if (lorriNiaAutoPayingState == AutoPayingSettingState.OnNeedPaymentSetting) {
            binding.label1.isVisible = false
            setAutoPayingEnabled(true)
        } else if (lorriNiaAutoPayingState == AutoPayingSettingState.Off
            || lorriNiaAutoPayingState == AutoPayingSettingState.OffNeedPaymentSetting) {
            binding.label1.isVisible = false
            setAutoPayingEnabled(false)
        }

        if (lorriNiaAutoPayingState == AutoPayingSettingState.On) {
            binding.imgAutoPayingState.isVisible = true
            binding.imgAutoPayingAlert.isVisible = false
            binding.imgAutoPayingState.setImageResource(R.drawable.ic_close_gray)
        } else if (lorriNiaAutoPayingState == AutoPayingSettingState.OnNeedPaymentSetting) {
            binding.imgAutoPayingState.isVisible = false
            binding.imgAutoPayingAlert.isVisible = true
        } else if (lorriNiaAutoPayingState == AutoPayingSettingState.Off
            || lorriNiaAutoPayingState == AutoPayingSettingState.OffNeedPaymentSetting) {
            binding.imgAutoPayingState.isVisible = true
            binding.imgAutoPayingAlert.isVisible = false
            binding.imgAutoPayingState.setImageResource(R.drawable.ic_close)
        }
    }

    /**
     * With Yes, the prompt becomes invisible but keeps its space, and vectorValue1 shows the card.
     * With No, the prompt's wording and colour depend on whether auto-pay is enabled now: red text
     * saying payment setup is needed before paying, or grey text asking to finish payment setup
     * first.
     */
    override fun showPaymentSetting(paymentSetting: PaymentSetting) {
        if (paymentSetting is PaymentSetting.Yes) {
            binding.textPaymentSetting.isInvisible = true

            binding.vectorValue1.isVisible = true

            // The format string gets the bank short name and the last four digits, in that order.
            val formatText = getString(R.string.ai_carplate_card_settings_paymentmethod_data_v2, paymentSetting.bankShortName, paymentSetting.latestFourCode)

            binding.vectorValue1.text = formatText


        } else if (paymentSetting is PaymentSetting.No) {
            binding.textPaymentSetting.isVisible = true

            binding.vectorValue1.isInvisible = true

            if (viewState.isLorriNiaAutoPayingEnabled()) {
                binding.textPaymentSetting.text = "完成付款設定才能繳費"
                binding.textPaymentSetting.setTextColor(ContextCompat.getColor(context(), R.color.new_module_red_2))
            } else {
                binding.textPaymentSetting.text = "請先完成付款設定"
                binding.textPaymentSetting.setTextColor(ContextCompat.getColor(context(), R.color.grey_5))
            }
        }
    }

    override fun showSelectedCity(cityString: String) {
        binding.textPiHint.isVisible = true

        // The city name and the literal "Pi" go into the format. setDrawableSpan then gets the
        // same text, an arrow drawable and "Pi" as its target.
        val name = getString(R.string.powered_by_pi_text, cityString, "Pi")
        binding.textPiHint.setDrawableSpan(R.drawable.ic_arrow_right, name, "Pi")
    }

    override fun showNoBoards() {
        // isInvisible keeps the hint's space in the layout, unlike showBoard, which hides
        // layoutTip with isVisible = false.
        binding.textPiHint.isInvisible = true
    }

    /**
     * A null board hides the tip card. Otherwise the colours and title come from board.attributes.
     * The !! throws on a null field, and Color.parseColor throws IllegalArgumentException on text
     * it cannot parse.
     */
    override fun showBoard(board: Board?) {
        if (board == null) {
            binding.layoutTip.isVisible = false
        } else {
            binding.layoutTip.isVisible = true
            binding.layoutTip.setCardBackgroundColor(Color.parseColor(board.attributes.backgroundColor!!))
            binding.value4.setTextColor(Color.parseColor(board.attributes.titleColor!!))
            binding.value4.text = board.attributes.title!!

            clicks(binding.layoutTip)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe { onBoardClick(board, it) }
                .addTo(this)
        }
    }

    /**
     * Confirming runs onDisclaimerConfirmed and then tracks the "查詢代繳單" label. Dismissal is
     * tracked separately with "關閉" in onConfirmDialogDismiss.
     */
    override fun showConfirmation() {
        val disclaimerDialog = DisclaimerDialog.showDisclaimer(this) {
            onDisclaimerConfirmed()
            appSession.tracker.trackReminderDialogTap(SettingsPageSource, "查詢代繳單")
        }

        disclaimerDialog.setOnDismissListener(::onConfirmDialogDismiss)
    }

    override fun hideAutoPayingNotice() {
        binding.container2.isGone = true
    }

    override fun showCreditCardPayment() {
        PaymentMethodActivity.start(this)
    }
    override fun showPaymentDirection(open: Boolean) {
        CarPlateSettingsActivity.start(this, open, false)
    }

    override fun showCityNames(cities: List<String>) {
        // Clearing first lets repeated calls replace the tags instead of adding to them.
        binding.tagsLayout.removeAllViews()

        cities.forEach { cityName ->
            val tv = AppCompatTextView(this).apply {
                text = cityName
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                setColor(Color.parseColor("#333333"))
                // This is the screen width in dp minus 180 px expressed in dp, divided by 8. For
                // example, 1080 px at density 3 gives (360 - 60) / 8 = 37.5 dp, which toPxInt then
                // converts to the horizontal padding.
                val space = (resources.displayMetrics.widthPixels / resources.displayMetrics.density
                        - 30 * 6 / resources.displayMetrics.density) / 8
                setVerticalHorizontalPadding(dpToPxInt(6), space.toPxInt())
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                background = ContextCompat.getDrawable(context, R.drawable.round_tag_layer_list)
            }
            binding.tagsLayout.addView(tv)
        }
    }

    /**
     * Only a RESULT_OK for the password request started in onPaymentSettingCheckedChange applies
     * the setting. It uses the switch's current checked state and true as the second argument. Any
     * other result skips applySettings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100: request code of the wallet password check
        if (resultCode == RESULT_OK && requestCode == 100) {
            viewState.applySettings(binding.toggleSwitch.isChecked, true)
        }
    }

    /**
     * Saving comes before finish. In the code here, only the toolbar navigation path reaches this.
     */
    private fun exitPage() {
        viewState.saveAutoPaySetting()
        finish()
    }

    private fun onNavigationClick(view: View) {
        exitPage()
    }

    /**
     * If payment setup is complete and auto-pay is already enabled, the new switch state is
     * applied at once. If auto-pay is not enabled but available, the wallet password check starts
     * first and state sync is suppressed. In every other complete case, the state is applied
     * directly. If payment setup is incomplete, the switch is forced back off and a dialog points
     * to payment setup.
     */
    private fun onPaymentSettingCheckedChange(compoundButton: CompoundButton, checked: Boolean) {
        if (compoundButton.isPressed) {
            if (viewState.isPaymentSettingComplete()) {
                if (viewState.isLorriNiaAutoPayingEnabled()) {
                    viewState.applySettings(binding.toggleSwitch.isChecked)
                } else if (viewState.isAutoPayAvailable()) {
                    WalletPasswordSettingActivity.startForResult(this, WalletPasswordFlow.Auth, 100)
                    viewState.setSuppressStateSync(true)
                } else {
                    viewState.applySettings(binding.toggleSwitch.isChecked)
                }
            } else {
                binding.toggleSwitch.isChecked = false
                CloseableMessageDialog(this) {
                    imageRes = R.raw.disclaimer
                    // ConstantStrings.third is appended to the fixed title text by the %s
                    // placeholder.
                    val title = String.format("請先完成付款設定%s", ConstantStrings.third)
                    this.title = title
                    message = getString(R.string.new_module_prohibit_function_video)
                    buttonText = getString(R.string.go_payment_setting_auto_settings_module_prohibit_function_button)
                    buttonClick = {
                        viewState.openPaymentDirection()
                    }
                }.show()
            }
        }
    }

    private fun onHelpClick(obj: Any) {
        viewState.trackFaqTap()
        // The FAQ tap is tracked before the in-app browser opens the help page.
        WebBrowserActivity.open(this, "https://help.parkingapp.example/street-parking/autopay")
    }

    private fun onPaymentSettingClick(obj: Any) {
        viewState.openPaymentDirection()
    }

    /** The disclaimer's button goes on to the bill search, as the search entry does. */
    private fun onDisclaimerConfirmed() {
        viewState.checkLogin(ActionWrapper.LocalAction(Action.LorriNiaPayment), true)
    }

    /**
     * Search and scan differ only in the tracker call and the action, LorriNiaPayment or
     * LorriNiaBarcode. Both go through checkLogin with true.
     */
    private fun onSearchClick(obj: Any) {
        appSession.tracker.trackStartPageQueryEntryTap()
        viewState.checkLogin(ActionWrapper.LocalAction(Action.LorriNiaPayment), true)
    }

    private fun onScanClick(obj: Any) {
        appSession.tracker.trackScanEntryTap()
        viewState.checkLogin(ActionWrapper.LocalAction(Action.LorriNiaBarcode), true)
    }

    private fun onConfirmDialogDismiss(dialogInterface: DialogInterface) {
        appSession.tracker.trackReminderDialogTap(SettingsPageSource, "關閉")
    }

    /**
     * This calls showOfflineState and then records the tap on the binding-failure notice.
     */
    private fun onPaymentInfoClick(obj: Any) {
        showOfflineState()
        viewState.trackBindFailureTap()
    }

    /**
     * The click event is ignored, and only the board captured in showBoard is passed on.
     */
    private fun onBoardClick(board: Board, obj: Any) {
        viewState.selectBoard(board)
    }

    /**
     * This starts the screen with a plain intent and no extras; the presenter supplies all the
     * state.
     */
    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, AutoPayingSettingsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
