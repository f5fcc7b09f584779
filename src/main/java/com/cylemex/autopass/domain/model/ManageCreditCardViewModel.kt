/*
 * Models a closed set of states for managing a credit card: four stateless objects for fixed
 * states, and data classes that carry card, bonus-point, wallet-password or board details. Because
 * the class is sealed, a `when` over it can be exhaustive.
 */
package com.cylemex.autopass.domain.model

sealed class ManageCreditCardViewModel {
    // Instances of the same subclass are equal unless the subclass defines its own equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes makes instances of the same object subclass equal, while the
        // data subclasses generate field-based equals and hashCode that replace these.
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        // Matches equals, so instances of one runtime class share a hash.
        return javaClass.hashCode()
    }

    object SettingCreditCard : ManageCreditCardViewModel()
    object PaymentFail : ManageCreditCardViewModel()
    object SettingPlateNumber : ManageCreditCardViewModel()
    object LinePayNotSupportNorraRio : ManageCreditCardViewModel()
    data class Current(
        val bank: Bank?,
        val lastFourCode: String,
        val cardType: CardType,
        val lastPaymentSuccess: Boolean,
        val lastPaymentFailureReason: String?,
        val defaultDistributor: Boolean
    ) : ManageCreditCardViewModel()
    /**
     * Only imageUrl has a default, so omitting it positionally requires naming the parameters
     * after it.
     */
    data class CurrentCategory(
        val bank: Bank?,
        val lastFourCode: String,
        val cardType: CardType,
        val lastPaymentSuccess: Boolean,
        val imageUrl: String? = null,
        val lastPaymentFailureReason: String?,
        val defaultDistributor: Boolean,
        val textColor: String,
        val backgroundColor: String
    ) : ManageCreditCardViewModel()
    data class RedeemBonusPoints(
        val sidebarTitle: String,
        val dialogTitle: String,
        val dialogMessage: String,
        val enabled: Boolean,
    ) : ManageCreditCardViewModel()
    data class WalletPassword(
        val enabled: Boolean,
    ) : ManageCreditCardViewModel()
    data class BoardViewModel(val board: Board) : ManageCreditCardViewModel()
}
