package app.api.model

import com.google.gson.annotations.SerializedName as c_2
import com.cylemex.autopass.domain.model.poi.PoiType
import java.io.Serializable

/**
 * The private id still counts in equals, hashCode and the serialized form.
 */
data class ApiPoi(
    @c_2("id") private val id: String,
    @c_2("type") val type: PoiType
) : Serializable
