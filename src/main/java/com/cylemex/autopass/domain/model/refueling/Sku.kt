/*
 * Fuel product codes, each mapped by Gson from the annotated string.
 */
package com.cylemex.autopass.domain.model.refueling

import com.google.gson.annotations.SerializedName

enum class Sku {
    @SerializedName("gas_92")
    GAS_92,

    @SerializedName("gas_95")
    GAS_95,

    @SerializedName("gas_98")
    GAS_98,

    @SerializedName("diesel")
    DIESEL
}
