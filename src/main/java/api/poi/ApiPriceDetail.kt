/*
 * Two lists of price text, current and complete, copied unchanged by toPriceDetail.
 */
package api.poi

import com.google.gson.annotations.SerializedName

data class ApiPriceDetail(
    @SerializedName("current")
    val current: List<String>,
    @SerializedName("complete")
    val complete: List<String>
)
