/*
 * Wallet balance as a String, plus an optional expiring entry that stays null when absent.
 */
package app.api

import com.google.gson.annotations.SerializedName

class GalviLorWallet {
    @SerializedName("balance") lateinit var balance: String
        private set
    @SerializedName("expiring_mochi_coin") var expiringGalviLor: ExpiringGalviLor? = null
        private set
}
