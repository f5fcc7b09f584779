/*
 * Both lot counts are nullable, and toSpaceInformation passes them through as they are.
 */
package api.poi

import com.google.gson.annotations.SerializedName

data class ApiSpaceInformation(
    @SerializedName("total_lots")
    val totalLots: Int?,
    @SerializedName("available_lots")
    val availableLots: Int?
)
