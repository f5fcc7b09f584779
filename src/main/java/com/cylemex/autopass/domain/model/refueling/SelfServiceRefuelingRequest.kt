/*
 * Holds one self-service refueling request as Gson maps it from JSON, with each property bound to
 * the snake_case key in its SerializedName annotation. It is Serializable, and its fields are
 * strings, an Int and enums, so the whole object can go through Java serialization.
 */
package com.cylemex.autopass.domain.model.refueling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson fills these fields without running Kotlin's null checks, so a non-null property can still
 * hold null when its key is missing from the JSON.
 */
data class SelfServiceRefuelingRequest(
    @SerializedName("id")
    val id: String,
    @SerializedName("state")
    val state: State,
    @SerializedName("payment_state")
    val paymentState: PaymentState,
    @SerializedName("gas_station_name")
    val gasStationName: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("request_amount")
    val requestAmount: String?,
    @SerializedName("parking_cell_display_name")
    val parkingCellDisplayName: String,
    @SerializedName("parking_cell_id")
    val parkingCellId: String,
    @SerializedName("plate_number")
    val plateNumber: String?,
    @SerializedName("quantity")
    val quantity: String?,
    @SerializedName("self_service_refueling_max_auth_amount")
    val maxAuthAmount: Int,
    @SerializedName("sku")
    val sku: Sku?,
    @SerializedName("refueling_order_url")
    val orderUrl: String?,
    @SerializedName("self_service_interrupted_reason")
    val interruptedWithReason: String?,
) : Serializable {

    /**
     * These are the self-service stages. With Gson's default enum handling, a state string that
     * matches no annotation here comes back as null.
     */
    enum class State {
        @SerializedName("self_service_waiting")
        WAITING,

        @SerializedName("self_service_pre_authorized")
        PRE_AUTHORIZED,

        @SerializedName("self_service_unlocked")
        UNLOCKED,

        @SerializedName("self_service_picked")
        PICKED,

        @SerializedName("self_service_completed")
        COMPLETE,

        @SerializedName("self_service_captured")
        CAPTURED,

        @SerializedName("self_service_interrupted")
        INTERRUPTED
    }
}
