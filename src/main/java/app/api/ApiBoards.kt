/*
 * Wraps the list of refueling promotion infos stored under the boards key.
 */
package app.api

import com.google.gson.annotations.SerializedName

class ApiBoards(
    @SerializedName("refueling_promotion_infos")
    val refuelingPromotionInfos: List<ApiDescription>
)
