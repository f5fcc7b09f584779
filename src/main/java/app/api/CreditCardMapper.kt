/*
 * Converts card and wallet API models into domain models. toCreditCard copies the scalar fields
 * and builds bank and category only when they are present, so a missing one stays null. It also
 * renames the bank's color to backgroundColor and poiCollectionId to freeDiscountCollectionId. The
 * Mochipay helpers each copy two fields.
 */
package app.api

import com.cylemex.autopass.domain.model.Bank
import com.cylemex.autopass.domain.model.CreditCard
import com.cylemex.autopass.domain.model.CreditCardCategory
import com.cylemex.autopass.domain.model.InitMochipayValidation
import com.cylemex.autopass.domain.model.MochipayWallet

/** [ApiCreditCard] → domain [CreditCard]. */
fun ApiCreditCard.toCreditCard(): CreditCard = CreditCard(
    lastFourCode = lastFourCode,
    bank = bank?.let { Bank(name = it.name, shortName = it.shortName, backgroundColor = it.color) },
    cardType = cardType,
    lastPaymentSuccess = lastPaymentSuccess,
    creditCardCategory = creditCardCategory?.let {
        // Every category field passes through unchanged, including a null imageUrl.
        CreditCardCategory(
            id = it.id,
            name = it.name,
            imageUrl = it.imageUrl,
            textColor = it.textColor,
            backgroundColor = it.backgroundColor,
        )
    },
    lastPaymentFailureReason = lastPaymentFailureReason,
    redeemBonusPoint = redeemBonusPoints?.toRedeemBonusPoints(),
    freeDiscountCollectionId = poiCollectionId,
)

/** [ApiTransactionInfo] → domain [InitMochipayValidation]. */
fun ApiTransactionInfo.toInitMochipayValidation(): InitMochipayValidation =
    InitMochipayValidation(transactionId = transactionId, merchantUid = merchantUid)

/**
 * Copies token and state from the OAuth callback into the wallet.
 */
fun ApiOAuthCallback.toMochipayWallet(): MochipayWallet = MochipayWallet(
    token = token,
    state = state,
)
