/*
 * Per-plate record that PlateTracker serializes, using the Gson field names given.
 */
package analytics

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CarPlateState(
    @SerializedName("plate_number") val plateNumber: String,
    @SerializedName("binding_state") val bindingState: String,
) : Serializable
