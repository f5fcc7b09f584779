/*
 * Shows a screen that lists payment card entries in a RecyclerView and passes the user's taps
 * either to a Koin-injected presenter or to other screens. The presenter receives this activity as
 * its view and calls back through the CreditCardManageView methods, for example showCreditCards,
 * scrollToTop and showBoards. onCreate must build the adapter before it asks the presenter for its
 * first state. Unbinding the current card takes two dialogs: an options dialog, then a
 * confirmation that asks the presenter to delete the card. The toolbar shows save or edit
 * depending on isFeatureEnabled, which is read again each time the menu is invalidated.
 */
package com.cylemex.autopass.page.manage_credit_card

import actiondialog.ActionDialog
import actiondialog.CloseableMessageDialog
import actiondialog.InfoDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.ManageCreditCardViewModel
import com.cylemex.autopass.page.car_plate_settings.list.CarPlateListActivity
import com.cylemex.autopass.page.payment_settings.PaymentSettingsActivity
import com.cylemex.autopass.page.wallet.password.manage.WalletPasswordManageActivity
import com.cylemex.autopass.page.wallet.password.setting.WalletPasswordSettingActivity
import com.cylemex.autopass.databinding.ActivityManageCreditCardBinding
import app.managecard.CreditCardManagePresenter
import app.managecard.CreditCardManageView
import app.managecard.ManageCreditCardAdapter
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.permission.activityViewBinding
import wallet.WalletPasswordFlow

class ManagerCreditCardActivity : BaseActivity(), CreditCardManageView {

    companion object Launcher {
        /**
         * Starts the screen with a plain intent that carries no extras, so the screen loads all of
         * its state from the presenter.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ManagerCreditCardActivity::class.java))
        }
    }

    private val binding by activityViewBinding(ActivityManageCreditCardBinding::inflate)

    /**
     * The inject delegate is lazy, so the presenter is created on first access. parametersOf(this)
     * passes this activity in as the presenter's view.
     */
    override val viewState: CreditCardManagePresenter by inject { parametersOf(this) }

    /**
     * Assigned in onCreate. Any view callback that reaches showCreditCards before then would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ManageCreditCardAdapter

    override fun isScreenCaptureProtected(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        setupToolbarInsets(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            viewState.showCardOptions()
            this@ManagerCreditCardActivity.finish()
        }
        adapter = ManageCreditCardAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this@ManagerCreditCardActivity)
        binding.recyclerView.adapter = adapter
        // With no item animator, list updates are applied without change or move animations.
        binding.recyclerView.itemAnimator = null
        adapter.setOnEditClick {
            viewState.showDefault()
        }
        adapter.setOnSetupClick {
            viewState.openAddCard()
        }
        adapter.setOnCurrentCardClick {
            this@ManagerCreditCardActivity.openOptionsDialog()
        }
        adapter.setOnPasswordEnabledClick {
            WalletPasswordManageActivity.start(this@ManagerCreditCardActivity)
        }
        adapter.setOnPasswordSetupClick {
            WalletPasswordSettingActivity.start(this@ManagerCreditCardActivity, WalletPasswordFlow.New)
        }
        adapter.setOnLinePayUnsupportedClick {
            PaymentSettingsActivity.start(this@ManagerCreditCardActivity)
        }
        adapter.setOnBoardClick {
            viewState.onBoardSelected(it)
        }
        adapter.setOnRedeemBonusPointsChanged { data ->
            viewState.showCardInfo()
            this@ManagerCreditCardActivity.showRedeemBonusPoints(data)
        }
        adapter.setOnToggleChanged {
            viewState.toggleRedeemBonusPoints(it)
        }
        // Runs after the adapter and all of its listeners are in place, because the presenter may
        // push a list right away through showCreditCards.
        viewState.updateViewState()
    }

    /**
     * The first action has a color and a listener but no text is set here. Choosing unbind does
     * not delete anything yet; it only opens the confirmation dialog.
     */
    private fun openOptionsDialog() {
        ActionDialog(this) {
            title = getString(R.string.d_title_unbind_current_card)
            message = getString(R.string.d_message_unbind_credit_amount)
            action1Color = ContextCompat.getColor(this@ManagerCreditCardActivity, R.color.pklot_blue)
            action1Listener = {
                viewState.showCardCategory()
            }
            action2Text = getString(R.string.d_text_action_unbind)
            action2Color = ContextCompat.getColor(this@ManagerCreditCardActivity, R.color.pklot_red)
            action2Listener = {
                this@ManagerCreditCardActivity.openConfirmDialog()
            }
            onCancel = {
                viewState.showCardState()
            }
        }.show()
    }

    /**
     * The three strings are read before the builder block because inside it, title, message and
     * buttonText refer to the dialog's own properties. trimIndent removes the common leading
     * indentation from the message.
     */
    private fun showRedeemBonusPoints(points: ManageCreditCardViewModel.RedeemBonusPoints) {
        val title = this.getString(R.string.d_title_welcome_redeem_bonus_points)
        val message = this.getString(R.string.d_message_welcome_redeem_bonus_points).trimIndent()
        val buttonText = this.getString(R.string.d_button_welcome_redeem_bonus_points)
        CloseableMessageDialog(this) {
            imageRes = R.drawable.tada
            this.title = title
            this.message = message
            this.buttonText = buttonText
            cancelable = true
            buttonClick = {
            }
        }.show()
    }

    private fun openConfirmDialog() {
        InfoDialog(this) {
            setTitle(getString(R.string.d_title_confirm_unbind_card))
            setPositiveText(getString(R.string.d_button_positive_unbind_confirm))
            // Deletion happens only on this positive button. The negative button just dismisses
            // the dialog.
            setPositiveClick {
                viewState.deletePaymentCard()
            }
            setNegativeText(getString(R.string.d_button_negative_unbind_confirm))
            setNegativeClick {
                it.dismiss()
            }
        }.show()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)
        return true
    }

    /**
     * Both handled items still fall through to super, so the return value is always whatever the
     * superclass gives.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                viewState.showDefault()
            }
            R.id.action_edit -> {
                openOptionsDialog()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Only one of the save and edit actions is visible at a time
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val showCardInfo = viewState.isFeatureEnabled()
        // For example, when isFeatureEnabled returns true, edit is visible and save is hidden. If
        // the menu is null, neither item changes.
        if (showCardInfo) {
            menu?.findItem(R.id.action_save)?.isVisible = false
            menu?.findItem(R.id.action_edit)?.isVisible = true
        } else {
            menu?.findItem(R.id.action_save)?.isVisible = true
            menu?.findItem(R.id.action_edit)?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // showBoards invalidates the options menu, so onPrepareOptionsMenu runs again and picks up
        // whatever checkUI may have changed.
        viewState.checkUI()
        showBoards()
    }

    override fun showBoards() {
        invalidateOptionsMenu()
    }

    override fun showCreditCards(viewModels: List<ManageCreditCardViewModel>) {
        adapter.submitList(viewModels)
    }

    override fun scrollToTop() {
        // The scroll is posted with a 200 ms delay instead of running at once, so it happens on a
        // later main-thread pass after the current call returns.
        binding.recyclerView.postDelayed({
            binding.recyclerView.scrollToPosition(0)
        }, 200)
    }

    override fun openAddCardPage() {
        CarPlateListActivity.start(this@ManagerCreditCardActivity)
    }

    override fun openEditCardPage() {
        PaymentMethodActivity.start(this)
    }

}
