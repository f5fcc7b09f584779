/*
 * Holds a payment approval read from JSON. It has three nullable parts, and the self-service part
 * uses the domain type directly, so the mapper passes it through unchanged.
 */
package app.api

import com.google.gson.annotations.SerializedName
import com.cylemex.autopass.domain.model.refueling.SelfServiceRefuelingRequest

class ApiApprovePaymentRequest(
    @SerializedName("invoice")
    val invoice: ApiTransactionDetail?,
    @SerializedName("refueling_request")
    val refuelingRequest: ApiRefuelingOrder?,
    @SerializedName("self_service_refueling_request")
    val selfServiceRefuelingRequest: SelfServiceRefuelingRequest?
)
