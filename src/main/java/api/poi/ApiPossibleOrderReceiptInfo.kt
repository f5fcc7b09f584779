/*
 * Wraps the optional refueling receipt, which is null when absent.
 */
package api.poi

import app.api.ApiOrderReceiptInfo
import com.google.gson.annotations.SerializedName

data class ApiPossibleOrderReceiptInfo(
    @SerializedName("refueling")
    val refueling: ApiOrderReceiptInfo?
)
