/*
 * Gson model of a gas station point; toGasStation converts it, turning the
 * supportRefuelingServices tags into three booleans and mapping detail and receipt info.
 */
package api.poi

import com.google.gson.annotations.SerializedName

class ApiGasStation(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("cooperation_state")
    val cooperationState: String,
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lng")
    val lng: Double,
    @SerializedName("supplier")
    val supplier: String?,
    @SerializedName("collection_ids")
    val collectionIds: List<String>,
    @SerializedName("is_support_self_service")
    val isSupportSelfService: Boolean,
    @SerializedName("is_support_chain_store_self_refueling_payments")
    val isSupportChainStoreSelfRefuelingPayments: Boolean,
    @SerializedName("is_support_chain_store_refueling_payments")
    val isSupportChainStoreRefuelingPayments: Boolean,
    @SerializedName("support_refueling_services")
    val supportRefuelingServices: List<String>,
    @SerializedName("detail")
    val detail: ApiGasStationDetail?,
    @SerializedName("possible_order_receipt_infos")
    val possibleOrderReceiptInfos: ApiPossibleOrderReceiptInfo?,
)
