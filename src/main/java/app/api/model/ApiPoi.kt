/*
 * Serializable POI reference that Gson reads from id and type; only type is readable outside.
 */
package app.api.model

import com.google.gson.annotations.SerializedName
import com.cylemex.autopass.domain.model.poi.PoiType
import java.io.Serializable

data class ApiPoi(
    @SerializedName("id") private val id: String,
    @SerializedName("type") val type: PoiType
) : Serializable
