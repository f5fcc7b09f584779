/*
 * Models the row kinds of a benefits list, each subtype passing a fixed integer code to itemType.
 * The singleton rows use the equals and hashCode below, while the data subclasses generate their
 * own field-based ones.
 */
package com.cylemex.autopass.domain.model

sealed class BenefitViewModel(val itemType: Int) {
    data class CreditCardCategoryViewModel(
        val id: String,
        val name: String,
        val bankName: String,
        val backgroundColor: String,
        val imageUrl: String?
    ) : BenefitViewModel(TYPE_CREDIT_CARD_CATEGORY)

    object Divider : BenefitViewModel(TYPE_DIVIDER)

    object EmptyItem : BenefitViewModel(TYPE_EMPTY)

    object LoadingItem : BenefitViewModel(TYPE_LOADING_ITEM)

    data class BankViewModel(
        val name: String,
        val logoImageUrl: String?
    ) : BenefitViewModel(TYPE_BANK)

    object TitleItem : BenefitViewModel(TYPE_TITLE)

    object LoadingBankItem : BenefitViewModel(TYPE_LOADING_BANK_ITEM)

    companion object {
        /**
         * Each subtype gets a distinct code, so itemType alone identifies the row kind; Divider,
         * for example, carries 6.
         */
        const val TYPE_BANK = 0
        const val TYPE_CREDIT_CARD_CATEGORY = 1
        const val TYPE_EMPTY = 2
        const val TYPE_TITLE = 3
        const val TYPE_LOADING_ITEM = 4
        const val TYPE_LOADING_BANK_ITEM = 5
        const val TYPE_DIVIDER = 6
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BenefitViewModel

        return itemType == other.itemType
    }

    /**
     * Equal items always share itemType, so hashing by it keeps the equals contract.
     */
    override fun hashCode(): Int {
        return itemType
    }
}
