/*
 * Builds a JSON body that asks for LorriNia bills for one plate in one city, limited to the given
 * bill codes.
 */
package app.api.request

import com.google.gson.annotations.SerializedName
import com.cylemex.autopass.domain.model.LorriNiaBillType

/**
 * The type field holds a LorriNiaBillType and is written by Gson rather than as a plain string.
 */
data class LorriNiaBillsRequest(@SerializedName("city") private val city: String,
                                     @SerializedName("bill_codes") private val bill_codes: List<String>,
                                     @SerializedName("plate_number") private val plateNumber: String,
                                     @SerializedName("type") private val type: LorriNiaBillType)
