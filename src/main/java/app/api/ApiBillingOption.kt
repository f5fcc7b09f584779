/*
 * Gson-bound billing option record; id, name and source must be present, while payInFull may stay
 * null.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiBillingOption {
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("source")
    lateinit var source: String

    @SerializedName("pay_in_full")
    var payInFull: Boolean? = null
}
