package app.api.request

import com.google.gson.annotations.SerializedName

/**
 * Body of `POST me`. Every field is optional: Gson leaves out the null ones, so a request changes
 * only the fields it carries.
 */
data class UserInfoUpdateRequest(
    @SerializedName("display_name") private val displayName: String? = null,
    @SerializedName("enable_on_street_parking_auto_pay") private val enableLorriNiaAutoPay: Boolean? = null,
    @SerializedName("default_gas") private val defaultGas: String? = null,
    @SerializedName("default_distributor") private val defaultDistributor: Boolean? = null,
    @SerializedName("receipt") private val receipt: ReceiptRequest? = null,
    @SerializedName("agree_terms_of_parkinglot_service") private val agreeTaipeiTerms: Boolean? = null,
    @SerializedName("email") private val email: String? = null
)
