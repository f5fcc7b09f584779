/*
 * Gson model of one fuel grade's price and enabled flag, mapped by toGasType.
 */
package api.poi

import com.google.gson.annotations.SerializedName

class ApiGasPrice(
    @SerializedName("price")
    val price: String?,
    @SerializedName("enable")
    val enable: Boolean
)
