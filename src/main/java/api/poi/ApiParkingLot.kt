/*
 * Gson model of a parking lot point, with its current price, space status, optional detail block,
 * and payment and motorcycle flags.
 */
package api.poi

import com.google.gson.annotations.SerializedName

class ApiParkingLot(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("cooperation_state")
    val cooperationState: String,
    @SerializedName("current_price")
    val currentPrice: ApiCurrentPrice,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lng")
    val lng: Double,
    @SerializedName("space_status")
    val spaceStatus: String?,
    @SerializedName("detail")
    val detail: ApiParkingLotDetail?,
    @SerializedName("is_pay_taipei")
    val isPayTaipei: Boolean,
    @SerializedName("collection_ids")
    val collectionIds: List<String>?,
    @SerializedName("is_support_moto")
    val isSupportMoto: Boolean
)
