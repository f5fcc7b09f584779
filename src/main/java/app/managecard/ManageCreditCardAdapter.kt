/*
 * Backs a RecyclerView for the card management screen, turning each ManageCreditCardViewModel
 * subtype into its own row layout. ListAdapter diffs submitted lists with
 * ManageCreditCardDiffCallback. getItemViewType maps each item to a view-type constant,
 * onCreateViewHolder inflates the matching holder for that constant, and onBindViewHolder fills it
 * from the item at that position. Screen actions are stored in callback fields through setters,
 * and each defaults to a no-op. Most click listeners read those fields when clicked, but the
 * bonus-points row copies them at bind time, so its setters must be called before rows are bound.
 */
package app.managecard

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cylemex.autopass.R
import com.cylemex.autopass.domain.model.Board
import com.cylemex.autopass.domain.model.CardType
import com.cylemex.autopass.domain.model.ManageCreditCardViewModel
import com.cylemex.autopass.view.AutoSizingBoardView
import app.common.MapPresenter2
import app.permission.toPixels
import androidx.core.view.updatePadding

class ManageCreditCardAdapter :
    ListAdapter<ManageCreditCardViewModel, RecyclerView.ViewHolder>(
        ManageCreditCardDiffCallback()
    ) {
    /**
     * A color resource id rather than a color value, turned into a color with
     * ContextCompat.getColor each time a card without its own bank color is bound.
     */
    @ColorRes
    private val defaultBackgroundColor = R.color.colorDefaultCreditCard
    /**
     * Each callback below starts as a no-op, so a tap before its setter runs does nothing instead
     * of failing.
     */
    private var onEditClick: (() -> Unit) = {}
    private var onSetupClick: (() -> Unit) = {}
    private var onBoardClick: ((Board) -> Unit) = {}
    private var onCurrentCardClick: (() -> Unit) = {}
    private var onPasswordEnabledClick: (() -> Unit) = {}
    private var onPasswordSetupClick: (() -> Unit) = {}
    private var onLinePayUnsupportedClick: (() -> Unit) = {}
    /**
     * Gets the RedeemBonusPoints item from the row; it is handed to the holder by reference at
     * bind time rather than called through this field later.
     */
    private var onRedeemBonusPointsChanged: ((ManageCreditCardViewModel.RedeemBonusPoints) -> Unit) =
        { _ -> }
    private var onToggleChanged: ((Boolean) -> Unit) = {}

    /**
     * Each setter replaces the previous callback outright; only one listener per action is kept.
     */
    fun setOnBoardClick(value: ((Board) -> Unit)) {
        onBoardClick = value
    }

    fun setOnEditClick(value: (() -> Unit)) {
        onEditClick = value
    }

    fun setOnCurrentCardClick(value: (() -> Unit)) {
        onCurrentCardClick = value
    }

    fun setOnLinePayUnsupportedClick(value: () -> Unit) {
        onLinePayUnsupportedClick = value
    }

    fun setOnSetupClick(value: (() -> Unit)) {
        onSetupClick = value
    }

    fun setOnPasswordEnabledClick(value: (() -> Unit)) {
        onPasswordEnabledClick = value
    }

    fun setOnPasswordSetupClick(value: () -> Unit) {
        onPasswordSetupClick = value
    }

    /**
     * Takes effect only for bonus-points rows bound after this call, because binding copies the
     * current value into the holder.
     */
    fun setOnRedeemBonusPointsChanged(value: (ManageCreditCardViewModel.RedeemBonusPoints) -> Unit) {
        onRedeemBonusPointsChanged = value
    }

    /**
     * Like the redeem callback, this is copied into the holder during binding, so rows already
     * bound keep the old lambda.
     */
    fun setOnToggleChanged(value: (Boolean) -> Unit) {
        onToggleChanged = value
    }

    /**
     * Singleton items such as SettingPlateNumber are matched by equality and data-carrying items
     * by type check. The when has no else branch, so a new ManageCreditCardViewModel subtype needs
     * a branch here, a constant, a creation branch and a binding branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ManageCreditCardViewModel.Current -> ITEM_CURRENT
            ManageCreditCardViewModel.SettingPlateNumber -> ITEM_WALLET_SETTINGS
            ManageCreditCardViewModel.SettingCreditCard -> ITEM_CARD_SETTINGS
            is ManageCreditCardViewModel.BoardViewModel -> ITEM_BOARD
            ManageCreditCardViewModel.PaymentFail -> ITEM_SETTINGS_BUTTON
            is ManageCreditCardViewModel.CurrentCategory -> ITEM_CURRENT_2
            is ManageCreditCardViewModel.WalletPassword -> ITEM_WALLET_PASSWORD
            is ManageCreditCardViewModel.RedeemBonusPoints -> ITEM_BONUS_POINTS_REDEEM
            ManageCreditCardViewModel.LinePayNotSupportNorraRio -> ITEM_LINE_PAY_DO_NOT_SUPPORT
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The row position is read from the holder, and the view type is worked out again from the
        // item so the cast below matches the holder that was created.
        val clickPosition = holder.bindingAdapterPosition
        val context = holder.itemView.context
        when (getItemViewType(clickPosition)) {
            ITEM_CURRENT -> {
                // The cast holds because onCreateViewHolder built a CreditCardViewHolder for
                // ITEM_CURRENT.
                holder as CreditCardViewHolder
                val viewModel = getItem(clickPosition) as ManageCreditCardViewModel.Current
                // The listener calls the field when tapped, so a later setOnCurrentCardClick also
                // applies to rows that are already on screen.
                holder.creditCardView.setOnClickListener { onCurrentCardClick() }
                // Both branches set text, color, icon and top padding, so a recycled holder shows
                // nothing left over from a card bound earlier.
                if (viewModel.lastPaymentSuccess) {
                    // The bank's full name goes in front of a fixed suffix; with no bank, the
                    // generic credit-card string is used in its place.
                    holder.authorizedText.text = String.format(
                        "%s已授權",
                        viewModel.bank?.name ?: context.getString(R.string.common_credit_card)
                    )
                    holder.authorizedText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                    holder.authorizedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.check_mark_box_blue))
                    holder.authorizedImage.updatePadding(top = context.toPixels(2))
                } else {
                    // A server-provided failure reason wins, and the generic authorize-failure
                    // string is the fallback when it is null.
                    holder.authorizedText.text = viewModel.lastPaymentFailureReason
                        ?: context.getString(R.string.credit_card_authorize_fail)
                    holder.authorizedText.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                    holder.authorizedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.exclamation_red))
                    holder.authorizedImage.updatePadding(top = context.toPixels(5))
                }

                // The row shows the bank's shortName, not the full name used in the authorization
                // text above.
                if (viewModel.bank == null) {
                    holder.bankNameText.text = context.getString(R.string.default_credit_card_bank_name)
                } else {
                    holder.bankNameText.text = viewModel.bank.shortName
                }
                holder.lastFourCodeText.text = viewModel.lastFourCode
                when (viewModel.cardType) {
                    CardType.MasterCard -> holder.cardTypeImage.setImageResource(R.drawable.master_card_logo)
                    CardType.Visa -> holder.cardTypeImage.setImageResource(R.drawable.visa_card_logo)
                    CardType.JCB -> holder.cardTypeImage.setImageResource(R.drawable.jcb_card_logo)
                    CardType.LinePay -> holder.cardTypeImage.setImageResource(R.drawable.line_pay)
                    // Resource 0 leaves the logo empty for an unrecognized card type, which also
                    // clears a logo left by a recycled row.
                    CardType.Unknown -> holder.cardTypeImage.setImageResource(0)
                }

                // TextUtils.isEmpty treats null and "" alike, so a missing bank or a blank color
                // both fall to the default. For example, bank = null gives isEmpty(null) = true
                // and the default color resource is used.
                if (!TextUtils.isEmpty(viewModel.bank?.backgroundColor)) {
                    holder.creditCardView.setCardBackgroundColor(Color.parseColor(viewModel.bank?.backgroundColor))
                } else {
                    holder.creditCardView.setCardBackgroundColor(ContextCompat.getColor(context, defaultBackgroundColor))
                }
                holder.maskView.setBackgroundResource(R.drawable.credit_card_mask_gradient)

                // The authorization line and the card mask are mutually exclusive: the default
                // card shows its status, and any other card is masked.
                if (viewModel.defaultDistributor) {
                    holder.authorizedLayout.visibility = View.VISIBLE
                    holder.cardMaskView.visibility = View.GONE
                } else {
                    holder.authorizedLayout.visibility = View.GONE
                    holder.cardMaskView.visibility = View.VISIBLE
                }
            }
            // Button-only rows bind nothing from the item; they just wire the button to the
            // adapter's callback.
            ITEM_WALLET_SETTINGS -> {
                holder as WalletSettingsViewHolder
                holder.buttonSettings.setOnClickListener {
                    onSetupClick()
                }
            }
            ITEM_CARD_SETTINGS -> {
                holder as CardSettingsViewHolder
                holder.buttonSettings.setOnClickListener {
                    onEditClick()
                }
            }
            ITEM_BOARD -> {
                holder as CreditBoardViewHolder
                // The board row passes a fixed source tag so the board view can tell it is shown
                // on this screen, and a tap on the whole row reports that board.
                val viewModel = getItem(clickPosition) as ManageCreditCardViewModel.BoardViewModel
                holder.autosizeBoardView.bindBoard(
                    viewModel.board,
                    AutoSizingBoardView.BoardSource.MANAGE_CREDIT_CARD_BOARD
                )
                holder.itemView.setOnClickListener { onBoardClick(viewModel.board) }
            }
            // The payment-fail row reuses the edit callback, so its button leads to the same place
            // as the card-settings row.
            ITEM_SETTINGS_BUTTON -> {
                holder as SettingsButtonViewHolder
                holder.buttonSettings.setOnClickListener {
                    onEditClick()
                }
            }
            // Works like ITEM_CURRENT, but it also takes a text color and an optional background
            // image, and it shows no card-type logo.
            ITEM_CURRENT_2 -> {
                holder as CreditCardBackgroundViewHolder
                val viewModel = getItem(clickPosition) as ManageCreditCardViewModel.CurrentCategory
                holder.creditCardView.setOnClickListener { onCurrentCardClick() }
                if (viewModel.lastPaymentSuccess) {
                    holder.authorizedText.text = String.format(
                        "%s已授權",
                        viewModel.bank?.name ?: context.getString(R.string.common_credit_card)
                    )
                    holder.authorizedText.setTextColor(ContextCompat.getColor(context, R.color.colorGreen))
                    holder.authorizedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.check_mark_box_blue))
                    holder.authorizedImage.updatePadding(top = context.toPixels(2))
                } else {
                    holder.authorizedText.text = viewModel.lastPaymentFailureReason
                        ?: context.getString(R.string.credit_card_authorize_fail)
                    holder.authorizedText.setTextColor(ContextCompat.getColor(context, R.color.colorRed))
                    holder.authorizedImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.exclamation_red))
                    holder.authorizedImage.updatePadding(top = context.toPixels(5))
                }

                if (viewModel.bank == null) {
                    holder.bankNameText.text = context.getString(R.string.default_credit_card_bank_name)
                } else {
                    holder.bankNameText.text = viewModel.bank.shortName
                }
                // One parsed color is applied to the bank name, the last four digits and the dot
                // icon, so they stay readable on the item's background.
                val textColor = Color.parseColor(viewModel.textColor)
                holder.bankNameText.setTextColor(textColor)
                holder.lastFourCodeText.setTextColor(textColor)
                holder.lastFourCodeText.text = viewModel.lastFourCode
                // SRC_IN keeps the icon's shape and alpha but swaps its pixels for the text color.
                holder.textCodeSpot.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)

                // The non-null assertion is backed by this check, since isEmpty returns false only
                // for a non-null, non-empty string.
                if (!TextUtils.isEmpty(viewModel.imageUrl)) {
                    Glide.with(context)
                        .load(viewModel.imageUrl!!)
                        .apply(MapPresenter2.imageOptions())
                        .into(holder.creditCardBackground)
                } else if (!TextUtils.isEmpty(viewModel.bank?.backgroundColor)) {
                    // Clearing the Glide target removes an image loaded for an earlier item and
                    // cancels a pending load, so it cannot land on this recycled row after the
                    // color is set.
                    Glide.with(context).clear(holder.creditCardBackground)
                    holder.creditCardView.setCardBackgroundColor(Color.parseColor(viewModel.bank?.backgroundColor))
                } else {
                    Glide.with(context).clear(holder.creditCardBackground)
                    holder.creditCardView.setCardBackgroundColor(ContextCompat.getColor(context, defaultBackgroundColor))
                }

                if (viewModel.defaultDistributor) {
                    holder.authorizedLayout.visibility = View.VISIBLE
                    holder.cardMaskView.visibility = View.GONE
                } else {
                    holder.authorizedLayout.visibility = View.GONE
                    holder.cardMaskView.visibility = View.VISIBLE
                }
            }
            // Enabled and disabled states both set every text, the icon and the button listener,
            // so switching state on a recycled holder leaves nothing stale.
            ITEM_WALLET_PASSWORD -> {
                val viewModel = getItem(clickPosition) as ManageCreditCardViewModel.WalletPassword
                (holder as WalletPasswordViewHolder).apply {
                    if (viewModel.enabled) {
                        titleText.text = context.getString(R.string.wallet_password_enabled_title)
                        descriptionText.text = context.getString(R.string.wallet_password_enabled_subtitle)
                        walletPasswordButton.text = context.getString(R.string.wallet_password_enabled_button)
                        // When a password is enabled, the button goes to the enabled-password
                        // handler; otherwise it goes to the setup handler.
                        walletPasswordButton.setOnClickListener { onPasswordEnabledClick() }
                        Glide.with(context)
                            .load(R.drawable.security_locked)
                            .into(iconImage)
                    } else {
                        titleText.text = context.getString(R.string.wallet_password_disabled_title)
                        descriptionText.text = context.getString(R.string.wallet_password_disabled_subtitle)
                        walletPasswordButton.text = context.getString(R.string.wallet_password_disabled_button)
                        walletPasswordButton.setOnClickListener { onPasswordSetupClick() }
                        Glide.with(context)
                            .load(R.drawable.security_unlocked)
                            .into(iconImage)
                    }
                }
            }
            ITEM_BONUS_POINTS_REDEEM -> {
                // The holder binds its own views from the item; the adapter only hands over the
                // two callbacks.
                val viewModel = getItem(position) as ManageCreditCardViewModel.RedeemBonusPoints
                (holder as RedeemBonusPointsViewHolder).apply {
                    bind(viewModel)
                    // Assigns the lambda currently held in the field, not a wrapper that reads the
                    // field when called, so later setter calls do not reach this holder until it
                    // is bound again.
                    onRedeemClick = onRedeemBonusPointsChanged
                    // The qualified this is needed because inside apply a bare onToggleChanged
                    // would mean the holder's own property and assign it to itself.
                    onToggleChanged = this@ManageCreditCardAdapter.onToggleChanged
                }
            }
            // Reuses the wallet-password holder and its layout, with fixed texts, an
            // unsupported-barcode icon and a button routed to the LINE Pay callback.
            ITEM_LINE_PAY_DO_NOT_SUPPORT -> {
                (holder as WalletPasswordViewHolder).apply {
                    titleText.text = "暫不支援條碼付款"
                    descriptionText.text = "LINE Pay 無法使用條碼付款功能，若要使用請更換信用卡或簽帳金融卡。"
                    walletPasswordButton.text = "更換付款方式"
                    walletPasswordButton.setOnClickListener { onLinePayUnsupportedClick() }
                    Glide.with(context)
                        .load(R.drawable.barcode_payment_unsupported)
                        .into(iconImage)
                }
            }
        }
    }

    /**
     * Each view type gets a layout and a holder that match the cast made for it in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            ITEM_CURRENT -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_manage_credit_card_current,
                    parent,
                    false
                )
                CreditCardViewHolder(view)
            }
            ITEM_CURRENT_2 -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_manage_credit_card_current_category,
                    parent,
                    false
                )
                CreditCardBackgroundViewHolder(view)
            }
            ITEM_WALLET_SETTINGS -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_manage_credit_card_plate_number,
                    parent,
                    false
                )
                WalletSettingsViewHolder(view)
            }
            ITEM_CARD_SETTINGS -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_manage_credit_card_setup_credit_card,
                    parent,
                    false
                )
                CardSettingsViewHolder(view)
            }
            ITEM_BOARD -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_manage_credit_board,
                    parent,
                    false
                )
                CreditBoardViewHolder(view)
            }
            ITEM_SETTINGS_BUTTON -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_manage_credit_card_payment_fail,
                    parent,
                    false
                )
                SettingsButtonViewHolder(view)
            }
            // These holders take the parent and inflate their own layouts, unlike the branches
            // above that inflate here.
            ITEM_WALLET_PASSWORD -> {
                WalletPasswordViewHolder(parent)
            }
            ITEM_BONUS_POINTS_REDEEM -> {
                RedeemBonusPointsViewHolder(parent)
            }
            // Shares WalletPasswordViewHolder with ITEM_WALLET_PASSWORD, but its distinct view
            // type keeps the two kinds of rows in separate recycle pools.
            ITEM_LINE_PAY_DO_NOT_SUPPORT -> {
                WalletPasswordViewHolder(parent)
            }
            else -> {
                val view = LayoutInflater.from(context).inflate(
                    R.layout.item_manage_credit_card_setup_credit_card,
                    parent,
                    false
                )
                CardSettingsViewHolder(view)
            }
        }
    }

    /**
     * The values need only be distinct from one another, since RecyclerView uses them as keys for
     * holder creation and recycling.
     */
    companion object {
        const val ITEM_CURRENT = 0
        const val ITEM_WALLET_SETTINGS = 1
        const val ITEM_CARD_SETTINGS = 2
        const val ITEM_BOARD = 3
        const val ITEM_SETTINGS_BUTTON = 4
        const val ITEM_CURRENT_2 = 7
        const val ITEM_WALLET_PASSWORD = 8
        const val ITEM_BONUS_POINTS_REDEEM = 9
        const val ITEM_LINE_PAY_DO_NOT_SUPPORT = 10
    }
}
