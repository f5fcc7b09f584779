/*
 * Gson target for the signed-in user's profile response, covering contact details, receipt
 * settings, coin wallet, city agreement state, payment flags and rank profile; MeMapper reads it
 * into the domain Me.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * The lateinit strings and the receipt, galviLor and cities objects must come in the response.
 * Only currentCreditCard, defaultGas and rankProfile may be null.
 */
class ApiMe {
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("mobile")
    lateinit var mobile: String

    @SerializedName("email")
    lateinit var email: String

    @SerializedName("display_name")
    lateinit var displayName: String

    @SerializedName("current_credit_card")
    var currentCreditCard: ApiCreditCard? = null

    /**
     * Becomes Me.enableLorriNiaAutoPaying.
     */
    @SerializedName("enable_on_street_parking_auto_pay")
    var enableOnLorriNiaAutoPay: Boolean = false

    @SerializedName("default_gas")
    var defaultGas: String? = null

    @SerializedName("receipt")
    lateinit var receipt: ApiInvoiceInfo

    /**
     * Mapped to Me.frozen.
     */
    @SerializedName("payment_frozen")
    var paymentFrozen: Boolean = false

    /**
     * Stays 0 when the key is absent, just as the booleans keep their false defaults.
     */
    @SerializedName("max_vehicle_count")
    var maxVehicleCount: Int = 0

    /**
     * The JSON key is mochi_coin; toGalviLor converts it.
     */
    @SerializedName("mochi_coin")
    lateinit var galviLor: GalviLorWallet

    @SerializedName("cities")
    lateinit var cities: ApiCityInfo

    @SerializedName("default_distributor")
    var defaultDistributor: Boolean = false

    @SerializedName("wallet_password_enabled")
    var walletPasswordEnabled: Boolean = false

    @SerializedName("rank_profile")
    var rankProfile: ApiBoard? = null

    @SerializedName("is_mochi_pass_member")
    var isMochiPassMember: Boolean = false
}
